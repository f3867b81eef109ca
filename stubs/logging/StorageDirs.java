// Stand-in for datatransport's Logging.d: formats the message with the value and logs it at debug level.
package logging;

import android.util.Log;

public final class StorageDirs {
    public static void logFormatted(int value, String tag, String format) {
        Log.d("TRuntime." + tag, String.format(format, value));
    }
}
