/*
 * Click handler for the settings screen, chosen by mode. Mode 0 closes the activity. Mode 1 opens
 * a fixed web page in a viewing app, and any other mode opens a second, contact web page the same
 * way.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import obvevio.apps.remindme.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {

    public final int mode;
    public final SettingsActivity settingsActivity;

    public SettingsClickListener(SettingsActivity settingsActivity, int listenerMode) {
        this.mode = listenerMode;
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity settingsActivity;
        Intent intent;
        switch (this.mode) {
            case 0:
                settingsActivity = this.settingsActivity;
                // Ends the activity, which closes the settings screen.
                settingsActivity.finish();
                return;
            case 1:
                settingsActivity = this.settingsActivity;
                // startActivity throws ActivityNotFoundException if no installed app handles VIEW
                // for this URL.
                intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://vendor.example"));
                this.settingsActivity.startActivity(intent);
                return;
            default:
                settingsActivity = this.settingsActivity;
                intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://vendor.example/contact/"));
                this.settingsActivity.startActivity(intent);
                return;
        }
    }

}
