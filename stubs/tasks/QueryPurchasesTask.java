// Stand-in for the Play Billing purchases query: answers OK with the owned purchases (none unless a test recorded one).
package tasks;

import billing.BillingResultInfo;
import billing.PlayBillingClient;
import billing.PurchaseCheckListener;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryPurchasesTask implements Callable<Object> {
    private final PurchaseCheckListener listener;

    /**
     * productType is ignored; Play Billing returns only purchases of that type.
     */
    public QueryPurchasesTask(PlayBillingClient client, PurchaseCheckListener listener, String productType) {
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.onPurchaseCheck(new BillingResultInfo(0), new ArrayList<>(PlayBillingClient.owned));
        return null;
    }
}
