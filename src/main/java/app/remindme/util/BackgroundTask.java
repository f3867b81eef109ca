/*
 * Bundles four callbacks behind one class whose untyped owner and payload are cast differently in
 * each entry point. As GuardedWork, execute either records dropped-event counts or deletes events
 * by id, chosen by mode. As DbFunction, apply loads one batch of stored events across priorities
 * and attaches their metadata. As DialogCallback, onResult records a given review and opens the
 * store page, while onPurchasesUpdated turns a billing result into a stored flag, a toast and a
 * code for the handler kept in owner.editor.
 */
package app.remindme.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.Toast;

import obvevio.apps.remindme.MainActivity;
import obvevio.apps.remindme.R;

import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import acknowledge.AckRequest;
import billing.BillingResultInfo;
import billing.PlayBillingClient;
import builders.TargetBuilder;
import app.ui.reminder.DialogCallback;
import insets.InsetsListener;
import metrics.DropReason;
import encoding.EventPriority;
import app.reminder.AppServices;
import eventstore.DbFunction;
import store.MetadataEntry;
import eventstore.EventStore;
import eventstore.StoreConfig;
import eventstore.StoredEvent;
import sync.GuardedWork;
import transport.TransportTarget;
import upload.UploadWorker;

public final class BackgroundTask implements DialogCallback, GuardedWork, DbFunction
{
    /**
     * Read only by execute; apply, onResult and onPurchasesUpdated ignore it.
     */
    public final int mode;
    /**
     * Each method casts owner and payload to its own types, so an instance must be built with the
     * pair that matches the method that will be called, or the cast throws ClassCastException.
     */
    public final Object owner;
    public final Object payload;

    public BackgroundTask(
            final int mode,
            final Object owner,
            final Object payload
    ) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Returns null in every branch; the work is the store write itself.
     */
    @Override
    public Object execute()
    {
        Object r = null;
        switch(this.mode)
        {
            // record events dropped because of an invalid payload
            default: {
                // Any mode other than 2 lands here. Each map entry's Integer count is widened to
                // long and recorded under INVALID_PAYLOD, with the entry's key passed as the last
                // argument.
                final UploadWorker flow =
                        (UploadWorker) this.owner;
                final HashMap<String, Integer> _hmap =
                        (HashMap<String, Integer>) this.payload;
                final Set<Map.Entry<String, Integer>> _set =
                        _hmap.entrySet();

                for( final Map.Entry<String, Integer> __entry : _set )
                {
                    ((EventStore) flow.metricsStore ).recordDropped(
                            (long) __entry.getValue(),
                            DropReason.INVALID_PAYLOD,
                            __entry.getKey()
                    );
                }
            }

            break;

            // delete the given events
            case 2:
            {
                final UploadWorker flow =
                        (UploadWorker) this.owner;

                final EventStore elb =
                        (EventStore) flow.eventStore;

                final Iterable<Long> iter =
                        (Iterable<Long>) this.payload;

                // The DELETE runs only when at least one id is present. A fresh iterator is taken
                // here and toIdList walks the iterable again, so the payload must be iterable more
                // than once.
                if( iter.iterator().hasNext() )
                {
                    final String sql = "DELETE FROM " + "events" + " WHERE " + "_id" + " in " + EventStore.toIdList(iter);

                    elb.getDatabase().compileStatement(sql).execute();
                }
            }

            break;
        }

        return r;
    }

