package ids;

/**
 * Notification ids derived from a key, so the poster and the canceller of a notification agree.
 */
public final class NotificationIds {
    /**
     * The key's hash, moved off 128791, the foreground notification's id.
     */
    public static int notificationIdFor(String key) {
        int id = key.hashCode();
        return id == 128791 ? id + 1 : id;
    }
}
