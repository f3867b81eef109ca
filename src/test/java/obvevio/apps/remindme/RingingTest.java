/*
 * Robolectric tests drive a reminder from its armed alarm through ReminderReceiver into a
 * ReminderService built by hand. Each ring() call records the service controller, and deliver()
 * hands every intent that the screen or the notification sends back to that same instance. A
 * shared list collects each MediaPlayer the app creates, so sources() shows what was played and in
 * what order. Durations registered in setUp let the looper clock, advanced by idle(), carry each
 * clip to its end. Reminder state is checked in the "schedules", "missed_reminders" and "settings"
 * preferences.
 */
package obvevio.apps.remindme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import obvevio.apps.remindme.receiver.ReminderReceiver;
import obvevio.apps.remindme.service.ReminderService;

/** The alarm rings through ReminderService, the received screen, decline and miss. */
@RunWith(RobolectricTestRunner.class)
public class RingingTest {
    /**
     * Reminder id used as the key in "schedules" and "missed_reminders" and as the recording's
     * file name; the suffixes _type, _c, _t and _rs name its other entries.
     */
    private static final String ID = "1765500000000";
    private static final Uri RINGTONE = Uri.parse("content://media/internal/audio/media/7");
    /**
     * The application context that the receiver, the services and every preference read share.
     */
    private final Application app = (Application) TestSupport.context();
    /**
     * Filled by the create listener in setUp in the order the app creates players, so index 0 is
     * always the first ringtone player of a test.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Controller of the most recently started ReminderService; ring() replaces it and deliver()
     * feeds intents to it.
     */
    private ServiceController<ReminderService> service;
    /**
     * Raised before each startCommand, so every delivery to the service carries a new start id.
     */
    private int startId;

