// Stand-in for the UMP consent-info update: there is nothing to fetch, so it reports success on the main looper.
package app.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import adstate.AdSession;
import app.consent.ConsentClient;
import app.errors.ErrorListener;
import app.remindme.util.BillingEventHandler;

public final class ConsentUpdateTask implements Runnable {
    private final BillingEventHandler onSuccess;

    public ConsentUpdateTask(ConsentClient client, Activity activity, AdSession params, BillingEventHandler onSuccess,
            ErrorListener onFailure, int kind, boolean flag) {
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }
}
