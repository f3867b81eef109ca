// Stand-in for the Play Billing alternative-billing client (never chosen: useAlternativeClient() is false).
package billing;

import android.content.Context;

import app.remindme.util.BackgroundTask;
import params.PendingPurchaseSettings;

public class AlternativeBillingClient extends PlayBillingClient {
    public AlternativeBillingClient(PendingPurchaseSettings pending, Context context, BackgroundTask listener,
            BillingClientBuilder builder) {
        super(pending, context, listener, builder);
    }

    public AlternativeBillingClient(PendingPurchaseSettings pending, Context context, BillingClientBuilder builder) {
        super(pending, context, builder);
    }
}
