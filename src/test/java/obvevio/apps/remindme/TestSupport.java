package obvevio.apps.remindme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.INotificationManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Shared steps of the tests: a clean process state, the launcher start, waiting for loads. */
final class TestSupport {
    private TestSupport() {
    }

    /** Clears the singletons a previous test in the same sandbox may have left behind. */
    static void resetProcessState() {
        // Each instance is rebuilt on first use, so nulling it forces a fresh one.
        app.reminder.AppServices.adsInstance = null;
        app.reminder.AppServices.billingInstance = null;
        app.remindme.util.ReviewPrefs.instance = null;
        app.remindme.util.PlaybackState.instance = null;
        app.remindme.util.UpdateCheck.instance = null;
        core.AppHolder.instance = null;
        billing.PlayBillingClient.owned.clear();
        consent.ConsentInfo.adsAllowed = true;
        interstitial.InterstitialHandle.lastRequest = null;
        // Drops any proxy left by allowFullScreenIntents.
        ReflectionHelpers.setStaticField(NotificationManager.class, "sService", null);
    }

    /**
     * The system's answer to NotificationManager.canUseFullScreenIntent: Robolectric's service
     * always refuses, where a phone grants it to an alarm app unless the user turned it off.
     */
    static void allowFullScreenIntents(boolean allowed) {
        // Cleared first, so getService returns the real service and not an earlier proxy that
        // would then be wrapped.
        ReflectionHelpers.setStaticField(NotificationManager.class, "sService", null);
        INotificationManager real = NotificationManager.getService();
        ReflectionHelpers.setStaticField(NotificationManager.class, "sService", Proxy.newProxyInstance(
                INotificationManager.class.getClassLoader(), new Class<?>[] {INotificationManager.class},
                (proxy, method, args) -> method.getName().equals("canUseFullScreenIntent")
                        ? allowed : method.invoke(real, args)));
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Starts MainActivity as the launcher does and waits for its first list load. */
    static MainActivity launchMain() {
        return launchMain(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    static MainActivity launchMain(Intent intent) {
        // Sets the component also on intents taken from getNextStartedActivity.
        intent.setClassName(context(), MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The progress indicator is hidden once the first list load has run.
        settle(() -> activity.progressIndicator.getVisibility() != View.VISIBLE);
        return activity;
    }

    /** Runs the main looper until the condition holds (background executors post back to it). */
    static void settle(BooleanSupplier done) {
        // At most 200 rounds with 10 ms sleeps, about two seconds, then the test fails.
        for (int i = 0; i < 200; i++) {
            // Idling before each check runs the results that background threads posted, and the
            // sleep gives those threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    /** The texts of the visible text views under a view, in screen order. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        // Both INVISIBLE and GONE views are skipped, together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so placeholders do not shift positions in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
