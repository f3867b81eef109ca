// Stand-in for two library classes merged under one name: the HTTP request builder (URL in q) and the emoji metadata repo.
package com.google.android.gms.internal.ads;

import android.graphics.Typeface;

public final class zd {
    public Object q;

    public zd(int kind) {
    }

    public zd(Typeface typeface, Object metadata) {
    }
}
