// Stand-in for the Play review client: the Play Store is missing, so its service connection is always null.
package review;

import android.content.Context;

public final class ReviewService {
    public static final PlayCoreLogger logger = new PlayCoreLogger("ReviewService");

    public final ReviewServiceConnection connection;
    public final String packageName;

    public ReviewService(Context context) {
        this.connection = null;
        this.packageName = context.getPackageName();
    }
}
