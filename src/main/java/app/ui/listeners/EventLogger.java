/*
 * Routes several MainActivity callbacks, and kind, fixed at construction, picks the behavior
 * inside each method. onResult answers ConfirmDialog buttons by closing the activity, opening a
 * system settings screen or the store page, or showing the purchase dialog. onResultReceived
 * handles a Boolean outcome by recording or rechecking prerequisites, or by raising a
 * ConfirmDialog with a DialogActionHandler when it is false. onCountPicked switches tabs, reloads
 * the list and bumps two stored counters. refreshVisibility ignores kind; it updates the
 * purchase-dependent cards and banner and may start a consent update that reports to a new kind-9
 * instance.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import consent.ConsentInfo;
import app.consent.ConsentClient;
import app.errors.ErrorListener;
import app.remindme.util.BillingEventHandler;
import app.remindme.util.ReviewPrefs;
import adstate.AdSession;
import app.result.ResultEvent;
import app.result.ResultListener;
import app.reminder.AppServices;
import app.tasks.ConsentUpdateTask;
import app.ui.dialog.ConfirmDialog;
import app.ui.reminder.DialogCallback;

import obvevio.apps.remindme.MainActivity;

import java.util.concurrent.Executor;

public final class EventLogger implements ResultListener, DialogCallback {

    public final MainActivity activity;
    /**
     * Selects each callback's branch; a value with no case in a method, such as 9 or 13, takes
     * that method's default branch.
     */
    private final int kind;

    public EventLogger(final MainActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void refreshVisibility() {
        MainActivity activity = this.activity;
        // Each card reads the purchase state on its own; INVISIBLE keeps the pro card's space in
        // the layout, while GONE removes the promo card from it.
        activity.proStatusCard.setVisibility(AppServices.getPurchases(activity.getApplicationContext()).isPurchased() ? View.VISIBLE : View.INVISIBLE);
        activity.adsPromoCard.setVisibility(AppServices.getPurchases(activity.getApplicationContext()).isPurchased() ? View.GONE : View.VISIBLE);
        AppServices.getAds(activity.getApplicationContext()).loadBannerAd(activity.bannerAdView);
        final AppServices ads = AppServices.getAds(activity.getApplicationContext());
        // A separate instance with kind 9 becomes the consent update's callback.
        final EventLogger adsCallback = new EventLogger(activity, 9);
        if (AppServices.getPurchases((Context) ads.settings).isPurchased()) {
            return;
        }
        // When consent already permits ad requests, the method ends without starting a consent
        // update.
        if (((ConsentInfo) ads.helper).canRequestAds()) {
            adsCallback.applyToggle(false);
            return;
        }
        final ConsentInfo holder = (ConsentInfo) ads.helper;
        final AdSession params = (AdSession) ads.context;
        final BillingEventHandler onSuccess = new BillingEventHandler(ads, activity, adsCallback, 0);
        final ErrorListener onFailure = new ErrorListener(6, adsCallback);
        // requestPending is raised under the holder's lock before the task is queued, so the flag
        // is set before the task can run on the executor.
        synchronized (holder.lock) {
            holder.requestPending = true;
        }
        final ConsentClient client = holder.client;
        // The task carries the activity, the session params and both handlers: BillingEventHandler
        // gets the success path and ErrorListener, built with 6, gets the failure path, and both
        // hold the kind-9 instance.
        final ConsentUpdateTask task = new ConsentUpdateTask(client, activity, params, onSuccess, onFailure, 1, false);
        ((Executor) client.executor).execute(task);
    }

    /**
     * A result of 1 carries out the kind's action, and -1 closes the activity only for kinds 7, 8
     * and 14; every other pairing does nothing.
     */
    @Override
    public void onResult(final int purchaseStatus) {
        final MainActivity activity = this.activity;

        switch (this.kind) {
            case 7: {
                if (purchaseStatus == -1) {
                    activity.finish();
                } else if (purchaseStatus == 1) {
                    // The exact-alarm request screen goes through pickDocumentLauncher, so its
                    // result returns through that ActivityResultLauncher's callback.
                    final Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), /*fragment: */ null));
                    activity.pickDocumentLauncher.launch(intent);
                }
            }
            break;
            case 8: {
                if (purchaseStatus == -1) {
                    activity.finish();
                } else if (purchaseStatus == 1) {
                    // Same pattern, with the full-screen-intent settings page launched through
                    // pickRingtoneLauncher.
                    final Intent intent = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), /*fragment: */ null));
                    activity.pickRingtoneLauncher.launch(intent);
                }
            }
            break;
            case 12: {
                if (purchaseStatus == 1) {
                    AppServices.getPurchases(activity.getApplicationContext()).showPurchaseDialog(activity);
                }
            }
            break;
            case 14: {
                if (purchaseStatus == -1) {
                    activity.finish();
                } else if (purchaseStatus == 1) {
                    // Opens the store listing through a market: URI built from the package name
                    // and then closes the activity; the default branch opens it without closing.
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
            break;
            default: {
                if (purchaseStatus == 1) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                    activity.startActivity(intent);
                }
            }
        }
    }

    /**
     * Only a status of 0 acts, and the kind-10 and default branches are identical. A choice of 0
     * selects tab 0 and any other value selects tab 1; selectedTab is set before refreshList so
     * the reload uses the new tab.
     */
    public void onCountPicked(final int purchaseStatus, final long choice) {
        final MainActivity activity = this.activity;

        switch (this.kind) {
            case 10 :
            {
                if (purchaseStatus == 0) {
                    Toast.makeText(activity, activity.getString(2131820816), Toast.LENGTH_SHORT).show();
                    activity.checkPrerequisites();

                    if (choice == 0) { //one time
                        activity.selectedTab = 0;
                    } else { //recurring
                        activity.selectedTab = 1;
                    }

                    activity.refreshList();

                    final SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);

                    final SharedPreferences.Editor editor = prefs.edit();
                    // A missing total_count reads as 0 and is written back as 1, and 4 becomes 5;
                    // apply() queues the write without blocking.
                    final long total = prefs.getLong("total_count", 0);
                    editor.putLong("total_count", total + 1);
                    editor.apply();

                    final ReviewPrefs review = ReviewPrefs.getInstance(activity.getApplicationContext());
                    // The review counter is read from ReviewPrefs' own preferences and written
                    // through the editor that object holds, not through a new edit().
                    final long triggerCount = review.prefs.getLong("trigger_count", 0L);
                    final SharedPreferences.Editor reviewEditor = review.editor;
                    reviewEditor.putLong("trigger_count", triggerCount + 1L);
                    reviewEditor.apply();

                }
            }
            break;
            default: {
                if (purchaseStatus == 0) {
                    Toast.makeText(activity, activity.getString(2131820816), Toast.LENGTH_SHORT).show();
                    activity.checkPrerequisites();

                    if (choice == 0) { //one time
                        activity.selectedTab = 0;
                    } else { //recurring
                        activity.selectedTab = 1;
                    }

                    activity.refreshList();

                    final SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);

                    final SharedPreferences.Editor editor = prefs.edit();
                    final long total = prefs.getLong("total_count", 0);
                    editor.putLong("total_count", total + 1);
                    editor.apply();

                    final ReviewPrefs review = ReviewPrefs.getInstance(activity.getApplicationContext());
                    final long triggerCount = review.prefs.getLong("trigger_count", 0L);
                    final SharedPreferences.Editor reviewEditor = review.editor;
                    reviewEditor.putLong("trigger_count", triggerCount + 1L);
                    reviewEditor.apply();
                }
            }
        }
    }

    /**
     * Loads the banner only when value is true; false changes nothing.
     */
    public void applyToggle(final boolean value) {
        if (value) {
            final MainActivity activity = this.activity;
            AppServices.getAds(activity.getApplicationContext()).loadBannerAd(activity.bannerAdView);
        }
    }

    /**
     * Kinds 2, 3 and 4 unbox a Boolean, which throws NullPointerException on a null result. A
     * false value raises a dialog whose handler leads back to the same action: handler kinds 2 and
     * 1 call startRecording, and kind 0 calls checkPrerequisites.
     */
    @Override
    public void onResultReceived(final Object result) {
        final MainActivity activity = this.activity;

        switch (this.kind) {
            case 2 :
            {
                final boolean granted = (Boolean) result;
                if (granted) {
                    activity.startRecording();
                } else {
                    final ConfirmDialog dialog = new ConfirmDialog(activity, activity.getString(2131820800), activity.getString(2131820697),
                            activity.getString(2131820791), activity.getString(2131820600), true);
                    dialog.callback = new DialogActionHandler(activity, dialog, 2);
                    dialog.show();
                }
            }
            break;
            case 3 :
            {
                final boolean granted = (Boolean) result;
                if (granted) {
                    activity.startRecording();
                } else {
                    final ConfirmDialog dialog = new ConfirmDialog(activity, activity.getString(2131820800), activity.getString(2131820852),
                            activity.getString(2131820791), activity.getString(2131820600), true);
                    dialog.callback = new DialogActionHandler(activity, dialog, 1);
                    dialog.show();
                }
            }
            break;
            case 4 :
            {
                final boolean granted = (Boolean) result;
                if (granted) {
                    activity.checkPrerequisites();
                } else {
                    final ConfirmDialog dialog = new ConfirmDialog(activity, activity.getString(2131820800), activity.getString(2131820772),
                            activity.getString(2131820791), activity.getString(2131820600), true);
                    dialog.callback = new DialogActionHandler(activity, dialog, 0);
                    dialog.show();
                }
            }
            break;
            case 5 :
            {
                // The cast only checks the type and the value goes unused; a result that isn't a
                // ResultEvent throws ClassCastException before checkPrerequisites runs.
                final ResultEvent dialogResult = (ResultEvent) result;
                activity.checkPrerequisites();
            }
            break;
            default :
            {
                final ResultEvent dialogResult = (ResultEvent) result;
                activity.checkPrerequisites();
            }
        }
    }
}
