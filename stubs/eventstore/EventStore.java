// Stand-in for datatransport's SQLiteEventStore: the tables the BackgroundTask and BillingEventHandler steps read and write.
package eventstore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import app.remindme.util.BillingEventHandler;
import encoding.PayloadEncoding;
import functions.Provider;
import metrics.DropReason;
import priorities.PriorityCodes;
import transport.TransportTarget;

public class EventStore {
    public static final PayloadEncoding DEFAULT_ENCODING = new PayloadEncoding("proto");

    public SQLiteDatabase database;
    public StoreConfig config = StoreConfig.DEFAULT;
    public Clock clock;
    public Provider clientNameSupplier;

    public SQLiteDatabase getDatabase() {
        return this.database;
    }

    public Object inTransaction(DbFunction function) {
        SQLiteDatabase db = getDatabase();
        // Begins at once; SQLiteEventStore retries beginTransaction while the database is locked,
        // up to a timeout.
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public void recordDropped(long count, DropReason reason, String logSource) {
        ContentValues values = new ContentValues();
        values.put("log_source", logSource);
        values.put("reason", reason.ordinal());
        values.put("events_dropped_count", count);
        // Always inserts a new row; SQLiteEventStore adds the count to an existing row with the
        // same log_source and reason.
        getDatabase().insert("log_event_dropped", null, values);
    }

    /** Up to limit events of the target, read by BillingEventHandler mode 5. */
    public List loadEvents(SQLiteDatabase db, TransportTarget target, int limit) {
        ArrayList events = new ArrayList();
        Long contextId = findContextId(db, target);
        if (contextId == null) {
            return events;
        }
        Cursor cursor = db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"},
                "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(limit));
        try {
            new BillingEventHandler(this, events, target, 5).apply(cursor);
        } finally {
            cursor.close();
        }
        return events;
    }

    public static String toIdList(Iterable ids) {
        StringBuilder list = new StringBuilder("(");
        for (Object id : ids) {
            if (list.length() > 1) {
                list.append(',');
            }
            list.append(id);
        }
        return list.append(')').toString();
    }

    public static Long findContextId(SQLiteDatabase db, TransportTarget target) {
        String priority = String.valueOf(PriorityCodes.toCode(target.priority));
        Cursor cursor = target.extras == null
                ? db.query("transport_contexts", new String[]{"_id"}, "backend_name = ? and priority = ? and extras is null",
                        new String[]{target.backendName, priority}, null, null, null)
                : db.query("transport_contexts", new String[]{"_id"}, "backend_name = ? and priority = ? and extras = ?",
                        new String[]{target.backendName, priority, Base64.encodeToString(target.extras, 0)}, null, null, null);
        try {
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }
}
