// Stand-in for the Mobile Ads SDK event logger (compile only): events go nowhere.
package adsutil;

import android.content.Context;
import android.os.Bundle;

public final class EventLogger {
    public static void send(Context context, String packageName, Bundle params, EventCallback callback) {
    }
}
