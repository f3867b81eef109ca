/*
 * Receives a confirm dialog's outcome: 0 or 1 from a button, -1 on cancel.
 */
package app.ui.reminder;

public interface DialogCallback {
    void onResult(int which);
}
