package storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folder of the saved reminder recordings ({@code <id>.mp3}), beside the recording dialog's
 * "draft" folder in the app's external documents directory.
 */
public final class StorageDirs {

    public static File getAudioDir(Context context) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "recordings");
        dir.mkdirs();
        return dir;
    }
}
