package app.reminder.ui;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import shape.ShapeAppearance;
import shape.ShapedDrawableState;

/**
 * Shape drawable state that additionally carries the
 * {@link android.graphics.RectF RectF} {@link ClipOutDrawable} clips away, and that
 * creates a {@link ClipOutDrawable}.
 */
public final class ClipShapeState extends ShapedDrawableState {
    public final RectF clipRect;

    // Copy used by mutate().
    public ClipShapeState(ClipShapeState other) {
        super(other);
        // The copy shares the same RectF instance, so a clip change made through either state is
        // seen by both.
        this.clipRect = other.clipRect;
    }

    public ClipShapeState(ShapeAppearance shapeAppearance, RectF clipRect) {
        super(shapeAppearance);
        this.clipRect = clipRect;
    }
    // Overrides.

    @Override
    public final Drawable newDrawable() {
        // The new drawable takes this state as its clipState; invalidateSelf makes it redraw with
        // this state.
        ClipOutDrawable drawable = new ClipOutDrawable(this);
        drawable.invalidateSelf();
        return drawable;
    }
}
