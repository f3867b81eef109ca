/*
 * Acts as a multi-role service holder: the int kind picks a role, and six untyped fields hold that
 * role's state, so every method casts those fields to what its own role stores there. getPurchases
 * and getAds lazily build the static billing and ads singletons on top of SharedPreferences. The
 * ads path depends on billing, because initializeAds and loadBannerAd first ask the billing
 * singleton whether a purchase is recorded. rescheduleReminders runs on a kind 3 instance and
 * turns stored reminder times into missed-reminder records and one exact alarm. get, build and
 * buildComponent assemble consent and transport objects from caller-filled fields.
 */
package app.reminder;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import adstate.AdSession;
import adsutil.AdsExecutors;
import adsutil.AdsLog;
import adsutil.EventCallback;
import adsutil.EventLogger;
import billing.AlternativeBillingClient;
import billing.BillingClientBuilder;
import billing.PlayBillingClient;
import billing.PurchaseCheckListener;
import billing.BillingResultInfo;
import builders.RequestBuilder;
import compat.CallbackTask;
import compat.NotificationBuilder;
import compat.NotificationChecker;
import consent.AppMetadata;
import consent.CacheProvider;
import consent.Checks;
import consent.ConsentComponent;
import consent.ConsentFormBuilder;
import consent.ConsentInfo;
import consent.ConsentRequester;
import consent.ConsentStore;
import consent.ConsentThreads;
import consent.Factory;
import consent.FormLoader;
import consent.FormSettings;
import consent.Provider;
import consent.SerialExecutor;
import consent.SingletonProvider;
import app.ui.dialog.ConfirmDialog;
import errors.ErrorFactory;
import ids.NotificationIds;
import instances.InstanceHolder;
import lazy.LazyValue;
import listeners.BillingStateListener;
import params.PendingPurchaseSettings;
import app.remindme.util.BackgroundTask;
import purchase.BackgroundTaskCallback;
import app.remindme.util.BillingEventHandler;
import app.remindme.util.PurchaseListener;
import app.notification.ReminderNotifications;
import requests.BannerRequest;
import androidx.appcompat.app.AppCompatActivity;
import signin.SignInDefaults;
import tasks.QueryPurchasesTask;
import transport.Payload;
import transport.TransportEvent;
import ui.ColorInterpolator;
import util.PackageInfos;
import util.TimeFormatter;
import widget.DrawableCache;
import widget.ThemeColors;
import widget.TintFilters;

import obvevio.apps.remindme.MainActivity;
import obvevio.apps.remindme.receiver.ReminderReceiver;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.E8;
import com.google.android.gms.internal.ads.fb;
import com.google.android.gms.internal.ads.g8;
import com.google.android.gms.internal.ads.om;
import com.google.android.gms.internal.ads.zd;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * As a Factory, get() builds a ConsentFormBuilder only for kind 5 and sends every other kind to
 * buildComponent. That only works when the six fields hold the providers that buildComponent
 * casts.
 */
public final class AppServices implements Factory {

    /**
     * Filled once by getAds and then returned to every later caller, whatever Context they pass.
     * There is no locking, so the check-then-set is not atomic across threads.
     */
    public static AppServices adsInstance;
    /**
     * Set by getPurchases only after startConnection has been called. If one of the builder checks
     * throws, it stays null and the next call tries again.
     */
    public static AppServices billingInstance;

    // Selects which role this instance plays; the generic fields below are interpreted per kind.
    public final int kind;
    /**
     * The meaning depends on kind: the app Context for kind 3, the billing client for kind 4, an
     * AdSession for kind 2, a Provider for kind 5 and for buildComponent, and a String transport
     * name for build().
     */
    public Object context;
    public Object helper;
    public Object settings;
    public Object prefs;
    public Object editor;
    public Object values;

    /**
     * Kind 1 keeps the given set twice, once as a live read-only view and once as a frozen copy.
     * The two strings go into settings and prefs, and editor gets the sign-in default options.
     */
    public AppServices(Set set, String obj1, String obj2) {
        this.kind = 1;
        // A null set becomes the shared empty set. Otherwise context holds an unmodifiable view,
        // which still shows later changes the caller makes to its own set.
        Set safeSet = (set == null) ? Collections.EMPTY_SET : Collections.unmodifiableSet(set);
        this.context = safeSet;
        Map emptyMap = Collections.EMPTY_MAP;
        this.settings = obj1;
        this.prefs = obj2;
        this.editor = SignInDefaults.DEFAULT_OPTIONS;
        // The HashSet copy, wrapped read-only at the end, gives helper a snapshot that does not
        // follow the caller's set the way context does.
        HashSet copy = new HashSet(safeSet);
        Iterator it = emptyMap.values().iterator();
        if (it.hasNext()) {
            throw ErrorFactory.fromNext(it);
        }
        this.helper = Collections.unmodifiableSet(copy);
    }

