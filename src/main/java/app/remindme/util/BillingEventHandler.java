/*
 * Serves several unrelated jobs, picked by constructor arguments and by which method is called:
 * writing and reading events in an SQLite event store, building client metrics from dropped-event
 * counts, running the in-app review flow, starting a billing purchase and updating the purchase UI
 * for a status code. Each method casts the three untyped fields to different types, so the
 * constructor arguments must match the method that will run. execute() wraps the event write in a
 * second instance built with mode 6. onProductDetailsResponse reports its outcome through
 * handleResponseCode on the handler held in the session's editor field.
 */
package app.remindme.util;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import billing.BillingResultInfo;
import billing.ProductInfo;
import billing.ProductParams;
import billing.ProductParamsBuilder;
import billing.PurchaseParams;
import billing.PlayBillingClient;

import obvevio.apps.remindme.MainActivity;
import obvevio.apps.remindme.R;

import com.google.android.gms.internal.play_billing.q_2;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import app.ui.dialog.ConfirmDialog;
import app.ui.listeners.EventLogger;

import encoding.EventPriority;
import encoding.PayloadEncoding;

import eventstore.DbFunction;
import eventstore.EventStore;
import eventstore.StoreConfig;
import eventstore.StoredEvent;

import holders.MetricsDraft;

import listeners.ReminderListener;

import logging.StorageDirs;

import metrics.ClientStats;
import metrics.DropReason;
import metrics.DroppedEvent;
import metrics.GlobalStats;
import metrics.SourceMetrics;
import metrics.StorageUsage;
import metrics.UploadWindow;

import params.OperationHandle;

import priorities.PriorityCodes;

import review.ReviewManager;
import review.ReviewResultReceiver;
import review.ReviewTicketData;

import scheduling.EventScheduler;

import app.reminder.AppServices;

import sync.GuardedWork;

import tasks.CompletionListener;
import tasks.PendingResult;
import tasks.ResultSource;

import transport.Payload;
import transport.TransportEvent;
import transport.TransportTarget;

import androidx.appcompat.app.AppCompatActivity;
import ui.AppDialog;

