/*
 * Forwards TTS utterance progress for a RecordingDialog to a Handler: completion posts a DoneTask
 * and an error posts an ErrorTask, each built with this listener. The posting is needed because
 * UtteranceProgressListener callbacks arrive on a background thread, not on the handler's thread.
 */
package app.ui.reminder;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.UtteranceProgressListener;

import app.task.DoneTask;
import handlers.ErrorTask;

public final class SpeechProgressListener extends UtteranceProgressListener {
    public final RecordingDialog owner;
    public final Handler handler;
    public final Context context;

    public SpeechProgressListener(RecordingDialog owner, Handler handler, Context context) {
        this.owner = owner;
        this.handler = handler;
        this.context = context;
    }

    /**
     * The start of speech needs no action.
     */
    @Override
    public final void onStart(String utteranceId) {
    }

    @Override
    public final void onDone(String utteranceId) {
        DoneTask task = new DoneTask(6, this);
        this.handler.post(task);
    }

    @Override
    public final void onError(String utteranceId) {
        ErrorTask task = new ErrorTask(1, this, this.context);
        this.handler.post(task);
    }
}
