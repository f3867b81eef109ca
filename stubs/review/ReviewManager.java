// Stand-in for the Play review manager: its review client and a main-thread handler.
package review;

import android.os.Handler;
import android.os.Looper;

public final class ReviewManager {
    public final ReviewService reviewClient;
    public final Handler extra = new Handler(Looper.getMainLooper());

    public ReviewManager(ReviewService reviewClient) {
        this.reviewClient = reviewClient;
    }
}
