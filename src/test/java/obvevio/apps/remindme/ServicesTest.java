/*
 * Drives MainActivity, SettingsActivity and ReceivedReminderActivity under Robolectric to check
 * the Pro purchase flow, the banner and interstitial ad requests, the consent gate, the review
 * prompt and the version check. Each test starts from TestSupport.resetProcessState, so singletons
 * and static flags left by an earlier test in the same sandbox cannot leak in. The update tests
 * run a local HttpServer and put its address in a system property. Its handler reads the volatile
 * status and body fields, so a test can change the reply between fetches, and hits counts the
 * requests. Helpers settle the main looper until a condition holds, because background work posts
 * its results back to it.
 */
package obvevio.apps.remindme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Purchase, ads and consent, review prompt and update check through their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Created by serve on first use and stopped in tearDown; it stays null in every test that
     * never calls serve.
     */
    private HttpServer server;
    /**
     * Counts every request to /apps/version.json for the current test; awaitFetches waits on it,
     * and the last update test asserts its exact total.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * These are volatile because the HttpServer handler thread reads status and body while the
     * test thread rewrites them in serve.
     */
    private volatile int status;
    private volatile String body;

    @Before
    public void setUp() {
        TestSupport.resetProcessState();
    }

    @After
    public void tearDown() {
        // Only a test that called serve has a server, so only then is the port property cleared.
        // JUnit creates a fresh instance for each test, so server never carries over.
        if (server != null) {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
            System.clearProperty("remindme.host.updates.example");
        }
    }

    // ---- purchase

    @Test
    public void promoCardPurchaseEndsNotPurchased() {
        // In this test no purchase is recorded through the billing client, so confirming the Pro
        // dialog ends on the offline retry dialog.
        MainActivity main = TestSupport.launchMain();
        main.adsPromoCard.performClick();
        Dialog pro = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.pro_title), text(pro, R.id.confirm_title));

        click(pro, R.id.confirm_positive);

        // Index 0 is the Pro dialog and index 1 is the wait dialog, recognised by its cfy_green
        // view; by now it has already been dismissed.
        Dialog wait = ShadowDialog.getShownDialogs().get(1);
        assertNotNull(wait.findViewById(R.id.cfy_green));
        assertFalse(wait.isShowing());
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.offline_purchase), text(retry, R.id.confirm_title));
        assertTrue(retry.isShowing());
        // With a default of true, assertFalse passes only if the key is actually stored as false.
        assertFalse(TestSupport.prefs("app-purchases-status").getBoolean("purchased", true));
        assertEquals(View.VISIBLE, main.adsPromoCard.getVisibility());
        assertEquals(View.INVISIBLE, main.proStatusCard.getVisibility());

        click(retry, R.id.confirm_positive);
        assertTrue(ShadowDialog.getLatestDialog() != retry && ShadowDialog.getLatestDialog().isShowing());
        // shown counts across every dialog since the test began, dismissed ones included, so this
        // means two dialogs have had purchase_server_error as their message.
        assertEquals(2, shown(R.id.confirm_message, R.string.purchase_server_error));
    }

    @Test
    public void proDialogOpensFromLimitPromptAndSettingsRow() {
        MainActivity main = TestSupport.launchMain();
        // With five schedules stored, tapping create brings up the limit prompt instead of the
        // editor.
        seedReminders(5);
        shadowOf(main.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        main.createButton.performClick();
        // The dialog appears only after asynchronous work posts back, so the looper is settled
        // until a dialog exists.
        TestSupport.settle(() -> ShadowDialog.getLatestDialog() != null);
        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.limit_message), text(limit, R.id.confirm_message));
        click(limit, R.id.confirm_positive);
        assertEquals(1, shown(R.id.confirm_message, R.string.purchase_message));

        main.settingsButton.performClick();
        // Starts the exact intent the settings button asked for, so the settings screen sees the
        // same extras.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // In the free version row 0 of the settings list is the Pro row, so its tap opens the
        // second purchase dialog.
        settings.settingsList.getChildAt(0).findViewById(R.id.itemStateIconCard).performClick();
        assertEquals(2, shown(R.id.confirm_message, R.string.purchase_message));
    }

    @Test
    public void recordedPurchaseUnlocksPro() throws Exception {
        MainActivity main = TestSupport.launchMain();
        main.adsPromoCard.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.confirm_positive);

        // Delivers the purchase while the purchase dialog flow is still running.
        billing.PlayBillingClient.recordPurchase(proPurchase());

        // With a default of false, the assertion needs the flag to be really stored as true.
        assertTrue(TestSupport.prefs("app-purchases-status").getBoolean("purchased", false));
        assertEquals(main.getString(R.string.success_purchase), ShadowToast.getTextOfLatestToast());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.error_purchase), text(done, R.id.confirm_title));
        // Confirming finishes MainActivity, so the Pro layout is checked on a new instance built
        // from the intent it started.
        click(done, R.id.confirm_positive);
        assertTrue(main.isFinishing());
        MainActivity pro = TestSupport.launchMain(shadowOf(main).getNextStartedActivity());
        assertEquals(View.VISIBLE, pro.proStatusCard.getVisibility());
        assertEquals(View.GONE, pro.adsPromoCard.getVisibility());
        assertEquals(View.GONE, pro.bannerAdView.getVisibility());
        // A null request means the banner never loaded an ad.
        assertNull(pro.bannerAdView.request);

        // The same five schedules that triggered the limit prompt in the free version now open the
        // BottomSheetDialog editor.
        seedReminders(5);
        shadowOf(pro.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        pro.createButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
    }

    @Test
    public void pendingPurchaseKeepsFreeVersion() throws Exception {
        MainActivity main = TestSupport.launchMain();
        main.adsPromoCard.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.confirm_positive);

        // This is the same product as proPurchase but with another purchaseState and token; the
        // test expects it not to unlock Pro.
        billing.PlayBillingClient.recordPurchase(new Purchase(
                "{\"productId\":\"remind_me_pro_version\",\"purchaseState\":4,\"purchaseToken\":\"token-2\"}"));

        assertFalse(TestSupport.prefs("app-purchases-status").getBoolean("purchased", true));
        assertEquals(main.getString(R.string.failed_purchase), ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.purchase_proceed), text(ShadowDialog.getLatestDialog(), R.id.confirm_message));
    }

    @Test
    public void billingConnectionRestoresOwnedPurchaseWithoutAds() throws Exception {
        // Added before launch, so the billing connection made during startup already finds the
        // owned purchase.
        billing.PlayBillingClient.owned.add(proPurchase());
        MainActivity main = TestSupport.launchMain();
        // Restoring happens asynchronously, so the looper is settled until the Pro card shows.
        TestSupport.settle(() -> main.proStatusCard.getVisibility() == View.VISIBLE);

        assertTrue(TestSupport.prefs("app-purchases-status").getBoolean("purchased", false));
        assertEquals(View.GONE, main.adsPromoCard.getVisibility());
        assertEquals(View.GONE, main.bannerAdView.getVisibility());
        assertNull(main.bannerAdView.request);
        // The reminder screens opened with the start and play actions must not request ads either
        // once the flag is set.
        assertNull(received("start").bannerAdView.request);
        received("play");
        // lastRequest is reset in setUp, so any interstitial request during this test would show
        // up here.
        assertNull(interstitial.InterstitialHandle.lastRequest);
    }

    // ---- ads and consent

    @Test
    public void unpaidScreensRequestBannersAndInterstitial() {
        MainActivity main = TestSupport.launchMain();
        // In the free version the banner request arrives asynchronously after launch.
        TestSupport.settle(() -> main.bannerAdView.request != null);
        assertNotNull(received("start").bannerAdView.request);
        ReceivedReminderActivity playing = received("play");
        // The play screen asks for an interstitial, yet it holds no loaded ad when setup returns.
        assertNotNull(interstitial.InterstitialHandle.lastRequest);
        assertNull(playing.interstitialAd);
    }

    @Test
    public void refusedConsentHoldsAdRequestsUntilAllowed() throws Exception {
        // Set before the activity starts, so the first consent check already refuses.
        consent.ConsentInfo.adsAllowed = false;
        // started without the final idle, so the main looper can be stepped one task at a time
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher()).create().start().resume().get();
        // Runs at most 500 steps: it runs one posted task when any is queued, otherwise it sleeps
        // 10 ms so background threads can post. It stops as soon as the consent request is
        // pending.
        for (int i = 0; i < 500 && !consentRequested(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertTrue(consentRequested());
        assertNull(main.bannerAdView.request);
        // The default of true means ads_shown must be present and false.
        assertFalse(TestSupport.prefs("ads-settgs").getBoolean("ads_shown", true));

        // After consent flips, settling until a banner request exists shows that requests held
        // back earlier are made, and ads_shown is then stored as true.
        consent.ConsentInfo.adsAllowed = true;
        TestSupport.settle(() -> main.bannerAdView.request != null);
        assertTrue(TestSupport.prefs("ads-settgs").getBoolean("ads_shown", false));
    }

    // ---- review

    @Test
    public void reviewPromptOffersStorePage() {
        // Stored before start, so the first resume already finds four triggers.
        TestSupport.prefs("cfy-app-review").edit().putLong("trigger_count", 4L).commit();
        ActivityController<MainActivity> c = start();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(c.get().getString(R.string.go_to_gaming_experiment), text(ask, R.id.confirm_title));

        click(ask, R.id.confirm_positive);
        // Accepting stores review_given and opens the store page for this package.
        assertTrue(TestSupport.prefs("cfy-app-review").getBoolean("review_given", false));
        assertEquals("market://details?id=obvevio.apps.remindme",
                shadowOf(c.get()).getNextStartedActivity().getDataString());
        // Moving lastPromptTime back a minute clears the wait. The count still stays at 1 after
        // resume because review_given is now true.
        app.remindme.util.ReviewPrefs.instance.lastPromptTime -= 60_000L;
        resume(c);
        assertEquals(1, shown(R.id.confirm_title, R.string.go_to_gaming_experiment));
    }

    @Test
    public void reviewPromptNeedsFourRemindersAndWaitsAMinute() {
        // With three triggers no prompt appears on start.
        TestSupport.prefs("cfy-app-review").edit().putLong("trigger_count", 3L).commit();
        ActivityController<MainActivity> c = start();
        assertEquals(0, shown(R.id.confirm_title, R.string.go_to_gaming_experiment));

        // Picking a count through EventLogger raises trigger_count from 3 to 4, as the next
        // assertion checks.
        new app.ui.listeners.EventLogger(c.get(), 10).onCountPicked(0, 0L);
        assertEquals(4L, TestSupport.prefs("cfy-app-review").getLong("trigger_count", 0L));
        resume(c);
        // At four triggers the prompt still waits until lastPromptTime is a minute older, so this
        // resume shows nothing.
        assertEquals(0, shown(R.id.confirm_title, R.string.go_to_gaming_experiment));

        app.remindme.util.ReviewPrefs.instance.lastPromptTime -= 60_000L;
        resume(c);
        assertEquals(1, shown(R.id.confirm_title, R.string.go_to_gaming_experiment));
        // Declining leaves review_given false and starts no activity, so one more minute later the
        // prompt returns and the total becomes 2.
        click(ShadowDialog.getLatestDialog(), R.id.confirm_negative);
        assertFalse(TestSupport.prefs("cfy-app-review").getBoolean("review_given", false));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        app.remindme.util.ReviewPrefs.instance.lastPromptTime -= 60_000L;
        resume(c);
        assertEquals(2, shown(R.id.confirm_title, R.string.go_to_gaming_experiment));
    }

    // ---- update check

    @Test
    public void updateCheckStoresVersionsAndOffersOptionalUpdate() throws Exception {
        // The array's two numbers are stored as min 18 and max 25.
        serve(200, "{\"remindme\": [18, 25]}");
        // Taken before start so the stored fetch time can be checked as not earlier than this.
        long before = System.currentTimeMillis();
        ActivityController<MainActivity> c = start();
        // time is written last by the check, so waiting for it means min and max are already
        // stored.
        TestSupport.settle(() -> TestSupport.prefs("cfy-app-updates").contains("time"));
        assertEquals(18, TestSupport.prefs("cfy-app-updates").getInt("min", 0));
        assertEquals(25, TestSupport.prefs("cfy-app-updates").getInt("max", 0));
        assertTrue(TestSupport.prefs("cfy-app-updates").getLong("time", 0L) >= before);

        // The offer dialog appears on the next resume, not during the start that fetched the file.
        resume(c);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(c.get().getString(R.string.update_optional_title), text(offer, R.id.confirm_title));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.confirm_negative).getVisibility());
        click(offer, R.id.confirm_positive);
        assertEquals("market://details?id=obvevio.apps.remindme",
                shadowOf(c.get()).getNextStartedActivity().getDataString());
        // Taking the optional update keeps the activity running, unlike the mandatory case below.
        assertFalse(c.get().isFinishing());
    }

    @Test
    public void mandatoryUpdateClosesAppAfterOpeningStore() throws Exception {
        // With min and max both 21 the test expects the mandatory dialog, which has no negative
        // button and finishes the activity after opening the store.
        serve(200, "{\"remindme\": [21, 21]}");
        ActivityController<MainActivity> c = start();
        TestSupport.settle(() -> TestSupport.prefs("cfy-app-updates").contains("time"));

        resume(c);
        Dialog force = ShadowDialog.getLatestDialog();
        assertEquals(c.get().getString(R.string.update_mandatory_title), text(force, R.id.confirm_title));
        assertEquals(View.GONE, force.findViewById(R.id.confirm_negative).getVisibility());
        click(force, R.id.confirm_positive);
        assertEquals("market://details?id=obvevio.apps.remindme",
                shadowOf(c.get()).getNextStartedActivity().getDataString());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void updateCheckIgnoresBadFilesAndWaitsSixHoursAndAMinute() throws Exception {
        // Neither a 404 nor a one-element array is stored; after two fetches the update prefs are
        // still empty.
        serve(404, "");
        ActivityController<MainActivity> c = start();
        // awaitFetches also waits for fetchStartTime to return to 0, so the fetch is fully handled
        // before the next step.
        awaitFetches(1);
        serve(200, "{\"remindme\": [25]}");
        resume(c);
        awaitFetches(2);
        assertTrue(TestSupport.prefs("cfy-app-updates").getAll().isEmpty());

        // A well-formed two-number file is stored, so max becomes 20.
        serve(200, "{\"remindme\": [10, 20]}");
        resume(c);
        awaitFetches(3);
        assertEquals(20, TestSupport.prefs("cfy-app-updates").getInt("max", 0));
        // Resuming right after a successful fetch, and again after moving time seven hours back,
        // is not enough. Only after fetchStartTime is also shifted a minute does the fourth fetch
        // arrive. The total of exactly 4 shows that these three resumes together made a single
        // request.
        resume(c);
        TestSupport.prefs("cfy-app-updates").edit()
                .putLong("time", System.currentTimeMillis() - 7 * 3600_000L).commit();
        resume(c);
        app.remindme.util.UpdateCheck.instance.fetchStartTime -= 60_000L;
        resume(c);
        awaitFetches(4);
        assertEquals(4, hits.get());
        // None of these replies may lead to any dialog: not the error files, not a valid range.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    // ---- helpers

    private static Intent launcher() {
        // Built like a launcher start so MainActivity takes its normal entry path.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(TestSupport.context(), MainActivity.class.getName());
    }

    private static boolean consentRequested() {
        // True once the ads service exists and its ConsentInfo helper has a consent request
        // pending; false before the service is created.
        return app.reminder.AppServices.adsInstance != null
                && ((consent.ConsentInfo) app.reminder.AppServices.adsInstance.helper).requestPending;
    }

    private static ActivityController<MainActivity> start() {
        // setup runs create, start and resume, then settles until the first list load hides the
        // progress indicator.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
        TestSupport.settle(() -> c.get().progressIndicator.getVisibility() != View.VISIBLE);
        return c;
    }

    private static void resume(ActivityController<MainActivity> c) {
        // A pause followed by resume runs the onResume checks again, such as the review prompt and
        // the update check, then waits for the list to finish loading.
        c.pause().resume();
        TestSupport.settle(() -> c.get().progressIndicator.getVisibility() != View.VISIBLE);
    }

    private static ReceivedReminderActivity received(String action) {
        // The action suffix chooses the reminder screen's mode, for example start or play. The
        // extras give it reminder 1001, due now, of type 0.
        Intent intent = new Intent("obvevio.apps.remindme.reminder." + action)
                .setClassName(TestSupport.context(), ReceivedReminderActivity.class.getName())
                .putExtra("reminder_id", "1001").putExtra("reminder_millis", System.currentTimeMillis())
                .putExtra("reminder_type", 0L);
        return Robolectric.buildActivity(ReceivedReminderActivity.class, intent).setup().get();
    }

    private static Purchase proPurchase() throws Exception {
        // purchaseState 0 and acknowledged false are the values the Pro tests expect to unlock the
        // app.
        return new Purchase("{\"productId\":\"remind_me_pro_version\",\"purchaseState\":0,"
                + "\"acknowledged\":false,\"purchaseToken\":\"token-1\"}");
    }

    private static void seedReminders(int count) {
        android.content.SharedPreferences.Editor editor = TestSupport.prefs("schedules").edit();
        for (int i = 0; i < count; i++) {
            // Stores keys 1000 to 1004, each due i+1 hours from now (i=0 is one hour ahead), plus
            // a matching _type key set to 0.
            editor.putLong("100" + i, System.currentTimeMillis() + (i + 1) * 3600_000L).putLong("100" + i + "_type", 0L);
        }
        editor.commit();
    }

    /** How many dialogs shown so far have the given text in the given view. */
    private static int shown(int viewId, int textRes) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView view = d.findViewById(viewId);
            // Dialogs without the view are skipped instead of throwing, so one count can cover
            // every kind of dialog.
            n += view != null && view.getText().toString().equals(TestSupport.context().getString(textRes)) ? 1 : 0;
        }
        return n;
    }

    /** Serves the version file from this machine under the app's URL. */
    private void serve(int code, String json) throws Exception {
        status = code;
        body = json;
        if (server == null) {
            // Port 0 lets the system pick a free port, and a backlog of 0 uses the default.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/apps/version.json", exchange -> {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                hits.incrementAndGet();
                // An empty body is sent with length -1, which HttpServer treats as no response
                // body; writing zero bytes afterwards adds nothing.
                exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            server.start();
            // Set only once, when the server starts; later serve calls only change status and
            // body.
            System.setProperty("remindme.host.updates.example", "127.0.0.1:" + server.getAddress().getPort());
        }
    }

    private void awaitFetches(int count) {
        TestSupport.settle(() -> hits.get() >= count && app.remindme.util.UpdateCheck.instance.fetchStartTime == 0L);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper, such as dismissing the dialog
        // and showing the next one, before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
