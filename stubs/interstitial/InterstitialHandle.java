// Stand-in for the Mobile Ads InterstitialAd: no ad is served, every load reports a failure.
package interstitial;

import android.content.Context;

import adbase.LoadFailure;
import requests.BannerRequest;

public abstract class InterstitialHandle {
    public static void load(Context context, String adUnitId, BannerRequest request, InterstitialLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadFailure());
    }
}
