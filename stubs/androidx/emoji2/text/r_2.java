// Stand-in for emoji2's font-request metadata loader: no font provider is available, so fetching fails.
package androidx.emoji2.text;

import android.content.Context;

import emoji.LoadCallback;
import fonts.FetchedFont;

public class r_2 {
    public final Object s = new Object();
    public LoadCallback w;
    public Context p;

    public FetchedFont c() {
        throw new UnsupportedOperationException("No font provider");
    }

    /** Cleans up: the callback is dropped. */
    public void b() {
        synchronized (this.s) {
            this.w = null;
        }
    }
}