    /**
     * r must be the open SQLiteDatabase. The batch is filled first from the target's own priority
     * and then from the other priorities in EventPriority declaration order, up to
     * config.loadBatchSize events in total.
     */
    @Override
    public Object apply( final Object r ) {
        final EventStore ins =
                (EventStore) this.owner;

        final TransportTarget input =
                (TransportTarget) this.payload;

        final SQLiteDatabase db = (SQLiteDatabase) r;

        final StoreConfig opt =
                ins.config;

        final int room = opt.loadBatchSize;

        // The list returned by loadEvents must be modifiable, because later events are appended to
        // it with addAll and replaced through iter.set.
        final List<StoredEvent> event_records =
                ins.loadEvents(
                        db,
                        input,
                        room
                );

        // fill the remaining room with events of the other priorities
        TransportTarget tmp_input;
        for( final EventPriority p: EventPriority.values() )
        {
            if( p == input.priority )
            {
                continue;
            }

            // Room left in the batch: with loadBatchSize 50 and 20 events loaded, it is 30, so the
            // next priority adds at most 30; once 50 are loaded the loop stops.
            final int tmp_skip =
                    room -
                            event_records.size();

            if( tmp_skip <= 0 )
            {
                break;
            }

            // The extra target copies the input's backend name and extras and differs only in
            // priority.
            final TargetBuilder tmp_builder = TransportTarget.builder();
            tmp_builder.setBackendName( input.backendName );
            if( p == null )
            {
                throw new NullPointerException( "Null priority" );
            }
            tmp_builder.priority = p;
            tmp_builder.extras = input.extras;
            tmp_input = tmp_builder.build();


            event_records.addAll(
                    ins.loadEvents(
                            db,
                            tmp_input,
                            tmp_skip
                    )
            );

        }

        // map [event_id] -> set<metadata>
        final Map<Long, Set<MetadataEntry>> metadata =
                new HashMap<>();

        // For events with ids 3, 7 and 9 the selection reads event_id IN (3,7,9); a comma follows
        // every id except the last.
        final StringBuilder condition = new StringBuilder();

        condition
                .append( "event_id" + " IN (" );
        for(int i = 0; i < event_records.size() ; i++ )
        {
            condition.append( event_records.get( i ).id );
            if( i < event_records.size() - 1 )
            {
                condition.append( ',' );
            }
        }
        condition.append( ')' );

        final Cursor metadata_cr =
                db.query(
                        "event_metadata",
                        new String[] { "event_id", "name", "value" },
                        condition.toString(),
                        null,
                        null,
                        null,
                        null
                );

        try
        {
            while( metadata_cr.moveToNext() )
            {
                final long id = metadata_cr.getLong( 0 );

                // The set for an event id is created on the first metadata row seen for it; later
                // rows for the same id add to it.
                Set<MetadataEntry> m = metadata.get( id );
                if( null == m )
                {
                    m = new HashSet<>();

                    metadata.put( id, m );
                }

                m.add(
                        new MetadataEntry(
                                metadata_cr.getString( 1 ),
                                metadata_cr.getString( 2 )
                        )
                );
            }
        }

        finally
        {
            // Closing in finally releases the cursor even when reading a row throws.
            metadata_cr.close();
        }



        StoredEvent er;
        // attach the metadata to each event
        for(final ListIterator<StoredEvent> iter = event_records.listIterator();
               iter.hasNext() ;)
        {
            er = iter.next();

            // Events with no metadata rows stay in the list unchanged.
            if( !metadata.containsKey( er.id) )
            {
                continue;
            }

            // Rebuilding through the builder keeps the id and target, and replacing through the
            // ListIterator keeps the event at its position, so the loading order survives.
            final AppServices builder = er.event.toBuilder();

            for( final MetadataEntry entry : metadata.get( er.id ) )
            {
                builder.putAutoMetadata( entry.name, entry.value );
            }

            // replace the event with the one carrying the metadata
            iter.set(
                    new StoredEvent(
                            er.id,
                            er.target,
                            builder.build()
                    )
            );
        }

        return event_records;
    }

