// Stand-in for the Mobile Ads SDK initialization listener.
package com.google.android.gms.internal.ads;

import app.reminder.MobileAdsManager;

public final class om {
    public om(int kind, MobileAdsManager manager) {
    }
}
