// Stand-in for NotificationCompat.Builder: gathers the fields the app sets and builds a framework Notification.
package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;

import java.util.ArrayList;

import androidx.core.app.NotificationCompat;

public class NotificationBuilder {
    public final Context context;
    public final String channelId;
    /** Holds the small icon and the flags set through setFlag. */
    public final Notification notification = new Notification();
    public final ArrayList<NotificationCompat.Action> actions = new ArrayList<>();
    public int priority;
    public String category;
    public int color;
    public PendingIntent contentIntent;
    public PendingIntent fullScreenIntent;
    public CharSequence title;
    public CharSequence text;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public void setFlag(int flag, boolean on) {
        if (on) {
            this.notification.flags |= flag;
        } else {
            this.notification.flags &= ~flag;
        }
    }

    public void setContentTitle(CharSequence title) {
        // Kept as given; NotificationCompat.Builder cuts title and text to 5120 characters.
        this.title = title;
    }

    public void setContentText(CharSequence text) {
        this.text = text;
    }

    public Notification build() {
        // Needs API 26 or later, whereas NotificationCompat.Builder also builds notifications on
        // older releases.
        Notification.Builder builder = new Notification.Builder(this.context, this.channelId)
                .setSmallIcon(this.notification.icon)
                .setContentTitle(this.title)
                .setContentText(this.text)
                .setContentIntent(this.contentIntent)
                .setPriority(this.priority)
                .setCategory(this.category)
                .setColor(this.color)
                .setAutoCancel((this.notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        if (this.fullScreenIntent != null) {
            builder.setFullScreenIntent(this.fullScreenIntent, (this.notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0);
        }
        for (NotificationCompat.Action action : this.actions) {
            builder.addAction(new Notification.Action.Builder(Icon.createWithResource(this.context, action.icon), action.title, action.intent).build());
        }
        return builder.build();
    }
}
