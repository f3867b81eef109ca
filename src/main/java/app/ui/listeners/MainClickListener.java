/*
 * Handles taps on MainActivity's controls, and kind chooses the action. Kinds 0 and 1 start
 * recording, 2 opens SettingsActivity and 3 shows the purchase dialog. Kinds 4, 5 and any higher
 * value select tabs 0, 1 and 2.
 */
package app.ui.listeners;

import app.reminder.AppServices;

import obvevio.apps.remindme.MainActivity;
import obvevio.apps.remindme.SettingsActivity;

public final class MainClickListener implements android.view.View.OnClickListener {

    private final MainActivity activity;
    private final int kind;

    public MainClickListener(final MainActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(final android.view.View view) {
        final MainActivity activity = this.activity;

        switch (this.kind) {
            case 0:
            {
                activity.startRecording();
            }
            break;
            case 1:
            {
                activity.startRecording();
            }
            break;
            case 2:
            {
                activity.startActivity(new android.content.Intent(activity, SettingsActivity.class));
            }
            break;
            case 3:
            {
                AppServices.getPurchases(activity.getApplicationContext()).showPurchaseDialog(activity);
            }
            break;
            // A tab switch reloads the list only when the tab actually changes, so tapping the tab
            // already shown does no work.
            case 4: {
                if (activity.selectedTab != 0) {
                    activity.selectedTab = 0;
                    activity.refreshList();
                }
            }
            break;
            case 5: {
                if (activity.selectedTab != 1) {
                    activity.selectedTab = 1;
                    activity.refreshList();
                }
            }
            break;
            // Every unlisted kind lands here, so any value above 5 selects tab 2.
            default: {
                if (activity.selectedTab != 2) {
                    activity.selectedTab = 2;
                    activity.refreshList();
                }
            }
        }
    }
}
