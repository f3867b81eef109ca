/*
 * Rings a reminder as a foreground service and records how it ended. onStartCommand takes the
 * reminder id, time and type from each intent and branches on the action. fgs.start shows a
 * full-screen notification and plays the ringtone. fgs.play switches to an End notification and
 * marks the reminder played. The toggles switch playback or output, fgs.stop records a decline,
 * and fgs.end plays a closing tone. State lives in fields shared across calls, in the schedules
 * and missed_reminders preferences, and in the PlaybackState singleton a UI listener reads.
 */
package obvevio.apps.remindme.service;

import storage.StorageDirs;

import compat.NotificationChecker;
import app.task.DoneTask;
import androidx.core.app.NotificationCompat;
import compat.NotificationBuilder;

import ids.NotificationIds;

import sound.SoundSource;

import app.remindme.util.PlaybackState;
import app.remindme.util.SoundPlayer;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import lorrerix.PlaybackCallback;

import obvevio.apps.remindme.MainActivity;
import obvevio.apps.remindme.R;
import obvevio.apps.remindme.ReceivedReminderActivity;

import compat.ForegroundCompat;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import listeners.ReminderListener;

import app.notification.ReminderNotifications;

import app.reminder.AppServices;

import core.AppHolder;

import app.ui.listeners.EventLogger;

public class ReminderService extends Service {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Recorded audio for the current reminder, named reminderId.mp3 in the audio directory.
     * Whether it exists decides between the delayed task and the fallback tone in fgs.play.
     */
    public File audioFile;
    /**
     * True once this instance has called startForeground. showOngoingNotification checks it so the
     * placeholder notification is posted only when nothing has yet put the service in the
     * foreground.
     */
    public boolean foregroundStarted;
    /**
     * Flipped by the media toggle: true while the ringtone is paused and secondaryPlayer plays. It
     * is mirrored into PlaybackState.soundEnabled.
     */
    public boolean mediaPlaying;
    public SoundPlayer reminderPlayer;

    /**
     * Id, time and type are overwritten from the extras of every intent that carries an action, so
     * the latest intent decides which reminder the preference writes apply to.
     */
    public String reminderId;

    public long reminderMillis;
    public long reminderType;
    public SoundPlayer secondaryPlayer;
    /**
     * Starts from default_speaker_on at fgs.start and flips on each speaker toggle. It picks the
     * constructor arguments for the secondary and alarm-tone players and is mirrored into
     * PlaybackState.alertEnabled.
     */
    public boolean speakerOn;

    /**
     * Per reminder, the id key holds a time that is copied into the missed record, and id_rs holds
     * a snooze time in epoch milliseconds.
     */
    public SharedPreferences schedulesPrefs;

    public SharedPreferences.Editor schedulesEditor;

    /**
     * Per reminder id, this holds a state value (1 once played, 0 after too many declines, -1
     * after too many misses), plus _c as the outcome counter, _t as the reminder time and _type as
     * its type.
     */
    public SharedPreferences missedPrefs;

