package obvevio.apps.remindme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import app.ui.reminder.RecordingDialog;
import app.ui.reminder.ReminderClickListener;

/** Jobs 2, 3 and 4: creating a reminder from the main screen's create button and list card. */
@RunWith(RobolectricTestRunner.class)
public class CreateReminderTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcessState();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        allowFullScreenIntents(true);
    }

    @After
    public void tearDown() throws Exception {
        allowFullScreenIntents(false);
    }

    @Test
    public void recordsPausesPreviewsAndSavesOneTimeReminder() throws Exception {
        MainActivity activity = TestSupport.launchMain();
        long opened = System.currentTimeMillis();
        RecordingDialog sheet = openSheet(activity.createButton);

        File draft = sheet.draftFile;
        assertEquals(new File(TestSupport.context().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "draft"),
                draft.getParentFile());
        assertEquals(32, sheet.waveformLayout.getChildCount());
        Thread.sleep(1100); // the timer runs on the wall clock
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertTrue(seconds(sheet) >= 1);
        sheet.startCard.performClick(); // pause
        String paused = sheet.timerText.getText().toString();
        Thread.sleep(2000);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(paused, sheet.timerText.getText().toString());
        sheet.startCard.performClick(); // resume: the paused 2 s do not count
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertTrue(seconds(sheet) * 1000L <= System.currentTimeMillis() - opened - 2000L);

        byte[] audio = {1, 2, 3, 4, 5};
        Files.write(draft.toPath(), audio); // what the microphone recorded
        sheet.scheduleCard.performClick();
        assertEquals(View.VISIBLE, sheet.toolsLayout.getVisibility());
        assertEquals(View.VISIBLE, sheet.layoutA.getVisibility());
        assertEquals(View.GONE, sheet.scheduleCard.getVisibility());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(draft).toString()),
                new ShadowMediaPlayer.MediaInfo(4000, 0));
        sheet.startCard.performClick(); // play
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals("1s / 4s", sheet.timerText.getText().toString());
        assertTrue(sheet.countdown.mediaPlayer.isPlaying());
        sheet.startCard.performClick(); // pause
        assertFalse(sheet.countdown.mediaPlayer.isPlaying());

        long now = System.currentTimeMillis();
        long picked = sheet.startPicker.getDate().getTime();
        assertTrue(picked > now + 9 * 60_000L && picked <= now + 10 * 60_000L);
        sheet.startPicker.x.get(0).setSelectedItemPosition((int) ((now - 60_000L) / 60_000L));
        sheet.confirmButton.performClick();
        assertEquals(activity.getString(R.string.time_in_past), ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.confirmButton.isEnabled());

        long at = (now / 60_000L + 120) * 60_000L;
        sheet.startPicker.x.get(0).setSelectedItemPosition((int) (at / 60_000L));
        sheet.confirmButton.performClick();
        TestSupport.settle(() -> !sheet.dialog.isShowing() && activity.progressIndicator.getVisibility() != View.VISIBLE);

        String id = sheet.draftName;
        assertEquals(at, TestSupport.prefs("schedules").getLong(id, -1));
        assertEquals(0L, TestSupport.prefs("schedules").getLong(id + "_type", -1));
        File saved = new File(storage.StorageDirs.getAudioDir(activity), id + ".mp3");
        assertTrue(java.util.Arrays.equals(audio, Files.readAllBytes(saved.toPath())));
        assertFalse(draft.exists());
        assertEquals(activity.getString(R.string.reminder_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.selectedTab);
        assertEquals(1, activity.reminderAdapter.getItemCount());
        assertEquals(1L, TestSupport.prefs("settings").getLong("total_count", 0));
        assertEquals(1L, TestSupport.prefs("cfy-app-review").getLong("trigger_count", 0));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(at, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }

    /**
     * The system's answer to NotificationManager.canUseFullScreenIntent (Robolectric's service
     * always says no): the user has allowed full-screen notifications, or the default again.
     */
    private static void allowFullScreenIntents(boolean allowed) throws Exception {
        ReflectionHelpers.setStaticField(NotificationManager.class, "sService", null);
        if (allowed) {
            Object system = ReflectionHelpers.callStaticMethod(NotificationManager.class, "getService");
            Class<?> type = Class.forName("android.app.INotificationManager");
            ReflectionHelpers.setStaticField(NotificationManager.class, "sService", Proxy.newProxyInstance(
                    type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) ->
                            method.getName().equals("canUseFullScreenIntent") ? Boolean.TRUE : method.invoke(system, args)));
        }
    }

    private static int seconds(RecordingDialog sheet) {
        return Integer.parseInt(sheet.timerText.getText().toString().replace("s", ""));
    }

    /** Clicks an entry point of the main screen and returns the bottom sheet it opened. */
    private static RecordingDialog openSheet(View entry) {
        entry.performClick();
        TestSupport.settle(() -> ShadowDialog.getLatestDialog() instanceof k2.e);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        View close = sheet.findViewById(R.id.closeIcon);
        return ((ReminderClickListener) shadowOf(close).getOnClickListener()).owner;
    }
}
