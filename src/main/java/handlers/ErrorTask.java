package handlers;

import android.content.Context;
import android.widget.Toast;

import app.ui.reminder.RecordingDialog;
import app.ui.reminder.SpeechProgressListener;

/**
 * Posted on the dialog's handler when a background step fails. Kind 1: text-to-speech synthesis
 * failed, so the typed reminder can be tried again.
 */
public final class ErrorTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Context context;

    public ErrorTask(int kind, Object target, Context context) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                RecordingDialog dialog = ((SpeechProgressListener) this.target).owner;
                Toast.makeText(this.context, "Something went wrong!", 0).show();
                // Undoes SpeakClickListener's lock and shows the card as TtsInitListener leaves it
                // when ready.
                dialog.inputLayout.setEnabled(true);
                dialog.recordCard.setCardBackgroundColor(this.context.getColor(2131034152));
                dialog.recordCard.setEnabled(true);
                dialog.spinner.setVisibility(8);
                dialog.doneIcon.setVisibility(0);
                break;
            default:
                break;
        }
    }
}
