/*
 * Runs the reminder list screen, with three tabs picked by selectedTab, and loads each tab's items
 * off the main thread through ReminderLoader; updateEmptyState then shows the matching empty
 * layout. onCreate prunes week-old entries from the "missed_reminders" preferences, binds the
 * views, wires the click listeners and the adapter, and ends with checkPrerequisites.
 * checkPrerequisites walks the exact-alarm, full-screen-intent and notification-permission checks
 * before rescheduling reminders. onResume reloads the list, puts a listener on the shared
 * AppHolder that onPause removes, and runs the throttled update and in-app review checks. The five
 * result launchers are field initializers, so they are registered before the activity starts, as
 * the activity result API requires.
 */
package obvevio.apps.remindme;

import app.ui.listeners.MainUiUpdater;
import app.ui.listeners.MainClickListener;
import app.ui.listeners.EventLogger;
import app.ui.listeners.ReminderLoader;

import app.ui.adapter.ReminderAdapter;

import compat.NotificationChecker;

import core.AppHolder;

import decoration.DividerDecoration;

import app.ui.dialog.ConfirmDialog;

import insets.InsetsListener;

import model.ReminderItem;

import app.ui.reminder.RecordingDialog;

import app.reminder.AppServices;

import storage.StorageDirs;

import app.remindme.util.BillingEventHandler;
import app.remindme.util.ReviewPrefs;
import app.remindme.util.UpdateCheck;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.Status;
import com.google.android.play.core.review.ReviewException;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import tasks.ResultSource;

import java.io.File;
import java.text.DateFormat;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.Executors;

