/*
 * Applies a ringtone chosen in the settings dialog. It plays a preview of the chosen sound through
 * a new SoundPlayer held by the activity, saves the ringtone's URI in the settings preferences,
 * and updates the shown summary and the selected index. The ringtones and ringtoneNames lists are
 * both read at position which, so they must stay in the same order.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;

import obvevio.apps.remindme.SettingsActivity;

import app.remindme.util.SoundPlayer;

import model.ChoiceHolder;

import sound.SoundSource;

import java.util.LinkedList;

public final class RingtoneChoiceListener implements DialogInterface.OnClickListener {

    public final SettingsActivity settingsActivity;
    public final LinkedList ringtones;
    public final ChoiceHolder choiceHolder;
    public final LinkedList ringtoneNames;

    public RingtoneChoiceListener(SettingsActivity activity, LinkedList list, ChoiceHolder item, LinkedList list2) {
        this.settingsActivity = activity;
        this.ringtones = list;
        this.choiceHolder = item;
        this.ringtoneNames = list2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any earlier preview player is released first, so the activity holds only one player at a
        // time.
        if (this.settingsActivity.mediaPlayer != null) {
            this.settingsActivity.mediaPlayer.release();
        }
        this.settingsActivity.mediaPlayer = new SoundPlayer(
                this.settingsActivity,
                2,
                4,
                true);
        this.settingsActivity.mediaPlayer.addSource(
                new SoundSource((Uri) this.ringtones.get(which)));
        // Plays the single added source, starting from 0.
        this.settingsActivity.mediaPlayer.playFrom(0);
        Context context = this.settingsActivity.getApplicationContext();
        Uri uri = (Uri) this.ringtones.get(which);
        SharedPreferences.Editor e = context.getSharedPreferences("settings", 0).edit();
        // The URI is saved as its string form under reminder_ringtone; apply writes it
        // asynchronously.
        e.putString("reminder_ringtone", uri.toString());
        e.apply();
        this.choiceHolder.summary = (String) this.ringtoneNames.get(which);
        // ringtoneIndex stores the chosen position, the same index used for the saved URI and the
        // summary.
        this.settingsActivity.ringtoneIndex = which;
    }
}
