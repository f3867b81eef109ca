/*
 * Mirrors playback progress onto the recording dialog: the progress bar follows duration and
 * position, and the timer text shows elapsed time over total time.
 */
package app.ui.reminder;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.remindme.util.ProgressListener;

import format.TimeFormatter;

public final class ProgressTextUpdater implements ProgressListener {
    public final int kind;
    public final RecordingDialog owner;

    public ProgressTextUpdater(RecordingDialog recordingDialog, int kind) {
        this.kind = kind;
        this.owner = recordingDialog;
    }

    @Override // app.remindme.util.ProgressListener
    public void onProgress(int position, int duration) {
        RecordingDialog recordingDialog = this.owner;
        LinearProgressIndicator progressBar = recordingDialog.progressBar;
        progressBar.setMax(duration);
        progressBar.setProgress(position);
        // Both values are in milliseconds, and integer division drops partial seconds, so a
        // position of 75500 gives minutes 1 and seconds 15.
        long minutes = (position / 1000) / 60;
        long seconds = (position / 1000) % 60;
        long totalMinutes = (duration / 1000) / 60;
        long totalSeconds = (duration / 1000) % 60;
        // Under one minute the time shows as seconds only, such as 15s; otherwise it shows as
        // minutes, a colon and the twoDigits form of the seconds.
        if (minutes == 0) {
            recordingDialog.timerText.setText(seconds + "s");
        } else {
            recordingDialog.timerText.setText(minutes + ":" + TimeFormatter.twoDigits(seconds));
        }
        if (totalMinutes == 0) {
            recordingDialog.timerText.append(" / " + totalSeconds + "s");
            return;
        }
        recordingDialog.timerText.append(" / " + totalMinutes + ":" + TimeFormatter.twoDigits(totalSeconds));
    }
}
