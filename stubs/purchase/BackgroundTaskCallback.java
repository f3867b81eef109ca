// Stand-in for the Mobile Ads OnInitializationCompleteListener the app passes (nothing to do on completion).
package purchase;

public final class BackgroundTaskCallback {
}