    // Reminder scheduling state.
    public AppServices(Context context) {
        // rescheduleReminders casts these fields in exactly this layout, so changing a slot here
        // means changing it there too.
        this.kind = 3;
        this.context = context;
        SharedPreferences schedules = context.getSharedPreferences("schedules", Context.MODE_PRIVATE);
        this.prefs = schedules;
        SharedPreferences missed = context.getSharedPreferences("missed_reminders", Context.MODE_PRIVATE);
        // The edit() results are kept and reused across rescheduleReminders calls rather than made
        // fresh each time. Changes staged on them are only written when apply() runs at the end of
        // that method.
        this.editor = schedules.edit();
        this.values = missed.edit();
        this.helper = (AlarmManager) context.getSystemService("alarm");
        this.settings = new NotificationChecker(context);
    }

    /**
     * Takes every field as given, with no checks. With kind 5, get() expects Providers in context,
     * helper, settings and prefs, an InstanceHolder in editor, and an arbitrary value in values.
     */
    public AppServices(Object context, Object helper, Object settings, Object prefs, Object editor, Object values, int kind) {
        this.kind = kind;
        this.context = context;
        this.helper = helper;
        this.settings = settings;
        this.prefs = prefs;
        this.editor = editor;
        this.values = values;
    }

    // Drawable resource groups used for tinting.
    public AppServices() {
        // getColorStateList tests membership only in the helper, editor and values arrays. The ids
        // are compared as they stand.
        this.kind = 8;
        this.context = new int[]{2131165301, 2131165299, 2131165225};
        this.helper = new int[]{2131165249, 2131165284, 2131165256, 2131165251, 2131165252, 2131165255, 2131165254};
        this.settings = new int[]{2131165298, 2131165300, 2131165242, 2131165294, 2131165295, 2131165296, 2131165297};
        this.prefs = new int[]{2131165274, 2131165240, 2131165273};
        this.editor = new int[]{2131165292, 2131165302};
        this.values = new int[]{2131165228, 2131165234, 2131165229, 2131165235};
    }

    // Reporting metadata with the package version name.
    public AppServices(Context context, String channelId) {
        // The reporting id has the form "<package>-<versionName>". For package a.b at version 1.2
        // it is "a.b-1.2".
        this.kind = 9;
        this.context = context.getApplicationContext();
        this.helper = channelId;
        // A TreeMap keeps its keys sorted, so anything read back from it comes out in key order
        // rather than insertion order.
        this.settings = new TreeMap();
        String packageName = context.getPackageName();
        String versionName;
        try {
            PackageInfos info = PackageInfos.get(context);
            android.content.pm.PackageInfo pi = info.getPackageInfo(context.getPackageName(), 0);
            versionName = packageName + "-" + pi.versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            AdsLog.error("Unable to get package version name for reporting", e);
            // When the package can't be looked up, logging replaces the failure and the id falls
            // back to "<package>-missing", so construction still succeeds.
            versionName = String.valueOf(packageName).concat("-missing");
        }
        this.values = versionName;
    }

