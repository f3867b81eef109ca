/*
 * Handles the two buttons of a reminder row: action 0 toggles the row's expanded state, and any
 * other action asks for confirmation before deleting. ReminderViewHolder creates one listener per
 * button. Each listener reads the holder's adapter position when clicked, not a position fixed at
 * creation.
 */
package app.ui.adapter;

import android.view.View;

import app.ui.listeners.ConfirmListener;
import app.ui.listeners.EventLogger;

import app.ui.dialog.ConfirmDialog;

import model.ReminderItem;

import obvevio.apps.remindme.MainActivity;

import java.util.ArrayList;

public final class ItemActionListener implements View.OnClickListener {
    public final int action;
    public final ReminderViewHolder holder;

    public ItemActionListener(ReminderViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The previously selected row is collapsed before the clicked row is flipped. For example,
        // with selectedIndex 2, a click at 5 collapses 2, expands 5, rebinds both and sets
        // selectedIndex to 5. A second click at 5 collapses it but leaves selectedIndex at 5,
        // pointing at a collapsed row.
        switch (action) {
            case 0:
                ReminderViewHolder reminderHolder = holder;
                int pos = reminderHolder.getAdapterPosition();
                if (pos != -1) {
                    ReminderAdapter reminderAdapter = reminderHolder.adapter;
                    ArrayList<ReminderItem> list = reminderAdapter.reminders;
                    int selected = reminderAdapter.selectedIndex;

                    // collapse the item that was expanded before
                    if (selected != -1 && selected != pos) {
                        ReminderItem prevIsNegative = list.get(selected);
                        prevIsNegative.expanded = false;
                        prevIsNegative.release();
                    }

                    ReminderItem currentItem = list.get(pos);
                    currentItem.expanded = !currentItem.expanded;
                    currentItem.release();

                    // selectedIndex has not changed since it was read, so this test matches the
                    // one above. Rebinding runs the expand or collapse branch of
                    // ReminderAdapter.onBindViewHolder for each row.
                    if (reminderAdapter.selectedIndex != -1 && reminderAdapter.selectedIndex != pos) {
                        reminderAdapter.notifyItemChanged(reminderAdapter.selectedIndex);
                    }
                    reminderAdapter.notifyItemChanged(pos);

                    reminderAdapter.selectedIndex = pos;
                }
                break;

            default:
                ReminderViewHolder deleteHolder = holder;
                EventLogger controller = deleteHolder.adapter.controller;
                // As in the toggle branch, a click while the row is detached or being removed
                // (position -1) is ignored.
                int deletePos = deleteHolder.getAdapterPosition();
                if (deletePos == -1) {
                    break;
                }
                // The item is taken from the activity's reminderAdapter list at this holder's
                // position, so that list and the holder's adapter must describe the same rows.
                MainActivity activity = controller.activity;
                ReminderItem reminderItem = activity.reminderAdapter.reminders.get(deletePos);

                String title = activity.getString(2131820853);
                String message = activity.getString(2131820854);
                String positive = activity.getString(2131820767);
                String negative = activity.getString(2131820879);
                boolean isNegativeTrue = true;

                ConfirmDialog confirmDialog = new ConfirmDialog(activity, title, message, positive, negative, isNegativeTrue);
                // The item is captured now, so the dialog acts on the row that was clicked; its
                // index is looked up again when the dialog is answered.
                confirmDialog.callback = new ConfirmListener(deletePos, activity, reminderItem);
                confirmDialog.show();
                break;
        }
    }
}
