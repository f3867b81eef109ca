// Stand-in for NotificationCompat.Action: one notification button, turned into a Notification.Action by compat.NotificationBuilder.
package androidx.core.app;

import android.app.PendingIntent;

public final class NotificationCompat {
    public static final class Action {
        public final int icon;
        public final CharSequence title;
        public final PendingIntent intent;

        public Action(int icon, CharSequence title, PendingIntent intent) {
            this.icon = icon;
            this.title = title;
            this.intent = intent;
        }
    }
}
