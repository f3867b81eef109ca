/*
 * Process-wide singleton, created on the first getInstance call, holding whether reminder sound
 * and alert are on, plus an untyped listener that SoundPlayer casts to ReminderListener to send
 * actions.
 */
package app.remindme.util;

public final class PlaybackState
{
    public Object listener;

    public boolean soundEnabled;
    public boolean alertEnabled;

    public static PlaybackState instance;

    public static PlaybackState
    getInstance()
    {
        if( null != instance )
        {
            return instance;
        }

        final PlaybackState pw =
                new PlaybackState();

        pw.soundEnabled = false;
        pw.alertEnabled = false;

        instance = pw;

        return instance;
    }
}
