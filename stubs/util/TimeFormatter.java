// Stand-in for ContextCompat.getColorStateList under the first commit's name (AppServices' AppCompat tint code, compile only).
package util;

import android.content.Context;
import android.content.res.ColorStateList;

public final class TimeFormatter {
    public static ColorStateList getColorStateList(Context context, int resId) {
        return context.getColorStateList(resId);
    }
}
