// Stand-in for the Play Billing purchases-query timeout callback: reports the timeout with an empty list.
package compat;

import billing.PlayBillingClient;
import billing.PurchaseCheckListener;

import com.google.android.gms.internal.play_billing.u_2;

public final class CallbackTask implements Runnable {
    private final PlayBillingClient client;
    private final PurchaseCheckListener listener;

    public CallbackTask(int kind, PlayBillingClient client, PurchaseCheckListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onPurchaseCheck(client.timeoutResult(), u_2.t);
    }
}
