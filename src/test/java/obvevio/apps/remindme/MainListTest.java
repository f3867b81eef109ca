/*
 * Robolectric tests for the main list that write reminders, missed-log entries and audio files
 * straight into storage, launch MainActivity, then tap tab cards, row headers and delete buttons
 * and check rows, preferences, files, players and alarms. Each launch and tab switch waits until
 * the activity's progress indicator is no longer visible, so the list has loaded before any row is
 * read. Rows are read by their child position in the recycler view, which the tests match to
 * adapter positions. setUp resets process state and grants exact alarms, full-screen intents and
 * notifications before each test.
 */
package obvevio.apps.remindme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.io.File;
import java.time.Duration;
import java.time.LocalTime;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import storage.StorageDirs;

/** The main screen's tabs and rows, the week-old clean-up, playing and deleting a row. */
@RunWith(RobolectricTestRunner.class)
public class MainListTest {
    /**
     * Milliseconds: MIN is 60 000, and DAY is 1440 × 60 000 = 86 400 000.
     */
    private static final long MIN = 60_000L;
    private static final long DAY = 1440 * MIN;
    /**
     * Set once per test, so every seeded time and every expected date comes from the same base.
     */
    private long now;

    @Before
    public void setUp() {
        TestSupport.resetProcessState();
        now = System.currentTimeMillis();
        // Exact alarms, full-screen notifications (Robolectric's service answers false) and
        // notifications allowed, so checkPrerequisites re-arms the alarm.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        TestSupport.allowFullScreenIntents(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
    }

    @Test
    public void tabsListTheirRowsAndWeekOldLogIsPurged() throws Exception {
        // The second reminder is three days plus one minute ahead, so the time left stays above
        // three whole days while the test runs.
        oneTime("1001", now + 90 * MIN);
        oneTime("1002", now + 3 * DAY + MIN);
        // A recurring reminder: type 1, pattern 0, time stored as 510 minutes after midnight in
        // milliseconds (08:30), on days "0" and "4", which the expected row text names Monday and
        // Friday.
        TestSupport.prefs("schedules").edit().putLong("2001", (8 * 60 + 30) * MIN).putLong("2001_type", 1L)
                .putLong("2001_pattern", 0L).putStringSet("2001_at", Set.of("0", "4")).commit();
        // Ids 3000 to 3004 get statuses 1, 0, -1 and -2, which are expected to show as answered,
        // declined, missed and expired; the fifth entry is 8 days old.
        long[] statuses = {1, 0, -1, -2, 1};
        long[] ages = {MIN, 2 * MIN, 3 * MIN, 4 * MIN, 8 * DAY};
        for (int i = 0; i < 5; i++) {
            String id = "300" + i;
            TestSupport.prefs("missed_reminders").edit().putLong(id, statuses[i]).putLong(id + "_c", 1L)
                    .putLong(id + "_t", now - ages[i]).putLong(id + "_type", 0L).commit();
        }
        // One recording belongs to an entry that is kept and one to the 8-day-old entry, so the
        // test can tell a purged file from a kept one.
        File logged = recording("3000");
        File old = recording("3004");

        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
        // Only the two one-time reminders count here; the recurring reminder is expected on the
        // tab opened through historyTabCard.
        assertEquals(2, activity.reminderAdapter.getItemCount());
        // Launching alone purges the 8-day-old entry's keys and its recording, while the
        // 1-minute-old entry keeps its file.
        assertFalse(TestSupport.prefs("missed_reminders").contains("3004"));
        assertFalse(TestSupport.prefs("missed_reminders").contains("3004_t"));
        assertFalse(old.exists());
        assertTrue(logged.exists());

        tab(activity, activity.historyTabCard);
        // The recurring row shows its time in the activity's formatter, then the every_x string
        // with the day names.
        assertEquals(List.of("At " + LocalTime.of(8, 30).format(activity.timeFormatter),
                activity.getString(R.string.every_x, "Monday, Friday")), TestSupport.visibleTexts(activity.recyclerView));
        // Confirming deletes the recurring reminder's keys, which leaves that tab empty.
        answerDelete(activity, 0, R.id.confirm_positive);
        assertFalse(TestSupport.prefs("schedules").contains("2001_at"));
        assertEmpty(activity, R.string.history_empty, R.drawable.ic_delete);

        tab(activity, activity.missedTabCard);
        // texts[i] and colors[i] go with statuses[i]; ages rise with i, so row i is entry 300i,
        // newest first, and the purged entry leaves four rows.
        int[] texts = {R.string.answered, R.string.declined, R.string.missed, R.string.expired};
        int[] colors = {R.color.answered_green, R.color.declined_yellow, R.color.missed_red, R.color.accent_blue};
        assertEquals(4, activity.recyclerView.getChildCount());
        for (int i = 0; i < 4; i++) {
            View row = row(activity, i);
            assertEquals(List.of(activity.getString(texts[i]), activity.dateFormat.format(new Date(now - ages[i]))),
                    TestSupport.visibleTexts(row));
            assertEquals(activity.getColor(colors[i]), ((MaterialCardView) row.findViewById(R.id.itemMainCard))
                    .getCardBackgroundColor().getDefaultColor());
        }
        // Row 0 is entry 3000, so this delete removes its log keys and its recording.
        answerDelete(activity, 0, R.id.confirm_positive);
        assertEquals(3, activity.recyclerView.getChildCount());
        assertFalse(TestSupport.prefs("missed_reminders").contains("3000_t"));
        assertFalse(logged.exists());
    }

