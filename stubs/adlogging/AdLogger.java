// Stand-in for the Mobile Ads mediation logger.
package adlogging;

import android.util.Log;

public final class AdLogger {
    public static void debug(String message) {
        Log.d("Ads", message);
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
