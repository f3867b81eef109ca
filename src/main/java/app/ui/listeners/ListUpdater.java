/*
 * Replaces the reminder list in MainActivity's adapter with a prepared list, then hides the
 * progress indicator and refreshes the empty state. ReminderLoader builds the list and posts one
 * of these to its Handler, and all three kind branches do the same work.
 */
package app.ui.listeners;

import android.view.View;

import model.ReminderItem;

import obvevio.apps.remindme.MainActivity;

import java.util.LinkedList;

public final class ListUpdater implements Runnable {

    private final MainActivity activity;
    private final LinkedList<ReminderItem> items;
    private final int kind;

    public ListUpdater(final MainActivity activity, final LinkedList<ReminderItem> items, final int kind) {
        this.activity = activity;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final MainActivity activity = this.activity;

        switch (this.kind) {
            case 0:
            {
                // Clearing first makes addAll a full replacement instead of an append; an empty
                // list leaves the adapter empty, and updateEmptyState then reflects that.
                activity.reminderAdapter.clearAll();
                activity.reminderAdapter.addAll(this.items);
                activity.progressIndicator.setVisibility(View.GONE);
                activity.updateEmptyState();
            }
            break;
            case 1:
            {
                activity.reminderAdapter.clearAll();
                activity.reminderAdapter.addAll(this.items);
                activity.progressIndicator.setVisibility(View.GONE);
                activity.updateEmptyState();
            }
            break;
            default:
            {
                activity.reminderAdapter.clearAll();
                activity.reminderAdapter.addAll(this.items);
                activity.progressIndicator.setVisibility(View.GONE);
                activity.updateEmptyState();
            }
        }
    }
}
