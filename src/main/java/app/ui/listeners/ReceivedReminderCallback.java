/*
 * Stores the result of an interstitial load on the reminder activity. A loaded ad is cast to
 * InterstitialHandle and kept in interstitialAd, and a failed load sets that field to null.
 */
package app.ui.listeners;

import obvevio.apps.remindme.ReceivedReminderActivity;

import adbase.LoadFailure;

import interstitial.InterstitialHandle;
import interstitial.InterstitialLoadCallback;

public final class ReceivedReminderCallback extends InterstitialLoadCallback {

    public final ReceivedReminderActivity activity;


    public ReceivedReminderCallback(ReceivedReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadFailure loadAdError) {
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(Object ad) {
        // The cast throws ClassCastException if the loaded object is not an InterstitialHandle.
        this.activity.interstitialAd = (InterstitialHandle) ad;
    }
}