import common.ValueHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class BillingEventHandler
        implements CompletionListener, GuardedWork, DbFunction{

    /**
     * Only apply() reads this. execute() builds its inner instance with 6, and the other entry
     * points ignore the value.
     */
    public final int mode;
    /**
     * store, payload and holder are untyped. Each entry point casts them differently, so a
     * mismatched combination fails with ClassCastException at the first cast.
     */
    public final Object store;
    public final Object payload;
    public final Object holder;

    public BillingEventHandler(Object store, Object payload, Object holder, int mode) {
        this.mode = mode;
        this.store = store;
        this.payload = payload;
        this.holder = holder;
    }

    @Override
    public Object execute() {
        // For execute(), store must be an EventScheduler, payload the TransportTarget (destination
        // and priority) and holder the event to write.
        EventScheduler scheduler = (EventScheduler) this.store;
        TransportTarget record = (TransportTarget) this.payload;
        TransportEvent eventInternal = (TransportEvent) this.holder;
        EventStore eventStore = (EventStore) scheduler.eventStore;
        // Throws NullPointerException here if the scheduler has no event store.
        eventStore.getClass();
        EventPriority logPriority = record.priority;
        String transportName = eventInternal.transportName;
        String destination = record.backendName;
        String str = "TRuntime." + "SQLiteEventStore";
        // The message is only built when debug logging is on for this tag.
        if (Log.isLoggable(str, Log.DEBUG)) {
            Log.d(str, "Storing event with priority=" + logPriority + ", name=" + transportName + " for destination " + destination);
        }
        ((Long) eventStore.inTransaction(new BillingEventHandler(eventStore, eventInternal, record, 6))).longValue();
        // An upload is scheduled for this destination even when the write was dropped with -1.
        scheduler.uploader.schedule(record, 1, false);
        return null;
    }

    @Override
    public Object apply(Object arg) {

        int mode = this.mode;
        long longValue;
        // In every mode store is the EventStore. arg is a Cursor for mode 5 and for the default
        // branch, and the open SQLiteDatabase for mode 6.
        EventStore eventStore = (EventStore) this.store;

        // 5 reads stored events, 6 persists one event, anything else collects client metrics
        switch (mode) {
            case 5:

                // Each row becomes a StoredEvent appended to this caller-supplied list, all tied
                // to the same TransportTarget.
                ArrayList arrayList = (ArrayList) this.payload;
                TransportTarget record = (TransportTarget) this.holder;
                Cursor cursor = (Cursor) arg;

                // Columns expected: 0 event id, 1 transport name, 2 and 3 copied into prefs and
                // editor, 4 encoding name, 5 inline payload, 6 optional code, 7 inline flag.
                while (cursor.moveToNext()) {
                    longValue = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    AppServices appServices = new AppServices(7);
                    appServices.values = new HashMap();
                    String string = cursor.getString(1);
                    // A row with no transport name aborts the whole read with
                    // NullPointerException, leaving the rows already added in the list.
                    if (string == null) {
                        throw new NullPointerException("Null transportName");
                    }
                    appServices.context = string;
                    appServices.prefs = cursor.getLong(2);
                    appServices.editor = cursor.getLong(3);
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding name falls back to EventStore.DEFAULT_ENCODING, the same
                        // rule as the chunked branch.
                        appServices.settings = new Payload(encodingName == null ? EventStore.DEFAULT_ENCODING : new PayloadEncoding(encodingName), cursor.getBlob(5));
                    } else {
                        String storedEncodingName = cursor.getString(4);
                        PayloadEncoding encoding = storedEncodingName == null ? EventStore.DEFAULT_ENCODING : new PayloadEncoding(storedEncodingName);
                        // Payloads that were not inline are rebuilt from their event_payloads
                        // rows, ordered by sequence_num, which is the order mode 6 numbers the
                        // chunks.
                        Cursor query = eventStore.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(longValue)}, null, null, "sequence_num");
                        try {
                            ArrayList chunks = new ArrayList();
                            // The total is summed first so that one array of exactly the right
                            // size can be allocated.
                            int total = 0;
                            while (query.moveToNext()) {
                                byte[] blob = query.getBlob(0);
                                chunks.add(blob);
                                total += blob.length;
                            }
                            // Example: chunks of 1000, 1000 and 500 bytes give a 2500-byte array,
                            // copied at offsets 0, 1000 and 2000.
                            byte[] bytes = new byte[total];
                            int offset = 0;
                            for (int index = 0; index < chunks.size(); index++) {
                                byte[] chunk = (byte[]) chunks.get(index);
                                System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                                offset += chunk.length;
                            }
                            appServices.settings = new Payload(encoding, bytes);

                        } finally {
                            // The chunk cursor is closed even if reading or copying throws.
                            query.close();
                        }
                    }
                    // Column 6 may be null, and in that case helper stays unset.
                    if (!cursor.isNull(6)) {
                        appServices.helper = Integer.valueOf(cursor.getInt(6));
                    }

                    TransportEvent eventInternal = appServices.build();
                    arrayList.add(new StoredEvent(longValue, record, eventInternal));
                }
                return null;

            case 6:

                // Set up by execute(): payload is the event to store and holder its
                // TransportTarget.
                TransportEvent eventInternal2 = (TransportEvent) this.payload;
                Payload transportContext = eventInternal2.payload;
                String name = eventInternal2.transportName;
                TransportTarget transportContext2 = (TransportTarget) this.holder;
                SQLiteDatabase database = (SQLiteDatabase) arg;
                Integer zero = 0;
                // The current database size is page_count times page_size. For example, 1000 pages
                // of 4096 bytes give 4096000 bytes.
                long countEvents = eventStore.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong() * eventStore.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                StoreConfig config = eventStore.config;
                // At or above the configured limit nothing is written. One CACHE_FULL drop is
                // recorded for this transport name and -1 is returned.
                if (countEvents >= config.maxStorageBytes) {

                    eventStore.recordDropped(1L, DropReason.CACHE_FULL, name);

                    return -1L;
                } else {
                    // An existing transport_contexts row for this target is reused. Otherwise one
                    // is inserted with next_request_ms 0, the priority as its numeric code, and
                    // extras as Base64 text when present.
                    Long from = EventStore.findContextId(database, transportContext2);
                    if (from != null) {
                        longValue = from.longValue();
                    } else {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("backend_name", transportContext2.backendName);
                        contentValues.put("priority", Integer.valueOf(PriorityCodes.toCode(transportContext2.priority)));
                        contentValues.put("next_request_ms", zero);
                        byte[] extras = transportContext2.extras;
                        if (extras != null) {
                            contentValues.put("extras", Base64.encodeToString(extras, 0));
                        }

                        longValue = database.insert("transport_contexts", null, contentValues);
                    }
                    int maxBlobByteSizePerRow = config.maxBlobBytesPerRow;
                    byte[] payload2 = transportContext.bytes;
                    // A payload exactly maxBlobBytesPerRow long still counts as inline.
                    boolean fitsInline = payload2.length <= maxBlobByteSizePerRow;
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("context_id", longValue);
                    contentValues2.put("transport_name", name);
                    contentValues2.put("timestamp_ms", eventInternal2.eventMillis);
                    contentValues2.put("uptime_ms", eventInternal2.uptimeMillis);
                    contentValues2.put("payload_encoding", transportContext.encoding.name);
                    contentValues2.put("code", eventInternal2.code);
                    contentValues2.put("num_attempts", zero);
                    contentValues2.put("inline", Boolean.valueOf(fitsInline));
                    // Rows that are not inline keep an empty payload blob, because their bytes go
                    // to event_payloads.
                    contentValues2.put("payload", fitsInline ? payload2 : new byte[0]);
                    // This events row id is the key for the chunk and metadata rows and is also
                    // the return value.
                    long insert = database.insert("events", null, contentValues2);
                    if (!fitsInline) {
                        // payloads larger than one row are split into numbered chunks
                        int ceil = (int) Math.ceil(((double) payload2.length) / ((double) maxBlobByteSizePerRow));
                        for (int part = 1; part <= ceil; part++) {
                            // Part p covers bytes from (p-1)*max up to min(p*max, length). For the
                            // example that is 0–1000, 1000–2000 and 2000–2500, with sequence_num 1
                            // to 3.
                            byte[] copyOfRange = Arrays.copyOfRange(payload2, (part - 1) * maxBlobByteSizePerRow, Math.min(part * maxBlobByteSizePerRow, payload2.length));
                            ContentValues contentValues3 = new ContentValues();
                            contentValues3.put("event_id", insert);
                            contentValues3.put("sequence_num", Integer.valueOf(part));
                            contentValues3.put("bytes", copyOfRange);
                            database.insert("event_payloads", null, contentValues3);
                        }
                    }
                    // Each metadata entry becomes one event_metadata row for this event.
                    for (Iterator iterator = Collections.unmodifiableMap(eventInternal2.metadata).entrySet().iterator(); iterator.hasNext();) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        ContentValues contentValues4 = new ContentValues();
                        contentValues4.put("event_id", insert);
                        contentValues4.put("name", (String) entry.getKey());
                        contentValues4.put("value", (String) entry.getValue());
                        database.insert("event_metadata", null, contentValues4);
                    }
                    return Long.valueOf(insert);
                }

            default:

                // In the default branch, payload is a map from log source to a list of
                // DroppedEvent filled here, and holder is the MetricsDraft that becomes the
                // result.
                HashMap hashMap = (HashMap) this.payload;
                MetricsDraft draft = (MetricsDraft) this.holder;

                Cursor cursor2 = (Cursor) arg;

                // Throws NullPointerException here if store is null.
                eventStore.getClass();

                while (cursor2.moveToNext()) {
                    String logSource = cursor2.getString(0);
                    int reasonCode = cursor2.getInt(1);
                    DropReason reason2 = DropReason.REASON_UNKNOWN;
                    // Stored codes 1 to 6 map to fixed DropReason values. Code 0 stays
                    // REASON_UNKNOWN, and any other code is logged and also treated as unknown.
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            reason2 = DropReason.MESSAGE_TOO_OLD;
                        } else if (reasonCode == 2) {
                            reason2 = DropReason.CACHE_FULL;
                        } else if (reasonCode == 3) {
                            reason2 = DropReason.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == 4) {
                            reason2 = DropReason.MAX_RETRIES_REACHED;
                        } else if (reasonCode == 5) {
                            reason2 = DropReason.INVALID_PAYLOD;
                        } else if (reasonCode == 6) {
                            reason2 = DropReason.SERVER_ERROR;
                        } else {
                            StorageDirs.logFormatted(reasonCode, "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                        }
                    }
                    long droppedCount = cursor2.getLong(2);
                    // Rows are grouped by log source into one list per source, in cursor order.
                    if (!hashMap.containsKey(logSource)) {
                        hashMap.put(logSource, new ArrayList());
                    }
                    ((List) hashMap.get(logSource)).add(new DroppedEvent(droppedCount, reason2));
                }
                // One SourceMetrics is built per source. HashMap iteration gives no fixed order of
                // sources.
                for (Map.Entry entry2 : (Set<Map.Entry>) hashMap.entrySet()) {
                    int defaultValue = SourceMetrics.defaultValue;
                    new ArrayList();
                    ((ArrayList) draft.sources).add(new SourceMetrics((String) entry2.getKey(), Collections.unmodifiableList((List) entry2.getValue())));
                }
                // The upload window runs from the stored last_metrics_upload_ms to the clock's
                // current time.
                long now = eventStore.clock.getTime();

                SQLiteDatabase db = eventStore.getDatabase();
                // The read runs in its own transaction, marked successful only after the window is
                // built. endTransaction in finally closes it either way.
                db.beginTransaction();
                UploadWindow uploadWindow = null;
                try {
                    Cursor rawQuery = db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                    try {
                        rawQuery.moveToNext();
                        uploadWindow = new UploadWindow(rawQuery.getLong(0), now);
                    } finally {
                        rawQuery.close();
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                draft.timeWindow = uploadWindow;
                long countEvents2 = eventStore.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong() * eventStore.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                // Storage usage pairs the current size, computed as above, with the limit from
                // StoreConfig.DEFAULT.
                long maxBytes = StoreConfig.DEFAULT.maxStorageBytes;
                draft.globalStats = new GlobalStats(new StorageUsage(countEvents2, maxBytes));
                draft.clientName = (String) eventStore.clientNameSupplier.get();
                UploadWindow timeWindow = (UploadWindow) draft.timeWindow;
                // The result gets a read-only view of the collected sources.
                List unmodifiableList = Collections.unmodifiableList((ArrayList) draft.sources);
                GlobalStats globalStats = (GlobalStats) draft.globalStats;
                String clientName = (String) draft.clientName;
                return new ClientStats(timeWindow, unmodifiableList, globalStats, clientName);
        }
    }

    /**
     * Mode 0: the consent information is up to date. No consent form is shown, so the ads session
     * (store) is closed at once with the ads callback (holder).
     */
    public void onConsentInfoUpdateSuccess() {
        new SessionCloser((AppServices) this.store, (EventLogger) this.holder).closeSession();
    }

    /**
     * Handles the review-info request. On success it runs the review flow; on failure it shows a
     * dialog offering to unlock instead. store, payload and holder are the prefs, the review
     * manager whose extra is a Handler, and the activity.
     */
    @Override
    public void onComplete(PendingResult task) {

        ReviewPrefs reviewPrefs = (ReviewPrefs) this.store;
        ReviewManager confirmDialog = (ReviewManager) this.payload;
        MainActivity mainActivity = (MainActivity) this.holder;

        if (task.isSuccessful()) {
            ReviewTicketData reviewInfo = (ReviewTicketData) task.getResult();

            PendingResult flowTask;
            // A no-op review info completes at once with a null result, so one listener can be
            // attached on both paths.
            if (reviewInfo.noOp) {
                flowTask = new PendingResult();
                flowTask.setResult(null);
            } else {
                // Otherwise the confirmation intent is shown through
                // PlayCoreDialogWrapperActivity, passing the activity's current system UI
                // visibility flags.
                Intent intent = new Intent(mainActivity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.confirmationIntent);
                intent.putExtra("window_flags", mainActivity.getWindow().getDecorView().getWindowSystemUiVisibility());
                ResultSource resultSource = new ResultSource();
                // The receiver, running on the review manager's Handler, completes resultSource's
                // task when the review screen reports back.
                intent.putExtra("result_receiver", new ReviewResultReceiver((Handler) confirmDialog.extra, resultSource));
                mainActivity.startActivity(intent);
                flowTask = resultSource.task;
            }
            // The listener gets reviewPrefs whether the flow was skipped or shown.
            flowTask.addListener(new ReminderListener(8, reviewPrefs));

        } else {

            ConfirmDialog fallbackDialog = new ConfirmDialog(mainActivity, mainActivity.getString(R.string.go_to_gaming_experiment), mainActivity.getString(R.string.collaboration_for_full_version), mainActivity.getString(R.string.later), mainActivity.getString(R.string.unlock), true);
            // The dialog's callback is a BackgroundTask built from the same prefs and activity.
            fallbackDialog.callback = new BackgroundTask(1, reviewPrefs, mainActivity);
            fallbackDialog.show();
        }
    }

    /**
     * Starts the purchase of the first product returned. store is the session, whose context is
     * the PlayBillingClient and whose editor is the handler told the outcome; payload is the
     * billing result whose code is checked; holder is the activity that hosts the flow. A
     * successful launch reports 2. A failed launch, an empty product list or a non-zero code
     * reports -4.
     */
    public void onProductDetailsResponse(BillingResultInfo billingResult3, ValueHolder requestHolder) {

        AppServices session = (AppServices) this.store;
        BillingResultInfo billingResult2 = (BillingResultInfo) this.payload;
        AppCompatActivity activity = (AppCompatActivity) this.holder;

        int responseCode = billingResult3.responseCode;
        if (billingResult2.responseCode == 0) {
            List list = (List) requestHolder.value;
            list.size();
            if (!list.isEmpty()) {
                ProductInfo productDetails = (ProductInfo) list.get(0);
                ProductParamsBuilder paramsBuilder = new ProductParamsBuilder(17);
                paramsBuilder.item = productDetails;
                // The offer token is attached only when the product has an offer and that offer
                // has a token.
                if (productDetails.getOffer() != null) {

                    productDetails.getOffer().getClass();
                    String offerToken = productDetails.getOffer().offerToken;
                    if (offerToken != null) {
                        paramsBuilder.extra = offerToken;
                    }
                }
                if (((ProductInfo) paramsBuilder.item) == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                // The single ProductParams is wrapped in a list, so the emptiness and null checks
                // below pass for it.
                Object[] paramsArray = new Object[]{new ProductParams(paramsBuilder)};
                ArrayList arrayList2 = new ArrayList(1);
                Object requireNonNull = Objects.requireNonNull(paramsArray[0]);
                arrayList2.add(requireNonNull);
                List unmodifiableList = Collections.unmodifiableList(arrayList2);
                ArrayList products2 = new ArrayList(unmodifiableList);
                boolean noProducts = products2.isEmpty();
                if (noProducts) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                Iterator it = products2.iterator();
                while (it.hasNext()) {
                    if (((ProductParams) it.next()) == null) {
                        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                    }
                }


                PurchaseParams oldSubscriptionUpdateParams = new PurchaseParams(0);
                // packageNameSet is true when the product's JSON has a non-empty packageName
                // field.
                boolean hasPackageName = !noProducts && !((ProductParams) products2.get(0)).product.json.optString("packageName").isEmpty();
                oldSubscriptionUpdateParams.packageNameSet = hasPackageName;
                // No old purchase token, id or external transaction id is passed. So
                // hasOldPurchase is false, noExternalId is true, and the check below does not
                // throw.
                boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                boolean noExternalId = TextUtils.isEmpty(null);
                if (hasOldPurchase && !noExternalId) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                oldSubscriptionUpdateParams.updateParams = new OperationHandle();
                oldSubscriptionUpdateParams.extras = new ArrayList();
                oldSubscriptionUpdateParams.productList = q_2.k(products2);
                // The purchase flow is launched through the PlayBillingClient held in the session.
                // Response code 0 means it started.
                BillingResultInfo billingResult = ((PlayBillingClient) session.context).launchPurchase(activity, oldSubscriptionUpdateParams);
                if (billingResult.responseCode == 0) {
                    BillingEventHandler billingListener = (BillingEventHandler) session.editor;
                    if (billingListener != null) {
                        billingListener.handleResponseCode(2);
                    }
                } else {
                    ((BillingEventHandler) session.editor).handleResponseCode(-4);
                }
            } else {
                ((BillingEventHandler) session.editor).handleResponseCode(-4);
            }
        } else {
            ((BillingEventHandler) session.editor).handleResponseCode(-4);
        }
    }

    /**
     * Updates the purchase UI for a status code. store is the session, payload a ValueHolder whose
     * value is the progress AppDialog, and holder the activity. Code 1 shows the progress dialog
     * and 2 leaves it as is. Codes 0, -1, -3 and -4 dismiss it and open a dialog, -2 only
     * dismisses it, and -5 restarts MainActivity. Any other code does nothing.
     */
    public void handleResponseCode(int code) {

        AppServices session = (AppServices) this.store;
        ValueHolder contract = (ValueHolder) this.payload;
        AppCompatActivity activity = (AppCompatActivity) this.holder;

        if (code == 1) {
            AppDialog progressBar = (AppDialog) contract.value;
            // Dims the screen behind the progress dialog to 80%.
            progressBar.getWindow().setDimAmount(0.8f);
            try {
                // Exceptions from show() and dismiss() are swallowed here and below, so the caller
                // never sees them.
                progressBar.show();
            } catch (Exception unused) {
            }
        } else if (code != 2) {
            if (code == 0) {
                try {
                    ((AppDialog) contract.value).dismiss();
                } catch (Exception unused2) {
                }
                ConfirmDialog errorDialog = new ConfirmDialog(activity, activity.getString(R.string.error_purchase), activity.getString(R.string.play_services_upgrade), null, activity.getString(R.string.alert_ok), false);
                // The error dialog's callback is a MainActivityLauncher created with 0.
                errorDialog.callback = new MainActivityLauncher(activity, 0);
                errorDialog.show();
            } else if (code == -2) {
                try {
                    ((AppDialog) contract.value).dismiss();
                    return;
                } catch (Exception unused5) {
                }
            } else if (code != -1) {
                if (code == -3 || code == -4) {
                    try {
                        ((AppDialog) contract.value).dismiss();
                    } catch (Exception unused3) {
                    }
                    ConfirmDialog retryDialog = new ConfirmDialog(activity, activity.getString(R.string.offline_purchase), activity.getString(R.string.purchase_server_error), null, activity.getString(R.string.alert_recheck), true);
                    // Codes -3 and -4 share a retry dialog whose callback is a PurchaseListener
                    // for the same session and activity.
                    retryDialog.callback = new PurchaseListener(session, activity, 2);
                    retryDialog.show();
                } else if (code == -5) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK starts MainActivity as the root of a fresh task.
                    // finishAffinity then finishes this activity and the ones below it in the task
                    // that share its affinity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finishAffinity();
                    try {
                        ((AppDialog) contract.value).dismiss();
                    } catch (Exception unused6) {
                    }
                }
            } else {
                try {
                    ((AppDialog) contract.value).dismiss();
                } catch (Exception unused4) {
                }
                ConfirmDialog offlineDialog = new ConfirmDialog(activity, activity.getString(R.string.offline_purchase), activity.getString(R.string.purchase_proceed), null, activity.getString(R.string.alert_ok), true);
                // Code -1 shows a proceed dialog whose callback is a MainActivityLauncher created
                // with 1.
                offlineDialog.callback = new MainActivityLauncher(activity, 1);
                offlineDialog.show();
            }
        }
    }
}
