// Stand-in for the Play Billing PurchasesResponseListener.
package billing;

import java.util.List;

public interface PurchaseCheckListener {
    void onPurchaseCheck(BillingResultInfo result, List purchases);
}
