/*
 * Shared ad event listener whose behaviour is picked by kind. With kind 0 it serves the reminder
 * activity and clears that activity's interstitialAd when the ad is closed or dismissed. With kind
 * 1 it serves a mediation adapter and passes open and close events to the stored listener's remote
 * object. That remote path first checks it is on the main thread, then logs the event, and reports
 * a RemoteException as a warning instead of rethrowing it.
 */
package app.ui.listeners;

import app.service.client.Preconditions;

import obvevio.apps.remindme.ReceivedReminderActivity;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.Fr;
import com.google.android.gms.internal.ads.mb;

import android.os.RemoteException;

import adbase.AdEventListener;

import mediation.AdMediationListener;

import adlogging.AdLogger;

public final class AdEventHandler extends AdEventListener {
    public final Object target;
    /**
     * 0 when built for the reminder activity and 1 when built for the mediation adapter; each
     * callback uses it to decide how to cast target.
     */
    public final int kind;

    public AdEventHandler(ReceivedReminderActivity activity) {
        this.target = activity;
        this.kind = 0;
    }

    /**
     * The adapter argument is not kept; only the listener is stored, as target.
     */
    public AdEventHandler(AbstractAdViewAdapter adapter, AdMediationListener listener) {
        this.target = listener;
        this.kind = 1;
    }

    @Override
    public final void onAdClosed() {
        switch (this.kind) {
            case 0:
                ((ReceivedReminderActivity) this.target).interstitialAd = null;
                return;
            default:
                Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
                AdLogger.debug("Adapter called onAdClosed.");
                try {
                    ((mb) ((Fr) this.target).q).b();
                    return;
                } catch (RemoteException e) {
                    AdLogger.warn("#007 Could not call remote method.", e);
                    return;
                }
        }
    }

    @Override
    public void onAdDismissed() {
        switch (this.kind) {
            case 0:
                ((ReceivedReminderActivity) this.target).interstitialAd = null;
                return;
            default:
                // Kind 1 ignores dismissal.
                return;
        }
    }

    @Override
    public final void onAdOpened() {
        switch (this.kind) {
            case 0:
                // Kind 0 needs no action when the ad opens.
                return;
            default:
                Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
                AdLogger.debug("Adapter called onAdOpened.");
                try {
                    ((mb) ((Fr) this.target).q).p();
                    break;
                } catch (RemoteException e) {
                    AdLogger.warn("#007 Could not call remote method.", e);
                    return;
                }
        }
    }
}
