// Stand-in for the Mobile Ads AdListener.
package adbase;

public abstract class AdEventListener {
    public void onAdClosed() {
    }

    public void onAdDismissed() {
    }

    public void onAdOpened() {
    }
}
