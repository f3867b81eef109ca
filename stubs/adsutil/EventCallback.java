// Stand-in for the Mobile Ads SDK event-logger callback (compile only).
package adsutil;

public final class EventCallback {
    public EventCallback(EventLogger logger) {
    }
}
