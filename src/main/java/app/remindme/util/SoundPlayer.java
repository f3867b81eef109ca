/*
 * Plays a playlist of SoundSource entries in order, creating a new MediaPlayer for each, and tells
 * the reminder service through playlistCallback when the list runs out. A source with durationMs 0
 * plays until MediaPlayer reports completion; otherwise stopRunnable cuts it after durationMs.
 * Either path runs PlayerTask mode 0, which increments index and calls playFrom, so index,
 * playlist and mediaPlayer are state shared by these tasks. The tasks run on the looper of the
 * thread that built the player. pause and start hold and resume the current source, while release
 * discards the player.
 */
package app.remindme.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.PowerManager;

import obvevio.apps.remindme.MainActivity;
import obvevio.apps.remindme.service.ReminderService;

import java.util.LinkedList;

import core.AppHolder;
import listeners.ReminderListener;
import ids.NotificationIds;
import app.ui.listeners.EventLogger;
import compat.NotificationChecker;
import lorrerix.PlaybackCallback;
import app.reminder.AppServices;
import sound.SoundSource;

public final class SoundPlayer {
    public MediaPlayer mediaPlayer;
    public PlaybackCallback playlistCallback;
    public ProgressListener progressListener;
    public final Context context;
    public int contentType;
    public int usage;
    /**
     * Position in playlist of the source being played; it reaches playlist.size() once the last
     * source has ended.
     */
    public int index;
    /**
     * When true, MediaPlayer does not report completion, so an untimed source repeats until it is
     * paused or released.
     */
    public final boolean looping;
    public final Handler stopHandler;
    public final Handler progressHandler;
    public final LinkedList<SoundSource> playlist;
    public final PlayerTask stopRunnable;
    public final PlayerTask progressRunnable;

    /**
     * Content type and usage are the {@link AudioAttributes} values of the player
     */
    public SoundPlayer(final Context context, final int contentType, final int usage, final boolean looping) {
        super();

        this.context = context;
        this.contentType = contentType;
        this.usage = usage;
        this.index = 0;
        this.looping = looping;
        // A Handler built without arguments binds to the looper of the constructing thread, so the
        // player must be created on a thread that has one.
        this.stopHandler = new Handler();
        this.progressHandler = new Handler();
        this.playlist = new LinkedList<>();

        this.stopRunnable = new PlayerTask(this, 0);
        this.progressRunnable = new PlayerTask(this, 1);
    }

    /**
     * A source added before index passes the end is played in its turn.
     */
    public final void addSource(final SoundSource source) {
        this.playlist.add(source);
    }


