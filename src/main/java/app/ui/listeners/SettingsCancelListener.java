/*
 * Handles a cancelled settings dialog by refreshing the adapter row at position, so the list
 * redraws the value that is currently stored. Every mode does this. Mode 2 first releases the
 * activity's media player, if one exists, before the refresh.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import obvevio.apps.remindme.SettingsActivity;

public final class SettingsCancelListener implements DialogInterface.OnCancelListener {

    public final int mode;
    public final SettingsActivity settingsActivity;
    public final int position;

    public SettingsCancelListener(SettingsActivity activity, int pos, int listenerMode) {
        this.mode = listenerMode;
        this.settingsActivity = activity;
        this.position = pos;
    }


    @Override
    public final void onCancel(DialogInterface dialog) {
        // Modes 0, 1, 3, 4 and any other value all behave the same way; only mode 2 does extra
        // work.
        switch (this.mode) {
            case 0:
                this.settingsActivity.settingsAdapter.notifyItemChanged(this.position);
                return;
            case 1:
                this.settingsActivity.settingsAdapter.notifyItemChanged(this.position);
                return;
            case 2:
                // The player may be null if no preview was ever started.
                if (this.settingsActivity.mediaPlayer != null) {
                    this.settingsActivity.mediaPlayer.release();
                }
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
