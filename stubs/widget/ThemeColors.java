// Stand-in for the AppCompat ThemeUtils: theme attribute colors and the state sets.
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public final class ThemeColors {
    public static final int[] DISABLED_STATES = {-android.R.attr.state_enabled};
    public static final int[] CHECKED_STATES = {android.R.attr.state_checked};
    public static final int[] PRESSED_STATES = {android.R.attr.state_pressed};
    public static final int[] FOCUSED_STATES = {android.R.attr.state_focused};
    public static final int[] EMPTY_STATES = new int[0];

    public static int getThemeColor(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList getThemeColorStateList(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    public static int getDisabledThemeColor(Context context, int attr) {
        ColorStateList list = getThemeColorStateList(context, attr);
        // Without a stateful list, ThemeUtils fades the color by the theme's disabledAlpha. This
        // stub returns the color unfaded and reads any list, stateful or not.
        return list != null ? list.getColorForState(DISABLED_STATES, list.getDefaultColor())
                : getThemeColor(context, attr);
    }
}
