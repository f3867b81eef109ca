/*
 * Checks SettingsActivity opened from the main screen: the labels and summaries of its rows, the
 * choice dialogs and what they store in the settings preferences, the ringtone preview player, the
 * link rows and the Pro row. In setUp the Ringtones provider is registered under the media
 * authority and answers the internal audio table with two titles. ShadowMediaPlayer also gets a
 * media entry for each of them so a preview can play. Row indexes depend on purchase state: in the
 * free version row 0 is the Pro row and the ringtone row is row 1, while once paid the ringtone
 * row is row 0.
 */
package obvevio.apps.remindme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import app.notification.ReminderNotifications;
import com.android.billingclient.api.Purchase;
import java.util.List;
import obvevio.apps.remindme.service.ReminderService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The settings screen, opened from the main screen's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Title i is served as the row with _id i+1, so Aurora is 1 and Beacon is 2.
     */
    static final String[] TITLES = {"Aurora", "Beacon"};

    /** The device's ringtones: rows 1 and 2 of the media provider's internal audio table. */
    public static class Ringtones extends ContentProvider {
        /**
         * Returns a cursor with exactly the requested columns: _id holds i+1 as a long and every
         * other column holds the title. A URI ending in media lists both rows, one ending in 1 or
         * 2 lists only that row, and external URIs or other ids get an empty cursor. For example,
         * external/audio/media/9 yields no row.
         */
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            String id = uri.getLastPathSegment();
            boolean internal = uri.toString().startsWith(MediaStore.Audio.Media.INTERNAL_CONTENT_URI.toString());
            for (int i = 0; internal && i < TITLES.length; i++) {
                if (id.equals("media") || id.equals(String.valueOf(i + 1))) {
                    Object[] row = new Object[columns.length];
                    for (int c = 0; c < columns.length; c++) {
                        row[c] = columns[c].equals("_id") ? (Object) (i + 1L) : TITLES[i];
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        /**
         * Returning true reports that the provider loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Maps a zero-based index to the internal audio URI of that row; ringtone(1) ends in 2, which
     * is Beacon.
     */
    static Uri ringtone(int index) {
        return Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, String.valueOf(index + 1));
    }

    @Before
    public void setUp() {
        TestSupport.resetProcessState();
        // Registers the provider under the media authority, so content resolver queries for
        // MediaStore URIs reach it.
        Robolectric.buildContentProvider(Ringtones.class).create("media");
        for (int i = 0; i < TITLES.length; i++) {
            // Each ringtone URI gets a 5000 ms duration and a preparation delay of 0, so the
            // preview player can prepare and play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestSupport.context(), ringtone(i)),
                    new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
    }

    /** Taps the main screen's settings button and starts the activity it asked for. */
    private static ActivityController<SettingsActivity> openSettings(MainActivity main) {
        main.settingsButton.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup();
    }

    /** The tappable card of a settings row. */
    private static android.view.View row(SettingsActivity settings, int row) {
        return settings.settingsList.getChildAt(row).findViewById(R.id.itemStateIconCard);
    }

    private static AlertDialog tapRow(SettingsActivity settings, int row) {
        row(settings, row).performClick();
        // The cast only holds for rows whose tap opens an AlertDialog; the Pro and link rows are
        // not used with this helper.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String summary(SettingsActivity settings, int row) {
        return ((TextView) settings.settingsList.getChildAt(row).findViewById(R.id.reminderTypeView)).getText().toString();
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as closing a dialog and refreshing a
        // row's summary.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsDefaultsAndStoresSnoozeAndRingtoneChoices() {
        MainActivity main = TestSupport.launchMain();
        // With the device default set to Beacon, the ringtone row shows Beacon and its dialog
        // checks index 1.
        RingtoneManager.setActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE, ringtone(1));

        ActivityController<SettingsActivity> screen = openSettings(main);
        SettingsActivity settings = screen.get();

        // The first 14 texts form seven title and summary pairs, starting with the Pro row.
        assertEquals(List.of("Get Remind Me Pro", "Unlimited reminders, no ads", "Ringtone", "Beacon",
                        "Voice style", ReminderNotifications.voiceModeLabels[0], "Default speaker", "Main Speaker",
                        "Snooze duration", "2 minutes", "Repeat missed reminders", "2 times",
                        "Repeat declined reminders", "Only one time"),
                TestSupport.visibleTexts(settings.settingsList).subList(0, 14));

        // Snooze: the default is checked; a tap stores the index, the row shows it once OK closes.
        AlertDialog snooze = tapRow(settings, 4);
        // Index 1 is the default shown as 2 minutes; picking index 3 stores 3 and reads back as 30
        // minutes, which is 1,800,000 ms.
        assertEquals(1, snooze.getListView().getCheckedItemPosition());
        snooze.getListView().performItemClick(null, 3, 3);
        snooze.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(snooze.isShowing());
        assertEquals("30 minutes", summary(settings, 4));
        assertEquals(1_800_000L, ReminderNotifications.getSnoozeDuration(main));

        // Ringtone: the device's ringtones, the default checked; a tap previews and stores the URI.
        AlertDialog ringtones = tapRow(settings, 1);
        // The list holds just the two provider rows, in _id order.
        assertEquals(2, ringtones.getListView().getCount());
        assertEquals("Aurora", ringtones.getListView().getItemAtPosition(0).toString());
        assertEquals(1, ringtones.getListView().getCheckedItemPosition());
        ringtones.getListView().performItemClick(null, 0, 0);
        // Captured now because each preview can use a new player; the same object is later checked
        // for the END state.
        MediaPlayer preview = settings.mediaPlayer.mediaPlayer;
        assertTrue(preview.isPlaying());
        assertEquals(DataSource.toDataSource(main, ringtone(0)), shadowOf(preview).getDataSource());
        // The URI is stored as soon as it is tapped, before the dialog closes.
        assertEquals(ringtone(0).toString(), TestSupport.prefs("settings").getString("reminder_ringtone", null));
        ringtones.onBackPressed();
        idle();
        assertEquals("Aurora", summary(settings, 1));
        // Closing the dialog with back releases the preview player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());

        // Reopened, the choice is checked; leaving the screen stops a running preview.
        AlertDialog again = tapRow(settings, 1);
        assertEquals(0, again.getListView().getCheckedItemPosition());
        again.getListView().performItemClick(null, 0, 0);
        // Read again because the second preview runs on a new player.
        preview = settings.mediaPlayer.mediaPlayer;
        assertTrue(preview.isPlaying());
        screen.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());

        // The reminder service rings with the stored ringtone, not the device default.
        Intent ring = new Intent(main, ReminderService.class).setAction("obvevio.apps.remindme.fgs.start")
                .putExtra("reminder_id", "1").putExtra("reminder_millis", 1L).putExtra("reminder_type", 0L);
        // Starting the reminder service with its start action must load ringtone(0), the stored
        // choice, and not ringtone(1), the device default.
        ReminderService service = Robolectric.buildService(ReminderService.class, ring).create().startCommand(0, 1).get();
        assertEquals(DataSource.toDataSource(main, ringtone(0)),
                shadowOf(service.reminderPlayer.mediaPlayer).getDataSource());
    }

    @Test
    public void rowsAndDialogsShowStoredValuesBackKeepsThemAChoiceReplacesThem() throws Exception {
        MainActivity main = TestSupport.launchMain();
        // After this recorded purchase the list has no Pro row, so every row index below is one
        // lower than in the free version.
        billing.PlayBillingClient.recordPurchase(new Purchase("{\"productId\":\"remind_me_pro_version\",\"purchaseState\":1}"));
        idle();
        SharedPreferences prefs = TestSupport.prefs("settings");
        // The stored ringtone is an external URI that the provider does not list, so its summary
        // is Unknown and its dialog checks nothing.
        prefs.edit().putString("reminder_ringtone", "content://media/external/audio/media/9").putInt("voice_style", 1)
                .putBoolean("default_speaker_on", false).putInt("snooze_duration", 4).putInt("repeat_missed", 0)
                .putInt("repeat_declined", 3).commit();

        SettingsActivity settings = openSettings(main).get();

        // Paid: no Pro row, the ringtone row first; a ringtone not in the device's list is "Unknown".
        assertEquals(List.of("Ringtone", "Unknown", "Voice style", "Only your voice", "Default speaker", "Ear Speaker",
                        "Snooze duration", "1 hour", "Repeat missed reminders", "Never",
                        "Repeat declined reminders", "3 times"),
                TestSupport.visibleTexts(settings.settingsList).subList(0, 12));
        // -1 means no item in the list is checked.
        assertEquals(-1, tapRow(settings, 0).getListView().getCheckedItemPosition());

        String[] keys = {"voice_style", "default_speaker_on", "snooze_duration", "repeat_missed", "repeat_declined"};
        String[][] labels = {ReminderNotifications.voiceModeLabels, ReminderNotifications.speakerLabels,
                ReminderNotifications.reminderDelayLabels, ReminderNotifications.snoozeCountLabels,
                ReminderNotifications.repeatLabels};
        // These arrays are indexed by row-1 for rows 1 to 5. For each row, the first open checks
        // that the stored index is checked and that back leaves the summary as it was; the second
        // open picks a new index and confirms it.
        int[] stored = {1, 1, 4, 0, 3};
        int[] picked = {0, 0, 2, 3, 0};
        for (int row = 1; row <= 5; row++) {
            int i = row - 1;
            AlertDialog dialog = tapRow(settings, row);
            // default_speaker_on stored as false shows as index 1. Picking index 0 stores true, as
            // the check below confirms.
            assertEquals(keys[i], stored[i], dialog.getListView().getCheckedItemPosition());
            dialog.onBackPressed();
            idle();
            assertEquals(keys[i], labels[i][stored[i]], summary(settings, row));

            dialog = tapRow(settings, row);
            dialog.getListView().performItemClick(null, picked[i], picked[i]);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            assertEquals(keys[i], labels[i][picked[i]], summary(settings, row));
        }
        // Stored as the reminder service reads them (ReminderService, DoneTask, ReminderNotifications).
        assertEquals(0, prefs.getInt("voice_style", -1));
        assertTrue(prefs.getBoolean("default_speaker_on", false));
        // Snooze index 2 reads back as 600,000 ms, which is 10 minutes.
        assertEquals(600_000L, ReminderNotifications.getSnoozeDuration(main));
        assertEquals(3, prefs.getInt("repeat_missed", -1));
        assertEquals(0, prefs.getInt("repeat_declined", -1));
        // The ringtone row is not in the loop, so its stored URI is unchanged.
        assertEquals("content://media/external/audio/media/9", prefs.getString("reminder_ringtone", null));
    }

    @Test
    public void linksPurchaseRowAndBackButton() {
        MainActivity main = TestSupport.launchMain();
        SettingsActivity settings = openSettings(main).get();

        // Rows 7 and 8, the version text and the updates card each open the page with the same
        // index in pages, as a VIEW intent.
        android.view.View[] links = {row(settings, 7), row(settings, 8), settings.versionText, settings.updatesCard};
        String[] pages = {"https://vendor.example/apps/remind-me/", "market://details?id=obvevio.apps.remindme",
                "https://vendor.example", "https://vendor.example/contact/"};
        for (int i = 0; i < links.length; i++) {
            links[i].performClick();
            Intent view = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(pages[i], view.getDataString());
        }

        // In the free version row 0 is the Pro row, and it opens the purchase dialog.
        row(settings, 0).performClick();
        Dialog purchase = ShadowDialog.getLatestDialog();
        assertTrue(purchase.isShowing());
        assertEquals(settings.getString(R.string.pro_title),
                ((TextView) purchase.findViewById(R.id.confirm_title)).getText().toString());

        // The back button finishes the screen directly.
        settings.backButton.performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void ringtoneRowLeftOutWhenTheRingtonesCannotBeRead() {
        // Replaces the media provider with one whose every query throws SecurityException, so the
        // ringtones cannot be read.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new Ringtones() {
            @Override
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                throw new SecurityException("media provider unavailable");
            }
        });
        SettingsActivity settings = openSettings(TestSupport.launchMain()).get();

        assertEquals(List.of("Get Remind Me Pro", "Unlimited reminders, no ads", "Voice style"),
                TestSupport.visibleTexts(settings.settingsList).subList(0, 3));
        // getItemCount counts every item in the adapter, including rows not laid out on screen, so
        // it checks the whole list without the ringtone row.
        assertEquals(8, settings.settingsAdapter.getItemCount());
    }
}
