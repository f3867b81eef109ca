package listeners;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.reminder.AppServices;
import app.ui.listeners.EventLogger;

import billing.BillingResultInfo;
import billing.PlayBillingClient;
import billing.PurchaseCheckListener;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Billing connection callback of the purchases singleton. Once connected it asks for the owned
 * in-app purchases, stores "purchased" and refreshes the main screen through the purchase-state
 * callback in owner.values, the same path a new purchase takes.
 */
public final class BillingStateListener implements PurchaseCheckListener {

    public final AppServices owner;

    // kind is the merged-class tag (14); this class has only the one role.
    public BillingStateListener(int kind, AppServices owner) {
        this.owner = owner;
    }

    public void onBillingSetupFinished(BillingResultInfo result) {
        if (result.responseCode == 0) {
            ((PlayBillingClient) owner.context).queryPurchasesAsync("inapp", this);
        }
    }

    // The next purchase action reconnects through the same client, so nothing is done here.
    public void onBillingServiceDisconnected() {
    }

    /**
     * Owned means the pro product is listed and its purchase state is not 4 (pending), the test
     * PurchaseListener uses. A failed query leaves the stored flag as it is.
     */
    @Override
    public void onPurchaseCheck(BillingResultInfo result, List purchases) {
        if (result.responseCode != 0) {
            return;
        }
        boolean owned = false;
        for (Object p : purchases) {
            Purchase purchase = (Purchase) p;
            if (purchase.getProducts().contains("remind_me_pro_version")
                    && 4 != purchase.c.optInt("purchaseState", 1)) {
                owned = true;
                break;
            }
        }
        SharedPreferences.Editor editor = (SharedPreferences.Editor) owner.prefs;
        editor.putBoolean("purchased", owned);
        editor.apply();
        // The callback touches views, so it runs on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            EventLogger callback = (EventLogger) owner.values;
            if (callback != null) {
                callback.refreshVisibility();
            }
        });
    }
}
