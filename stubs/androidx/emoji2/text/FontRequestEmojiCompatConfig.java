// Stand-in for emoji2's font-request metadata loader: no font provider is available, so fetching fails.
package androidx.emoji2.text;

import android.content.Context;

import emoji.LoadCallback;
import fonts.FetchedFont;

public class FontRequestEmojiCompatConfig {
    public static class FontRequestMetadataLoader {
        public final Object mLock = new Object();
        public LoadCallback mCallback;
        public Context mContext;

        public FetchedFont retrieveFontInfo() {
            throw new UnsupportedOperationException("No font provider");
        }

        /** The callback is dropped. */
        public void cleanUp() {
            synchronized (this.mLock) {
                this.mCallback = null;
            }
        }
    }
}
