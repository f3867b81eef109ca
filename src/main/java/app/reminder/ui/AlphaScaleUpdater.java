/*
 * Animator update listener that copies each frame's float value onto a clear-text end icon's view.
 * Kind 0 drives alpha, and any other kind drives uniform scale. ClearTextEndIcon.setUp registers
 * one instance per animator, so fade and scale run from separate animators on the same view.
 */
package app.reminder.ui;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Thin {@link ValueAnimator.AnimatorUpdateListener} that applies the animated value
 * to the end icon's alpha (kind 0) or scale (other kinds).
 *
 * @see EndIconDelegate
 */
public final class AlphaScaleUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final ClearTextEndIcon target;

    public AlphaScaleUpdater(ClearTextEndIcon target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0:
                EndIconDelegate endIconDelegate = target;
                // getClass() here only forces a NullPointerException if target is null.
                endIconDelegate.getClass();
                float alphaValue = (Float) animation.getAnimatedValue();
                endIconDelegate.view.setAlpha(alphaValue);
                break;
            default:
                EndIconDelegate endIconDelegate2 = target;
                endIconDelegate2.getClass();
                float scaleValue = (Float) animation.getAnimatedValue();
                View view = endIconDelegate2.view;
                view.setScaleX(scaleValue);
                view.setScaleY(scaleValue);
                break;
        }
    }
}
