/*
 * Reports a cancelled ConfirmDialog to its callback with the code -1, which keeps it apart from
 * the 0 and 1 sent by button clicks.
 */
package app.ui.reminder;

import android.content.DialogInterface;

import app.ui.dialog.ConfirmDialog;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final ConfirmDialog dialogHolder;

    public DialogCancelListener(ConfirmDialog dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        ((DialogCallback) this.dialogHolder.callback).onResult(-1);
    }
}
