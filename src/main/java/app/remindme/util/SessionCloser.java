package app.remindme.util;

import consent.ConsentInfo;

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
     * Ads are initialized only when consent allows them. The toggle is always applied with true.
     */
    public final void closeSession() {

        AppServices session = this.session;
        // session.helper must hold a ConsentInfo; anything else throws ClassCastException.
        ConsentInfo client = (ConsentInfo) session.helper;

        if (client.canRequestAds()) {
            session.initializeAds();
        }

        callback.applyToggle(true);
    }
}