    /**
     * Cancels the pending callbacks and pauses the player
     */
    public final void pause() {
        try {
            // Removing stopRunnable stops the pending timed cut; start schedules it again.
            this.stopHandler.removeCallbacks(this.stopRunnable);
        } catch (final Exception e) {
        }
        try {
            this.progressHandler.removeCallbacks(this.progressRunnable);
        } catch (final Exception e) {
        }

        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.pause();
            } catch (final Exception e) {
            }
        }
    }


    /**
     * Releases the player's resource
     */
    public final void release() {
        try {
            this.stopHandler.removeCallbacks(this.stopRunnable);
        } catch (final Exception e) {
        }
        try {
            this.progressHandler.removeCallbacks(this.progressRunnable);
        } catch (final Exception e) {
        }

        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.pause();
                this.mediaPlayer.reset();
                this.mediaPlayer.release();
                // With the field null, start does nothing until playFrom builds a new player.
                this.mediaPlayer = null;
            }
        } catch (final Exception e) {
        }
    }


    /**
     * Resumes after pause. A timed source restarts from 0 with its full durationMs, because pause
     * removed the earlier stop callback; an untimed source continues from where it paused. For
     * example, a 5000 ms source paused at 3000 ms plays another 5000 ms from its start.
     */
    public final void start() {
        if (this.mediaPlayer != null) {
            try {
                final SoundSource source =
                        this.playlist.get(this.index);

                if (source.durationMs != 0) {
                    this.mediaPlayer.seekTo(0); // reset first
                    this.stopHandler.postDelayed(this.stopRunnable, source.durationMs);
                }

                this.mediaPlayer.start();

                if (null != this.progressListener) {
                    this.progressHandler.post(this.progressRunnable);
                }

            } catch (final Exception e) {
            }

        }
    }

    /**
     * position is the offset in ms to seek to after prepare, or -1 for no seek; PlayerTask passes
     * 0. release also removes pending stop and progress callbacks, so advancing never leaves two
     * progress loops running.
     */
    public final void playFrom(final int position) {
        // release the current player before preparing the next source
        this.release();

        // With three sources, the task that ends the third raises index to 3 and this branch runs.
        if( this.index >= this.playlist.size() )
        {
            // the playlist is finished: notify the service
            final PlaybackCallback callback = this.playlistCallback;
            if( null != callback )
            {
                final ReminderService service = callback.service;
                // callback.index picks the service's end action: 0 records a false outcome, 1
                // switches back to the reminder player, 2 ends the reminder, and any other value
                // plays the alarm tone.
                switch( callback.index )
                {
                    case 0:
                        service.recordOutcome(false);
                        break;

                    case 1:
                        service.mediaPlaying = false;
                        service.reminderPlayer.start();
                        // PlaybackState copies the service's flag, so a listener that receives the
                        // toggle action sees sound as off.
                        PlaybackState.getInstance().soundEnabled = service.mediaPlaying;
                        if( PlaybackState.getInstance().listener != null )
                        {
                            ((ReminderListener) PlaybackState.getInstance().listener)
                                    .sendAction("obvevio.apps.remindme.reminder.mediaplayer.toggle");
                        }
                        break;

                    case 2:
                    {
                        if( PlaybackState.getInstance().listener != null )
                        {
                            ((ReminderListener) PlaybackState.getInstance().listener)
                                    .sendAction("obvevio.apps.remindme.reminder.end");
                        }
                        if( AppHolder.getInstance().listener != null )
                        {
                            final MainActivity activity =
                                    ((EventLogger) AppHolder.getInstance().listener).activity;
                            activity.refreshList();
                        }
                        // Case 2 ends the reminder in order: the end action is sent and the list
                        // refreshed, reminders are rescheduled, the wake lock is released if held,
                        // foreground is dropped, the notification is cancelled, and the service
                        // stops.
                        new AppServices(service.getApplicationContext()).rescheduleReminders();
                        final PowerManager.WakeLock wakeLock = service.wakeLock;
                        if( wakeLock != null )
                        {
                            try {
                                if (wakeLock.isHeld()) {
                                    service.wakeLock.release();
                                }
                            } catch (final Exception e) {
                            }
                        }
                        // Flag 1 is Service.STOP_FOREGROUND_REMOVE, which also removes the
                        // foreground notification.
                        service.stopForeground(1);
                        final NotificationChecker notifications = service.notifier;
                        final int notificationId = NotificationIds.notificationIdFor(service.reminderId);
                        notifications.manager.cancel(null, notificationId);
                        service.stopSelf();
                        break;
                    }

                    default:
                        service.playAlarmTone();
                        break;
                }
            }

            // Clearing the callback makes the end handling run once; a later playFrom past the end
            // only releases.
            this.playlistCallback = null;

            return;
        }

        final SoundSource source =
                this.playlist.get(this.index);

        this.mediaPlayer = new MediaPlayer();
        // Audio attributes take effect only when set before prepare.
        this.mediaPlayer.setAudioAttributes(
                new AudioAttributes.Builder()
                        .setContentType(this.contentType)
                        .setUsage(this.usage)
                        .build()
        );

        try {
            this.mediaPlayer.setDataSource(
                    this.context,
                    source.uri
            );
            // prepare is synchronous and blocks the calling thread until the source is ready.
            this.mediaPlayer.prepare();

            if (position != -1) {
                this.mediaPlayer.seekTo(position);
            }

            this.mediaPlayer.setLooping(this.looping);
            this.mediaPlayer.start();
            // A timed source advances after durationMs whatever the audio's own length, so a
            // shorter, non-looping clip stays silent until the delay ends.
            if (source.durationMs == 0) {
                this.mediaPlayer.setOnCompletionListener(new CompletionListener(this));

            }
            else
            {
                this.stopHandler.postDelayed(this.stopRunnable, source.durationMs);
            }
        }
        catch (final Exception e) {
            // A source that fails to load or prepare is skipped once its duration has run, at
            // once for a source without one, so the playlist still reaches its end.
            e.printStackTrace();
            this.stopHandler.postDelayed(this.stopRunnable, source.durationMs);
        }

        // Progress reporting starts only if a listener is set at this moment.
        if (null != this.progressListener) {
            this.progressHandler.post(this.progressRunnable);
        }
    }
}
