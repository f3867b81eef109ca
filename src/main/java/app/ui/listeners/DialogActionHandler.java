/*
 * Reacts to a ConfirmDialog's result for MainActivity, and kind decides what a positive answer
 * does. A result of -1 closes the activity. A result of 0 shows the dialog again and opens the
 * system app-details settings page for this package. A result of 1 runs checkPrerequisites for
 * kind 0 and startRecording for every other kind, and any other value does nothing. EventLogger
 * builds these when a Boolean outcome is false, pairing kind 0 with its prerequisite check and
 * kinds 1 and 2 with recording.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.ui.dialog.ConfirmDialog;
import app.ui.reminder.DialogCallback;

import obvevio.apps.remindme.MainActivity;

public final class DialogActionHandler implements DialogCallback {

    /**
     * Selects the branch in onResult; only 0 and 1 have their own cases, so 2 or any other value
     * takes the default branch, which does the same as kind 1.
     */
    private final int kind;
    private final MainActivity activity;
    private final ConfirmDialog dialog;

    public DialogActionHandler(final MainActivity activity, final ConfirmDialog dialog, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(final int purchaseStatus) {
        final MainActivity activity = this.activity;
        final ConfirmDialog dialog = this.dialog;

        switch (this.kind) {
            case 0:
            {
                if (purchaseStatus == -1) {
                    activity.finish();
                } else if (purchaseStatus == 0) {
                    dialog.show();

                    // Uri.fromParts("package", name, null) yields a package: URI, which the
                    // details-settings action reads to open this app's own page;
                    // FLAG_ACTIVITY_NEW_TASK starts that page in its own task.
                    final Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    final Uri name = Uri.fromParts("package", activity.getPackageName(), null);
                    settings.setData(name);
                    activity.startActivity(settings);
                } else if (purchaseStatus == 1) {
                    activity.checkPrerequisites();
                }
            }
            break;
            case 1:
            {
                if (purchaseStatus == -1) {
                    activity.finish();
                } else if (purchaseStatus == 0) {
                    dialog.show();

                    final Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    final Uri name = Uri.fromParts("package", activity.getPackageName(), null);
                    settings.setData(name);
                    activity.startActivity(settings);
                } else if (purchaseStatus == 1) {
                    activity.startRecording();
                }
            }
            break;
            default:
            {
                if (purchaseStatus == -1) {
                    activity.finish();
                } else if (purchaseStatus == 0) {
                    dialog.show();

                    final Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    final Uri name = Uri.fromParts("package", activity.getPackageName(), null);
                    settings.setData(name);
                    activity.startActivity(settings);
                } else if (purchaseStatus == 1) {
                    activity.startRecording();
                }
            }
        }
    }
}
