package app.ui.reminder;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.remindme.util.ProgressListener;

import format.TimeFormatter;

/**
 * Shows playback progress on the dialog's bar and timer text.
 */
public final class ProgressTextUpdater implements ProgressListener {
    public final int kind;
    public final RecordingDialog owner;

    public ProgressTextUpdater(RecordingDialog recordingDialog, int i2) {
        this.kind = i2;
        this.owner = recordingDialog;
    }

    @Override // app.remindme.util.ProgressListener
    public void onProgress(int i2, int i3) {
        RecordingDialog recordingDialog = this.owner;
        LinearProgressIndicator progressBar = recordingDialog.progressBar;
        progressBar.setMax(i3);
        progressBar.setProgress(i2);
        long j = 60;
        // Converts milliseconds to minutes and seconds; for example 75000 ms gives 1 and 15, shown
        // as "1:15".
        long j2 = (i2 / 1000) / j;
        long j3 = (i2 / 1000) % j;
        long j4 = (i3 / 1000) / j;
        long j5 = (i3 / 1000) % j;
        // Under one minute the value is shown as plain seconds, such as "42s".
        if (j2 == 0) {
            recordingDialog.timerText.setText(j3 + "s");
        } else {
            recordingDialog.timerText.setText(j2 + ":" + TimeFormatter.twoDigits(j3));
        }
        if (j4 == 0) {
            recordingDialog.timerText.append(" / " + j5 + "s");
            return;
        }
        recordingDialog.timerText.append(" / " + j4 + ":" + TimeFormatter.twoDigits(j5));
    }
}
