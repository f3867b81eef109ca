package media;

import android.content.Context;
import android.media.MediaRecorder;

/**
 * Creates the recorder with its context, the form API 31 and later provide.
 */
public final class RecorderFactory {
    public static MediaRecorder create(Context context) {
        return new MediaRecorder(context);
    }
}
