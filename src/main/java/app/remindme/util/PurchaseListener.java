/*
 * Handles the pro-version upgrade around purchase checks. When a dialog is confirmed with state 1,
 * mode 0 prepares a wait dialog and stores a BillingEventHandler in owner.editor before calling
 * queryPurchases; other modes only call queryPurchases. onPurchaseCheck stores the purchased flag
 * from the result. It then sends the handler -5 if the pro product is owned and -4 if the check
 * failed; otherwise it builds a one-product in-app details query answered by a BillingEventHandler
 * in mode 2.
 */
package app.remindme.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import obvevio.apps.remindme.R;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.q_2;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import billing.BillingResultInfo;
import billing.ProductEntry;
import billing.PurchaseCheckListener;
import billing.PlayBillingClient;
import common.ValueHolder;
import app.ui.reminder.DialogCallback;
import query.ProductQuery;
import app.reminder.AppServices;
import ui.AppDialog;
import androidx.appcompat.app.AppCompatActivity;

public final class PurchaseListener implements DialogCallback, PurchaseCheckListener
{

    public final int mode;
    public final AppServices owner;
    public final AppCompatActivity activity;

    public PurchaseListener(
            final AppServices power,
            final AppCompatActivity activity_,
            final int mode
    ) {
        this.mode = mode;

        this.owner = power;
        this.activity = activity_;
    }

    @Override
    public void
    onResult(final int state)
    {
        switch( this.mode )
        {
            // show the waiting dialog and start the purchase flow
            case 0: {
                if( state == 1 )
                {
                    // flow.value is set to the dialog below, so the handler built with flow can
                    // reach it.
                    final ValueHolder flow =
                            new ValueHolder( 10, false );

                    final AppCompatActivity activity_ =
                            this.activity;

                    final AppDialog dialog =
                            new AppDialog(activity_, 0);

                    flow.value = dialog;

                    final Window window = dialog.getWindow();

                    window.setDimAmount( 0.8f );

                    window.setBackgroundDrawableResource(
                            android.R.color.transparent );

                    final WindowManager.LayoutParams p =
                            window.getAttributes();
                    // The dialog spans the full screen width.
                    p.width = WindowManager.LayoutParams.MATCH_PARENT;
                    p.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

                    window.setAttributes( p );

                    dialog.setContentView(R.layout.dialog_wait_purchase);
                    dialog.setCancelable(false);

                    final MaterialTextView color_green =
                            (MaterialTextView) dialog.findViewById(R.id.cfy_green);

                    final AppServices pw =
                            this.owner;

                    // Set before queryPurchases because onPurchaseCheck and
                    // BackgroundTask.onPurchasesUpdated cast pw.editor to BillingEventHandler to
                    // report their outcome.
                    pw.editor =
                            new BillingEventHandler( pw, flow, activity_, 1);

                    pw.queryPurchases( activity_ );
                }
            }

            break;

            default:
            {
                if( state == 1 )
                {
                    // No handler is installed here, so any report sent later uses the one already
                    // held in pw.editor.
                    this.owner.queryPurchases(this.activity);
                }
            }
        }
    }

    /**
     * Response 0 starts a scan of the list for a non-pending pro purchase. A pro purchase with
     * purchaseState 4 is skipped, so a pending purchase leaves result false and leads to the
     * details query.
     */
    @Override
    public void
    onPurchaseCheck(
            final BillingResultInfo err,
            final List purchases
    ) {
        final AppServices pw =
                this.owner;

        final SharedPreferences.Editor editor =
                (SharedPreferences.Editor) pw.prefs;

        // Any non-zero response is reported as -4 without changing the stored flag.
        if( err.responseCode == 0 )
        {
            boolean result = false;
            for( final Object a : purchases )
            {
                if(
                        ((Purchase) a).getProducts()
                                .contains( "remind_me_pro_version" )
                                &&
                        4 != ((Purchase) a).c.optInt( "purchaseState", 1 )
                )
                {
                    result = true;

                    break;
                }
            }

            // Written on every successful check, so the flag is cleared when no owned pro purchase
            // is found.
            editor
                    .putBoolean(
                            "purchased",
                            result
                    );
            editor.apply();

            final Context ctx =
                    this.activity;

            if( !result )
            {
                // query pro-version details
                final ValueHolder flow =
                        new ValueHolder( 13, false );

                // The query covers exactly one ProductEntry, wrapped in an unmodifiable list.
                final Object[] entries = { new ProductEntry() };
                final ArrayList<Object> entryList = new ArrayList<>( 1 );
                final Object entry = entries[0];
                Objects.requireNonNull( entry );
                entryList.add( entry );
                final List<Object> productList = Collections.unmodifiableList( entryList );

                if( productList == null || productList.isEmpty() )
                {
                    throw new IllegalArgumentException( "Product list cannot be empty." );
                }

                // every listed product is an in-app product
                final HashSet<String> types = new HashSet<>();
                for( final Object product : productList )
                {
                    types.add( "inapp" );
                }

                if( types.size() > 1 )
                {
                    throw new IllegalArgumentException( "All products should be of the same product type." );
                }

                // flow.value takes the result of q_2.k on that list, and a null result throws
                // before any query is sent.
                if( (flow.value = q_2.k( productList )) == null )
                {
                    throw new IllegalArgumentException( "Product list must be set to a non empty list." );
                }

                final ProductQuery query =
                        new ProductQuery( flow );

                ( (PlayBillingClient) pw.context ).queryProducts(
                        query,
                        new BillingEventHandler( pw, err, ctx, 2 )
                );
            }

            else
            {
                // When the pro version is already owned, the user sees a toast and the handler
                // receives -5.
                Toast.makeText(
                        ctx,
                        ctx.getString( R.string.pro_version_contains ),
                        Toast.LENGTH_SHORT
                ).show();

                ((BillingEventHandler) pw.editor).handleResponseCode( -5 );
            }
        }

        else
        {
            ((BillingEventHandler) pw.editor).handleResponseCode( -4 );
        }
    }

}
