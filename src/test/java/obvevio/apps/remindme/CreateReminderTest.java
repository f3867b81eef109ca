package obvevio.apps.remindme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.ui.reminder.RecordingDialog;
import app.ui.reminder.ReminderClickListener;

/** Creating a reminder from the main screen's create button and list card. */
@RunWith(RobolectricTestRunner.class)
public class CreateReminderTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcessState();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        TestSupport.allowFullScreenIntents(true);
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
        ShadowLooper.idleMainLooper();
        assertEquals(2, sheet.waveformLayout.getChildAt(31).getLayoutParams().height); // bars follow the level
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
        long before = System.currentTimeMillis();
        sheet.scheduleCard.performClick();
        long picked = sheet.startPicker.getDate().getTime(); // ten minutes ahead, to the minute
        assertTrue(picked > before + 9 * 60_000L && picked <= System.currentTimeMillis() + 10 * 60_000L);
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
        sheet.startPicker.pickers.get(0).setSelectedItemPosition((int) ((now - 60_000L) / 60_000L));
        sheet.confirmButton.performClick();
        assertEquals(activity.getString(R.string.time_in_past), ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.confirmButton.isEnabled());

        long at = (now / 60_000L + 120) * 60_000L;
        sheet.startPicker.pickers.get(0).setSelectedItemPosition((int) (at / 60_000L));
        save(activity, sheet);

        String id = sheet.draftName;
        assertEquals(at, TestSupport.prefs("schedules").getLong(id, -1));
        assertEquals(0L, TestSupport.prefs("schedules").getLong(id + "_type", -1));
        File saved = new File(storage.StorageDirs.getAudioDir(activity), id + ".mp3");
        assertTrue(Arrays.equals(audio, Files.readAllBytes(saved.toPath())));
        assertFalse(draft.exists());
        assertEquals(0, activity.selectedTab);
        assertEquals(1, activity.reminderAdapter.getItemCount());
        assertEquals(1L, TestSupport.prefs("settings").getLong("total_count", 0));
        assertEquals(1L, TestSupport.prefs("cfy-app-review").getLong("trigger_count", 0));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(at, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void savesWeeklyReminderFromListCardOnRecurringTab() throws Exception {
        MainActivity activity = TestSupport.launchMain();
        activity.historyTabCard.performClick();
        TestSupport.settle(() -> activity.progressIndicator.getVisibility() != View.VISIBLE);
        RecordingDialog sheet = openSheet(activity.listCard);
        Files.write(sheet.draftFile.toPath(), new byte[] {7, 7});
        sheet.scheduleCard.performClick();
        assertEquals(View.VISIBLE, sheet.layoutB.getVisibility());

        sheet.confirmButton.performClick();
        assertEquals(activity.getString(R.string.choose_repeat), ShadowToast.getTextOfLatestToast());
        sheet.weeklyRadio.performClick();
        sheet.confirmButton.performClick();
        assertEquals(activity.getString(R.string.select_week_day), ShadowToast.getTextOfLatestToast());
        sheet.monthlyRadio.performClick();
        assertFalse(sheet.weeklyRadio.isChecked());
        sheet.confirmButton.performClick();
        assertEquals(activity.getString(R.string.select_month_day), ShadowToast.getTextOfLatestToast());
        sheet.weeklyRadio.performClick();
        chip(sheet, R.id.weekDaysList, 0);
        chip(sheet, R.id.weekDaysList, 2);

        Calendar at = Calendar.getInstance();
        at.setTimeInMillis((System.currentTimeMillis() / 60_000L + 200) * 60_000L);
        sheet.endPicker.pickers.get(0).setSelectedItemPosition((int) (at.getTimeInMillis() / 60_000L));
        save(activity, sheet);

        String id = sheet.draftName;
        SharedPreferences schedules = TestSupport.prefs("schedules");
        assertEquals((at.get(Calendar.HOUR_OF_DAY) * 3600L + at.get(Calendar.MINUTE) * 60L) * 1000L,
                schedules.getLong(id, -1));
        assertEquals(1L, schedules.getLong(id + "_type", -1));
        assertEquals(0L, schedules.getLong(id + "_pattern", -1));
        assertEquals(Set.of("0", "2"), schedules.getStringSet(id + "_at", null));
        assertTrue(new File(storage.StorageDirs.getAudioDir(activity), id + ".mp3").exists());
        assertEquals(1, activity.selectedTab);
        assertEquals(1, activity.reminderAdapter.getItemCount());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime > System.currentTimeMillis());
    }

    @Test
    public void typedTextIsSpokenIntoTheDraftAndSavedMonthly() throws Exception {
        MainActivity activity = TestSupport.launchMain();
        RecordingDialog sheet = openSheet(activity.createButton);
        sheet.micIcon.performClick();
        assertEquals(View.VISIBLE, sheet.doneLayout.getVisibility());
        assertFalse(sheet.recordCard.isEnabled());
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(sheet.recordCard.isEnabled());

        sheet.recordCard.performClick();
        assertEquals(activity.getString(R.string.field_required), sheet.titleInput.getError().toString());

        sheet.titleInput.setText("Water the plants");
        engine.simulateSynthesizeToFileResult(TextToSpeech.ERROR);
        sheet.recordCard.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.recordCard.isEnabled() && sheet.inputLayout.isEnabled());
        assertEquals(View.GONE, sheet.toolsLayout.getVisibility());

        engine.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        sheet.recordCard.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(sheet.draftFile, engine.getLastSynthesizeToFile());
        assertEquals(View.VISIBLE, sheet.toolsLayout.getVisibility());
        sheet.optionBCard.performClick();
        sheet.monthlyRadio.performClick();
        chip(sheet, R.id.monthDaysList, 30);
        save(activity, sheet);

        String id = sheet.draftName;
        SharedPreferences schedules = TestSupport.prefs("schedules");
        assertEquals(1L, schedules.getLong(id + "_pattern", -1));
        assertEquals(Set.of("30"), schedules.getStringSet(id + "_at", null));
        File saved = new File(storage.StorageDirs.getAudioDir(activity), id + ".mp3");
        assertEquals("Water the plants", Files.readString(saved.toPath()).trim());
        assertEquals(1, activity.selectedTab);
        assertTrue(TestSupport.visibleTexts(activity.recyclerView)
                .contains(activity.getString(R.string.every_x, activity.getString(R.string.day_of_month, "31st"))));
    }

    @Test
    public void closeDiscardsDraftAndEngineFailureClosesSheet() throws Exception {
        MainActivity activity = TestSupport.launchMain();
        RecordingDialog sheet = openSheet(activity.createButton);
        Files.write(sheet.draftFile.toPath(), new byte[] {1});
        sheet.dialog.findViewById(R.id.closeIcon).performClick();
        assertFalse(sheet.draftFile.exists());
        assertFalse(sheet.dialog.isShowing());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(activity.createButton.isEnabled() && activity.listCard.isEnabled());

        RecordingDialog second = openSheet(activity.createButton);
        second.micIcon.performClick();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertEquals("TTS Service is unable to initialize.", ShadowToast.getTextOfLatestToast());
        assertFalse(second.dialog.isShowing());
        assertTrue(TestSupport.prefs("schedules").getAll().isEmpty());
        assertEquals(0, storage.StorageDirs.getAudioDir(activity).list().length);
        assertEquals(0L, TestSupport.prefs("settings").getLong("total_count", 0));
    }

    @Test
    public void failedCopyOfTheDraftIsReportedAndNothingIsSaved() throws Exception {
        MainActivity activity = TestSupport.launchMain();
        RecordingDialog oneTime = openSheet(activity.createButton);
        oneTime.scheduleCard.performClick(); // nothing was written to the draft: the copy fails
        oneTime.confirmButton.performClick();
        TestSupport.settle(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast()));
        oneTime.dialog.findViewById(R.id.closeIcon).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        ShadowToast.reset();
        RecordingDialog weekly = openSheet(activity.createButton);
        weekly.scheduleCard.performClick();
        weekly.optionBCard.performClick();
        weekly.weeklyRadio.performClick();
        chip(weekly, R.id.weekDaysList, 0);
        weekly.confirmButton.performClick();
        TestSupport.settle(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestSupport.prefs("schedules").getAll().isEmpty());
        assertEquals(0L, TestSupport.prefs("settings").getLong("total_count", 0));
    }

    /** A microphone that another app holds (start fails) and a recorder with nothing recorded yet (stop fails). */
    @Implements(MediaRecorder.class)
    public static class ShadowFailingRecorder extends ShadowMediaRecorder {
        static boolean held;

        @Implementation
        protected void start() {
            if (held) {
                throw new IllegalStateException("microphone in use");
            }
            super.start();
        }

        @Implementation
        protected void stop() {
            throw new RuntimeException("stop failed");
        }
    }

    @Test
    @Config(shadows = ShadowFailingRecorder.class)
    public void recorderThatFailsToStartOrStopIsReleased() throws Exception {
        MainActivity activity = TestSupport.launchMain();
        ShadowFailingRecorder.held = true;
        activity.createButton.performClick();
        TestSupport.settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Recording failed: microphone in use", ShadowToast.getTextOfLatestToast());
        Dialog closed = ShadowDialog.getLatestDialog();
        assertFalse(closed.isShowing());
        View close = closed.findViewById(R.id.closeIcon);
        RecordingDialog failed = ((ReminderClickListener) shadowOf(close).getOnClickListener()).owner;
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(failed.recorder).getState());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        ShadowFailingRecorder.held = false;
        RecordingDialog typed = openSheet(activity.createButton);
        typed.micIcon.performClick(); // straight to typing
        assertEquals(View.VISIBLE, typed.doneLayout.getVisibility());
        assertNull(typed.recorder);
        typed.dialog.findViewById(R.id.closeIcon).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        RecordingDialog finished = openSheet(activity.createButton);
        finished.scheduleCard.performClick(); // finished at once
        assertEquals(View.VISIBLE, finished.toolsLayout.getVisibility());
        assertNull(finished.recorder);
    }

    @Test
    public void freeLimitShowsProPromptUntilPurchased() throws Exception {
        SharedPreferences.Editor stored = TestSupport.prefs("schedules").edit();
        for (int i = 1; i <= 5; i++) {
            stored.putLong("100" + i, System.currentTimeMillis() + i * 3600_000L).putLong("100" + i + "_type", 0L);
        }
        stored.commit();
        MainActivity activity = TestSupport.launchMain();

        activity.createButton.performClick();
        assertFalse(activity.createButton.isEnabled());
        TestSupport.settle(() -> ShadowDialog.getLatestDialog() != null
                && TestSupport.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                        .contains(activity.getString(R.string.pro_title)));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(activity.createButton.isEnabled() && activity.listCard.isEnabled());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof BottomSheetDialog));

        billing.PlayBillingClient.recordPurchase(new com.android.billingclient.api.Purchase(
                "{\"productId\":\"remind_me_pro_version\",\"purchaseState\":1,\"acknowledged\":true}"));
        activity.createButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusedMicrophoneOffersSettingsRetryOrCancel() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.denyPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity activity = TestSupport.launchMain();
        Dialog refused = refuseMicrophone(activity);
        refused.findViewById(R.id.confirm_negative).performClick(); // open settings
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertTrue(refused.isShowing());

        app.grantPermissions(Manifest.permission.RECORD_AUDIO); // allowed in the settings
        refused.findViewById(R.id.confirm_positive).performClick(); // check again
        shownSheet();

        MainActivity second = TestSupport.launchMain();
        app.denyPermissions(Manifest.permission.RECORD_AUDIO);
        refuseMicrophone(second).onBackPressed(); // cancel
        ShadowLooper.idleMainLooper();
        assertTrue(second.isFinishing());
    }

    /** Taps create with the microphone not granted and refuses the system's request. */
    private static Dialog refuseMicrophone(MainActivity activity) {
        activity.createButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), List.of(request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(List.of(activity.getString(R.string.permission_required),
                activity.getString(R.string.mic_permission_message), activity.getString(R.string.open_settings),
                activity.getString(R.string.check_again)), TestSupport.visibleTexts(dialog.getWindow().getDecorView()));
        return dialog;
    }

    private static void chip(RecordingDialog sheet, int list, int index) {
        ViewGroup chips = sheet.dialog.findViewById(list);
        chips.getChildAt(index).findViewById(R.id.itemStateIconCard).performClick();
    }

    private static void save(MainActivity activity, RecordingDialog sheet) {
        sheet.confirmButton.performClick();
        TestSupport.settle(() -> !sheet.dialog.isShowing() && activity.progressIndicator.getVisibility() != View.VISIBLE);
        assertEquals(activity.getString(R.string.reminder_saved), ShadowToast.getTextOfLatestToast());
    }

    private static int seconds(RecordingDialog sheet) {
        return Integer.parseInt(sheet.timerText.getText().toString().replace("s", ""));
    }

    /** Clicks an entry point of the main screen and returns the bottom sheet it opened. */
    private static RecordingDialog openSheet(View entry) {
        entry.performClick();
        return shownSheet();
    }

    private static RecordingDialog shownSheet() {
        TestSupport.settle(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        View close = sheet.findViewById(R.id.closeIcon);
        return ((ReminderClickListener) shadowOf(close).getOnClickListener()).owner;
    }
}
