/*
 * Runnable with two jobs chosen by mode: mode 0 shows the soft keyboard for the dialog's title
 * field once, and any other mode is the recording tick. Each tick reads the recorder's peak
 * amplitude and scrolls the bar heights one place left, with the newest value on the right. It
 * then updates the timer text and reposts tickTask 30 ms later, so it keeps running until the
 * dialog removes it from the handler.
 */
package app.ui.reminder;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.LinkedList;

public final class WaveformTicker implements Runnable {
    public final int mode;
    public final RecordingDialog owner;

    public WaveformTicker(RecordingDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((InputMethodManager)this.owner.context.getSystemService("input_method")).showSoftInput(this.owner.titleInput, 1);
                break;
            default:
                RecordingDialog recording = this.owner;
                LinkedList values = recording.barValues;
                LinkedList views = this.owner.barViews;

                // The catch also covers a released or null recorder; the bars then stay as they
                // are, but the timer update and the reposting still run.
                try {
                    int amplitude = this.owner.recorder.getMaxAmplitude();
                    int height = this.owner.waveformLayout.getHeight();

                    // Shift the bars one step left; the last bar shows the current amplitude scaled to the layout height
                    for(int i = 0; i < views.size(); ++i) {
                        if (i == views.size() - 1) {
                            // getMaxAmplitude returns the peak since the previous call, from 0 to
                            // 32767, so the bar takes that share of the row height; for example,
                            // 16384 in a 200 px row gives 100.
                            values.set(i, (int)((double)amplitude * (double)height / (double)32768.0F));
                        } else {
                            values.set(i, values.get(i + 1));
                        }

                        ((View)views.get(i)).getLayoutParams().height = (Integer)values.get(i) + 2;
                        ((View)views.get(i)).setLayoutParams(((View)views.get(i)).getLayoutParams());
                    }
                } catch (Exception ignored) {
                }

                RecordingDialog dialog = this.owner;
                long elapsed = dialog.pausedElapsed + System.currentTimeMillis() - dialog.startTime;
                dialog.updateTimer(elapsed);
                // Reposts the shared tickTask instance, which is the one removeCallbacks(tickTask)
                // in the dialog cancels.
                this.owner.handler.postDelayed(this.owner.tickTask, 30L);
        }

    }
}
