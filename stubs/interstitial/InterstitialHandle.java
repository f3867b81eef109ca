// Stand-in for the Mobile Ads InterstitialAd: no ad is served, every load keeps its request and reports a failure.
package interstitial;

import android.content.Context;

import adbase.LoadFailure;
import requests.BannerRequest;

public abstract class InterstitialHandle {
    /** The last request it was asked to load (null until one is made). */
    public static BannerRequest lastRequest;

    public static void load(Context context, String adUnitId, BannerRequest request, InterstitialLoadCallback callback) {
        lastRequest = request;
        // Always fails, at once and on the caller's thread; Mobile Ads reports asynchronously.
        callback.onAdFailedToLoad(new LoadFailure());
    }
}