    /**
     * Leaves every field null for the caller to fill. getPurchases and getAds do this for kinds 4
     * and 2.
     */
    public AppServices(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 5:
                // Each provider's get() runs on every call to get(). Whether that returns a shared
                // or a fresh object depends on the provider.
                Application app = (Application) ((Provider) context).get();
                AppMetadata metadata = (AppMetadata) ((Provider) helper).get();
                ConsentStore store = (ConsentStore) ((Provider) settings).get();
                FormLoader loader = (FormLoader) ((Provider) prefs).get();
                FormSettings formSettings = (FormSettings) ((InstanceHolder) editor).value;
                // values goes through uncast, so it can hold whatever the form builder accepts.
                return new ConsentFormBuilder(app, store, loader, formSettings, values);

            default:
                // Any kind other than 5 ends up here, including kinds whose fields are not
                // Providers.
                return buildComponent();
        }
    }

    /**
     * values must already hold a HashMap, or this throws IllegalStateException. A repeated key
     * replaces the earlier value.
     */
    public void putAutoMetadata(String key, String value) {
        HashMap map = (HashMap) values;
        if (map == null) {
            throw new IllegalStateException("Property \"autoMetadata\" has not been set");
        }
        map.put(key, value);
    }

    /**
     * Checks five required fields and names every missing one in a single exception rather than
     * stopping at the first. If context and prefs are both null, the message reads "Missing
     * required properties: transportName eventMillis". helper, the Integer, is not checked and may
     * be null.
     */
    public TransportEvent build() {
        String msg = "";
        // The casts run before the null tests, so a field of the wrong type throws
        // ClassCastException rather than being reported as missing.
        if ((String) context == null) {
            msg = " transportName";
        }
        if ((Payload) settings == null) {
            msg = msg.concat(" encodedPayload");
        }
        if ((Long) prefs == null) {
            msg = msg.concat(" eventMillis");
        }
        if ((Long) editor == null) {
            msg = msg.concat(" uptimeMillis");
        }
        if ((HashMap) values == null) {
            msg = msg.concat(" autoMetadata");
        }
        if (msg.isEmpty()) {
            return new TransportEvent((String) context, (Integer) helper, (Payload) settings,
                    (Long) prefs, (Long) editor, (HashMap) values);
        }
        throw new IllegalStateException("Missing required properties:".concat(msg));
    }

    /**
     * Lazily builds the kind 4 billing holder. settings holds the "app-purchases-status" prefs
     * read by isPurchased, prefs holds their editor, helper holds the connection-state listener,
     * and context holds the client. All of these are in place before startConnection, so callbacks
     * fired during connection find a fully set holder.
     */
    public static AppServices getPurchases(Context context) {
        if (billingInstance == null) {
            AppServices storage = new AppServices(4);
            SharedPreferences prefs = context.getSharedPreferences("app-purchases-status", 0);
            storage.settings = prefs;
            storage.prefs = prefs.edit();
            // The same storage object goes to both the connection listener and the purchase-update
            // task, so both see one shared prefs and client.
            BillingStateListener query = new BillingStateListener(14, storage);
            storage.helper = query;
            BackgroundTask task = new BackgroundTask(0, storage, context);
            BillingClientBuilder builder = new BillingClientBuilder(context);
            builder.listener = task;
            PendingPurchaseSettings obj = new PendingPurchaseSettings();
            builder.pendingPurchases = obj;
            builder.enablePending = true;
            // Both fields were assigned just above, so the builder's own validation messages only
            // matter if those assignments change.
            if (builder.listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            } else if (builder.pendingPurchases == null) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            } else {
                builder.pendingPurchases.getClass();
                PlayBillingClient billingClient;
                if (builder.listener != null) {
                    PendingPurchaseSettings pending = builder.pendingPurchases;
                    BackgroundTask listenerStorage = builder.listener;
                    // useAlternativeClient decides which client class is built. Either way it gets
                    // the same pending settings, context, listener and builder.
                    if (builder.useAlternativeClient()) {
                        billingClient = new AlternativeBillingClient(pending, context, listenerStorage, builder);
                    } else {
                        billingClient = new PlayBillingClient(pending, context, listenerStorage, builder);
                    }
                } else {
                    PendingPurchaseSettings pending = builder.pendingPurchases;
                    if (builder.useAlternativeClient()) {
                        billingClient = new AlternativeBillingClient(pending, context, builder);
                    } else {
                        billingClient = new PlayBillingClient(pending, context, builder);
                    }
                }
                // queryPurchases later casts context back to PlayBillingClient, so the client must
                // be stored here before anything calls it.
                storage.context = billingClient;
                billingClient.startConnection(query);
                billingInstance = storage;
            }
        }
        return billingInstance;
    }

    /**
     * Lazily builds the kind 2 ads holder. prefs is a one-shot flag for initializeAds, settings is
     * the Context, editor and values are the "ads-settgs" prefs and their editor, context is a new
     * AdSession, and helper is the ConsentInfo. Ads are initialized right away only when
     * shouldShowAds passes. Because initializeAds calls getPurchases, creating this holder can
     * also create the billing singleton.
     */
    public static AppServices getAds(Context context) {
        if (adsInstance == null) {
            AppServices instance = new AppServices(2);
            instance.prefs = new AtomicBoolean(false);
            instance.settings = context;
            SharedPreferences prefs = context.getSharedPreferences("ads-settgs", 0);
            instance.editor = prefs;
            instance.values = prefs.edit();
            instance.context = new AdSession();
            SingletonProvider consentProvider = (SingletonProvider) ConsentComponent.of(context).consentInfoProvider;
            // The consent info comes from a SingletonProvider, so every ads holder reads the same
            // consent state.
            instance.helper = (ConsentInfo) consentProvider.get();
            if (instance.shouldShowAds()) {
                instance.initializeAds();
            }
            adsInstance = instance;
        }
        return adsInstance;
    }

    /**
     * The answer is sticky. Once "ads_shown" has been stored as true, consent is never asked
     * again. While it is false, each call asks ConsentInfo.canRequestAds and saves the answer, so
     * a later consent grant is picked up on the next call.
     */
    public boolean shouldShowAds() {
        android.content.SharedPreferences.Editor e = (android.content.SharedPreferences.Editor) values;
        boolean shown = ((SharedPreferences) editor).getBoolean("ads_shown", false);
        if (shown) return true;
        shown = ((ConsentInfo) helper).canRequestAds();
        e.putBoolean("ads_shown", shown);
        e.apply();
        return shown;
    }

    /**
     * Maps a drawable id to its tint list by checking specific ids first, then the helper, editor
     * and values groups. It returns null when nothing matches. Because the first match wins, an id
     * listed both singly and in a group gets the earlier, single mapping. The group lookups need a
     * kind 8 instance.
     */
    public ColorStateList getColorStateList(Context context, int resId) {
        if (resId == 2131165245) return TimeFormatter.getColorStateList(context, 2131034133);
        if (resId == 2131165291) return TimeFormatter.getColorStateList(context, 2131034136);
        if (resId == 2131165290) {
            // ColorStateList uses the first entry whose states match, so disabled and checked come
            // before the catch-all entry. If the theme attribute gives a stateful list, its own
            // disabled and default colours are kept. Otherwise both are computed from the theme.
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList csl = ThemeColors.getThemeColorStateList(context, 2130903344);
            if (csl == null || !csl.isStateful()) {
                states[0] = ThemeColors.DISABLED_STATES;
                colors[0] = ThemeColors.getDisabledThemeColor(context, 2130903344);
                states[1] = ThemeColors.CHECKED_STATES;
                colors[1] = ThemeColors.getThemeColor(context, 2130903292);
                states[2] = ThemeColors.EMPTY_STATES;
                colors[2] = ThemeColors.getThemeColor(context, 2130903344);
            } else {
                states[0] = ThemeColors.DISABLED_STATES;
                colors[0] = csl.getColorForState(states[0], 0);
                states[1] = ThemeColors.CHECKED_STATES;
                colors[1] = ThemeColors.getThemeColor(context, 2130903292);
                states[2] = ThemeColors.EMPTY_STATES;
                colors[2] = csl.getDefaultColor();
            }
            return new ColorStateList(states, colors);
        }
        // Button-style lists use a theme colour as the base, or 0 for this id.
        // createColorStateList then adds the disabled, pressed and focused entries.
        if (resId == 2131165233) return createColorStateList(context, ThemeColors.getThemeColor(context, 2130903290));
        if (resId == 2131165227) return createColorStateList(context, 0);
        if (resId == 2131165232) return createColorStateList(context, ThemeColors.getThemeColor(context, 2130903288));
        if (resId == 2131165286 || resId == 2131165287) return TimeFormatter.getColorStateList(context, 2131034135);
        if (contains((int[]) helper, resId)) return ThemeColors.getThemeColorStateList(context, 2130903294);
        if (contains((int[]) editor, resId)) return TimeFormatter.getColorStateList(context, 2131034132);
        if (contains((int[]) values, resId)) return TimeFormatter.getColorStateList(context, 2131034131);
        if (resId == 2131165283) return TimeFormatter.getColorStateList(context, 2131034134);
        // Null tells the caller that this id gets no tint.
        return null;
    }

    /**
     * Linear scan that returns at the first equal value. A null array throws NullPointerException.
     */
    public static boolean contains(int[] array, int val) {
        for (int v : array) {
            if (v == val) return true;
        }
        return false;
    }

    /**
     * Builds four entries in the order disabled, pressed, focused, default. The colour read into
     * disabledColor is blended over baseColor for both pressed and focused, and the default entry
     * is baseColor itself. The disabled entry comes from a separate theme lookup.
     */
    public static ColorStateList createColorStateList(Context variant, int baseColor) {
        int disabledColor = ThemeColors.getThemeColor(variant, 2130903293);
        int[] colors = new int[4];
        colors[0] = ThemeColors.getDisabledThemeColor(variant, 2130903290);
        int[][] states = new int[4][];
        states[0] = ThemeColors.DISABLED_STATES;
        states[1] = ThemeColors.PRESSED_STATES;
        // blend1 and blend2 take the same inputs, so the pressed and focused states show the same
        // colour.
        int blend1 = ColorInterpolator.blend(disabledColor, baseColor);
        states[2] = ThemeColors.FOCUSED_STATES;
        int blend2 = ColorInterpolator.blend(disabledColor, baseColor);
        states[3] = ThemeColors.EMPTY_STATES;
        colors[1] = blend1;
        colors[2] = blend2;
        colors[3] = baseColor;
        return new ColorStateList(states, colors);
    }

    /**
     * Builds a three-layer drawable tagged background, secondaryProgress and progress. A source
     * drawable is reused only when it is already a BitmapDrawable of exactly size×size pixels.
     * Otherwise it is drawn into a new ARGB_8888 bitmap of that size. With size 48, a 24×24 vector
     * is rendered at 48×48.
     */
    public static LayerDrawable createProgressDrawable(DrawableCache helper, Context context, int sizeRes) {
        int size = context.getResources().getDimensionPixelSize(sizeRes);
        Drawable bg = helper.getDrawable(context, 2131165288);
        Drawable progress = helper.getDrawable(context, 2131165289);
        BitmapDrawable bgResult;
        BitmapDrawable progressResult;
        if (bg instanceof BitmapDrawable && bg.getIntrinsicWidth() == size && bg.getIntrinsicHeight() == size) {
            BitmapDrawable bmpBg = (BitmapDrawable) bg;
            bgResult = bmpBg;
            // The progress layer shares the background's bitmap and differs only in its horizontal
            // REPEAT tiling, set below.
            progressResult = new BitmapDrawable(bmpBg.getBitmap());
        } else {
            android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(bmp);
            bg.setBounds(0, 0, size, size);
            bg.draw(canvas);
            bgResult = new BitmapDrawable(bmp);
            progressResult = new BitmapDrawable(bmp);
        }
        // Only this layer tiles. The icon repeats along the width, so a bar wider than size shows
        // several copies.
        progressResult.setTileModeX(android.graphics.Shader.TileMode.REPEAT);
        BitmapDrawable topLayer;
        if (progress instanceof BitmapDrawable && progress.getIntrinsicWidth() == size && progress.getIntrinsicHeight() == size) {
            topLayer = (BitmapDrawable) progress;
        } else {
            android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(bmp);
            progress.setBounds(0, 0, size, size);
            progress.draw(canvas);
            topLayer = new BitmapDrawable(bmp);
        }
        // Layer order and ids must line up with the three setId calls, since progress widgets find
        // their layers by these ids.
        LayerDrawable layer = new LayerDrawable(new Drawable[]{bgResult, topLayer, progressResult});
        layer.setId(0, android.R.id.background);
        layer.setId(1, android.R.id.secondaryProgress);
        layer.setId(2, android.R.id.progress);
        return layer;
    }

    /**
     * A null mode falls back to the default. mutate() comes first so the filter does not reach
     * other drawables that share the same constant state.
     */
    public static void tintDrawable(Drawable drawable, int color, android.graphics.PorterDuff.Mode mode) {
        if (mode == null) mode = TintFilters.DEFAULT_MODE;
        Drawable mutable = drawable.mutate();
        mutable.setColorFilter(TintFilters.createFilter(color, mode));
    }

    /**
     * Runs only while no purchase is recorded, and only the first time on this holder, because the
     * AtomicBoolean getAndSet lets one caller through. Across holders, MobileAdsManager's lock and
     * flags decide the outcome. A caller arriving mid-initialization just queues its callback.
     * After initialization, the queued listeners are notified instead. Otherwise this caller marks
     * initialization as started.
     */
    public void initializeAds() {
        boolean notPurchased = !getPurchases((Context) settings).isPurchased();
        if (notPurchased) {
            boolean alreadyInit = ((AtomicBoolean) prefs).getAndSet(true);
            if (!alreadyInit) {
                Context ctx = (Context) settings;
                BackgroundTaskCallback callback = new BackgroundTaskCallback();
                MobileAdsManager instance = MobileAdsManager.getInstance();
                synchronized (instance.lock) {
                    if (instance.initializing) {
                        instance.listeners.add(callback);
                        return;
                    }
                    if (instance.initialized) {
                        instance.notifyListeners();
                        return;
                    }
                    instance.initializing = true;
                    instance.listeners.add(callback);
                }

                Object lock;
                if (ctx == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }

                // Client setup runs under settingsLock. A RemoteException is only logged, and
                // initialization continues below.
                lock = instance.settingsLock;
                synchronized (lock) {
                    try {
                        instance.ensureClient(ctx);
                        instance.settingsClient.addInitializationListener(new om(1, instance));
                        instance.settingsClient.setAdapterCreator(new fb());
                        instance.requestConfiguration.getClass();
                        instance.requestConfiguration.getClass();
                    } catch (RemoteException e) {
                        AdsLog.warn("MobileAdsSettingManager initialization failed", e);
                    }

                    // The thread is chosen from the flag values read here: the background
                    // executor, the serial executor, or, when neither pair is true, a synchronous
                    // startInitialization on the calling thread.
                    com.google.android.gms.internal.ads.g8.a(ctx);
                    if (((Boolean) E8.a.p()).booleanValue() && ((Boolean) ClientRegistry.instance.flagReader.a(g8.hb)).booleanValue()) {
                        AdsLog.info("Initializing on bg thread");
                        AdsExecutors.background.execute(new InitializationRunnable(instance, 0));
                    } else if (((Boolean) E8.b.p()).booleanValue() && ((Boolean) ClientRegistry.instance.flagReader.a(g8.hb)).booleanValue()) {
                        AdsExecutors.serial.execute(new InitializationRunnable(instance, 1));
                    } else {
                        AdsLog.info("Initializing on calling thread");
                        instance.startInitialization();
                    }

                    new AdsContextWrapper(ctx);
                    new AdsContextWrapper(ctx);
                    new AdsContextWrapper(ctx);
                }
            }
        }
    }

    /**
     * Reads the "purchased" flag, which defaults to false. Callers call it on the getPurchases
     * holder, whose settings are the "app-purchases-status" prefs.
     */
    public boolean isPurchased() {
        return ((SharedPreferences) settings).getBoolean("purchased", false);
    }

    /**
     * When a purchase is recorded, the view is hidden, paused and destroyed, so it should not be
     * loaded again afterwards. Without a purchase it loads only if shouldShowAds passes, and
     * otherwise the view is left untouched.
     */
    public void loadBannerAd(AdView adView) {
        if (getPurchases((Context) settings).isPurchased()) {
            adView.setVisibility(View.GONE);
            adView.pause();
            adView.destroy();
        } else if (shouldShowAds()) {
            RequestBuilder listener = new RequestBuilder(6);
            BannerRequest adRequest = new BannerRequest(listener);
            adView.loadAd(adRequest);
        }
    }

    /**
     * Cancels the armed alarm, then scans the schedules prefs. Reminders more than one snooze
     * duration overdue move to the missed store. Recently overdue ones are retried 30 s later, and
     * future ones compete for earliest. Finally it posts one summary notification for all missed
     * reminders and arms one exact alarm for the earliest time. A base key holds the reminder
     * time, and companion keys add suffixes such as "_type", "_rs", "_pattern" and "_at".
     */
    public void rescheduleReminders() {
        NotificationChecker scheduler = (NotificationChecker) settings;
        AlarmManager alarmManager = (AlarmManager) helper;
        SharedPreferences.Editor schedulesEditor = (SharedPreferences.Editor) editor;
        SharedPreferences.Editor missedEditor = (SharedPreferences.Editor) values;
        SharedPreferences schedulePrefs = (SharedPreferences) prefs;
        Context appContext = (Context) context;

        Intent alarmIntent = new Intent(appContext, ReminderReceiver.class);
        alarmIntent.setAction("obvevio.apps.remindme.reminder");
        // Request code 0 and the same action match the alarm set at the end, so this cancels the
        // previously armed one.
        PendingIntent existingIntent = PendingIntent.getBroadcast(appContext, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        // Cancel failures are swallowed so rescheduling still goes ahead.
        try {
            alarmManager.cancel(existingIntent);
            existingIntent.cancel();
        } catch (Exception e) {
            e.getMessage();
        }

        Map allReminders = schedulePrefs.getAll();
        StringBuilder missedNames = new StringBuilder();
        int missedCount = 0;
        // These sentinels mean "nothing found". The arming step at the end needs all three to have
        // changed.
        long nextTime = Long.MAX_VALUE;
        String nextReminder = null;
        long nextType = -1L;
        // With no map there is nothing to scan, so staged edits are flushed and no alarm is set.
        if (allReminders == null) {
            missedEditor.apply();
            schedulesEditor.apply();
        } else {
            Set keys = allReminders.keySet();
            for (Object keyObj : keys) {
                String key = (String) keyObj;
                // Keys containing "_" are companion entries, so a reminder id that itself contains
                // an underscore would be skipped.
                if (!key.contains("_")) {
                    // A missing "_type" reads as 0, so reminders without one are treated as
                    // one-shot.
                    long type = schedulePrefs.getLong(key + "_type", 0L);
                    if (type == 0L) {
                        // A pending retry time in "_rs" takes precedence over the stored base
                        // time.
                        long t = schedulePrefs.getLong(key + "_rs", -1L);
                        if (t == -1L) {
                            t = schedulePrefs.getLong(key, -1L);
                        }
                        // Overdue means older than now minus the snooze duration. With a 10 min
                        // snooze at 12:00, a time of 11:45 is missed, 11:55 is retried, and 12:05
                        // is a candidate.
                        if (t <= System.currentTimeMillis() - ReminderNotifications.getSnoozeDuration(appContext)) {
                            // The one-shot is dropped from schedules and recorded as missed. The
                            // record holds marker -2, count 1, the original base time in "_t" (not
                            // the retry time) and its type.
                            schedulesEditor.remove(key);
                            schedulesEditor.remove(key + "_rs");
                            missedEditor.putLong(key, -2L);
                            missedEditor.putLong(key + "_c", 1L);
                            missedEditor.putLong(key + "_t", schedulePrefs.getLong(key, -1L));
                            missedEditor.putLong(key + "_type", type);
                            missedCount++;
                            missedNames.append(key).append("\n");
                        } else if (t >= System.currentTimeMillis()) {
                            if (t < nextTime) {
                                nextTime = t;
                                nextReminder = key;
                                nextType = type;
                            }
                        } else {
                            long retryAt = System.currentTimeMillis() + 30000L;
                            schedulesEditor.putLong(key + "_rs", retryAt);
                            if (retryAt < nextTime) {
                                nextTime = retryAt;
                                nextReminder = key;
                                nextType = type;
                            }
                        }
                    } else if (type == 1L) {
                        long typeVal = schedulePrefs.getLong(key + "_pattern", -1L);
                        Set daySet = schedulePrefs.getStringSet(key + "_at", null);
                        // A repeating reminder missing either its pattern or its day set is
                        // skipped without being touched.
                        if (typeVal != -1L && daySet != null) {
                            long rs = schedulePrefs.getLong(key + "_rs", -1L);
                            if (rs == -1L) {
                                // The base value is read as an offset from midnight. 30,600,000 ms
                                // gives 30,600 s, so 8 h, 30 min and 0 s.
                                long totalSeconds = schedulePrefs.getLong(key, -1L) / 1000L;
                                long hours = totalSeconds / 3600L;
                                long minutes = totalSeconds / 60L % 60L;
                                long secs = totalSeconds % 60L % 60L;
                                Calendar currentCal = Calendar.getInstance();
                                currentCal.setTimeInMillis(System.currentTimeMillis());
                                // Each stored day must parse as an int, or Integer.parseInt throws
                                // NumberFormatException and the whole scan stops.
                                String[] daysArray = (String[]) daySet.toArray(new String[0]);
                                long bestTime = Long.MAX_VALUE;
                                if (typeVal == 0L) {
                                    int nowDay = currentCal.get(7);
                                    // Calendar day-of-week constants in Monday-first order
                                    int[] dayMap = {2, 3, 4, 5, 6, 7, 1};
                                    // Converts Calendar's DAY_OF_WEEK to a Monday-based index.
                                    // Wednesday, value 4, becomes 2.
                                    int localDay = -1;
                                    for (int i = 0; i < 7; i++) {
                                        if (dayMap[i] == nowDay) {
                                            localDay = i;
                                            break;
                                        }
                                    }
                                    for (int i = 0; i < daysArray.length; i++) {
                                        Calendar testCal = Calendar.getInstance();
                                        testCal.setTimeInMillis(System.currentTimeMillis());
                                        // Sets hour of day, minute and second on today's date.
                                        // Milliseconds stay at the current value.
                                        testCal.set(11, Long.valueOf(hours).intValue());
                                        testCal.set(12, Long.valueOf(minutes).intValue());
                                        testCal.set(13, Long.valueOf(secs).intValue());
                                        int targetDay = Integer.parseInt(daysArray[i]);
                                        // Days ahead, wrapping over the week: today=5 (Saturday)
                                        // and target=1 gives +3. The same day is kept only if the
                                        // time is still later today, otherwise it moves a week
                                        // on.
                                        if (targetDay > localDay || targetDay == localDay && currentCal.before(testCal)) {
                                            testCal.add(5, targetDay - localDay);
                                        } else {
                                            testCal.add(5, 7 + targetDay - localDay);
                                        }
                                        // Keeps the earliest candidate that falls strictly after
                                        // now.
                                        if (testCal.getTimeInMillis() < bestTime && currentCal.before(testCal)) {
                                            bestTime = testCal.getTimeInMillis();
                                        }
                                    }
                                } else if (typeVal == 1L) {
                                    // Today's day of month, counted from zero, so the 1st is 0.
                                    // Stored monthly targets use the same base.
                                    int todayDom = currentCal.get(5) - 1;
                                    for (int i = 0; i < daysArray.length; i++) {
                                        Calendar testCal = Calendar.getInstance();
                                        testCal.setTimeInMillis(System.currentTimeMillis());
                                        testCal.set(11, Long.valueOf(hours).intValue());
                                        testCal.set(12, Long.valueOf(minutes).intValue());
                                        testCal.set(13, Long.valueOf(secs).intValue());
                                        int targetDom = Integer.parseInt(daysArray[i]);
                                        if (targetDom > todayDom || targetDom == todayDom && currentCal.before(testCal)) {
                                            testCal.add(5, targetDom - todayDom);
                                        } else {
                                            // Wraps by this month's length. In a 30-day month, on
                                            // the 28th (27), a target of 4 adds 30 + 4 − 27 = 7
                                            // days and lands on the 5th. Calendar.add carries any
                                            // overflow into the next month.
                                            testCal.add(5, currentCal.getActualMaximum(5) + targetDom - todayDom);
                                        }
                                        if (testCal.getTimeInMillis() < bestTime && currentCal.before(testCal)) {
                                            bestTime = testCal.getTimeInMillis();
                                        }
                                    }
                                }
                                // bestTime stays at Long.MAX_VALUE when the day set is empty or
                                // the pattern is neither 0 nor 1, so such a reminder never wins.
                                if (bestTime < nextTime) {
                                    nextTime = bestTime;
                                    nextReminder = key;
                                    nextType = type;
                                }
                            } else if (rs <= System.currentTimeMillis() - ReminderNotifications.getSnoozeDuration(appContext)) {
                                // Only "_rs" is removed, so the repeating schedule itself
                                // survives. "_t" records the missed retry time.
                                schedulesEditor.remove(key + "_rs");
                                missedEditor.putLong(key, -2L);
                                missedEditor.putLong(key + "_c", 1L);
                                missedEditor.putLong(key + "_t", rs);
                                missedEditor.putLong(key + "_type", type);
                                missedCount++;
                                missedNames.append(key).append("\n");
                            } else if (rs >= System.currentTimeMillis()) {
                                if (rs < nextTime) {
                                    nextTime = rs;
                                    nextReminder = key;
                                    nextType = type;
                                }
                            } else {
                                long retryAt = System.currentTimeMillis() + 30000L;
                                schedulesEditor.putLong(key + "_rs", retryAt);
                                if (retryAt < nextTime) {
                                    nextTime = retryAt;
                                    nextReminder = key;
                                    nextType = type;
                                }
                            }
                        }
                    }
                }
            }

            // Both editors are written asynchronously, after the loop, in one batch.
            missedEditor.apply();
            schedulesEditor.apply();
            // All missed reminders from this pass share a single notification.
            if (missedCount > 0) {
                ReminderNotifications.createChannels(appContext);
                Intent dismissIntent = new Intent(appContext, MainActivity.class);
                dismissIntent.setAction("obvevio.apps.remindme.activity.missednotification");
                PendingIntent dismissPending = PendingIntent.getActivity(appContext, 0, dismissIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationBuilder notification = new NotificationBuilder(appContext, "obvevio.apps.remindme.missed");
                notification.setFlag(16, true);
                String titleStr = "Missed Reminder";
                // One miss gives "Missed Reminder" and "You have missed 1 reminder."; three give
                // "Missed Reminders" and "…3 reminders."
                if (missedCount > 1) titleStr += "s";
                notification.setContentTitle(titleStr);
                notification.notification.icon = 2131165381;
                String contentText = "You have missed " + missedCount + " reminder" + (missedCount > 1 ? "s." : ".");
                notification.setContentText(contentText);
                notification.priority = 1;
                notification.category = "missed_call";
                notification.color = appContext.getColor(2131034142);
                notification.contentIntent = dismissPending;
                Notification result = notification.build();

                // From API 33 the runtime notification permission is needed, and without it the
                // summary is dropped silently. Below 33 it is always posted. The id comes from the
                // newline-joined list of missed keys.
                if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(appContext, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                    scheduler.notify(NotificationIds.notificationIdFor(missedNames.toString()), result);
                } else if (Build.VERSION.SDK_INT < 33) {
                    scheduler.notify(NotificationIds.notificationIdFor(missedNames.toString()), result);
                }
            }

            // Nothing is armed unless a candidate was found, so an empty or fully missed schedule
            // leaves no alarm.
            if (nextReminder != null && nextTime != Long.MAX_VALUE && nextType != -1L) {
                // From API 31 an exact alarm needs a user-granted permission, and a
                // full-screen-intent permission is also checked. If either is missing, the user
                // only sees a toast and no alarm is set.
                if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms()) {
                    Toast.makeText(appContext, "Alarm Permission is missing. Please give permission to schedule exact alarms.", 0).show();
                } else if (!scheduler.canUseFullScreenIntent()) {
                    Toast.makeText(appContext, "Cannot schedule alarms, please give permission to create full screen intent.", 0).show();
                } else {
                    Intent alarmIntent2 = new Intent(appContext, ReminderReceiver.class);
                    alarmIntent2.setAction("obvevio.apps.remindme.reminder");
                    alarmIntent2.putExtra("reminder_id", nextReminder);
                    alarmIntent2.putExtra("reminder_millis", nextTime);
                    alarmIntent2.putExtra("reminder_type", nextType);
                    // Same action and request code 0 as the intent cancelled at the top. Since
                    // that one was cancelled, this call builds a new PendingIntent carrying these
                    // extras. Extras play no part in PendingIntent matching.
                    PendingIntent actualIntent = PendingIntent.getBroadcast(appContext, 0, alarmIntent2, PendingIntent.FLAG_IMMUTABLE);
                    // Type 0 is AlarmManager.RTC_WAKEUP, so nextTime is wall-clock milliseconds
                    // and the alarm fires even in idle mode.
                    alarmManager.setExactAndAllowWhileIdle(0, nextTime, actualIntent);
                    new Date(nextTime).toString();
                }
            }
        }
    }

    /**
     * Expects the kind 4 billing holder. The handler is signalled with code 1 before an "inapp"
     * purchase query is submitted with a 30 s timeout. The results go to a PurchaseListener in
     * mode 1.
     */
    public void queryPurchases(AppCompatActivity host) {
        BillingEventHandler progress = (BillingEventHandler) editor;
        progress.handleResponseCode(1);
        PlayBillingClient billingClient = (PlayBillingClient) context;
        PurchaseCheckListener listener = new PurchaseListener(this, host, 1);
        billingClient.getClass();
        if (PlayBillingClient.submit(new QueryPurchasesTask(billingClient, listener, "inapp"), 30000L,
                new CallbackTask(17, billingClient, listener), billingClient.callbackHandler(),
                billingClient.callbackExecutor()) == null) {
            // When submit returns null, a failure is logged and the listener is still called, with
            // the client's timeout result.
            BillingResultInfo result = billingClient.timeoutResult();
            billingClient.logFailure(25, 9, result);
            listener.onPurchaseCheck(result, com.google.android.gms.internal.play_billing.u_2.t);
        }
    }

    /**
     * Texts come from string resources. The answer to the confirm dialog is handled by a
     * PurchaseListener in mode 0.
     */
    public void showPurchaseDialog(AppCompatActivity host) {
        String title = host.getString(2131820867);
        String message = host.getString(2131820870);
        String yes = host.getString(2131820770);
        String no = host.getString(2131820784);
        ConfirmDialog dialog = new ConfirmDialog(host, title, message, yes, no, true);
        dialog.callback = new PurchaseListener(this, host, 0);
        dialog.show();
    }

    /**
     * Sends one event whose bundle has action "no_ads_fallback" and the given reason under "flow".
     * The registry's version string goes in as the second argument.
     */
    public static void logNoAdsFallback(Context context, String reason) {
        Bundle params = new Bundle();
        params.putString("action", "no_ads_fallback");
        params.putString("flow", reason);
        AdsRegistry root = AdsRegistry.instance;
        EventLogger logger = root.eventLogger;
        String packageName = root.versionInfo.version;
        logger.getClass();
        EventCallback callback = new EventCallback(logger);
        EventLogger.send(context, packageName, params, callback);
    }

    /**
     * Resolves each provider once per call and checks that the main handler and the background
     * executor are non-null before constructing. editor must be a LazyValue and prefs a
     * CacheProvider, and the arguments must keep ConsentComponent's parameter order.
     */
    public ConsentComponent buildComponent() {
        Application app = (Application) ((Provider) context).get();
        ConsentStore adRequester = (ConsentStore) ((Provider) helper).get();
        Handler handler = ConsentThreads.mainHandler;
        Checks.notNull(handler);
        SerialExecutor executor = ConsentThreads.backgroundExecutor;
        Checks.notNull(executor);
        ConsentRequester loadCallback = (ConsentRequester) ((Provider) settings).get();
        zd splashAdRequester = ((CacheProvider) (Provider) prefs).get();
        ConsentFormBuilder listener = (ConsentFormBuilder) ((LazyValue) editor).get();
        FormLoader formLoader = (FormLoader) ((Provider) values).get();
        return new ConsentComponent(app, adRequester, handler, executor,
                loadCallback, splashAdRequester,
                listener, formLoader);
    }
}
