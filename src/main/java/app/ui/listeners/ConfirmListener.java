package app.ui.listeners;

import android.widget.Toast;

import transport.TransportTarget;
import model.ReminderItem;
import scheduling.EventScheduler;
import app.ui.reminder.DialogCallback;
import sync.GuardedWork;

import obvevio.apps.remindme.MainActivity;

import storage.ReminderStore;

/**
 * Field meaning depends on the caller. execute expects EventScheduler and TransportTarget.
 * onResult expects MainActivity and ReminderItem. A mismatch throws ClassCastException.
 */
public final class ConfirmListener implements DialogCallback, GuardedWork {

    private final Object item1;
    private final Object item2;
    private final int position;

    public ConfirmListener(final int position, final Object item1, final Object item2) {
        this.item1 = item1;
        this.item2 = item2;
        this.position = position;
    }

    @Override
    public Object execute() {
        final EventScheduler scheduler = (EventScheduler) this.item1;
        final TransportTarget schedule = (TransportTarget) this.item2;

        // The next position is one past the stored one, e.g. 2 becomes 3.
        scheduler.uploader.schedule(schedule, this.position + 1, false);
        return null;
    }

    @Override
    public void onResult(final int purchaseStatus) {
        final MainActivity activity = (MainActivity) this.item1;
        final ReminderItem item = (ReminderItem) this.item2;

        // Only status 1 acts. Any other value leaves the item in place.
        if (purchaseStatus == 1) {
            final int tab = activity.selectedTab;
            final int position = activity.reminderAdapter.reminders.indexOf(item);

            if (tab == 0) { /// one time tab selected
                // One-time reminders due within 15 s, or already past, stay in place and a toast
                // is shown. For example, one due in 10 s is kept.
                if ((item.time) > (System.currentTimeMillis() + 15000)) { ///check for reminder and 15 seconds lag from current time
                    ReminderStore.delete(activity, item.id, false);
                    activity.checkPrerequisites();

                    // The item is removed from the adapter, then its row; position is the item's
                    // index read before the removal.
                    activity.reminderAdapter.removeItem(item);
                    activity.reminderAdapter.notifyItemRemoved(position);
                    activity.updateEmptyState();

                } else {
                    Toast.makeText(activity, activity.getString(2131820595), Toast.LENGTH_SHORT).show();
                }
            } else if (tab == 1) { /// recurring tab selected
                ReminderStore.delete(activity, item.id, false);
                activity.checkPrerequisites();

                activity.reminderAdapter.removeItem(item);
                activity.reminderAdapter.notifyItemRemoved(position);
                activity.updateEmptyState();

            } else if (tab == 2) { /// logs tab selected
                // The last argument is true only on the logs tab.
                ReminderStore.delete(activity, item.id, true);
                activity.checkPrerequisites();

                activity.reminderAdapter.removeItem(item);
                activity.reminderAdapter.notifyItemRemoved(position);
                activity.updateEmptyState();
            }
        }
    }
}
