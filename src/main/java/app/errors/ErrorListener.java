package app.errors;

import app.ui.listeners.EventLogger;

/**
 * Consent-update failure callback: the ads callback gets applyToggle(false), which leaves the
 * banner as it is.
 */
public final class ErrorListener {

    public final EventLogger callback;

    // kind is the merged-class tag (6); this class has only the one role.
    public ErrorListener(int kind, EventLogger callback) {
        this.callback = callback;
    }

    public void onConsentInfoUpdateFailure(Object error) {
        callback.applyToggle(false);
    }
}
