// Stand-in for a library class merged from two: the HTTP request builder (URL in q) and the consent cache.
package com.google.android.gms.internal.ads;

public final class zd {
    public Object q;

    public zd(int kind) {
    }
}
