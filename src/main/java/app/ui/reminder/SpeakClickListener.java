/*
 * Turns the typed title into speech saved as the draft audio file. An empty or whitespace-only
 * title puts an error on the input and stops there. Otherwise the input is locked, a spinner
 * replaces the done icon, and text-to-speech writes to the draft file while a
 * SpeechProgressListener follows it.
 */
package app.ui.reminder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public final class SpeakClickListener implements View.OnClickListener {
    public final Context context;
    public final RecordingDialog fragment;

    public SpeakClickListener(RecordingDialog recordingDialog, Context context) {
        this.fragment = recordingDialog;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RecordingDialog recordingDialog = this.fragment;
        TextInputEditText textInputEditText = recordingDialog.titleInput;
        // Because the text is trimmed, a title made only of spaces counts as empty.
        String trim = textInputEditText.getText().toString().trim();
        boolean isEmpty = trim.isEmpty();
        Context context = this.context;
        if (isEmpty) {
            textInputEditText.setError(context.getString(2131820645));
            textInputEditText.requestFocus();
            return;
        }
        recordingDialog.inputLayout.setEnabled(false);
        recordingDialog.recordCard.setCardBackgroundColor(context.getColor(2131034233));
        recordingDialog.spinner.setVisibility(0);
        recordingDialog.doneIcon.setVisibility(8);
        Handler handler = new Handler();
        // The listener is set before synthesis starts, so it receives the callbacks for this
        // utterance, whose id is the draft name.
        recordingDialog.tts.setOnUtteranceProgressListener(new SpeechProgressListener(recordingDialog, handler, context));
        Bundle bundle = new Bundle();
        bundle.putString("utteranceId", "reminder");
        recordingDialog.tts.synthesizeToFile(trim, bundle, recordingDialog.draftFile, recordingDialog.draftName);
    }
}
