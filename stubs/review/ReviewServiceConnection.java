// Stand-in for the Play Core service connection (never built: the Play Store is missing).
package review;

import android.os.Handler;
import android.os.Looper;

public final class ReviewServiceConnection {
    public Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