    @Override
    public void onResult( final int state ) {
        final ReviewPrefs pw =
                (ReviewPrefs) this.owner;

        final MainActivity a =
                (MainActivity) this.payload;

        final SharedPreferences.Editor e =
                pw.editor;

        if( state == 1 ) {
            e.putBoolean( "review_given", true );
            // apply() writes the change to disk asynchronously through the editor that ReviewPrefs
            // shares.
            e.apply();

            a.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                    "market://details?id=" + a.getPackageName()
                            )
                    )
            );
        }

    }

    /**
     * Each outcome shows a toast and, if a handler is set in pw.editor, sends it a code: 0 when a
     * non-pending pro purchase is found, -1 for an OK response without one, -2 for response code 1
     * (cancelled), -3 for any other code. Response 0 with a null purchase list also falls to -3.
     */
    public void onPurchasesUpdated(
            final BillingResultInfo result,
            final List<Purchase> purchases
    ) {
        final AppServices pw =
                this.owner instanceof AppServices ? (AppServices) this.owner : (AppServices) this.owner;

        final Context ctx =
                (Context) this.payload;

        // pw.prefs is used as a SharedPreferences.Editor here.
        final SharedPreferences.Editor editor =
                (SharedPreferences.Editor) pw.prefs;

        String token;

        boolean r = false;

        final int code = result.responseCode;

        if( code == 0 && null != purchases )
        {
            JSONObject data_;
            // Only the first listed purchase that names remind_me_pro_version and is not pending
            // counts; the break after it ends the loop.
            for(final Purchase p: purchases)
            {
                if(
                        !p.getProducts()
                                .contains(
                                        "remind_me_pro_version"
                                )
                )
                {
                    continue;
                }

                // p.c is read as the purchase's JSON. optInt falls back to 1 when purchaseState is
                // absent, so such a purchase counts as not pending.
                data_ = p.c;
                // a pending purchase does not grant the pro version
                if( 4 == data_.optInt("purchaseState", 1) )
                {
                    continue;
                }

                r = true;
                // acknowledge a completed purchase that is not acknowledged yet
                if(
                        4 != data_.optInt("purchaseState", 1)
                                &&
                        !data_.optBoolean("acknowledged", true)
                )
                {
                    // The token comes from the token key, or from purchaseToken when token is
                    // absent.
                    token = data_.optString("token",
                            data_.optString("purchaseToken"));

                    if (token == null) {
                        throw new IllegalArgumentException(
                                "Purchase token must be set"
                        );
                    }

                    final AckRequest request =
                            new AckRequest();

                    request.purchaseToken = token;

                    final PlayBillingClient sub =
                            ( (PlayBillingClient) pw.context );

                    // The acknowledgement goes through the billing client held in pw.context, and
                    // its result goes to an InsetsListener in mode 7.
                    sub.acknowledge(
                            request,
                            new InsetsListener( 7 )
                    );
                }

                break;
            }

            // The flag is written on every OK response with a list, so it is cleared when no pro
            // purchase is found.
            editor
                    .putBoolean(
                            "purchased",
                            r
                    );
            editor.apply();

            if( r )
            {
                Toast.makeText(
                        ctx,
                        ctx.getString( R.string.success_purchase ),
                        Toast.LENGTH_SHORT
                ).show();

                final BillingEventHandler pcl =
                        ((BillingEventHandler) pw.editor);
                // With no handler installed in pw.editor, only the toast is shown.
                if( null != pcl )
                {
                    pcl.handleResponseCode( 0 );
                }
            }

            else
            {
                Toast.makeText(
                        ctx,
                        ctx.getString( R.string.failed_purchase ),
                        Toast.LENGTH_SHORT
                ).show();

                final BillingEventHandler pcl =
                        ((BillingEventHandler) pw.editor);
                if( null != pcl )
                {
                    pcl.handleResponseCode( -1 );
                }
            }
        }

        else if( code == 1 )
        {
            Toast.makeText(
                    ctx,
                    ctx.getString( R.string.user_cancelled_purchase ),
                    Toast.LENGTH_SHORT
            ).show();

            final BillingEventHandler pcl =
                    ((BillingEventHandler) pw.editor);
            if( null != pcl )
            {
                pcl.handleResponseCode( -2 );
            }
        }

        else
        {
            Toast.makeText(
                    ctx,
                    ctx.getString( R.string.general_error ),
                    Toast.LENGTH_SHORT
            ).show();

            final BillingEventHandler pcl =
                    ((BillingEventHandler) pw.editor);
            if( null != pcl )
            {
                pcl.handleResponseCode( -3 );
            }
        }
    }
}
