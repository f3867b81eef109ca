// Stand-in for NotificationManagerCompat: posts through the framework NotificationManager.
package compat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationChecker {
    public final NotificationManager manager;

    public NotificationChecker(Context context) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void notify(int id, Notification notification) {
        this.manager.notify(null, id, notification);
    }

    public boolean canUseFullScreenIntent() {
        if (Build.VERSION.SDK_INT >= 34) {
            return this.manager.canUseFullScreenIntent();
        }
        // Always true below API 34; NotificationManagerCompat checks the USE_FULL_SCREEN_INTENT
        // permission on API 29 to 33.
        return true;
    }
}
