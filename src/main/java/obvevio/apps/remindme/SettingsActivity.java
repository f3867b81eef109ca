/*
 * Builds the settings screen: a vertical RecyclerView whose SettingAdapter is filled with one
 * ChoiceHolder per setting, each holding an icon, a distinct integer tag, a title and the current
 * value read from the "settings" shared preferences. The purchase entry is added only while the
 * purchase is not owned, and the ringtone entry only when the ringtone list can be read. Every
 * other entry is always added, in a fixed order. Clicks go to SettingsClickListener instances told
 * apart by an integer, and a SoundPlayer held in mediaPlayer is released when the screen pauses or
 * is destroyed.
 */
package obvevio.apps.remindme;

import androidx.core.view.ViewCompat;

import app.ui.listeners.SettingsClickListener;

import app.ui.adapter.SettingAdapter;

import app.notification.ReminderNotifications;

import model.ChoiceHolder;

import app.remindme.util.SoundPlayer;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Objects;

import decoration.DividerDecoration;

import insets.InsetsListener;

import listeners.ReminderListener;

import app.reminder.AppServices;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Start value for ringtoneIndex, which it keeps when reading the ringtones fails before a
     * position is looked up.
     */
    public static final int DEFAULT_POSITION = 0;
    public RecyclerView settingsList;
    public MaterialCardView updatesCard;
    /**
     * Position of the highlighted ringtone in the RingtoneManager list. onCreate sets it to -1
     * when the stored or default ringtone is not in that list.
     */
    public int ringtoneIndex = DEFAULT_POSITION;
    public MaterialTextView versionText;
    public SettingAdapter settingsAdapter;
    /**
     * Not assigned in this class; onPause and onDestroy release it whenever something else has set
     * it.
     */
    public SoundPlayer mediaPlayer;
    public AppCompatImageView backButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.settings_activity), new InsetsListener(6));

        backButton = findViewById(R.id.settings_back_button);
        settingsList = findViewById(R.id.settings_list);
        versionText = findViewById(R.id.version_tv);
        updatesCard = findViewById(R.id.updates_button_card);


        // The adapter's fields are set directly before it is attached, and the settings list must
        // exist before the first addItem call below.
        settingsAdapter = new SettingAdapter();
        settingsAdapter.settings = new ArrayList<>();
        settingsAdapter.activity = this;
        settingsAdapter.colors = new int[]{
                getColor(R.color.le_primary),
                getColor(R.color.le_3xl_red),
                getColor(R.color.le_colorPrimary),
                getColor(R.color.le_yellow)
        };
        settingsList.addItemDecoration(new DividerDecoration(this));
        settingsList.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        settingsList.setAdapter(settingsAdapter);

        // The purchase entry is offered only while the purchase is not owned; once it is owned,
        // the list starts with the ringtone entry.
        if (!AppServices.getPurchases(getApplicationContext()).isPurchased()) {
            settingsAdapter.addItem(new ChoiceHolder(R.drawable.le_purchase,
                    7,
                    getString(R.string.settings_purchase_title),
                    getString(R.string.settings_purchase_description)
            ));
        }




        // Every RingtoneManager call sits inside this try, so a failure at any step leaves the
        // ringtone entry out and the other entries still get added.
        try {

            String ringtoneUriString;
            Uri ringtoneURIToHighlight;
            RingtoneManager ringtoneManager = new RingtoneManager(getApplicationContext());
            ringtoneManager.setType(RingtoneManager.TYPE_RINGTONE);
            Cursor ringtonesCursor = ringtoneManager.getCursor();

            // A ringtone the user picked is stored as a URI string under reminder_ringtone.
            // Without one, the system default ringtone is highlighted, which is the same rule
            // ReminderService follows when it rings.
            ringtoneUriString = getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE).getString("reminder_ringtone", null);
            if (ringtoneUriString != null) {
                ringtoneURIToHighlight = Uri.parse(ringtoneUriString);
            } else {
                ringtoneURIToHighlight = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
            }
            Objects.toString(ringtoneURIToHighlight);
            while (ringtonesCursor.moveToNext()) {
                ringtonesCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                Objects.toString(ringtoneManager.getRingtoneUri(ringtonesCursor.getPosition()));
            }
            // getRingtonePosition returns -1 when the URI is not among the listed ringtones, and
            // the shown title then falls back to "Unknown" instead of calling getRingtone with -1.
            this.ringtoneIndex = ringtoneManager.getRingtonePosition(ringtoneURIToHighlight);
            String ringtoneTitle = (ringtoneIndex != -1) ? ringtoneManager.getRingtone(ringtoneIndex).getTitle(getApplicationContext()) : "Unknown";
            settingsAdapter.addItem(new ChoiceHolder(R.drawable.le_ringtone,
                    0,
                    getString(R.string.settings_ringtone_title),
                    ringtoneTitle
            ));
        } catch (Exception e) {
            // the ringtone item is left out when the ringtones can't be read
        }
        // Each stored value below is used directly as an index into a ReminderNotifications label
        // array, outside the try, so it must be a valid index. The defaults are voice_style 0,
        // snooze_duration 1, repeat_missed 2 and repeat_declined 1.
        settingsAdapter.addItem(new ChoiceHolder(R.drawable.le_voice_mode,
                9,
                getString(R.string.settings_voice_mode_title),
                ReminderNotifications.voiceModeLabels[getSharedPreferences("settings", MODE_PRIVATE).getInt("voice_style", 0)]
        ));

        // The boolean maps true (also the default) to label index 0 and false to index 1.
        settingsAdapter.addItem(new ChoiceHolder(R.drawable.le_speaker,
                8,
                getString(R.string.settings_default_speaker_title),
                ReminderNotifications.speakerLabels[getSharedPreferences("settings", MODE_PRIVATE).getBoolean("default_speaker_on", true) ? 0 : 1]
        ));

        settingsAdapter.addItem(new ChoiceHolder(R.drawable.le_snooze,
                (int) 1,
                getString(R.string.settings_snooze_title),
                ReminderNotifications.reminderDelayLabels[(int) getSharedPreferences("settings", MODE_PRIVATE).getInt("snooze_duration", 1)]
        ));
        // These defaults (2 for repeat_missed, 1 for repeat_declined) match the ones
        // ReminderService.recordOutcome uses when it counts repeats, so the label shown matches
        // the limit applied.
        settingsAdapter.addItem(new ChoiceHolder(R.drawable.le_repeat_missed,
                (int) 2,
                getString(R.string.settings_repeat_missed_title),
                ReminderNotifications.snoozeCountLabels[(int) getSharedPreferences("settings", MODE_PRIVATE).getInt("repeat_missed", 2)]
        ));
        settingsAdapter.addItem(new ChoiceHolder(R.drawable.le_repeat_declined,
                (int) 3,
                getString(R.string.settings_repeat_declined_title),
                ReminderNotifications.repeatLabels[(int) getSharedPreferences("settings", MODE_PRIVATE).getInt("repeat_declined", 1)]
        ));

        settingsAdapter.addItem(new ChoiceHolder(R.drawable.le_website, 5, getString(R.string.settings_website_title), "appmaker.example/apps/remind-me/"));

        settingsAdapter.addItem(new ChoiceHolder(R.drawable.le_updates,
                (int) 4,
                getString(R.string.share_updates_title),
                "20 - Check for Updates"
        ));


        // The back button, version text and updates card share SettingsClickListener, told apart
        // by the integers 0, 1 and 2.
        backButton.setOnClickListener(new SettingsClickListener(this, 0));
        settingsAdapter.player = new ReminderListener(2, this);
        versionText.setOnClickListener(new SettingsClickListener(this, 1));
        updatesCard.setOnClickListener(new SettingsClickListener(this, 2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Releasing here stops any sound when the screen leaves the foreground. The field is not
        // cleared afterwards, so a later onDestroy calls release on the same player again.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
    }
}