    @Test
    public void missedNotificationOpensTheEmptyLog() {
        // The action that the missed-reminders notification's content intent carries (see
        // RescheduleTest); it opens tab 2 with the missed empty state.
        MainActivity activity = launch(new Intent("obvevio.apps.remindme.activity.missednotification")).get();
        assertEquals(2, activity.selectedTab);
        assertEmpty(activity, R.string.missed_empty, R.drawable.ic_missed);
    }

    @Test
    public void expandingPlaysWithProgressAndCollapsingOrLeavingStops() throws Exception {
        oneTime("1001", now + 90 * MIN);
        oneTime("1002", now + 3 * DAY + MIN);
        recording("1001");
        recording("1002");
        ActivityController<MainActivity> controller = launch(new Intent(Intent.ACTION_MAIN));
        MainActivity activity = controller.get();

        // Both reminders have 5-second recordings, so expanding row 0 starts a player.
        MediaPlayer first = toggle(activity, 0);
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.detailsLayout).getVisibility());
        assertEquals(State.STARTED, shadowOf(first).getState());
        // idleFor moves Robolectric's clock, and with it the shadow player's position, by 2.1 s;
        // the text shows whole seconds, so 2100 ms reads "2s" and the 5000 ms duration reads "5s".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("2s / 5s", ((TextView) row(activity, 0).findViewById(R.id.timeView)).getText().toString());
        LinearProgressIndicator progress = row(activity, 0).findViewById(R.id.progressIndicator);
        assertEquals(5000, progress.getMax());
        // Only a lower bound is checked, the 2000 ms position already shown in the text.
        assertTrue(progress.getProgress() >= 2000);

        // Another row collapses the first and stops it; the same row again collapses itself.
        MediaPlayer second = toggle(activity, 1);
        // END is the shadow state after release, so the first player is released and not merely
        // paused.
        assertEquals(State.END, shadowOf(first).getState());
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.detailsLayout).getVisibility());
        assertEquals(State.STARTED, shadowOf(second).getState());
        toggle(activity, 1);
        assertEquals(State.END, shadowOf(second).getState());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.detailsLayout).getVisibility());

        MediaPlayer again = toggle(activity, 0);
        // Pausing the activity alone releases the open row's player and collapses it.
        controller.pause();
        assertEquals(State.END, shadowOf(again).getState());
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.detailsLayout).getVisibility());
    }

    @Test
    public void deleteAsksThenRemovesTheReminderAndRearms() throws Exception {
        oneTime("1002", now + 90 * MIN);
        oneTime("1003", now + 3 * DAY + MIN);
        File file = recording("1002");
        ActivityController<MainActivity> controller = launch(new Intent(Intent.ACTION_MAIN));
        MainActivity activity = controller.get();
        ShadowAlarmManager alarms = shadowOf(activity.alarmManager);
        // Of the two reminders the alarm is armed for the sooner, 90 minutes ahead.
        assertEquals(now + 90 * MIN, alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // The negative button leaves the row, its keys and its file in place.
        answerDelete(activity, 0, R.id.confirm_negative);
        assertEquals(2, activity.recyclerView.getChildCount());
        assertTrue(TestSupport.prefs("schedules").contains("1002") && file.exists());

        answerDelete(activity, 0, R.id.confirm_positive);
        // Only reminder 1003 remains, showing its date and "In 3 days".
        assertEquals(List.of(activity.dateFormat.format(new Date(now + 3 * DAY + MIN)), "In 3 days"),
                TestSupport.visibleTexts(activity.recyclerView));
        assertFalse(TestSupport.prefs("schedules").contains("1002"));
        assertFalse(TestSupport.prefs("schedules").contains("1002_type"));
        assertFalse(file.exists());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(now + 3 * DAY + MIN, alarm.getTriggerAtMs());
        // The alarm is re-armed for the next reminder, whose id rides in the "reminder_id" extra.
        assertEquals("1003", shadowOf(alarm.operation).getSavedIntent().getStringExtra("reminder_id"));

        // A reminder due within 15 s stays, with the toast.
        oneTime("1001", System.currentTimeMillis() + 10_000L);
        // Pausing and resuming reloads the list, so the new reminder, due in 10 s, shows as row 0.
        controller.pause().resume();
        TestSupport.settle(() -> activity.progressIndicator.getVisibility() != View.VISIBLE);
        answerDelete(activity, 0, R.id.confirm_positive);
        assertEquals(activity.getString(R.string.cannot_delete_now), ShadowToast.getTextOfLatestToast());
        assertEquals(2, activity.recyclerView.getChildCount());
        assertTrue(TestSupport.prefs("schedules").contains("1001"));
    }

    @Test
    public void deleteSurvivesListChangesAroundIt() throws Exception {
        oneTime("1001", now + 90 * MIN);
        oneTime("1002", now + 2 * DAY);
        oneTime("1003", now + 3 * DAY);
        recording("1003");
        ActivityController<MainActivity> controller = launch(new Intent(Intent.ACTION_MAIN));
        MainActivity activity = controller.get();

        // Deleting a row above the expanded one keeps that one open and playing; leaving stops it.
        MediaPlayer player = toggle(activity, 2);
        answerDelete(activity, 0, R.id.confirm_positive);
        assertEquals(1, activity.reminderAdapter.selectedIndex);
        assertEquals("1003", activity.reminderAdapter.reminders.get(1).id);
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.detailsLayout).getVisibility());
        assertEquals(State.STARTED, shadowOf(player).getState());
        controller.pause();
        assertEquals(State.END, shadowOf(player).getState());

        // The list reloads (the user left and came back) while the dialog is open: Yes still
        // deletes the reminder.
        controller.resume();
        TestSupport.settle(() -> activity.progressIndicator.getVisibility() != View.VISIBLE);
        // Row 0 is now reminder 1002; its delete button view is kept across the reload that
        // follows.
        View staleDelete = row(activity, 0).findViewById(R.id.deleteReminderButton);
        staleDelete.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The list reloads while the dialog is still open; the positive button must still delete
        // 1002.
        controller.pause().resume();
        TestSupport.settle(() -> activity.progressIndicator.getVisibility() != View.VISIBLE);
        dialog.findViewById(R.id.confirm_positive).performClick();
        assertFalse(TestSupport.prefs("schedules").contains("1002"));

        // A tap on the delete button of a row no longer in the list asks nothing.
        staleDelete.performClick();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    private ActivityController<MainActivity> launch(Intent intent) {
        // An explicit component, so the given action reaches MainActivity.
        intent.setClassName(TestSupport.context(), MainActivity.class.getName());
        // setup() takes the activity through create, start and resume, so its load begins before
        // the wait below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        TestSupport.settle(() -> controller.get().progressIndicator.getVisibility() != View.VISIBLE);
        return controller;
    }

    private static void tab(MainActivity activity, View card) {
        card.performClick();
        TestSupport.settle(() -> activity.progressIndicator.getVisibility() != View.VISIBLE);
    }

    /**
     * Indexes count laid-out child views, not adapter items.
     */
    private static View row(MainActivity activity, int index) {
        return activity.recyclerView.getChildAt(index);
    }

    /** Taps a row's header and returns the player its expanded row started, if any. */
    private static MediaPlayer toggle(MainActivity activity, int index) {
        row(activity, index).findViewById(R.id.itemStateIconCard).performClick();
        // The player is read from the adapter's item after the tap; a collapsed row or a row
        // without a player gives null.
        model.ReminderItem item = activity.reminderAdapter.reminders.get(index);
        return item.player == null ? null : item.player.mediaPlayer;
    }

    private static void answerDelete(MainActivity activity, int index, int button) {
        row(activity, index).findViewById(R.id.deleteReminderButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        // Runs work posted to the main looper after the tap, so stores, files and rows are updated
        // before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertEmpty(MainActivity activity, int text, int icon) {
        assertEquals(View.VISIBLE, activity.emptyFilterLayout.getVisibility());
        assertEquals(activity.getString(text), activity.emptyStateText.getText().toString());
        // The empty icon is checked by the drawable resource it was created from.
        assertEquals(icon, shadowOf(activity.emptyStateIcon.getDrawable()).getCreatedFromResId());
    }

    private static void oneTime(String id, long at) {
        // Type 0 marks a one-time reminder; the value under the bare id is its due time in epoch
        // milliseconds.
        TestSupport.prefs("schedules").edit().putLong(id, at).putLong(id + "_type", 0L).commit();
    }

    /** A five-second recording, known to the media player shadow. */
    private static File recording(String id) throws Exception {
        // The file must not exist yet; createNewFile returns false if it does, which fails the
        // assert.
        File file = new File(StorageDirs.getAudioDir(TestSupport.context()), id + ".mp3");
        assertTrue(file.createNewFile());
        // Registers a 5000 ms duration for this file's data source, so the shadow player can
        // prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestSupport.context(), Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        return file;
    }
}