public class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_TAB = 0;
    /**
     * Selects the tab: 0 for the upcoming card, 1 for history and 2 for missed. refreshList,
     * updateEmptyState and startRecording branch on it, and any other value makes refreshList load
     * nothing.
     */
    public int selectedTab = DEFAULT_TAB;
    public AlarmManager alarmManager;
    public NotificationChecker notificationChecker;
    public SharedPreferences schedulesPrefs;
    public SharedPreferences missedPrefs;
    /**
     * Both formatters are built once in onCreate, using the default locale's medium date and short
     * time styles.
     */
    public DateFormat dateFormat;
    public DateTimeFormatter timeFormatter;
    public AdView bannerAdView;
    public MaterialCardView proStatusCard;
    public MaterialCardView adsPromoCard;
    /**
     * The adapter's selectedIndex of -1 means no item is expanded; onPause relies on this to
     * decide whether to collapse a row.
     */
    public ReminderAdapter reminderAdapter;
    public RecyclerView recyclerView;
    public MaterialCardView listCard;
    public LinearLayoutCompat emptyRemindersLayout;
    public LinearLayoutCompat emptyFilterLayout;
    public AppCompatImageView settingsButton;
    public AppCompatImageView emptyStateIcon;
    public MaterialTextView emptyStateText;
    public MaterialButton createButton;
    public CircularProgressIndicator progressIndicator;
    public MaterialCardView upcomingTabCard;
    public MaterialCardView historyTabCard;
    public MaterialCardView missedTabCard;
    public MaterialTextView upcomingTabText;
    public MaterialTextView historyTabText;
    public MaterialTextView missedTabText;
    /**
     * Each launcher sends its result to an EventLogger with its own number, 2 to 6, so one
     * callback class can tell which request returned.
     */
    public final ActivityResultLauncher recordAudioPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new EventLogger(this, 2));
    public final ActivityResultLauncher storagePermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new EventLogger(this, 3));
    public final ActivityResultLauncher notificationPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new EventLogger(this, 4));
    public final ActivityResultLauncher pickDocumentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new EventLogger(this, 5));
    public final ActivityResultLauncher pickRingtoneLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new EventLogger(this, 6));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        var root = findViewById(R.id.main);
        // Insets for the root view go to InsetsListener mode 4.
        ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsListener(4));

        // Clean old missed reminders
        var missedPrefs = getSharedPreferences("missed_reminders", Context.MODE_PRIVATE);
        var missedEditor = missedPrefs.edit();
        var allMissed = missedPrefs.getAll();
        if (allMissed != null && !allMissed.isEmpty()) {
            var filesToDelete = new LinkedList<File>();
            // Entries are grouped by key: a base key plus "_c", "_t" and "_type" siblings. Only
            // base keys, which contain no underscore, drive the pruning.
            for (var key : allMissed.keySet()) {
                if (key.contains("_")) {
                    continue;
                }
                // A missing "_t" gives -1, so now minus -1 always passes the age test and such an
                // entry is purged at once.
                var time = missedPrefs.getLong(key + "_t", -1L);
                // 604800000 ms is seven days; for example, an entry stamped eight days ago is
                // removed with all three siblings.
                if (System.currentTimeMillis() - time >= 604800000L) {
                    var type = missedPrefs.getLong(key + "_type", 0L);
                    missedEditor.remove(key);
                    missedEditor.remove(key + "_c");
                    missedEditor.remove(key + "_t");
                    missedEditor.remove(key + "_type");
                    // Only type 0 entries own an audio file, named after the key; key "abc" maps
                    // to "abc.mp3" in the audio directory.
                    if (type == 0L) {
                        var file = new File(StorageDirs.getAudioDir(this), key + ".mp3");
                        filesToDelete.add(file);
                    }
                }
            }
            // Files are deleted only after the key loop ends, and their delete results are
            // ignored. All preference removals are applied once, below.
            for (var file : filesToDelete) {
                file.delete();
            }
            missedEditor.apply();
        }

        dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        notificationChecker = new NotificationChecker(this);
        schedulesPrefs = getSharedPreferences("schedules", MODE_PRIVATE);
        // The field is set even when the pruning above ran, and it reads the same
        // "missed_reminders" file.
        this.missedPrefs = getSharedPreferences("missed_reminders", MODE_PRIVATE);

        listCard = findViewById(R.id.listCard);
        upcomingTabCard = findViewById(R.id.upcomingTabCard);
        historyTabCard = findViewById(R.id.historyTabCard);
        missedTabCard = findViewById(R.id.missedTabCard);
        upcomingTabText = findViewById(R.id.upcomingTabText);
        historyTabText = findViewById(R.id.historyTabText);
        missedTabText = findViewById(R.id.missedTabText);
        recyclerView = findViewById(R.id.recyclerView);
        progressIndicator = findViewById(R.id.progressIndicator);
        emptyFilterLayout = findViewById(R.id.emptyFilterLayout);
        emptyStateIcon = findViewById(R.id.emptyStateIcon);
        emptyStateText = findViewById(R.id.emptyStateText);

        settingsButton = findViewById(R.id.settingsButton);
        emptyRemindersLayout = findViewById(R.id.emptyRemindersLayout);
        createButton = findViewById(R.id.createButton);
        bannerAdView = findViewById(R.id.bannerAdView);
        proStatusCard = findViewById(R.id.proStatusCard);
        adsPromoCard = findViewById(R.id.adsPromoCard);
        // Installs EventLogger mode 11 as the purchases callback. If a "purchased" flag is already
        // stored, its refreshVisibility runs right away, so the screen matches the stored state
        // from the start.
        var purchases = AppServices.getPurchases(getApplicationContext());
        purchases.values = new EventLogger(this, 11);
        if (((SharedPreferences) purchases.settings).contains("purchased")) {
            var purchaseCallback = (EventLogger) purchases.values;
            if (purchaseCallback != null) {
                purchaseCallback.refreshVisibility();
            }
        }

        // The four top-level click listeners share one class and tell their actions apart by
        // index, 0 to 3.
        listCard.setOnClickListener(new MainClickListener(this, 0));
        createButton.setOnClickListener(new MainClickListener(this, 1));
        settingsButton.setOnClickListener(new MainClickListener(this, 2));
        adsPromoCard.setOnClickListener(new MainClickListener(this, 3));

        // The adapter starts with an empty list and no selection. Its four colors are resolved
        // once here from resources.
        var adapter = new ReminderAdapter();
        adapter.reminders = new ArrayList<>();
        adapter.selectedIndex = -1;
        adapter.activity = this;
        adapter.colors = new int[] {
            getColor(R.color.color_blue),
            getColor(R.color.color_green),
            getColor(R.color.color_orange),
            getColor(R.color.color_red)
        };
        adapter.selectedIndex = -1;
        reminderAdapter = adapter;

        recyclerView.addItemDecoration(new DividerDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.setAdapter(reminderAdapter);

        var intent = getIntent();
        var action = intent != null ? intent.getAction() : null;
        // A launch with the missed-notification action opens tab 2. Because selectedTab is set
        // before the first onResume, refreshList loads the missed list directly.
        if ("obvevio.apps.remindme.activity.missednotification".equals(action)) {
            selectedTab = 2;
        }
        // The tab cards use listener indexes 4 to 6, following the three tab values.
        upcomingTabCard.setOnClickListener(new MainClickListener(this, 4));
        historyTabCard.setOnClickListener(new MainClickListener(this, 5));
        missedTabCard.setOnClickListener(new MainClickListener(this, 6));

        // EventLogger mode 0 becomes the adapter's controller, set after the tabs are wired.
        adapter.controller = new EventLogger(this, 0);

        // Prompts or rescheduling run once per creation, not on every resume.
        checkPrerequisites();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Collapses the expanded row, releases every item and clears the selection. When nothing
        // is selected, the items are left as they are.
        var adapter = reminderAdapter;
        if (adapter != null) {
            var reminders = adapter.reminders;
            var currentIndex = adapter.selectedIndex;
            if (currentIndex != -1) {
                var item = (ReminderItem) reminders.get(currentIndex);
                item.expanded = false;
                for (Object reminder : reminders) {
                    ((ReminderItem) reminder).release();
                }
                adapter.notifyItemChanged(currentIndex);
                adapter.selectedIndex = -1;
            }
        }
        // Drops the shared listener and the instance, so nothing reaches this screen while it is
        // paused; onResume installs a fresh listener.
        AppHolder.getInstance().listener = null;
        AppHolder.instance = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from other screens.
        refreshList();
        AppHolder.getInstance().listener = new EventLogger(this, 1);
        // Visibility values 0, 4 and 8 are VISIBLE, INVISIBLE and GONE. Purchasers see the pro
        // card and lose the ads promo card; everyone else sees the reverse, with the pro card
        // keeping its space.
        proStatusCard.setVisibility(AppServices.getPurchases(getApplicationContext()).isPurchased() ? 0 : 4);
        adsPromoCard.setVisibility(AppServices.getPurchases(getApplicationContext()).isPurchased() ? 8 : 0);

        Context ctx = getApplicationContext();
        // Lazily creates the single shared update check over the "cfy-app-updates" preferences;
        // its fetch start time is that of the last fetch attempt and starts at 0.
        if (UpdateCheck.instance == null) {
            var updateFetcher = new UpdateCheck();
            updateFetcher.context = ctx;
            SharedPreferences sharedPreferences = ctx.getSharedPreferences("cfy-app-updates", Context.MODE_PRIVATE);
            updateFetcher.prefs = sharedPreferences;
            updateFetcher.editor = sharedPreferences.edit();
            updateFetcher.fetchStartTime = 0L;
            UpdateCheck.instance = updateFetcher;
        }
        UpdateCheck updateCheck = UpdateCheck.instance;
        Context checkContext = updateCheck.context;
        SharedPreferences updatePrefs = updateCheck.prefs;
        // Missing keys read as Integer.MIN_VALUE, so neither update dialog appears until a fetch
        // has stored values.
        int minVersion = updatePrefs.getInt("min", Integer.MIN_VALUE);
        int targetVersion = updatePrefs.getInt("max", Integer.MIN_VALUE);

        // The mandatory dialog wins over the optional one and offers no dismiss button (null). Its
        // strings come from this activity, while the optional dialog uses the update check's
        // context.
        if (20 < minVersion) {
            ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.update_mandatory_title), getString(R.string.update_mandatory_message), null, getString(R.string.update_now), true);
            dialog.callback = new EventLogger(this, 14);
            dialog.show();
        } else if (20 < targetVersion) {
            ConfirmDialog dialog = new ConfirmDialog(this, checkContext.getString(R.string.update_optional_title), checkContext.getString(R.string.update_optional_message), checkContext.getString(R.string.update_later), checkContext.getString(R.string.update_now), true);
            dialog.callback = new EventLogger(this, 15);
            dialog.show();
        } else if (System.currentTimeMillis() - updateCheck.fetchStartTime >= 60000L) {
            updateCheck.fetchStartTime = System.currentTimeMillis();
            long lastUpdate = updatePrefs.getLong("time", 0L);
            if (System.currentTimeMillis() - lastUpdate >= 21600000L) {
                // DoneTask mode 10 runs on a one-off executor; shutdown still lets the queued task
                // finish.
                var executor = Executors.newSingleThreadExecutor();
                executor.execute(new app.task.DoneTask(10, updateCheck));
                executor.shutdown();
            }
        }

        ReviewPrefs reviewPrefs = ReviewPrefs.getInstance(getApplicationContext());
        SharedPreferences prefs = reviewPrefs.prefs;
        // The review flow runs at most once a minute. It asks only when trigger_count exceeds 3,
        // so 4 or more, and no review is recorded.
        if (System.currentTimeMillis() - reviewPrefs.lastPromptTime >= 60000L) {
            reviewPrefs.lastPromptTime = System.currentTimeMillis();
            long triggerCount = prefs.getLong("trigger_count", 0L);
            boolean reviewGiven = prefs.getBoolean("review_given", false);
            if (triggerCount > 3 && !reviewGiven) {
                Context reviewCtx = getApplicationContext();
                // Falls back to the activity when no application context is available.
                Context baseCtx = reviewCtx == null ? this : reviewCtx;
                Object[] logArgs = new Object[1];
                review.ReviewManager reviewManager = new review.ReviewManager(new review.ReviewService(baseCtx));
                review.ReviewService reviewClient = reviewManager.reviewClient;
                logArgs[0] = reviewClient.packageName;
                review.PlayCoreLogger logger = review.ReviewService.logger;
                logger.info("requestInAppReview (%s)", logArgs);
                review.ReviewServiceConnection connection = reviewClient.connection;
                tasks.PendingResult reviewRequest;
                // With no service connection, the request becomes an already-failed PendingResult
                // holding a ReviewException with status code -1. The listener then sees a failure
                // instead of waiting forever.
                if (connection == null) {
                    Object[] errorArgs = new Object[0];
                    if (Log.isLoggable("PlayCore", Log.ERROR)) {
                        Log.e("PlayCore",
                                review.PlayCoreLogger.formatMessage(logger.tag, "Play Store app is either not installed or not the official version",
                                errorArgs));
                    }
                    Locale locale = Locale.getDefault();
                    Integer errorCode = -1;
                    HashMap errorNames = review.ReviewErrorCodes.names;
                    Integer errorKey = -1;
                    // Builds "Review Error(-1): " followed by the name and a documentation link
                    // when the error table has key -1; otherwise nothing follows the colon.
                    String message = String.format(locale, "Review Error(%d): %s", errorCode,
                            !errorNames.containsKey(errorKey) ? ""
                            : (String) errorNames.get(errorKey)
                            + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                            + (String) review.ReviewErrorCodes.anchors.get(errorKey) + ")");
                    Status status = new Status(-1, message, null, null);
                    ReviewException reviewError = new ReviewException(status);
                    reviewRequest = new tasks.PendingResult();
                    reviewRequest.setException(reviewError);
                } else {
                    // Otherwise the request task is posted on the connection's handler, and
                    // completionSource's task is what the listener waits on.
                    ResultSource completionSource = new ResultSource();
                    review.ReviewRequestCallback requestCallback = new review.ReviewRequestCallback(reviewClient, completionSource, completionSource);
                    review.ReviewRequestTask requestTask = new review.ReviewRequestTask(connection, completionSource, completionSource, requestCallback);
                    connection.getHandler().post(requestTask);
                    reviewRequest = completionSource.task;
                }
                BillingEventHandler reviewListener = new BillingEventHandler(reviewPrefs, reviewManager, this, 3);
                // BillingEventHandler (mode 3) handles both success and failure of the request task.
                reviewRequest.addListener(reviewListener);
            }
        }
    }

    /**
     * Checks the first unmet prerequisite and prompts for it; reminders are rescheduled directly
     * only when every check passes. An empty "schedules" store skips all prompts and reschedules
     * at once. The order is exact alarms (API 31+), then full-screen intents, then notification
     * permission (API 33+). When a dialog or launcher is shown, its callback handles what comes
     * next.
     */
    public final void checkPrerequisites() {
        var prefs = schedulesPrefs.getAll();
        if (prefs == null || prefs.isEmpty()) {
            AppServices service = new AppServices(getApplicationContext());
            service.rescheduleReminders();
            return;
        }
        if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms()) {
            ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.dialog_important), getString(R.string.enable_exact_alarms_prompt), null, getString(R.string.continue_button), true);
            dialog.callback = new EventLogger(this, 7);
            dialog.show();
        } else if (!notificationChecker.canUseFullScreenIntent()) {
            ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.dialog_important), getString(R.string.permission_notification_message), null, getString(R.string.continue_button), true);
            dialog.callback = new EventLogger(this, 8);
            dialog.show();
        } else {
            if (Build.VERSION.SDK_INT >= 33) {
                if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                } else {
                    AppServices service = new AppServices(getApplicationContext());
                    service.rescheduleReminders();
                }
            } else {
                AppServices service = new AppServices(getApplicationContext());
                service.rescheduleReminders();
            }
        }
    }

    /**
     * Disables the list and create buttons before anything else, so repeated taps cannot start a
     * second request. Permission requests come first: RECORD_AUDIO, then WRITE_EXTERNAL_STORAGE
     * only on API 28 or lower.
     */
    public final void startRecording() {
        listCard.setEnabled(false);
        createButton.setEnabled(false);
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            recordAudioPermissionLauncher.launch("android.permission.RECORD_AUDIO");
        } else if (Build.VERSION.SDK_INT <= 28 && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            storagePermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
        } else if (AppServices.getPurchases(getApplicationContext()).isPurchased()) {
            // The history tab (1) passes mode 1 to the dialog; every other tab passes 0.
            var mode = selectedTab == 1 ? 1L : 0L;
            var dialog = new RecordingDialog(this, mode);
            dialog.eventLogger = new EventLogger(this, 10);
            // Any exception from showing the dialog or preparing its draft file is swallowed, so
            // the delayed MainUiUpdater below still runs.
            try {
                dialog.dialog.show();
                dialog.prepareDraftFile();
            } catch (Exception ignored) {}

            new Handler().postDelayed(new MainUiUpdater(this, 0), 500L);
        } else {
            // Non-purchasers go through ReminderLoader mode 3 on a background thread, with the
            // Handler made here so results come back to this thread.
            Handler handler = new Handler();
            var loader = Executors.newSingleThreadExecutor();
            loader.execute(new ReminderLoader(this, handler, 3));
            loader.shutdown();
        }
    }

    /**
     * Clears the list, shows the spinner and restyles the tabs, then loads the selected tab's data
     * on a new single-thread executor. The Handler is built on the calling thread, the main thread
     * here, and the ReminderLoader number matches selectedTab.
     */
    public final void refreshList() {
        // Clearing first stops stale rows from the previous tab from showing while the spinner
        // runs.
        reminderAdapter.clearAll();
        emptyFilterLayout.setVisibility(8);
        emptyRemindersLayout.setVisibility(8);
        progressIndicator.setVisibility(0);
        // The selected tab gets surface_high with on_surface text; the others get surface_low with
        // on_surface_variant.
        upcomingTabCard.setCardBackgroundColor(selectedTab == 0 ? getColor(R.color.surface_high) : getColor(R.color.surface_low));
        historyTabCard.setCardBackgroundColor(selectedTab == 1 ? getColor(R.color.surface_high) : getColor(R.color.surface_low));
        missedTabCard.setCardBackgroundColor(selectedTab == 2 ? getColor(R.color.surface_high) : getColor(R.color.surface_low));
        upcomingTabText.setTextColor(selectedTab == 0 ? getColor(R.color.on_surface) : getColor(R.color.on_surface_variant));
        historyTabText.setTextColor(selectedTab == 1 ? getColor(R.color.on_surface) : getColor(R.color.on_surface_variant));
        missedTabText.setTextColor(selectedTab == 2 ? getColor(R.color.on_surface) : getColor(R.color.on_surface_variant));
        if (selectedTab == 0) {
            Handler handler1 = new Handler();
            var loader = Executors.newSingleThreadExecutor();
            loader.execute(new ReminderLoader(this, handler1, 0));
            loader.shutdown();
        } else if (selectedTab == 1) {
            Handler handler2 = new Handler();
            var loader = Executors.newSingleThreadExecutor();
            loader.execute(new ReminderLoader(this, handler2, 1));
            loader.shutdown();
        } else if (selectedTab == 2) {
            Handler handler3 = new Handler();
            var loader = Executors.newSingleThreadExecutor();
            loader.execute(new ReminderLoader(this, handler3, 2));
            loader.shutdown();
        }
    }

    /**
     * Chooses the empty view from the loaded list size. On tab 0 an empty list hides the whole
     * list card and shows emptyRemindersLayout. Tabs 1 and 2 keep the card visible and show
     * emptyFilterLayout, which shares the icon and text views set here.
     */
    public final void updateEmptyState() {
        emptyFilterLayout.setVisibility(8);
        emptyRemindersLayout.setVisibility(8);
        if (selectedTab == 0) {
            if (reminderAdapter.reminders.size() == 0) {
                emptyRemindersLayout.setVisibility(0);
                listCard.setVisibility(8);
                emptyStateIcon.setImageResource(R.drawable.ic_history);
                emptyStateText.setText(getString(R.string.empty_upcoming));
            } else {
                emptyRemindersLayout.setVisibility(8);
                listCard.setVisibility(0);
            }
        } else if (selectedTab == 1) {
            listCard.setVisibility(0);
            if (reminderAdapter.reminders.size() == 0) {
                emptyFilterLayout.setVisibility(0);
                emptyStateIcon.setImageResource(R.drawable.ic_delete);
                emptyStateText.setText(getString(R.string.history_empty));
            } else {
                emptyFilterLayout.setVisibility(8);
            }
        } else if (selectedTab == 2) {
            listCard.setVisibility(0);
            if (reminderAdapter.reminders.size() == 0) {
                emptyFilterLayout.setVisibility(0);
                emptyStateIcon.setImageResource(R.drawable.ic_missed);
                emptyStateText.setText(getString(R.string.missed_empty));
            } else {
                emptyFilterLayout.setVisibility(8);
            }
        }
    }
}
