/*
 * Saves a single-choice setting from a settings dialog into the settings preferences and updates
 * the choice's summary text. The mode selects the setting: 0 is voice_style, 1 is snooze_duration,
 * 2 is repeat_missed, 3 is repeat_declined, and any other mode is default_speaker_on. Modes 0 to 3
 * store the chosen index only if it is within that setting's number of options. Every mode takes
 * the summary from the matching label array in ReminderNotifications.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import obvevio.apps.remindme.SettingsActivity;

import app.notification.ReminderNotifications;

import model.ChoiceHolder;

public final class SettingsChoiceListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final SettingsActivity settingsActivity;
    public final ChoiceHolder choiceHolder;

    public SettingsChoiceListener(SettingsActivity activity, ChoiceHolder item, int listenerMode) {
        this.mode = listenerMode;
        this.settingsActivity = activity;
        this.choiceHolder = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = this.settingsActivity.getApplicationContext();
        SharedPreferences.Editor e;
        switch (this.mode) {
            case 0:
                // Only indices 0 and 1 are stored. For example, which 1 saves voice_style as 1 and
                // shows voiceModeLabels[1].
                if (which >= 0 && which < 2) {
                    e = context.getSharedPreferences("settings", 0).edit();
                    e.putInt("voice_style", which);
                    e.apply();
                }
                this.choiceHolder.summary = ReminderNotifications.voiceModeLabels[which];
                return;
            case 1:
                // Five options, indices 0 to 4. The index itself is stored, not a duration.
                if (which >= 0 && which < 5) {
                    e = context.getSharedPreferences("settings", 0).edit();
                    e.putInt("snooze_duration", which);
                    e.apply();
                }
                this.choiceHolder.summary = ReminderNotifications.reminderDelayLabels[which];
                return;
            case 2:
                // Four options, indices 0 to 3.
                if (which >= 0 && which < 4) {
                    e = context.getSharedPreferences("settings", 0).edit();
                    e.putInt("repeat_missed", which);
                    e.apply();
                }
                this.choiceHolder.summary = ReminderNotifications.snoozeCountLabels[which];
                return;
            case 3:
                // Four options, indices 0 to 3, stored under a separate key.
                if (which >= 0 && which < 4) {
                    e = context.getSharedPreferences("settings", 0).edit();
                    e.putInt("repeat_declined", which);
                    e.apply();
                }
                this.choiceHolder.summary = ReminderNotifications.repeatLabels[which];
                return;
            default:
                e = context.getSharedPreferences("settings", 0).edit();
                // Stored as a boolean: the first option (which 0) means true and every other index
                // means false.
                e.putBoolean("default_speaker_on", which == 0);
                e.apply();
                this.choiceHolder.summary = ReminderNotifications.speakerLabels[which];
                return;
        }
    }
}
