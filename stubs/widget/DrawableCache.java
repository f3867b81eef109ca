// Stand-in for the AppCompat ResourceManagerInternal drawable lookup.
package widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableCache {
    public Drawable getDrawable(Context context, int resId) {
        // No tint is applied, unlike ResourceManagerInternal, which tints known AppCompat
        // drawables.
        return context.getDrawable(resId);
    }
}
