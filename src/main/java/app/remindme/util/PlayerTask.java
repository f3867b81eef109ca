/*
 * Runnable posted by SoundPlayer. Mode 0 ends the current source: it increments the playlist index
 * and plays the next source from position 0. Any other mode reports progress to the player's
 * listener and reposts itself on progressHandler every 500 ms, so the loop runs until pause or
 * release removes the callback.
 */
package app.remindme.util;

public final class PlayerTask implements Runnable
{
    public final int mode;
    public final SoundPlayer owner;

    public PlayerTask(
            final SoundPlayer m,
            final int mode
    ) {
        this.mode = mode;
        this.owner = m;
    }

    @Override
    public final void run()
    {
        switch( this.mode )
        {
            // advance to the next source
            case 0:
                this.owner.index++;

                this.owner.playFrom(0);

                break;


            // report the progress and schedule the next report
            default:
                final SoundPlayer pw =
                        this.owner;

                final ProgressListener listener =
                        pw.progressListener;

                if( null != listener )
                {
                    // Position falls back to 0 and duration to 1 when the player throws, for
                    // example after release, so the listener still receives a non-zero total.
                    int p = 0;
                    try {
                        p = pw.mediaPlayer.getCurrentPosition();

                    } catch( final Exception e ) {

                    }

                    int total = 1;
                    try {
                        total = pw.mediaPlayer.getDuration();

                    } catch( final Exception e ) {

                    }

                    try {
                        listener
                                .onProgress(
                                        p,
                                        total
                                );
                    } catch( final Exception e ) {
                        // If the listener throws, it is called once more with 0 of 1; an exception
                        // from that second call is not caught.
                        pw.progressListener
                                .onProgress( 0, 1 );
                    }
                }

                // The repost happens even when no listener is set, which keeps the loop alive for
                // one attached later.
                pw.progressHandler
                        .postDelayed(
                                pw.progressRunnable,
                                500
                        );

                break;


        }
    }
}
