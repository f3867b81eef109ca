// Stand-in for the Play Billing client: the store reports nothing owned and sells nothing, unless a test records a purchase (recordPurchase).
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import acknowledge.AckRequest;
import app.remindme.util.BackgroundTask;
import app.remindme.util.BillingEventHandler;
import com.android.billingclient.api.Purchase;
import common.ValueHolder;
import compat.CallbackTask;
import insets.InsetsListener;
import listeners.BillingStateListener;
import params.PendingPurchaseSettings;
import query.ProductQuery;
import tasks.QueryPurchasesTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public class PlayBillingClient {
    /** Test hook: the purchases the store reports as owned; empty unless a test records one. */
    public static final List<Purchase> owned = new ArrayList<>();
    // Purchases-updated listener of the last client built with one.
    static BackgroundTask updatesListener;

    final Handler handler = new Handler(Looper.getMainLooper());

    public PlayBillingClient(PendingPurchaseSettings pending, Context context, BackgroundTask listener,
            BillingClientBuilder builder) {
        updatesListener = listener;
    }

    public PlayBillingClient(PendingPurchaseSettings pending, Context context, BillingClientBuilder builder) {
    }

    /** Test hook: records an owned purchase and delivers it as a finished purchase flow would. */
    public static void recordPurchase(Purchase purchase) {
        owned.add(purchase);
        updatesListener.onPurchasesUpdated(new BillingResultInfo(0), Collections.singletonList(purchase));
    }

    /**
     * Setup always succeeds here; Play Billing binds the Play Store service and may report errors.
     */
    public void startConnection(BillingStateListener listener) {
        handler.post(() -> listener.onBillingSetupFinished(new BillingResultInfo(0)));
    }

    /** Runs the task at once on the calling thread, so the timeout never fires; its failures propagate. */
    public static Future submit(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler,
            Executor executor) {
        try {
            return CompletableFuture.completedFuture(task.call());
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }

    public Handler callbackHandler() {
        return handler;
    }

    public Executor callbackExecutor() {
        return handler::post;
    }

    /** SERVICE_TIMEOUT. */
    public BillingResultInfo timeoutResult() {
        return new BillingResultInfo(-3);
    }

    public void logFailure(int reason, int operation, BillingResultInfo result) {
    }

    public void queryPurchasesAsync(String productType, PurchaseCheckListener listener) {
        submit(new QueryPurchasesTask(this, listener, productType), 30000L,
                new CallbackTask(17, this, listener), handler, callbackExecutor());
    }

    /** No product is on sale: the details list is empty. */
    public void queryProducts(ProductQuery query, BillingEventHandler callback) {
        ValueHolder details = new ValueHolder(13, false);
        details.value = new ArrayList<>();
        callback.onProductDetailsResponse(new BillingResultInfo(0), details);
    }

    /** BILLING_UNAVAILABLE. */
    public BillingResultInfo launchPurchase(Activity activity, PurchaseParams params) {
        return new BillingResultInfo(3);
    }

    /**
     * The listener is never called here, unlike Play Billing, which always reports the acknowledge
     * result to it.
     */
    public void acknowledge(AckRequest request, InsetsListener listener) {
    }
}
