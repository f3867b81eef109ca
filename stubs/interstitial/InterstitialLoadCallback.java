// Stand-in for the Mobile Ads InterstitialAdLoadCallback.
package interstitial;

import adbase.LoadFailure;

public abstract class InterstitialLoadCallback {
    public void onAdFailedToLoad(LoadFailure error) {
    }

    public void onAdLoaded(Object ad) {
    }
}
