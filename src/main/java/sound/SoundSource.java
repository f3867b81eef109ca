package sound;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import obvevio.apps.remindme.R;

/**
 * One entry of a SoundPlayer playlist. A durationMs of 0 plays the clip until it completes; any
 * other value cuts it off after that many milliseconds.
 */
public final class SoundSource {
    public final Uri uri;
    public final long durationMs;

    public SoundSource(Uri uri) {
        this(uri, 0L);
    }

    public SoundSource(File file) {
        this(Uri.fromFile(file), 0L);
    }

    public SoundSource(Uri uri, long durationMs) {
        this.uri = uri;
        this.durationMs = durationMs;
    }

    /**
     * A bundled raw clip, addressed as android.resource://package/resource.
     */
    public SoundSource(Context context, int rawRes, long durationMs) {
        this(Uri.parse("android.resource://" + context.getPackageName() + "/" + rawRes), durationMs);
    }

    /**
     * The short beep that also separates the two plays of a recording; queued while the
     * recording is paused, it fills the pause.
     */
    public SoundSource(Context context) {
        this(context, R.raw.beep_stock_media, 1700L);
    }
}
