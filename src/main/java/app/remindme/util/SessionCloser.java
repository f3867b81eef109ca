package app.remindme.util;

import clients.ClientHolder;

import app.reminder.AppServices;
import app.ui.listeners.EventLogger;

public final class SessionCloser {

    public final AppServices session;
    public final EventLogger callback;

    public SessionCloser(AppServices session, EventLogger callback) {
        this.session = session;
        this.callback = callback;
    }

    /**
     * Ads are initialized only when the client is active. The toggle is always applied with true.
     */
    public final void closeSession() {

        AppServices session = this.session;
        // session.helper must hold a ClientHolder; anything else throws ClassCastException.
        ClientHolder client = (ClientHolder) session.helper;

        if (client.isActive()) {
            session.initializeAds();
        }

        callback.applyToggle(true);
    }
}
