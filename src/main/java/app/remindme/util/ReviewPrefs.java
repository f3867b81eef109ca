/*
 * Lazily created singleton that holds the app-review preferences file, opened in private mode, and
 * one editor on it that callers such as BackgroundTask.onResult write through. Only the context
 * from the first call is used; later calls return the cached instance.
 */
package app.remindme.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class ReviewPrefs
{

    public long lastPromptTime;

    public static ReviewPrefs instance;

    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    public static ReviewPrefs
    getInstance(
            final Context context
    ) {
        if( instance != null )
        {
            return instance;
        }

        final ReviewPrefs pw =
                new ReviewPrefs();

        pw.prefs =
                context.getSharedPreferences(
                        "cfy-app-review",
                        Context.MODE_PRIVATE
                );

        pw.editor =
                pw.prefs.edit();

        pw.lastPromptTime = 0;

        instance = pw;

        return instance;
    }
}
