// Stand-in for the Mobile Ads SDK initialization runnable.
package app.reminder;

public final class InitializationRunnable implements Runnable {
    private final MobileAdsManager manager;

    public InitializationRunnable(MobileAdsManager manager, int kind) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.startInitialization();
    }
}
