// Stand-in for NotificationManagerCompat's channel helpers: delegates to the framework NotificationManager.
package compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * These calls need API 26; NotificationManagerCompat returns null or does nothing on older
 * versions.
 */
public final class ChannelCompat {
    public static NotificationChannel getChannel(NotificationManager manager, String id) {
        return manager.getNotificationChannel(id);
    }

    public static void createChannel(NotificationManager manager, NotificationChannel channel) {
        manager.createNotificationChannel(channel);
    }
}
