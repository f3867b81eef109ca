/*
 * Runs a UI step on MainActivity, chosen by kind. Kinds 0 and 3 and any unlisted value re-enable
 * listCard and createButton. Kind 1 shows a ConfirmDialog and kind 2 shows a RecordingDialog, and
 * each then schedules that re-enabling 500 ms later on a new Handler. ReminderLoader picks kind 1
 * or 2 from how many schedules exist.
 */
package app.ui.listeners;

import android.os.Handler;

import app.ui.dialog.ConfirmDialog;
import app.ui.reminder.RecordingDialog;

import obvevio.apps.remindme.MainActivity;

public final class MainUiUpdater implements Runnable {

    private final MainActivity activity;
    private final int kind;

    public MainUiUpdater(final MainActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final MainActivity activity = this.activity;

        switch (this.kind) {
            case 0: {
                activity.listCard.setEnabled(true);
                activity.createButton.setEnabled(true);
            }
            break;
            case 1:
            {
                final ConfirmDialog dialog = new ConfirmDialog(activity, activity.getString(2131820867), activity.getString(2131820868),
                        activity.getString(2131820770), activity.getString(2131820866), true);
                // The kind-12 EventLogger shows the purchase dialog when this dialog reports 1.
                dialog.callback = new EventLogger(activity, 12);
                dialog.show();
                final Handler handler = new Handler();
                handler.postDelayed(new MainUiUpdater(activity, 3), 500);
            }
            break;
            case 2:
            {
                // The second argument is 1 when the recurring tab is selected and 0 otherwise.
                final RecordingDialog dialog = new RecordingDialog(activity, (activity.selectedTab == 1) ? 1L : 0L);
                dialog.eventLogger = new EventLogger(activity, 13);
                // Failures from both show and prepareDraftFile are swallowed, and the re-enabling
                // below is still scheduled either way.
                try {
                    dialog.dialog.show();
                    dialog.prepareDraftFile();
                } catch (Exception ignored) {
                    // a dialog that cannot be shown is skipped
                }
                final Handler handler = new Handler();
                handler.postDelayed(new MainUiUpdater(activity, 4), 500);
            }
            break;
            case 3: {
                activity.listCard.setEnabled(true);
                activity.createButton.setEnabled(true);
            }
            break;
            default: {
                activity.listCard.setEnabled(true);
                activity.createButton.setEnabled(true);
            }
        }
    }
}
