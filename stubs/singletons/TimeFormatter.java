// Stand-in for Material's IconHelper: a view is long-clickable only while it has a long-click listener.
package singletons;

import android.view.View;

public final class TimeFormatter {
    public static void setAccessibilityDelegate(View view, View.OnLongClickListener listener) {
        view.setLongClickable(listener != null);
    }
}