    /**
     * Both editors are created once in onCreate and reused, so writes queued by one command stay
     * pending until that command calls apply.
     */
    public SharedPreferences.Editor missedEditor;
    public NotificationChecker notifier;
    public PowerManager powerManager;
    /**
     * Acquired on fgs.start with a timeout and released in recordOutcome if it is still held.
     */
    public PowerManager.WakeLock wakeLock;

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public final void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        this.notifier = new NotificationChecker(context);
        // "power" is the PowerManager service name. The preference files and their editors are
        // opened once here and reused for the life of the service.
        this.powerManager = (PowerManager) getSystemService("power");
        this.foregroundStarted = false;
        this.schedulesPrefs = getSharedPreferences("schedules", 0);
        this.schedulesEditor = this.schedulesPrefs.edit();
        this.missedPrefs = getSharedPreferences("missed_reminders", 0);
        this.missedEditor = this.missedPrefs.edit();
    }

    @Override // android.app.Service
    public final void onDestroy() {
        super.onDestroy();
        stopPlayers();
        this.foregroundStarted = false;
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent or one with no action takes the same stop path as bad extras below.
        if (intent != null && intent.getAction() != null) {
            this.reminderId = intent.getStringExtra("reminder_id");
            this.reminderMillis = intent.getLongExtra("reminder_millis", -1);
            this.reminderType = intent.getLongExtra("reminder_type", -1);
            // The service may have been started with startForegroundService, so it still enters
            // the foreground through showOngoingNotification before stopping, as Android requires
            // of such services.
            if (this.reminderId == null || this.reminderMillis == -1 || this.reminderType == -1) {
                showOngoingNotification();
                stopPlayers();
                stopForeground(Service.STOP_FOREGROUND_REMOVE);
                stopSelf();
            } else {
                this.audioFile = new File(StorageDirs.getAudioDir(this), this.reminderId + ".mp3");
                if (intent.getAction().equals("obvevio.apps.remindme.fgs.start")) {
                    // The 600000 ms timeout (10 minutes) lets the wake lock lapse even if
                    // recordOutcome never runs.
                    this.wakeLock = this.powerManager.newWakeLock(1, "obvevio.apps.remindme:WakeLock");
                    this.wakeLock.acquire(600000);
                    this.speakerOn = getApplicationContext().getSharedPreferences("settings", 0).getBoolean("default_speaker_on", true);
                    this.mediaPlaying = false;
                    String reminderId = this.reminderId;
                    long reminderMillis = this.reminderMillis;
                    long reminderType = this.reminderType;
                    ReminderNotifications.createChannels(this);
                    // Java DateFormat styles MEDIUM for the date and SHORT for the time, used to
                    // print the reminder's time in the notification text.
                    DateFormat dateFormat = DateFormat.getDateTimeInstance(2, 3);
                    Intent openActivityIntent = new Intent(this, (Class<?>) ReceivedReminderActivity.class);
                    Intent stopServiceIntent = new Intent(this, ReminderService.class);
                    Intent acceptIntent = new Intent(this, (Class<?>) ReceivedReminderActivity.class);
                    openActivityIntent.putExtra("reminder_id", reminderId);
                    openActivityIntent.putExtra("reminder_millis", reminderMillis);
                    openActivityIntent.putExtra("reminder_type", reminderType);
                    stopServiceIntent.putExtra("reminder_id", reminderId);
                    stopServiceIntent.putExtra("reminder_millis", reminderMillis);
                    stopServiceIntent.putExtra("reminder_type", reminderType);
                    acceptIntent.putExtra("reminder_id", reminderId);
                    acceptIntent.putExtra("reminder_millis", reminderMillis);
                    acceptIntent.putExtra("reminder_type", reminderType);
                    openActivityIntent.setAction("obvevio.apps.remindme.reminder.start");
                    stopServiceIntent.setAction("obvevio.apps.remindme.fgs.stop");
                    acceptIntent.setAction("obvevio.apps.remindme.reminder.accept");
                    // All three pending intents use request code 0 with FLAG_UPDATE_CURRENT. The
                    // two activity intents stay separate because their actions differ, and a newer
                    // reminder replaces the extras of an older one.
                    PendingIntent startActivityPendingIntent = PendingIntent.getActivity(this, 0, openActivityIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    PendingIntent stopServicePendingIntent = PendingIntent.getService(this, 0, stopServiceIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    PendingIntent acceptPendingIntent = PendingIntent.getActivity(this, 0, acceptIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationBuilder builder = new NotificationBuilder(this, "obvevio.apps.remindme.ongoing");
                    builder.setFlag(16, false);
                    builder.setContentTitle("Important Reminder!");
                    builder.notification.icon = 2131165348;
                    builder.setContentText(dateFormat.format(new Date(reminderMillis)));
                    builder.priority = 1;
                    builder.category = "call";
                    // Dismiss sends fgs.stop back to this service, which ends in
                    // recordOutcome(true). Accept opens ReceivedReminderActivity with the accept
                    // action.
                    builder.actions.add(new NotificationCompat.Action(R.drawable.le_alarm, getString(R.string.ringing_service_action_dismiss), stopServicePendingIntent));
                    builder.actions.add(new NotificationCompat.Action(R.drawable.le_accept, getString(R.string.ringing_service_action_accept), acceptPendingIntent));
                    builder.color = getColor(2131034142);
                    builder.fullScreenIntent = startActivityPendingIntent;
                    builder.setFlag(128, true);
                    Notification notification = builder.build();
                    // The direct startForeground calls in this class all use id 128791, so each
                    // later call replaces the earlier notification instead of adding another.
                    if (Build.VERSION.SDK_INT >= 30) {
                        ForegroundCompat.startForeground(this, notification);
                    } else {
                        startForeground(128791, notification);
                    }
                    this.foregroundStarted = true;
                    // A reminder still ringing or playing stops before this one's ringtone starts.
                    stopPlayers();
                    this.reminderPlayer = new SoundPlayer(getApplicationContext(), 2, 4, true);



                    Uri ringtoneUri;
                    // Same lookup as the settings screen: the stored reminder_ringtone URI if
                    // present, otherwise the system default ringtone.
                    SharedPreferences settings = getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
                    String customRingtone = settings.getString("reminder_ringtone", null);
                    if (customRingtone != null) {
                        ringtoneUri = Uri.parse(customRingtone);
                    } else {
                        ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
                    }
                    this.reminderPlayer.addSource(new SoundSource(ringtoneUri, 30_000L));
                    SoundPlayer soundPlayer = this.reminderPlayer;
                    final ReminderService reminderService = this;

                    // Callback tag 0 belongs to the ringtone player. The secondary player uses 1
                    // and the alarm tone uses 2.
                    soundPlayer.playlistCallback = new PlaybackCallback(reminderService, 0);
                    soundPlayer.playFrom(0);




                } else if (intent.getAction().equals("obvevio.apps.remindme.fgs.play")) {
                    // fgs.play first silences whatever is playing, then swaps in a notification
                    // whose only action sends fgs.end, which leads to playAlarmTone.
                    stopPlayers();
                    String reminderId2 = this.reminderId;
                    long reminderMillis2 = this.reminderMillis;
                    long reminderType2 = this.reminderType;
                    ReminderNotifications.createChannels(this);
                    DateFormat dateFormat2 = DateFormat.getDateTimeInstance(2, 3);
                    Intent launchMainAppIntent = new Intent(this, ReceivedReminderActivity.class);
                    Intent cancelIntent = new Intent(this, ReminderService.class);
                    launchMainAppIntent.putExtra("reminder_id", reminderId2);
                    launchMainAppIntent.putExtra("reminder_millis", reminderMillis2);
                    launchMainAppIntent.putExtra("reminder_type", reminderType2);
                    cancelIntent.putExtra("reminder_id", reminderId2);
                    cancelIntent.putExtra("reminder_millis", reminderMillis2);
                    cancelIntent.putExtra("reminder_type", reminderType2);
                    launchMainAppIntent.setAction("obvevio.apps.remindme.reminder.play");
                    cancelIntent.setAction("obvevio.apps.remindme.fgs.end");
                    PendingIntent startActivityPendingIntent2 = PendingIntent.getActivity(this, 0, launchMainAppIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    PendingIntent cancelServicePendingIntent = PendingIntent.getService(this, 0, cancelIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationBuilder builder2 = new NotificationBuilder(this, "obvevio.apps.remindme.ongoing");
                    builder2.setFlag(16, false);
                    builder2.setContentTitle("Important Reminder!");
                    builder2.notification.icon = 2131165348;
                    builder2.setContentText(dateFormat2.format(new Date(reminderMillis2)));
                    builder2.priority = 1;
                    builder2.category = "call";
                    builder2.actions.add(new NotificationCompat.Action(R.drawable.le_alarm, getString(R.string.playing_service_action_end), cancelServicePendingIntent));
                    builder2.color = getColor(2131034142);
                    builder2.fullScreenIntent = startActivityPendingIntent2;
                    builder2.setFlag(128, false);
                    Notification notification2 = builder2.build();
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 34) {
                        if (sdkInt >= 34) {
                            startForeground(128791, notification2, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
                        } else if (sdkInt >= 29) {
                            startForeground(128791, notification2, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
                        } else {
                            startForeground(128791, notification2);
                        }
                    } else {
                        startForeground(128791, notification2);
                    }
                    this.foregroundStarted = true;
                    this.audioFile.getAbsolutePath();
                    if (this.audioFile.exists()) {
                        // The DoneTask tagged 8 runs 250 ms later through a Handler on this
                        // thread. The preference writes that follow happen right away, before it
                        // runs.
                        new Handler().postDelayed(new DoneTask(8, this), 250L);
                        // Only type 0 drops its schedule entry, while a pending snooze (_rs) is
                        // dropped for every type.
                        if (this.reminderType == 0) {
                            this.schedulesEditor.remove(this.reminderId);
                        }
                        this.schedulesEditor.remove(this.reminderId + "_rs");
                        // Marks the reminder as played and resets its counter to 0, so
                        // recordOutcome counts repeats starting from this play.
                        this.missedEditor.putLong(this.reminderId, 1);
                        this.missedEditor.putLong(this.reminderId + "_c", 0);
                        // This schedules read runs before schedulesEditor.apply, so it still
                        // returns the time whose removal is only queued above. Type 1 stores the
                        // intent's own time instead, and -1 is stored when no time exists.
                        this.missedEditor.putLong(this.reminderId + "_t", this.reminderType == 1 ? this.reminderMillis : this.schedulesPrefs.getLong(this.reminderId, -1));
                        this.missedEditor.putLong(this.reminderId + "_type", this.reminderType);
                        this.schedulesEditor.apply();
                        this.missedEditor.apply();
                    } else {
                        // Without the recording, a toast reports it and the closing tone plays in
                        // its place.
                        Toast.makeText(this, "Error: Audio file is deleted.", 0).show();
                        playAlarmTone();
                    }
                    // Both flags are published and both toggle actions sent, so a listening UI can
                    // redraw its controls from PlaybackState.
                    PlaybackState.getInstance().soundEnabled = this.mediaPlaying;
                    PlaybackState.getInstance().alertEnabled = this.speakerOn;
                    if (!(PlaybackState.getInstance().listener == null)) {
                        ((ReminderListener) PlaybackState.getInstance().listener).sendAction("obvevio.apps.remindme.reminder.mediaplayer.toggle");
                        ((ReminderListener) PlaybackState.getInstance().listener).sendAction("obvevio.apps.remindme.reminder.speaker.toggle");
                    }
                } else if (intent.getAction().equals("obvevio.apps.remindme.fgs.mediaplayer.toggle")) {
                    if (this.reminderPlayer != null) {
                        this.mediaPlaying =  !this.mediaPlaying;
                        // Turning it on pauses the ringtone and plays five SoundSource entries
                        // (one before the loop, four in it) on a new secondary player, whose
                        // second constructor argument follows speakerOn.
                        if (this.mediaPlaying) {
                            this.reminderPlayer.pause();
                            if (this.speakerOn) {
                                this.secondaryPlayer = new SoundPlayer(getApplicationContext(), 1, 1, false);
                            } else {
                                this.secondaryPlayer = new SoundPlayer(getApplicationContext(), 1, 2, false);
                            }
                            this.secondaryPlayer.addSource(new SoundSource(getApplicationContext()));
                            for (int i = 0; i < 4; i++) {
                                this.secondaryPlayer.addSource(new SoundSource(getApplicationContext()));
                            }
                            SoundPlayer soundPlayer2 = this.secondaryPlayer;
                            final ReminderService reminderService = this;

                            soundPlayer2.playlistCallback = new PlaybackCallback(reminderService, 1);
                            soundPlayer2.playFrom(0);
                        } else {
                            // Turning it off releases the secondary player and resumes the
                            // ringtone. This relies on an earlier toggle having created
                            // secondaryPlayer.
                            this.secondaryPlayer.release();
                            this.reminderPlayer.start();
                        }
                    }
                    PlaybackState.getInstance().soundEnabled = this.mediaPlaying;
                    if (!(PlaybackState.getInstance().listener == null)) {
                        ((ReminderListener) PlaybackState.getInstance().listener).sendAction("obvevio.apps.remindme.reminder.mediaplayer.toggle");
                    }
                } else if (intent.getAction().equals("obvevio.apps.remindme.fgs.speaker.toggle")) {
                    // The ringtone player is restarted with contentType 1 and usage 1 or 2, from
                    // its current position, or from -1 when the position can't be read. This
                    // branch does not check reminderPlayer for null, so it needs fgs.start to have
                    // run first.
                    this.speakerOn = !this.speakerOn;
                    if (this.speakerOn) {
                        SoundPlayer soundPlayer3 = this.reminderPlayer;
                        MediaPlayer mediaPlayer = soundPlayer3.mediaPlayer;
                        if (mediaPlayer != null) {
                            int position = -1;
                            try {
                                position = mediaPlayer.getCurrentPosition();
                            } catch (Exception e) {
                            }
                            soundPlayer3.contentType = 1;
                            soundPlayer3.usage = 1;
                            soundPlayer3.playFrom(position);
                        }
                    } else {
                        SoundPlayer soundPlayer4 = this.reminderPlayer;
                        MediaPlayer mediaPlayer2 = soundPlayer4.mediaPlayer;
                        if (mediaPlayer2 != null) {
                            int position = -1;
                            try {
                                position = mediaPlayer2.getCurrentPosition();
                            } catch (Exception e2) {
                            }
                            soundPlayer4.contentType = 1;
                            soundPlayer4.usage = 2;
                            soundPlayer4.playFrom(position);
                        }
                    }
                    PlaybackState.getInstance().alertEnabled = this.speakerOn;
                    if (!(PlaybackState.getInstance().listener == null)) {
                        ((ReminderListener) PlaybackState.getInstance().listener).sendAction("obvevio.apps.remindme.reminder.speaker.toggle");
                    }
                } else if (intent.getAction().equals("obvevio.apps.remindme.fgs.stop")) {
                    // Dismiss from the ringing notification is counted as a decline.
                    recordOutcome(true);
                } else if (intent.getAction().equals("obvevio.apps.remindme.fgs.end")) {
                    playAlarmTone();
                }
            }
        } else {
            showOngoingNotification();
            stopPlayers();
            stopForeground(Service.STOP_FOREGROUND_REMOVE);
            stopSelf();
        }
        return Service.START_NOT_STICKY;
    }

    /**
     * Enters the foreground if needed and stops the other players, then plays one resource sound
     * on a player held only in a local variable, so stopPlayers does not reach it.
     */
    public final void playAlarmTone() {
        showOngoingNotification();
        stopPlayers();
        SoundPlayer soundPlayer;
        if (this.speakerOn) {
            soundPlayer = new SoundPlayer(getApplicationContext(), 1, 1, false);
        } else {
            soundPlayer = new SoundPlayer(getApplicationContext(), 1, 2, false);
        }
        soundPlayer.addSource(new SoundSource(getApplicationContext(), 2131755011, 500L));
        final ReminderService reminderService = this;

        soundPlayer.playlistCallback = new PlaybackCallback(reminderService, 2);
        soundPlayer.playFrom(0);
    }

    /**
     * Acts only when foregroundStarted is false, so callers can run it before any stop path
     * without replacing a reminder notification that is already showing.
     */
    public final void showOngoingNotification() {
        if (!this.foregroundStarted) {
            ReminderNotifications.createChannels(this);
            NotificationBuilder ongoingBuilder = new NotificationBuilder(this, "obvevio.apps.remindme.ongoing");
            ongoingBuilder.setFlag(16, false);
            ongoingBuilder.setContentTitle("Remind me!");
            ongoingBuilder.notification.icon = 2131165348;
            ongoingBuilder.setContentText("Please wait loading...");
            ongoingBuilder.priority = 1;
            ongoingBuilder.category = "call";
            ongoingBuilder.color = getColor(2131034142);
            Notification ongoingNotification = ongoingBuilder.build();
            if (Build.VERSION.SDK_INT >= 30) {
                ForegroundCompat.startForeground(this, ongoingNotification);
            } else {
                startForeground(128791, ongoingNotification);
            }
            this.foregroundStarted = true;
        }
    }

    /**
     * release is called on each non-null player, and the fields keep their references, so a later
     * call releases the same players again.
     */
    public final void stopPlayers() {
        if (this.reminderPlayer != null) {
            this.reminderPlayer.release();
        }
        if (this.secondaryPlayer != null) {
            this.secondaryPlayer.release();
        }
    }

    /**
     * Example: with _c at 0 and a limit of 1, the first outcome makes the count 1, which is not
     * above 1, so a snooze is set. The next outcome makes it 2, which is above 1, so the reminder
     * is closed and reported as missed.
     */
    public final void recordOutcome(boolean declined) {
        showOngoingNotification();
        // A listening UI is told the reminder is over before the sound stops.
        if (!(PlaybackState.getInstance().listener == null)) {
            ((ReminderListener) PlaybackState.getInstance().listener).sendAction("obvevio.apps.remindme.reminder.decline");
        }
        stopPlayers();
        long outcomeCount;
        int repeatSetting;
        if (declined) {
            // Declines are counted against repeatCountValues at the repeat_declined index (default
            // 1). Going over the limit stores state 0.
            outcomeCount = this.missedPrefs.getLong(this.reminderId + "_c", 0) + 1;
            this.missedEditor.putLong(this.reminderId + "_c", outcomeCount);
            repeatSetting = getApplicationContext().getSharedPreferences("settings", 0).getInt("repeat_declined", 1);
            if (outcomeCount > ReminderNotifications.repeatCountValues[repeatSetting]) {
                this.missedEditor.putLong(this.reminderId, 0);
                this.missedEditor.putLong(this.reminderId + "_t", this.reminderType == 1 ? this.reminderMillis : this.schedulesPrefs.getLong(this.reminderId, -1));
                this.missedEditor.putLong(this.reminderId + "_type", this.reminderType);
                if (this.reminderType == 0) {
                    this.schedulesEditor.remove(this.reminderId);
                }
                this.schedulesEditor.remove(this.reminderId + "_rs");
                Notification missedNotification = ReminderNotifications.buildMissedNotification(this, this.reminderId, this.reminderMillis, this.reminderType);
                // The random id lies between 0 and Integer.MAX_VALUE, so successive missed
                // notifications almost always get their own ids instead of replacing each other.
                this.notifier.notify(Double.valueOf(Math.random() * 2.147483647E9d).intValue(), missedNotification);
            } else {
                // While under the limit, the reminder is snoozed until now plus the configured
                // snooze duration, stored under _rs.
                this.schedulesEditor.putLong(this.reminderId + "_rs", ReminderNotifications.getSnoozeDuration(getApplicationContext()) + System.currentTimeMillis());
            }
        } else {
            outcomeCount = this.missedPrefs.getLong(this.reminderId + "_c", 0) + 1;
            this.missedEditor.putLong(this.reminderId + "_c", outcomeCount);
            // Misses use repeat_missed (default 2) with the repeatCounts array instead, and going
            // over the limit stores state -1.
            repeatSetting = getApplicationContext().getSharedPreferences("settings", 0).getInt("repeat_missed", 2);
            if (outcomeCount > ReminderNotifications.repeatCounts[repeatSetting]) {
                this.missedEditor.putLong(this.reminderId, -1);
                this.missedEditor.putLong(this.reminderId + "_t", this.reminderType == 1 ? this.reminderMillis : this.schedulesPrefs.getLong(this.reminderId, -1));
                this.missedEditor.putLong(this.reminderId + "_type", this.reminderType);
                if (this.reminderType == 0) {
                    this.schedulesEditor.remove(this.reminderId);
                }
                this.schedulesEditor.remove(this.reminderId + "_rs");
                Notification missedNotification = ReminderNotifications.buildMissedNotification(this, this.reminderId, this.reminderMillis, this.reminderType);
                this.notifier.notify(Double.valueOf(Math.random() * 2.147483647E9d).intValue(), missedNotification);
            } else {
                this.schedulesEditor.putLong(this.reminderId + "_rs", ReminderNotifications.getSnoozeDuration(getApplicationContext()) + System.currentTimeMillis());
            }
        }
        // Both editors are applied before the list refresh and rescheduling, so any read of these
        // preferences from then on sees the new values.
        this.missedEditor.apply();
        this.schedulesEditor.apply();
        // The main list is refreshed only when a listener is registered in AppHolder.
        if (!(AppHolder.getInstance().listener == null)) {
            MainActivity mainActivity = ((EventLogger) AppHolder.getInstance().listener).activity;
            mainActivity.refreshList();
        }
        new AppServices(getApplicationContext()).rescheduleReminders();
        // The timeout may already have released the lock, so isHeld is checked first and any
        // failure to release is ignored.
        if (!(this.wakeLock == null)) {
            try {
                if (this.wakeLock.isHeld()) {
                    this.wakeLock.release();
                }
            } catch (Exception e) {
            }
        }
        // Removes the ringing notification and then the separate notification keyed by this
        // reminder's id before the service stops itself.
        stopForeground(Service.STOP_FOREGROUND_REMOVE);
        this.notifier.manager.cancel(null, NotificationIds.notificationIdFor(this.reminderId));
        stopSelf();
    }
}
