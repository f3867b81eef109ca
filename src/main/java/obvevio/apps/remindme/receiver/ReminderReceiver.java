/*
 * Forwards the app's reminder broadcast to ReminderService. When the action matches and the
 * reminder id, time and type extras are all present, it starts the service in the foreground with
 * the fgs.start action and those same three extras.
 */
package obvevio.apps.remindme.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import obvevio.apps.remindme.service.ReminderService;

public class ReminderReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("obvevio.apps.remindme.reminder".equals(intent.getAction())) {
            String reminderId = intent.getStringExtra("reminder_id");
            long reminderMillis = intent.getLongExtra("reminder_millis", -1);
            long reminderType = intent.getLongExtra("reminder_type", -1);
            // -1 is the missing-value sentinel for both long extras, so a broadcast lacking any of
            // the three values is dropped without starting the service.
            if (!(reminderId == null || reminderMillis == -1 || reminderType == -1)) {
                Intent serviceIntent = new Intent(context, ReminderService.class);
                serviceIntent.setAction("obvevio.apps.remindme.fgs.start");
                serviceIntent.putExtra("reminder_id", reminderId);
                serviceIntent.putExtra("reminder_millis", reminderMillis);
                serviceIntent.putExtra("reminder_type", reminderType);
                context.startForegroundService(serviceIntent);
            }
        }
    }
}
