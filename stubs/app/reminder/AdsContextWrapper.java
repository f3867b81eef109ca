// Stand-in for the Mobile Ads SDK context wrappers built at initialization (nothing is kept).
package app.reminder;

import android.content.Context;

public final class AdsContextWrapper {
    public AdsContextWrapper(Context context) {
    }
}
