/*
 * Moves a SoundPlayer on to its next source when MediaPlayer reports that the current one
 * finished, by running the task that also ends timed sources.
 */
package app.remindme.util;

import android.media.MediaPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {

    public final SoundPlayer mp;

    public CompletionListener(final SoundPlayer mp) {
        this.mp = mp;
    }

    @Override
    public final void onCompletion(final MediaPlayer arg0)
    {
        this.mp.stopRunnable.run();
    }
}
