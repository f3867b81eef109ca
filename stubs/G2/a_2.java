// Stand-in for the Play review ReviewException.
package G2;

import com.google.android.gms.common.api.Status;

public final class a_2 extends Exception {
    public a_2(Status status) {
        super(status.statusCode + ": " + status.statusMessage);
    }
}