    @Before
    public void setUp() {
        // Clears state left by the previous test before any listener or media info is registered.
        TestSupport.resetProcessState();
        // Registered before anything rings so that no player escapes the list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        TestSupport.allowFullScreenIntents(true);
        // Ringtone lasting 60 s, longer than the 30 s ring, so a run-out comes from the service
        // and not from the clip ending.
        media(RINGTONE, 60_000);
        // Makes RINGTONE the system default, which the service plays when the "reminder_ringtone"
        // setting is absent.
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, RINGTONE);
        // The durations registered here (2900, 1700, 1000, 500 ms) are the amounts the idle()
        // calls in the tests add up to.
        media(raw(R.raw.ringing), 2900);
        media(raw(R.raw.beep_stock_media), 1700);
        media(raw(R.raw.windows), 1000);
        media(raw(R.raw.end_tone), 500);
    }

    @Test
    public void alarmBroadcastStartsRingingServiceWithNotificationRingtoneAndWakeLock() throws Exception {
        long at = System.currentTimeMillis() + 60_000;
        // Type 0 marks a one-time reminder that fires a minute from now.
        schedule(ID, at, 0);
        Intent alarm = armedAlarm();
        // A copy without "reminder_type" checks that the receiver starts no service when that
        // extra is missing.
        Intent incomplete = new Intent(alarm);
        incomplete.removeExtra("reminder_type");
        new ReminderReceiver().onReceive(app, incomplete);
        assertNull(shadowOf(app).getNextStartedService());

        ring(alarm);

        Notification ringing = foreground();
        assertEquals("obvevio.apps.remindme.ongoing", ringing.getChannelId());
        Intent screen = shadowOf(ringing.fullScreenIntent).getSavedIntent();
        assertEquals(ReceivedReminderActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(ID, screen.getStringExtra("reminder_id"));
        assertEquals(at, screen.getLongExtra("reminder_millis", 0));
        assertEquals("Dismiss", ringing.actions[0].title.toString());
        assertEquals("obvevio.apps.remindme.fgs.stop", shadowOf(ringing.actions[0].actionIntent).getSavedIntent().getAction());
        assertEquals("Listen", ringing.actions[1].title.toString());
        assertEquals(ReceivedReminderActivity.class.getName(),
                shadowOf(ringing.actions[1].actionIntent).getSavedIntent().getComponent().getClassName());
        // The service must hold a wake lock while ringing; later tests check that it is released.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(List.of(RINGTONE), sources());
        // Ringing for 29.9 s keeps the ringtone playing, while the run-out tests reach 30 s; no
        // miss counter is written before then.
        idle(29_900);
        assertEquals(ShadowMediaPlayer.State.STARTED, state(players.get(0)));
        assertFalse(TestSupport.prefs("missed_reminders").contains(ID + "_c"));
    }

    @Test
    public void listenPlaysRecordingMutesSwitchesSpeakerAndEndFinishesReminder() throws Exception {
        long at = System.currentTimeMillis() + 60_000;
        File recording = schedule(ID, at, 0);
        // A second reminder an hour later, to check that finishing the first keeps the second and
        // re-arms it.
        schedule("1765600000000", at + 3600_000, 0);
        MainActivity main = TestSupport.launchMain();
        assertEquals(2, main.reminderAdapter.getItemCount());
        ring(armedAlarm());
        ReceivedReminderActivity screen = openScreen(foreground().fullScreenIntent);
        // The screen shows the reminder's time upper-cased in its own date format.
        assertEquals(screen.dateFormat.format(new Date(at)).toUpperCase(), screen.timeText.getText().toString());

        // A negative dy drags the card upward, which answers the reminder; the decline test uses
        // +300.
        swipe(screen, -300);
        deliver();
        // 250 ms of delay followed by the 2900 ms ringing clip, after which the recording starts
        // playing.
        idle(250 + 2900);
        assertFalse(TestSupport.prefs("schedules").contains(ID));
        // The default of 9 tells a missing key apart from a stored 0; listening writes 1 under the
        // id and resets the _c count to 0.
        assertEquals(1, TestSupport.prefs("missed_reminders").getLong(ID, 9));
        assertEquals(0, TestSupport.prefs("missed_reminders").getLong(ID + "_c", 9));
        assertCards(screen, R.drawable.ic_volume_on, R.drawable.ic_lock);
        MediaPlayer voice = last();
        assertEquals(ShadowMediaPlayer.State.STARTED, state(voice));

        // Pausing the voice plays five 1700 ms beeps before it resumes, which is why the wait that
        // follows is 5 * 1700.
        screen.stopCard.performClick();
        deliver();
        assertEquals(ShadowMediaPlayer.State.PAUSED, state(voice));
        assertCards(screen, R.drawable.ic_volume_off, R.drawable.ic_lock);
        idle(5 * 1700);
        assertEquals(ShadowMediaPlayer.State.STARTED, state(voice));
        assertCards(screen, R.drawable.ic_volume_on, R.drawable.ic_lock);

        idle(300);
        int position = voice.getCurrentPosition();
        // The play card rebuilds the player with another audio usage and must resume at the paused
        // position, not from the start.
        screen.playCard.performClick();
        deliver();
        assertEquals(2, shadowOf(last()).getAudioAttributes().getUsage());
        assertTrue(position >= 300);
        assertEquals(position, last().getCurrentPosition());
        assertCards(screen, R.drawable.ic_volume_on, R.drawable.ic_lock_open);

        // 700 ms left of the 1000 ms recording after 300 played, one 1700 ms beep, a full 1000 ms
        // replay, plus 100 ms of slack; this matches the file, beep, file order in the list below.
        idle(700 + 1700 + 1000 + 100);
        screen.acceptCard.performClick();
        deliver();
        Uri file = Uri.fromFile(recording);
        Uri beep = raw(R.raw.beep_stock_media);
        assertEquals(List.of(RINGTONE, raw(R.raw.ringing), file, beep, beep, beep, beep, beep, file, beep, file,
                raw(R.raw.windows), raw(R.raw.end_tone)), sources());
        // Accepting plays the windows clip and then the 500 ms end tone, and the screen closes
        // only after that tone.
        assertFalse(screen.isFinishing());
        idle(500);
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).getNotificationShouldRemoved());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The reminder list updates off the test thread, so the count is polled until it reaches
        // 1.
        TestSupport.settle(() -> main.reminderAdapter.getItemCount() == 1);
        // Re-arming after the finished reminder is removed must pick the remaining one.
        assertEquals(at + 3600_000, armedAlarm().getLongExtra("reminder_millis", 0));
    }

    @Test
    public void declineReringsOneSnoozeLaterThenPastTheLimitLogsAndNotifies() throws Exception {
        long at = System.currentTimeMillis() + 60_000;
        schedule(ID, at, 0);
        ring(armedAlarm());
        ReceivedReminderActivity screen = openScreen(foreground().fullScreenIntent);

        long before = System.currentTimeMillis();
        // Swiping down declines, and the reminder is stored under _rs to ring again two minutes
        // later; the window between the timestamps taken before and after absorbs the time spent
        // running.
        swipe(screen, 300);
        deliver();
        long rering = TestSupport.prefs("schedules").getLong(ID + "_rs", 0);
        assertTrue(rering >= before + 120_000 && rering <= System.currentTimeMillis() + 120_000);
        assertEquals(1, TestSupport.prefs("missed_reminders").getLong(ID + "_c", 0));
        assertFalse(TestSupport.prefs("missed_reminders").contains(ID));
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The first player ends on decline, and no notification stays posted.
        assertEquals(ShadowMediaPlayer.State.END, state(players.get(0)));
        assertEquals(0, notifications().size());

        Intent again = armedAlarm();
        assertEquals(ID, again.getStringExtra("reminder_id"));
        assertEquals(rering, again.getLongExtra("reminder_millis", 0));
        ring(again);
        // The second ring is ended through the notification's first (Dismiss) action; with default
        // settings this is past the limit, so a miss is logged with value 0 and the original time
        // under _t.
        foreground().actions[0].actionIntent.send();
        deliver();
        assertEquals(0, TestSupport.prefs("missed_reminders").getLong(ID, 9));
        assertEquals(at, TestSupport.prefs("missed_reminders").getLong(ID + "_t", 0));
        assertFalse(TestSupport.prefs("schedules").contains(ID));
        assertFalse(TestSupport.prefs("schedules").contains(ID + "_rs"));
        assertMissedNotification();
    }

    @Test
    public void ringtoneRunningOutCountsMissesOfRecurringReminderWithChangedSettings() throws Exception {
        Uri chosen = Uri.parse("content://media/internal/audio/media/12");
        media(chosen, 10_000);
        // Asks for one repeat after a missed ring and a snooze setting of 3, which the asserted
        // window below shows as 30 minutes (1_800_000 ms).
        TestSupport.prefs("settings").edit().putString("reminder_ringtone", chosen.toString())
                .putInt("repeat_missed", 1).putInt("snooze_duration", 3).commit();
        scheduleWeekly(ID);
        ring(armedAlarm());
        assertEquals(List.of(chosen), sources());
        // A chosen ringtone loops, so only the service's 30 s limit ends it.
        assertTrue(players.get(0).isLooping());

        long before = System.currentTimeMillis();
        idle(30_000);
        long rering = TestSupport.prefs("schedules").getLong(ID + "_rs", 0);
        assertTrue(rering >= before + 1_800_000 && rering <= System.currentTimeMillis() + 1_800_000);
        assertEquals(1, TestSupport.prefs("missed_reminders").getLong(ID + "_c", 0));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(0, notifications().size());

        Intent again = armedAlarm();
        assertEquals(rering, again.getLongExtra("reminder_millis", 0));
        ring(again);
        idle(30_000);
        // After the allowed repeat, the run-out logs -1 with the re-ring time and keeps the
        // recurring reminder in "schedules" while clearing _rs.
        assertEquals(-1, TestSupport.prefs("missed_reminders").getLong(ID, 9));
        assertEquals(rering, TestSupport.prefs("missed_reminders").getLong(ID + "_t", 0));
        assertEquals(1, TestSupport.prefs("missed_reminders").getLong(ID + "_type", 0));
        assertTrue(TestSupport.prefs("schedules").contains(ID));
        assertFalse(TestSupport.prefs("schedules").contains(ID + "_rs"));
        assertMissedNotification();
    }

    @Test
    public void listenRulesOnlyVoiceEarSpeakerRecurringAndMissingRecording() throws Exception {
        // Voice style 1 with the speaker off by default; together they skip the ringing intro and
        // start the recording through the ear usage with the lock-open icon.
        TestSupport.prefs("settings").edit().putInt("voice_style", 1).putBoolean("default_speaker_on", false).commit();
        File recording = scheduleWeekly(ID);
        Intent alarm = armedAlarm();
        ring(alarm);
        // Opens the screen through the notification's Listen action rather than its full-screen
        // intent.
        ReceivedReminderActivity screen = openScreen(foreground().actions[1].actionIntent);
        deliver();
        idle(250);
        // A recurring reminder stays in "schedules" after being heard, unlike a one-time one.
        assertTrue(TestSupport.prefs("schedules").contains(ID));
        assertEquals(1, TestSupport.prefs("missed_reminders").getLong(ID, 9));
        assertEquals(alarm.getLongExtra("reminder_millis", 0), TestSupport.prefs("missed_reminders").getLong(ID + "_t", 0));
        assertEquals(2, shadowOf(last()).getAudioAttributes().getUsage());
        assertCards(screen, R.drawable.ic_volume_on, R.drawable.ic_lock_open);
        // Two 1000 ms plays of the recording, then the end tone, which the next 500 ms finishes.
        idle(2000);
        Uri file = Uri.fromFile(recording);
        assertEquals(List.of(RINGTONE, file, file, raw(R.raw.end_tone)), sources());
        idle(500);
        assertTrue(screen.isFinishing());

        String other = "1765600000000";
        // The recording is deleted before ringing, so Listen must show an error toast and go
        // straight to the end tone without logging anything.
        schedule(other, System.currentTimeMillis() + 60_000, 0).delete();
        ring(armedAlarm());
        screen = openScreen(foreground().actions[1].actionIntent);
        deliver();
        assertEquals("Error: Audio file is deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(raw(R.raw.end_tone), shadowOf(last()).getSourceUri());
        assertTrue(TestSupport.prefs("schedules").contains(other));
        assertFalse(TestSupport.prefs("missed_reminders").contains(other));
        idle(500);
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void secondReminderStopsTheFirstRingtoneAndTheOpenScreenTakesItOver() throws Exception {
        long at = System.currentTimeMillis() + 60_000;
        String other = "1765600000000";
        schedule(ID, at, 0);
        // Five seconds later than the first, so the two rings can be told apart by time.
        schedule(other, at + 5_000, 0);
        Intent alarm = armedAlarm();
        ring(alarm);
        foreground().fullScreenIntent.send();
        ActivityController<ReceivedReminderActivity> screen = Robolectric.buildActivity(
                ReceivedReminderActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        // A second alarm copied from the first, with only the id and time replaced, arrives while
        // the first still rings.
        new ReminderReceiver().onReceive(app, new Intent(alarm).putExtra("reminder_id", other)
                .putExtra("reminder_millis", at + 5_000));
        deliver();
        assertEquals(ShadowMediaPlayer.State.END, state(players.get(0)));
        assertEquals(ShadowMediaPlayer.State.STARTED, state(last()));

        foreground().fullScreenIntent.send();
        // The open screen receives the new intent instead of starting a second activity, and must
        // show the newer time.
        screen.newIntent(shadowOf(app).getNextStartedActivity());
        ReceivedReminderActivity shown = screen.get();
        assertEquals(shown.dateFormat.format(new Date(at + 5_000)).toUpperCase(), shown.timeText.getText().toString());
        swipe(shown, -300);
        // The play request carries the second reminder's id and time; it is only inspected, never
        // delivered.
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals("obvevio.apps.remindme.fgs.play", play.getAction());
        assertEquals(other, play.getStringExtra("reminder_id"));
        assertEquals(at + 5_000, play.getLongExtra("reminder_millis", 0));
    }

    @Test
    public void ringtoneThatCannotBeLoadedStillRunsOutAndCountsAMiss() throws Exception {
        TestSupport.prefs("settings").edit()
                .putString("reminder_ringtone", "content://media/internal/audio/media/99").commit(); // no such sound
        schedule(ID, System.currentTimeMillis() + 60_000, 0);
        ring(armedAlarm());
        // The 30 s limit still ends the ring and counts a miss, even though no sound played.
        idle(30_000);
        assertEquals(1, TestSupport.prefs("missed_reminders").getLong(ID + "_c", 0));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void intentWithoutActionOrExtrasPostsPlaceholderAndStops() {
        Intent noAction = new Intent(app, ReminderService.class);
        Intent noTime = new Intent(noAction).setAction("obvevio.apps.remindme.fgs.start")
                .putExtra("reminder_id", ID).putExtra("reminder_type", 0L);
        // Both a start without an action and a start whose "reminder_millis" is missing must post
        // the placeholder notification, remove it and stop.
        for (Intent intent : List.of(noAction, noTime)) {
            // A new service per intent, so start id 1 is reused and the outer startId is left
            // untouched.
            service = Robolectric.buildService(ReminderService.class, intent).create().startCommand(0, 1);
            assertEquals(128791, shadowOf(service.get()).getLastForegroundNotificationId());
            assertTrue(shadowOf(service.get()).getNotificationShouldRemoved());
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
        }
        // Neither case takes a wake lock or creates a player.
        assertNull(ShadowPowerManager.getLatestWakeLock());
        assertEquals(List.of(), players);
    }

    private List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /**
     * The missed notification opens MainActivity on the missed-notification action, and it must be
     * the only notification posted.
     */
    private void assertMissedNotification() {
        assertEquals(1, notifications().size());
        Notification missed = notifications().get(0);
        assertEquals("obvevio.apps.remindme.missed", missed.getChannelId());
        assertEquals("Reminder Missed!", missed.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(missed.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("obvevio.apps.remindme.activity.missednotification", open.getAction());
    }

    /** A recurring reminder for every weekday, two hours from now, with its recording. */
    private File scheduleWeekly(String id) throws IOException {
        Calendar in2h = Calendar.getInstance();
        in2h.add(Calendar.HOUR_OF_DAY, 2);
        // Hours and minutes of the time two hours ahead turned into milliseconds since midnight,
        // seconds dropped; 14:30 gives (14 * 60 + 30) * 60 * 1000 = 52_200_000.
        long timeOfDay = ((in2h.get(Calendar.HOUR_OF_DAY) * 60L + in2h.get(Calendar.MINUTE)) * 60) * 1000;
        File file = schedule(id, timeOfDay, 1);
        // Pattern 0 together with all seven day keys makes the reminder repeat on every day.
        TestSupport.prefs("schedules").edit().putLong(id + "_pattern", 0)
                .putStringSet(id + "_at", Set.of("0", "1", "2", "3", "4", "5", "6")).commit();
        return file;
    }

    private void swipe(ReceivedReminderActivity screen, float dy) throws InterruptedException {
        View card = screen.slideCard;
        long t = SystemClock.uptimeMillis();
        // Down, move and up are all sent at x = 50, so only the vertical distance dy counts.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 50 + dy, 0));
        Thread.sleep(40); // the card ignores releases within 25 ms (wall clock) of the touch
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 50 + dy, 0));
    }

    /** Delivers the alarm's broadcast to the receiver, then its start to a new ReminderService. */
    private void ring(Intent alarm) {
        new ReminderReceiver().onReceive(app, alarm);
        // Fails if the receiver started anything other than the fgs.start action.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("obvevio.apps.remindme.fgs.start", start.getAction());
        // The controller is kept in the field so later deliveries reach this same instance.
        service = Robolectric.buildService(ReminderService.class, start).create().startCommand(0, ++startId);
    }

    private ReceivedReminderActivity openScreen(PendingIntent intent) throws Exception {
        // Sending the pending intent queues the activity start, whose intent is then used to build
        // and set up the screen.
        intent.send();
        return Robolectric.buildActivity(ReceivedReminderActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
    }

    private static void assertCards(ReceivedReminderActivity screen, int stopIcon, int playIcon) {
        // Checks the icon by the resource it was created from; the stop card must stay enabled in
        // every state asserted here.
        assertEquals(stopIcon, shadowOf(screen.stopIcon.getDrawable()).getCreatedFromResId());
        assertEquals(playIcon, shadowOf(screen.playIcon.getDrawable()).getCreatedFromResId());
        assertTrue(screen.stopCard.isEnabled());
    }

    private MediaPlayer last() {
        return players.get(players.size() - 1);
    }

    private ShadowMediaPlayer.State state(MediaPlayer player) {
        return shadowOf(player).getState();
    }

    /** What the app's players played, in order. */
    private List<Uri> sources() {
        List<Uri> uris = new ArrayList<>();
        for (MediaPlayer player : players) {
            uris.add(shadowOf(player).getSourceUri());
        }
        return uris;
    }

    /** Hands the next intent sent to ReminderService to the running service. */
    private void deliver() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(ReminderService.class.getName(), intent.getComponent().getClassName());
        // Delivers to the existing controller with the next start id, then idle(0) runs the posted
        // work without moving the clock.
        service.withIntent(intent).startCommand(0, ++startId);
        idle(0);
    }

    private Notification foreground() {
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    private Uri raw(int res) {
        // The same android.resource form the app uses for its raw clips, so these URIs equal the
        // players' sources.
        return Uri.parse("android.resource://" + app.getPackageName() + "/" + res);
    }

    private void media(Uri uri, int ms) {
        // Registers a duration with no preparation delay, so the player can prepare this source
        // and completes after ms of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri),
                new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    /** A reminder in "schedules" with its recording, then the app's own arming of the alarm. */
    private File schedule(String id, long at, long type) throws IOException {
        // Writes the same keys the app stores for a saved reminder; a recurring type uses at as
        // the time of day.
        TestSupport.prefs("schedules").edit().putLong(id, at).putLong(id + "_type", type).commit();
        File file = new File(storage.StorageDirs.getAudioDir(app), id + ".mp3");
        // The file's contents are never decoded; playback uses only the duration registered for
        // its URI.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        media(Uri.fromFile(file), 1000);
        return file;
    }

    /** The broadcast of the alarm the app armed (it re-arms from "schedules" first, as the app does after a save). */
    private Intent armedAlarm() {
        // Re-arms from "schedules" so that the alarm peeked next reflects what is stored right
        // now.
        new app.reminder.AppServices(app).rescheduleReminders();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        // The broadcast's time extra must equal the alarm's trigger time.
        assertEquals(alarm.triggerAtTime, intent.getLongExtra("reminder_millis", 0));
        return intent;
    }

    private void idle(long ms) {
        // Advances the main looper clock, running every task and playback completion due within
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
