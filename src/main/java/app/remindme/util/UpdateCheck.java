package app.remindme.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared state of the update check, created once by MainActivity.onResume: the "cfy-app-updates"
 * preferences with their editor, the application context and the start time of the running
 * version fetch (0 when none is running). DoneTask case 10 stores "min", "max" and "time" through
 * the editor.
 */
public final class UpdateCheck {

    public static UpdateCheck instance;

    public SharedPreferences prefs;
    public Context context;
    public long fetchStartTime;
    public SharedPreferences.Editor editor;
}
