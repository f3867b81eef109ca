/*
 * Draws its shape everywhere except inside the clip rectangle held in its ClipShapeState, and
 * redraws whenever setClipBounds changes that rectangle.
 */
package app.reminder.ui;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import shape.ShapedDrawable;

/**
 * A {@link ShapedDrawable} that leaves its clip rectangle undrawn.
 */
public final class ClipOutDrawable extends ShapedDrawable {
    public static final int DEFAULT_FLAG;
    public ClipShapeState clipState;

    static {
        DEFAULT_FLAG = 0;
    }

    public ClipOutDrawable(ClipShapeState fillState) {
        super(fillState);
        this.clipState = fillState;
    }

    @Override
    public final void drawShape(Canvas canvas) {
        RectF clipRect = this.clipState.clipRect;
        // An empty rectangle means there is no hole, so the shape is drawn without touching the
        // canvas clip.
        if (clipRect.isEmpty()) {
            super.drawShape(canvas);
            return;
        }
        // save/restore keeps the clip-out from affecting whatever is drawn on the canvas
        // afterwards; clipOutRect needs API level 26 or later.
        canvas.save();
        canvas.clipOutRect(clipRect);
        super.drawShape(canvas);
        canvas.restore();
    }

    @Override
    public final Drawable mutate() {
        this.clipState = new ClipShapeState(this.clipState);
        return this;
    }
    // Drawable contract.

    public final void setClipBounds(float left, float top, float right, float bottom) {
        RectF rectF = this.clipState.clipRect;
        // The floats are compared exactly, and invalidateSelf is skipped when all four edges
        // already match.
        if (left != rectF.left || top != rectF.top || right != rectF.right || bottom != rectF.bottom) {
            rectF.set(left, top, right, bottom);
            invalidateSelf();
        }
    }
}
