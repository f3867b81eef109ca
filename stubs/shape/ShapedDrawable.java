// Stand-in for Material's MaterialShapeDrawable: a colour fill drawn through the drawShape hook.
package shape;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;

public class ShapedDrawable extends ColorDrawable {
    public final ShapedDrawableState drawableState;

    public ShapedDrawable(ShapedDrawableState state) {
        this.drawableState = state;
    }

    @Override
    public void draw(Canvas canvas) {
        drawShape(canvas);
    }

    public void drawShape(Canvas canvas) {
        super.draw(canvas);
    }
}
