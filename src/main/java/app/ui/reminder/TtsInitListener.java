/*
 * Handles the result of TextToSpeech start-up for a RecordingDialog. Status 0 (SUCCESS) means the
 * engine is usable: the record card is recoloured and re-enabled, the spinner is hidden and the
 * done icon is shown. Any other status shows a short toast and calls releaseResources, which shuts
 * the engine down and dismisses the sheet.
 */
package app.ui.reminder;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import java.util.Locale;

import com.google.android.material.card.MaterialCardView;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final RecordingDialog owner;

    public TtsInitListener(RecordingDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onInit(int status) {
        Context context = this.owner.context;
        MaterialCardView card = this.owner.recordCard;
        if (status == 0) {
            // The language is set only now: before the engine is ready the call has no effect.
            this.owner.tts.setLanguage(Locale.getDefault());
            card.setCardBackgroundColor(context.getColor(2131034152));
            this.owner.recordCard.setEnabled(true);
            this.owner.spinner.setVisibility(8);
            this.owner.doneIcon.setVisibility(0);
        } else {
            Toast.makeText(context, "TTS Service is unable to initialize.", 0).show();
            this.owner.releaseResources();
        }
    }
}
