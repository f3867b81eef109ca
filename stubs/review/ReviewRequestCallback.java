// Stand-in for the Play review request callback (only built when the Play Store is connected).
package review;

import tasks.ResultSource;

public final class ReviewRequestCallback {
    public ReviewRequestCallback(ReviewService client, ResultSource source, ResultSource result) {
    }
}
