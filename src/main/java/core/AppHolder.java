package core;

/**
 * Process-wide holder of the resumed main screen's listener (an EventLogger), so the service and
 * the player can refresh the list when a reminder ends; listener is null while the screen is paused.
 */
public final class AppHolder {
    public static AppHolder instance;
    public Object listener;

    public static AppHolder getInstance() {
        if (instance == null) {
            instance = new AppHolder();
        }
        return instance;
    }
}
