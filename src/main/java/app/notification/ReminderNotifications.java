/*
 * Supplies the fixed choice tables for reminder settings, reads the stored snooze length, and
 * builds the notification channels and the missed-reminder notification. Label and value arrays
 * pair up by index, so their lengths must match: five delay labels with five durations, and four
 * labels for counts and repeats. buildMissedNotification calls createChannels first, so the
 * channel it targets exists before the notification is built. getSnoozeDuration turns a stored
 * index into milliseconds through snoozeDurations.
 */
package app.notification;

import compat.ChannelCompat;
import compat.NotificationChecker;
import compat.NotificationBuilder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;

import obvevio.apps.remindme.MainActivity;
import obvevio.apps.remindme.service.ReminderService;

public abstract class ReminderNotifications {
    public static final String[] reminderDelayLabels = {
            "1 minute", "2 minutes", "10 minutes", "30 minutes", "1 hour"
    };

    public static final String[] snoozeCountLabels = {
            "Never", "Only one time", "2 times", "3 times"
    };

    public static final String[] repeatLabels = {
            "Never", "Only one time", "2 times", "3 times"
    };

    public static final String[] voiceModeLabels = {
            "Full (adds \"You asked me to remind you…\")", "Only your voice"
    };

    public static final String[] speakerLabels = {
            "Main Speaker", "Ear Speaker"
    };

    /**
     * Each entry is the millisecond value of the reminderDelayLabels entry at the same index; for
     * example, index 3 is "30 minutes" and 1_800_000 ms.
     */
    public static final long[] snoozeDurations = {
            60_000, 120_000, 600_000, 1_800_000, 3_600_000
    };

    /**
     * repeatCounts and repeatCountValues hold the same four numbers, one for each entry of the
     * four-entry label arrays above.
     */
    public static final long[] repeatCounts = {
            0, 1, 2, 3
    };

    public static final long[] repeatCountValues = {
            0, 1, 2, 3
    };

    public static final long[] voiceModeValues = {
            0, 1
    };

    /**
     * Builds the notification but does not post it; a tap opens MainActivity with the reminder's
     * id, time and type as extras under a fixed action. Request code 0 and the fixed action make
     * every call resolve to the same PendingIntent, so FLAG_UPDATE_CURRENT overwrites its extras
     * with the latest reminder's values.
     */
    public static Notification buildMissedNotification(ReminderService reminderService, String reminderId,
                                                       long time, long type) {
        createChannels(reminderService);

        Intent intent = new Intent(reminderService, MainActivity.class);
        intent.putExtra("reminder_id", reminderId);
        intent.putExtra("reminder_millis", time);
        intent.putExtra("reminder_type", type);
        intent.setAction("obvevio.apps.remindme.activity.missednotification");

        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        PendingIntent pendingIntent = PendingIntent.getActivity(reminderService, 0, intent, flags);

        NotificationBuilder builder = new NotificationBuilder(reminderService, "obvevio.apps.remindme.missed");
        // 16 = auto cancel
        builder.setFlag(16, true);

        builder.setContentTitle("Reminder Missed!");
        builder.notification.icon = 2131165349;

        builder.setContentText("You have missed a reminder.");
        builder.priority = 1;

        builder.category = "missed_call";
        builder.color = reminderService.getColor(2131034142);
        builder.contentIntent = pendingIntent;

        return builder.build();
    }

    /**
     * With no index stored, the default index 1 gives 120_000 ms. A stored index must stay within
     * 0..4, the bounds of snoozeDurations, or the lookup throws.
     */
    public static long getSnoozeDuration(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", 0);
        int index = prefs.getInt("snooze_duration", 1);
        return snoozeDurations[index];
    }

    /**
     * A channel is created only when the manager has none with its id, so the settings below apply
     * on first creation only, and an existing channel keeps what it had. Calling this again
     * creates nothing new.
     */
    public static void createChannels(Context context) {
        NotificationChecker notificationChecker = new NotificationChecker(context);
        NotificationManager manager = notificationChecker.manager;

        NotificationChannel ongoingChannel = ChannelCompat.getChannel(manager, "obvevio.apps.remindme.ongoing");
        if (ongoingChannel == null) {
            ongoingChannel = new NotificationChannel(
                    "obvevio.apps.remindme.ongoing",
                    "Reminders",
                    NotificationManager.IMPORTANCE_HIGH);
            // The ongoing channel has no sound and no vibration, despite its high importance.
            ongoingChannel.setSound(null, null);
            ongoingChannel.enableVibration(false);

            ChannelCompat.createChannel(manager, ongoingChannel);
        }

        NotificationChannel missedChannel = ChannelCompat.getChannel(manager, "obvevio.apps.remindme.missed");
        if (missedChannel == null) {
            missedChannel = new NotificationChannel(
                    "obvevio.apps.remindme.missed",
                    "Missed",
                    NotificationManager.IMPORTANCE_HIGH);

            // Missed reminders play the default notification tone with alarm usage and also
            // vibrate.
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();

            Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            missedChannel.setSound(ringtoneUri, audioAttributes);
            missedChannel.enableVibration(true);

            ChannelCompat.createChannel(manager, missedChannel);
        }
    }
}
