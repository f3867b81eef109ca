/*
 * Handles taps on ReceivedReminderActivity. Kind 0 ends the reminder, kind 1 sends ReminderService
 * its media-player toggle action, and any other kind sends the speaker toggle. Both toggle
 * branches pass the reminder's id, time and type as extras and start the service with
 * startForegroundService.
 */
package app.ui.listeners;

import android.content.Intent;

import obvevio.apps.remindme.ReceivedReminderActivity;
import obvevio.apps.remindme.service.ReminderService;

public final class ReceivedClickListener implements android.view.View.OnClickListener {

    private final ReceivedReminderActivity activity;
    private final int kind;

    public ReceivedClickListener(final ReceivedReminderActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(final android.view.View view) {
        final ReceivedReminderActivity activity = this.activity;

        switch (this.kind) {
            case 0:
            {
                activity.endReminder();
            }
            break;
            case 1:
            {
                // The card is disabled before the intent goes out, so further taps on it send no
                // more toggles while it stays disabled.
                activity.stopCard.setEnabled(false);
                final Intent intent = new Intent(activity, ReminderService.class);
                intent.setAction("obvevio.apps.remindme.fgs.mediaplayer.toggle");
                intent.putExtra("reminder_id", activity.reminderId);
                intent.putExtra("reminder_millis", activity.reminderMillis);
                intent.putExtra("reminder_type", activity.reminderType);
                // A service started this way must call startForeground within the system's short
                // time limit.
                activity.startForegroundService(intent);
            }
            break;
            default:
            {
                activity.playCard.setEnabled(false);
                final Intent intent = new Intent(activity, ReminderService.class);
                intent.setAction("obvevio.apps.remindme.fgs.speaker.toggle");
                intent.putExtra("reminder_id", activity.reminderId);
                intent.putExtra("reminder_millis", activity.reminderMillis);
                intent.putExtra("reminder_type", activity.reminderType);
                activity.startForegroundService(intent);
            }
        }
    }
}
