package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.reminder.DialogButtonListener;
import app.ui.reminder.DialogCancelListener;

import obvevio.apps.remindme.R;

import ui.AppDialog;

/**
 * Confirmation dialog with a title, a message and up to two buttons. The callback (a DialogCallback)
 * gets 0 for the negative button, 1 for the positive one and -1 when the dialog is cancelled.
 */
public final class ConfirmDialog {
    public Object dialog;
    public Object callback;

    public ConfirmDialog(Context ctx, String title, String message, String negative, String positive, boolean cancelable) {
        AppDialog appDialog = new AppDialog(ctx, 0);
        appDialog.setContentView(R.layout.dialog_confirm);
        ((TextView) appDialog.findViewById(R.id.confirm_title)).setText(title);
        ((TextView) appDialog.findViewById(R.id.confirm_message)).setText(message);
        TextView negativeButton = appDialog.findViewById(R.id.confirm_negative);
        // A null negative text means a single-button dialog.
        if (negative == null) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negative);
            negativeButton.setOnClickListener(new DialogButtonListener(this, 0));
        }
        TextView positiveButton = appDialog.findViewById(R.id.confirm_positive);
        positiveButton.setText(positive);
        positiveButton.setOnClickListener(new DialogButtonListener(this, 1));
        appDialog.setCancelable(cancelable);
        appDialog.setOnCancelListener(new DialogCancelListener(this));
        this.dialog = appDialog;
    }

    /**
     * Shows the dialog; it can be shown again after a dismiss.
     */
    public final void show() {
        ((AppDialog) dialog).show();
    }
}
