// Stand-in for the Play Core logger.
package review;

import android.util.Log;

import java.util.Locale;

public final class PlayCoreLogger {
    public final String tag;

    public PlayCoreLogger(String tag) {
        this.tag = tag;
    }

    public void info(String format, Object... args) {
        Log.i("PlayCore", formatMessage(tag, format, args));
    }

    public static String formatMessage(String tag, String format, Object... args) {
        return tag + " : " + String.format(Locale.US, format, args);
    }
}
