/*
 * Robolectric tests of how reminders stored in the "schedules" preferences are moved to the
 * "missed_reminders" log, retried or armed as the next alarm. setUp sets the default time zone to
 * a fixed offset that puts local time near noon, so both earlier and later hours of today exist;
 * tearDown restores the zone. Rescheduling is started by launching MainActivity, by ending
 * ReminderService, or by calling AppServices.rescheduleReminders directly, and each test then
 * checks the armed alarms, the log entries and the posted notifications. allow grants or refuses
 * exact alarms, full-screen intents and POST_NOTIFICATIONS, which decides which prompts the main
 * screen shows first.
 */
package obvevio.apps.remindme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import app.reminder.AppServices;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import obvevio.apps.remindme.receiver.ReminderReceiver;
import obvevio.apps.remindme.service.ReminderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Reschedule from the main screen and after a ring, and the prompts before it. */
@RunWith(RobolectricTestRunner.class)
public class RescheduleTest {
    private static final String POST = "android.permission.POST_NOTIFICATIONS";
    private TimeZone zone;
    private long start;

    @Before
    public void setUp() {
        TestSupport.resetProcessState();
        // A fixed-offset zone where it is now about noon: "later today" and "earlier today" exist.
        zone = TimeZone.getDefault();
        // Minutes since UTC midnight, 0 to 1439; offset is 720 minus that, so local time comes out
        // at 12:00. Example: 15:00 UTC gives 900, offset -180, zone "GMT-03:00"; 01:30 UTC gives
        // 90, offset 630, "GMT+10:30".
        long utcMinute = System.currentTimeMillis() / 60_000L % 1440L;
        int offset = (int) (720L - utcMinute);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        // Taken after the zone change, as the base of every seeded time.
        start = System.currentTimeMillis();
    }

    @After
    public void tearDown() {
        // The default zone is process-wide, so it goes back to what it was.
        TimeZone.setDefault(zone);
    }

