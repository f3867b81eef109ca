// Stand-in for the Play review ReviewInfo.
package review;

import android.app.PendingIntent;

public final class ReviewTicketData {
    public boolean noOp;
    public PendingIntent confirmationIntent;
}
