/*
 * Handles a click on a ConfirmDialog button: it dismisses the dialog, then reports the button
 * through the holder's callback, sending 0 when which is 0 and 1 for any other value.
 */
package app.ui.reminder;

import android.view.View;

import app.ui.dialog.ConfirmDialog;

import ui.AppDialog;

public final class DialogButtonListener implements View.OnClickListener {
    public final int which;
    public final ConfirmDialog holder;

    public DialogButtonListener(ConfirmDialog confirmDialog, int which) {
        this.which = which;
        this.holder = confirmDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                ConfirmDialog confirmDialog = this.holder;
                // Any exception from dismiss is swallowed, so the callback below still runs even
                // when dismissing fails.
                try {
                    ((AppDialog) confirmDialog.dialog).dismiss();
                } catch (Exception unused) {
                }
                ((DialogCallback) confirmDialog.callback).onResult(0);
                return;
            default:
                ConfirmDialog confirmDialog2 = this.holder;
                try {
                    ((AppDialog) confirmDialog2.dialog).dismiss();
                } catch (Exception unused2) {
                }
                ((DialogCallback) confirmDialog2.callback).onResult(1);
                return;
        }
    }
}
