package listeners;

import android.os.Handler;
import android.os.Looper;

import app.remindme.util.ProgressListener;
import app.task.DoneTask;
import app.ui.adapter.ReminderAdapter;
import app.ui.adapter.ReminderViewHolder;

import obvevio.apps.remindme.ReceivedReminderActivity;

import tasks.CompletionListener;
import tasks.PendingResult;

/**
 * Listener shared by several owners, chosen by kind: 0 shows the playback progress of an expanded
 * list row, 1 passes ReminderService events to the ringing screen, 2 is the settings screen's,
 * 8 waits for the review flow and 13 is a queued work step.
 */
public final class ReminderListener implements ProgressListener, Runnable, CompletionListener {
    public final int kind;
    public final Object target;
    public final ReminderViewHolder holder;

    public ReminderListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.holder = null;
    }

    public ReminderListener(ReminderAdapter adapter, ReminderViewHolder holder) {
        this.kind = 0;
        this.target = adapter;
        this.holder = holder;
    }

    /**
     * Kind 1: the toggles refresh the screen's cards; a decline or the end of the reminder closes
     * the screen.
     */
    public void sendAction(String action) {
        if (this.kind != 1) {
            return;
        }
        ReceivedReminderActivity activity = (ReceivedReminderActivity) this.target;
        activity.runOnUiThread(() -> {
            switch (action) {
                case "obvevio.apps.remindme.reminder.mediaplayer.toggle":
                case "obvevio.apps.remindme.reminder.speaker.toggle":
                    activity.updateCardColors();
                    break;
                case "obvevio.apps.remindme.reminder.decline":
                case "obvevio.apps.remindme.reminder.end":
                    // The service has already finished the reminder; sending fgs.end again would
                    // start it over, so the screen only closes.
                    new Handler(Looper.getMainLooper()).post(new DoneTask(5, activity));
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Kind 0: the row's progress bar and its "elapsed / total" text.
     */
    @Override
    public void onProgress(int current, int total) {
        if (this.holder == null) {
            return;
        }
        this.holder.progressIndicator.setMax(total);
        this.holder.progressIndicator.setProgress(current);
        ReminderAdapter.setDurationText(this.holder.timeView, current, total);
    }

    /**
     * Kind 13: the queued work step has nothing of the app's to run.
     */
    @Override
    public void run() {
    }

    /**
     * Kind 8: the review flow ends without a result to act on.
     */
    @Override
    public void onComplete(PendingResult result) {
    }
}
