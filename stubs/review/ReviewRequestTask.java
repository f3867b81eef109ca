// Stand-in for the Play review request task (only built when the Play Store is connected).
package review;

import tasks.ResultSource;

public final class ReviewRequestTask implements Runnable {
    public ReviewRequestTask(ReviewServiceConnection connection, ResultSource source, ResultSource result,
            ReviewRequestCallback callback) {
    }

    @Override
    public void run() {
    }
}
