/*
 * Receives the playback position and total duration in milliseconds from MediaPlayer, which
 * PlayerTask reports every 500 ms.
 */
package app.remindme.util;

public interface ProgressListener
{
    void
    onProgress(
            int current,
            int total
    );
}
