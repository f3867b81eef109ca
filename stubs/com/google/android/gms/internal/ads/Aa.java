// Stand-in for the Mobile Ads interstitial implementation (never loaded).
package com.google.android.gms.internal.ads;

import interstitial.InterstitialHandle;

public abstract class Aa extends InterstitialHandle {
}
