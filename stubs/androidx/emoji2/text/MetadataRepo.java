// Stand-in for emoji2's MetadataRepo (no font provider is available, so none is made).
package androidx.emoji2.text;

import android.graphics.Typeface;

public final class MetadataRepo {
    public MetadataRepo(Typeface typeface, Object metadata) {
    }
}
