// Stand-in for the Play review manager: its review client and a main-thread handler.
package review;

import android.os.Handler;
import android.os.Looper;

import G2.h;

public final class ReviewManager {
    public final Object reviewClient;
    public final Handler extra = new Handler(Looper.getMainLooper());

    public ReviewManager(h reviewClient) {
        this.reviewClient = reviewClient;
    }
}
