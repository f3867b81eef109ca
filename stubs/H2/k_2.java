// Stand-in for the Play Core service connection (never built: the Play Store is missing).
package H2;

import android.os.Handler;
import android.os.Looper;

public final class k_2 {
    public Handler a() {
        return new Handler(Looper.getMainLooper());
    }
}
