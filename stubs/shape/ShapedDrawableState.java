// Stand-in for MaterialShapeDrawable's constant state: the shape appearance it draws.
package shape;

import android.graphics.drawable.Drawable;

public abstract class ShapedDrawableState {
    public final ShapeAppearance shapeAppearance;

    public ShapedDrawableState(ShapedDrawableState other) {
        this.shapeAppearance = other.shapeAppearance;
    }

    public ShapedDrawableState(ShapeAppearance shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
    }

    public abstract Drawable newDrawable();
}
