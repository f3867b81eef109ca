// Stand-in for the Play Core logger.
package D1;

import android.util.Log;

import java.util.Locale;

public final class a_2 {
    public final String q;

    public a_2(String tag) {
        this.q = tag;
    }

    public void b(String format, Object... args) {
        Log.i("PlayCore", e(q, format, args));
    }

    public static String e(String tag, String format, Object... args) {
        return tag + " : " + String.format(Locale.US, format, args);
    }
}
