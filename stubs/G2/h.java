// Stand-in for the Play review client: the Play Store is missing, so its service connection (a) is always null.
package G2;

import android.content.Context;

import D1.a_2;
import H2.k_2;

public final class h {
    public static final a_2 c = new a_2("ReviewService");

    public final k_2 a;
    public final String b;

    public h(Context context) {
        this.a = null;
        this.b = context.getPackageName();
    }
}
