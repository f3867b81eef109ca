// Stand-in for the Mobile Ads SDK flag setup (nothing to set up).
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class g8 {
    public static final Object hb = new Object();

    public static void a(Context context) {
    }
}
