// Stand-in for the Mobile Ads mediation listener wrapper (compile only).
package com.google.android.gms.internal.ads;

public final class Fr {
    public Object q;
}
