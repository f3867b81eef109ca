// Stand-in for the Play Billing client builder's settings.
package billing;

import android.content.Context;

import app.remindme.util.BackgroundTask;
import params.PendingPurchaseSettings;

public final class BillingClientBuilder {
    public BackgroundTask listener;
    public PendingPurchaseSettings pendingPurchases;
    public boolean enablePending;

    public BillingClientBuilder(Context context) {
    }

    public boolean useAlternativeClient() {
        return false;
    }
}
