/*
 * Handles a button press in a settings dialog by refreshing the adapter row at position, so it
 * shows the stored value. Mode 1 first releases the activity's media player, which the ringtone
 * chooser creates for previews. Every other mode only refreshes the row.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import obvevio.apps.remindme.SettingsActivity;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final SettingsActivity settingsActivity;
    public final int position;

    public SettingsDialogListener(SettingsActivity activity, int pos, int listenerMode) {
        this.mode = listenerMode;
        this.settingsActivity = activity;
        this.position = pos;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The mode numbers differ from SettingsCancelListener: here mode 1, not mode 2, releases
        // the player.
        switch (this.mode) {
            case 0:
                this.settingsActivity.settingsAdapter.notifyItemChanged(this.position);
                return;
            case 1:
                // The null check is needed because no player exists until a ringtone has been
                // picked.
                if (this.settingsActivity.mediaPlayer != null) {
                    this.settingsActivity.mediaPlayer.release();
                }
                this.settingsActivity.settingsAdapter.notifyItemChanged(this.position);
                return;
            case 2:
                this.settingsActivity.settingsAdapter.notifyItemChanged(this.position);
                return;
            case 3:
                this.settingsActivity.settingsAdapter.notifyItemChanged(this.position);
                return;
            case 4:
                this.settingsActivity.settingsAdapter.notifyItemChanged(this.position);
                return;
            default:
                this.settingsActivity.settingsAdapter.notifyItemChanged(this.position);
                return;
        }
    }
}
