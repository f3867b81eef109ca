// Stand-in for the Mobile Ads SDK flags that move initialization off the calling thread: both off.
package com.google.android.gms.internal.ads;

public final class E8 {
    public static final E8 a = new E8();
    public static final E8 b = new E8();

    public Object p() {
        return Boolean.FALSE;
    }
}
