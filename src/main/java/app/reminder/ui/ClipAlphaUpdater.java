/*
 * Animator update listener that writes each frame's float value as alpha: kind 0 onto a dropdown
 * end icon's view, and any other kind onto a fade state's overlay.
 */
package app.reminder.ui;

import android.animation.ValueAnimator;

import fade.FadeState;

/**
 * Thin {@link ValueAnimator.AnimatorUpdateListener} that applies the animated value
 * as alpha to a stored target, chosen by {@code kind}.
 */
public final class ClipAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final Object target;

    public ClipAlphaUpdater(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0:
                EndIconDelegate endIconDelegate = (DropdownEndIcon) target;
                endIconDelegate.getClass();
                float alphaValue = (Float) animation.getAnimatedValue();
                endIconDelegate.view.setAlpha(alphaValue);
                break;
            default:
                FadeState state = (FadeState) target;
                state.getClass();
                float alphaFloat = (Float) animation.getAnimatedValue();
                // The 0–1 fraction is scaled to an int alpha in 0–255 and truncated, so 0.5 gives
                // 127; the raw fraction is also kept in alphaFraction.
                state.overlay.setAlpha((int) (255.0f * alphaFloat));
                state.alphaFraction = alphaFloat;
                break;
        }
    }
}
