/*
 * Runnable that saves pending preference edits with apply(), tears the dialog down through
 * releaseResources and then reports to the dialog's eventLogger. Mode 0 reports onCountPicked(0,
 * 0L); every other mode reports onCountPicked(0, 1L).
 */
package app.ui.reminder;

import android.content.SharedPreferences;

import app.ui.listeners.EventLogger;

public final class StopRecordingTask implements Runnable {
    public final int mode;
    public final RecordingDialog owner;
    public final SharedPreferences.Editor editor;

    public StopRecordingTask(RecordingDialog owner, SharedPreferences.Editor editor, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.editor = editor;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The edits are queued before the sheet is dismissed, and the logger call comes
                // after both.
                this.editor.apply();
                this.owner.releaseResources();
                RecordingDialog dialog = this.owner;
                EventLogger logger = dialog.eventLogger;
                logger.onCountPicked(0, 0L);

                return;
            default:
                editor.apply();
                owner.releaseResources();
                EventLogger resultLogger = this.owner.eventLogger;
                resultLogger.onCountPicked(0, 1L);
        }
    }
}