    /** Grants or refuses exact alarms, full-screen notifications and POST_NOTIFICATIONS. */
    private static void allow(boolean exact, boolean fullScreen, boolean post) {
        ShadowAlarmManager.setCanScheduleExactAlarms(exact);
        TestSupport.allowFullScreenIntents(fullScreen);
        if (post) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(POST);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(POST);
        }
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf(TestSupport.context().getSystemService(AlarmManager.class));
    }

    private static PendingIntent alarmOperation(String id, long at) {
        Intent intent = new Intent(TestSupport.context(), ReminderReceiver.class)
                .setAction("obvevio.apps.remindme.reminder").putExtra("reminder_id", id)
                .putExtra("reminder_millis", at).putExtra("reminder_type", 0L);
        // This matches the receiver intent the tests expect an armed alarm to carry: action,
        // extras, request code 0 and FLAG_IMMUTABLE.
        return PendingIntent.getBroadcast(TestSupport.context(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /** The one alarm armed. */
    private static ShadowAlarmManager.ScheduledAlarm onlyAlarm() {
        // Fails unless exactly one alarm is armed.
        List<ShadowAlarmManager.ScheduledAlarm> armed = alarms().getScheduledAlarms();
        assertEquals(1, armed.size());
        return armed.get(0);
    }

    private static Intent saved(PendingIntent pendingIntent) {
        return shadowOf(pendingIntent).getSavedIntent();
    }

    private static void between(long low, long value, long high) {
        // Inclusive on both ends; the failure message shows the bounds and the value.
        assertTrue(low + " <= " + value + " <= " + high, low <= value && value <= high);
    }

    @Test
    public void mainScreenMovesOverdueRetriesRecentAndArmsTheEarliest() {
        allow(true, true, true);
        long now = start;
        // Reminders 11 and 13 are one hour and ten minutes overdue, 12 is three hours overdue with
        // a retry time 10 minutes ahead, 14 is one minute overdue and 15 is one hour ahead.
        TestSupport.prefs("schedules").edit()
                .putLong("11", now - 3600_000L).putLong("11_type", 0L)
                .putLong("12", now - 3 * 3600_000L).putLong("12_rs", now + 600_000L).putLong("12_type", 0L)
                .putLong("13", now - 600_000L).putLong("13_type", 0L)
                .putLong("14", now - 60_000L).putLong("14_type", 0L)
                .putLong("15", now + 3600_000L).putLong("15_type", 0L)
                .commit();
        Context ctx = TestSupport.context();

        TestSupport.launchMain();
        long end = System.currentTimeMillis();

        SharedPreferences schedules = TestSupport.prefs("schedules");
        SharedPreferences missed = TestSupport.prefs("missed_reminders");
        // The two overdue reminders without a retry leave "schedules" and are logged with status
        // -2, count 1 and type 0, with their old due time as _t.
        for (String id : new String[] {"11", "13"}) {
            assertFalse(schedules.contains(id));
            assertEquals(-2L, missed.getLong(id, 0L));
            assertEquals(1L, missed.getLong(id + "_c", 0L));
            assertEquals(0L, missed.getLong(id + "_type", -1L));
        }
        assertEquals(now - 3600_000L, missed.getLong("11_t", 0L));
        assertEquals(now - 600_000L, missed.getLong("13_t", 0L));
        assertEquals(now + 600_000L, schedules.getLong("12_rs", 0L));
        assertFalse(missed.contains("12"));
        assertEquals(now + 3600_000L, schedules.getLong("15", 0L));
        // Reminder 14 is one minute late, so it gets a retry 30 s after the moment rescheduling
        // ran, which falls between the launch's start and end.
        long retry = schedules.getLong("14_rs", 0L);
        between(now + 30_000L, retry, end + 30_000L);

        // Of 14's retry (about +30 s), 12's retry (+10 min) and 15 (+1 h), only the earliest is
        // armed.
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        assertEquals(retry, alarm.triggerAtTime);
        alarms().fireAlarm(alarm);
        // Idling lets the receiver handle the fired broadcast; it must start ReminderService with
        // the retry time, not the old due time, as reminder_millis.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("obvevio.apps.remindme.fgs.start", started.getAction());
        assertEquals(ReminderService.class.getName(), started.getComponent().getClassName());
        assertEquals("14", started.getStringExtra("reminder_id"));
        assertEquals(retry, started.getLongExtra("reminder_millis", 0L));
        assertEquals(0L, started.getLongExtra("reminder_type", -1L));

        NotificationManager nm = ctx.getSystemService(NotificationManager.class);
        // The two logged reminders are expected to give a single notification on the missed
        // channel, and the channel must exist.
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("obvevio.apps.remindme.missed", posted.get(0).getChannelId());
        assertTrue(nm.getNotificationChannel("obvevio.apps.remindme.missed") != null);
        Intent open = saved(posted.get(0).contentIntent);
        assertEquals("obvevio.apps.remindme.activity.missednotification", open.getAction());
        assertEquals(2, TestSupport.launchMain(open).selectedTab);
    }

    @Test
    public void endOfARingReschedules() {
        allow(true, true, true);
        long now = start;
        TestSupport.prefs("schedules").edit()
                .putLong("21", now - 3600_000L).putLong("21_type", 0L)
                .putLong("22", now + 3600_000L).putLong("22_type", 0L).commit();
        // Every source is given a 500 ms duration so the ring ends within the 600 ms idled below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Reminder "20" is not stored; ending its ring must still reschedule the stored reminders.
        Intent end = new Intent(TestSupport.context(), ReminderService.class)
                .setAction("obvevio.apps.remindme.fgs.end").putExtra("reminder_id", "20")
                .putExtra("reminder_millis", now).putExtra("reminder_type", 0L);
        ReminderService service = Robolectric.buildService(ReminderService.class, end).create().startCommand(0, 1).get();
        // Nothing is armed until the ring has finished.
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertTrue(shadowOf(service).isStoppedBySelf());
        // After the ring, the overdue 21 is logged as missed and only 22 is armed.
        assertEquals(-2L, TestSupport.prefs("missed_reminders").getLong("21", 0L));
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        assertEquals(now + 3600_000L, alarm.triggerAtTime);
        assertEquals("22", saved(alarm.operation).getStringExtra("reminder_id"));
    }

    private static Dialog shownDialog(int messageRes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dialog.getContext().getString(messageRes),
                ((TextView) dialog.findViewById(R.id.confirm_message)).getText().toString());
        return dialog;
    }

    /** Taps the dialog's button and returns the settings page it opened for a result. */
    private static Intent openPage(MainActivity activity, int messageRes, String action) {
        shownDialog(messageRes).findViewById(R.id.confirm_positive).performClick();
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(action, page.getAction());
        // Each settings page is opened for this app's own package.
        assertEquals("package:obvevio.apps.remindme", page.getDataString());
        return page;
    }

    @Test
    public void promptsLeadToTheirPagesThenReschedule() {
        // All three refused, so the first prompt shown is the exact-alarm one.
        allow(false, false, false);
        TestSupport.prefs("schedules").edit().putLong("31", start + 3600_000L).putLong("31_type", 0L).commit();
        MainActivity activity = TestSupport.launchMain();

        Intent page = openPage(activity, R.string.enable_exact_alarms_prompt, Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
        // Grants are changed before the result arrives, so the activity's next check passes that
        // step and moves to the full-screen prompt.
        allow(true, false, false);
        shadowOf(activity).receiveResult(page, Activity.RESULT_OK, null);
        page = openPage(activity, R.string.permission_notification_message,
                Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT);
        allow(true, true, false);
        shadowOf(activity).receiveResult(page, Activity.RESULT_OK, null);

        // With both settings allowed, notifications are asked for at runtime, for
        // POST_NOTIFICATIONS alone.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {POST}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        Dialog refused = shownDialog(R.string.notification_permission_message);
        refused.findViewById(R.id.confirm_negative).performClick();
        // The negative button opens the app's details page and leaves the refusal dialog open,
        // with still no alarm armed.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(refused.isShowing());
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        allow(true, true, true);
        // Once all three are granted, the positive button arms the reminder and the activity stays
        // open.
        refused.findViewById(R.id.confirm_positive).performClick();
        assertEquals(start + 3600_000L, onlyAlarm().triggerAtTime);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancellingAPromptClosesTheApp() {
        TestSupport.prefs("schedules").edit().putLong("32", start + 3600_000L).putLong("32_type", 0L).commit();
        int[] messages = {R.string.enable_exact_alarms_prompt, R.string.permission_notification_message,
            R.string.notification_permission_message};
        for (int i = 0; i < 3; i++) {
            // i = 0 refuses everything (exact-alarm prompt), i = 1 allows exact alarms only
            // (full-screen prompt), i = 2 also allows full screen, so the runtime request is made
            // and then denied.
            allow(i > 0, i > 1, false);
            MainActivity activity = TestSupport.launchMain();
            if (i == 2) {
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[] {PackageManager.PERMISSION_DENIED});
            }
            // Cancelling, not a button, is expected to finish the activity; no alarm is armed in
            // any round.
            shownDialog(messages[i]).cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        }
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    /** Stores reminder "41" alone, reschedules it and returns the armed time in seconds. */
    private static long armedSecond(long type, long pattern, long time, String... days) {
        // clear() drops every other key, so "41" is the only reminder and the one alarm is its
        // own.
        SharedPreferences.Editor editor = TestSupport.prefs("schedules").edit().clear()
                .putLong("41", time).putLong("41_type", type);
        if (type == 1L) {
            editor.putLong("41_pattern", pattern).putStringSet("41_at", new HashSet<>(Arrays.asList(days)));
        }
        editor.commit();
        new AppServices(TestSupport.context()).rescheduleReminders();
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        assertEquals(type, saved(alarm.operation).getLongExtra("reminder_type", -1L));
        // Seconds, because localSecond's Calendar keeps the current milliseconds.
        return alarm.triggerAtTime / 1000L;
    }

    /** Local time, in seconds, of an hour on the day so many days from today. */
    private static long localSecond(int daysAhead, int hour) {
        Calendar calendar = Calendar.getInstance();
        // Only day, hour, minute and second are set; the millisecond field keeps the current
        // value.
        calendar.add(Calendar.DAY_OF_MONTH, daysAhead);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis() / 1000L;
    }

    @Test
    public void recurringRemindersGetTheirNextWeekdayOrMonthDay() {
        allow(true, true, true);
        // Recurring times are stored as milliseconds after local midnight: 06:00 is already past
        // at about noon and 18:00 still ahead.
        long six = 6 * 3600_000L;
        long eighteen = 18 * 3600_000L;
        Calendar today = Calendar.getInstance();
        // Calendar counts Sunday as 1 to Saturday as 7; (d + 5) % 7 maps Monday 2 to 0 and Sunday
        // 1 to 6. monthDay is today's day of the month counted from 0.
        int weekday = (today.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        int monthDay = today.get(Calendar.DAY_OF_MONTH) - 1;
        int monthLength = today.getActualMaximum(Calendar.DAY_OF_MONTH);
        String w = String.valueOf(weekday);
        String d = String.valueOf(monthDay);

        // Today at 18:00 is still ahead; at 06:00 it has passed, so the next match is a week away;
        // adding yesterday's weekday ((weekday + 6) % 7) brings it to 6 days; (weekday + 3) % 7 is
        // 3 days ahead.
        assertEquals(localSecond(0, 18), armedSecond(1L, 0L, eighteen, w));
        assertEquals(localSecond(7, 6), armedSecond(1L, 0L, six, w));
        assertEquals(localSecond(6, 6), armedSecond(1L, 0L, six, w, String.valueOf((weekday + 6) % 7)));
        assertEquals(localSecond(3, 18), armedSecond(1L, 0L, eighteen, String.valueOf((weekday + 3) % 7)));

        assertEquals(localSecond(0, 18), armedSecond(1L, 1L, eighteen, d));
        // Tomorrow's day index wraps to 0 on the last day of the month, which is the 1st of the
        // next month, still one day ahead.
        assertEquals(localSecond(1, 6), armedSecond(1L, 1L, six, String.valueOf((monthDay + 1) % monthLength)));
        // Today's time has passed: the 1st, after the end of this month, comes first.
        assertEquals(localSecond(monthLength - monthDay, 6), armedSecond(1L, 1L, six, d, "0"));
    }

    /** Reschedules reminder "41", due today at 18:00 (later than now) and every week, with a stored retry time. */
    private static ShadowAlarmManager.ScheduledAlarm rescheduleWeeklyWithRetry(long retry) {
        // The same Monday-is-0 index as above, for today.
        String weekday = String.valueOf((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7);
        TestSupport.prefs("schedules").edit().clear().putLong("41", 18 * 3600_000L).putLong("41_type", 1L)
                .putLong("41_pattern", 0L).putStringSet("41_at", Set.of(weekday)).putLong("41_rs", retry).commit();
        new AppServices(TestSupport.context()).rescheduleReminders();
        return onlyAlarm();
    }

    @Test
    public void storedRetryTimeAndTheSnoozeWindow() {
        allow(true, true, true);
        SharedPreferences schedules = TestSupport.prefs("schedules");
        SharedPreferences missed = TestSupport.prefs("missed_reminders");
        // With nothing stored, the armed alarm is cancelled and none is armed.
        TestSupport.context().getSystemService(AlarmManager.class)
                .setExactAndAllowWhileIdle(0, start + 60_000L, alarmOperation("40", start + 60_000L));
        new AppServices(TestSupport.context()).rescheduleReminders();
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        // A later retry time wins over today's 18:00.
        assertEquals(start + 7 * 3600_000L, rescheduleWeeklyWithRetry(start + 7 * 3600_000L).triggerAtTime);
        // The retry leaves the missed log untouched.
        assertTrue(missed.getAll().isEmpty());

        // Within the default 2-minute snooze window: retried 30 s from now.
        long before = System.currentTimeMillis();
        long retried = rescheduleWeeklyWithRetry(start - 60_000L).triggerAtTime;
        between(before + 30_000L, retried, System.currentTimeMillis() + 30_000L);
        assertEquals(retried, schedules.getLong("41_rs", 0L));

        // Past it: logged as missed at the retry time; the next pass arms its next time.
        schedules.edit().putLong("41_rs", start - 600_000L).commit();
        new AppServices(TestSupport.context()).rescheduleReminders();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(-2L, missed.getLong("41", 0L));
        assertEquals(1L, missed.getLong("41_c", 0L));
        assertEquals(start - 600_000L, missed.getLong("41_t", 0L));
        assertEquals(1L, missed.getLong("41_type", 0L));
        assertTrue(schedules.contains("41"));
        assertFalse(schedules.contains("41_rs"));
        // With the retry gone, the next pass arms today's 18:00.
        new AppServices(TestSupport.context()).rescheduleReminders();
        assertEquals(localSecond(0, 18), onlyAlarm().triggerAtTime / 1000L);

        // A one-hour snooze setting keeps a one-time reminder 30 minutes late in the window.
        TestSupport.prefs("settings").edit().putInt("snooze_duration", 4).commit();
        // Thirty minutes late, so with the longer window it gets a retry rather than a log entry.
        schedules.edit().clear().putLong("42", start - 1800_000L).putLong("42_type", 0L).commit();
        new AppServices(TestSupport.context()).rescheduleReminders();
        assertEquals(schedules.getLong("42_rs", 0L), onlyAlarm().triggerAtTime);
        assertFalse(missed.contains("42"));
    }
}
