/*
 * Shows and hides a clear-text icon beside an edit text: the icon fades in while scaling from 0.8
 * to full size, and fades out. Visibility depends on whether the field has text and whether the
 * field or the icon has focus. setUp must run before any visibility change, because it builds the
 * show and hide animators that animateVisibility uses. onEditTextAttached stores the field and
 * sets visibility without animation. Later focus and visibility changes go through
 * animateVisibility, and a click on the icon empties the field through clickListener.
 */
package app.reminder.ui;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import anim.AnimationDefaults;
import com.google.android.material.motion.MotionUtils;
import app.task.DoneTask;

/**
 * The clear-text end-icon mode: tapping clears whatever the
 * wrapped {@code EditText} holds and hides the icon once empty.
 */
public final class ClearTextEndIcon extends EndIconDelegate {

    public final ClickHandler clickListener = new ClickHandler(0, this);
    public final FocusDispatcher focusListener = new FocusDispatcher(this, 0);
    /**
     * Null until onEditTextAttached; hasTextAndFocus and scheduleUpdate treat null as no field
     * being attached.
     */
    public EditText editText;
    /**
     * Both animators stay null until setUp runs.
     */
    public AnimatorSet showAnimator;
    public ValueAnimator hideAnimator;
    public final int scaleDuration;
    public final TimeInterpolator scaleInterpolator;
    public final int fadeDuration;
    public final TimeInterpolator fadeInterpolator;

    public ClearTextEndIcon(TextInputHost inputLayout) {
        super(inputLayout);
        // The durations fall back to 100 ms for the fade and 150 ms for the scale when the theme
        // does not define the attribute.
        this.fadeDuration = MotionUtils.resolveThemeDuration(inputLayout.getContext(), 2130903869, 100);
        this.scaleDuration = MotionUtils.resolveThemeDuration(inputLayout.getContext(), 2130903869, 150);
        this.fadeInterpolator = MotionUtils.resolveThemeInterpolator(inputLayout.getContext(), 2130903878, AnimationDefaults.FADE_INTERPOLATOR);
        this.scaleInterpolator = MotionUtils.resolveThemeInterpolator(inputLayout.getContext(), 2130903876, AnimationDefaults.SCALE_INTERPOLATOR);
    }

    @Override // ui.EndIconDelegate
    public final void refresh() {
        if (this.host.editText != null) {
            return;
        }
        animateVisibility(hasTextAndFocus());
    }

    // Overrides from {@code EndIconDelegate}.
    @Override // ui.EndIconDelegate
    public final int getContentDescriptionRes() {
        return 2131820602;
    }

    @Override // ui.EndIconDelegate
    public final int getIconRes() {
        return 2131165439;
    }

    @Override // ui.EndIconDelegate
    public final View.OnFocusChangeListener getEditTextFocusListener() {
        return this.focusListener;
    }

    @Override // ui.EndIconDelegate
    public final View.OnClickListener getIconClickListener() {
        return this.clickListener;
    }

    @Override // ui.EndIconDelegate
    public final View.OnFocusChangeListener getIconFocusListener() {
        return this.focusListener;
    }

    @Override // ui.EndIconDelegate
    public final void onEditTextAttached(EditText editText) {
        this.editText = editText;
        // The field is stored first because hasTextAndFocus reads it, and visibility is set
        // directly here with no animation.
        this.inputLayout.setEndIconVisible(hasTextAndFocus());
    }

    @Override // ui.EndIconDelegate
    public final void onVisibilityChanged(boolean visible) {
        if (this.host.editText == null) {
            return;
        }
        animateVisibility(visible);
    }

    @Override // ui.EndIconDelegate
    public final void setUp() {
        // When showing, scale 0.8→1 and alpha 0→1 play together, each with its own duration and
        // interpolator. Hiding only fades alpha 1→0 and leaves scale as it was.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
        scaleAnimator.setInterpolator(this.scaleInterpolator);
        scaleAnimator.setDuration(this.scaleDuration);
        scaleAnimator.addUpdateListener(new AlphaScaleUpdater(this, 1));
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        alphaAnimator.setInterpolator(this.fadeInterpolator);
        alphaAnimator.setDuration(this.fadeDuration);
        alphaAnimator.addUpdateListener(new AlphaScaleUpdater(this, 0));
        this.showAnimator = new AnimatorSet();
        this.showAnimator.playTogether(scaleAnimator, alphaAnimator);
        this.showAnimator.addListener(new CheckedListener(this, 0));
        ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeOutAnimator.setInterpolator(this.fadeInterpolator);
        fadeOutAnimator.setDuration(this.fadeDuration);
        fadeOutAnimator.addUpdateListener(new AlphaScaleUpdater(this, 0));
        this.hideAnimator = fadeOutAnimator;
        this.hideAnimator.addListener(new CheckedListener(this, 1));
    }

    @Override // ui.EndIconDelegate
    public final void scheduleUpdate() {
        View view = this.editText;
        if (view != null) {
            // Posting defers the work to the field's message queue; with no field attached nothing
            // is scheduled.
            view.post(new DoneTask(2, this));
        }
    }
    // Own methods.

    /** Plays the show or hide animation; jumps to its end when the icon is already in that state. */
    public final void animateVisibility(boolean visible) {
        // Example: a hide request while isEndIconVisible() already returns false starts the
        // fade-out and ends it at once, leaving alpha at 0. A show request while the show animator
        // is still running returns without restarting it.
        boolean sameState = this.host.isEndIconVisible() == visible;
        if (!visible || this.showAnimator.isRunning()) {
            if (!visible) {
                this.showAnimator.cancel();
                this.hideAnimator.start();
                if (sameState) {
                    this.hideAnimator.end();
                    return;
                }
                return;
            }
            return;
        }
        // Cancelling the opposite animator first stops it from writing alpha on later frames over
        // the one now starting.
        this.hideAnimator.cancel();
        this.showAnimator.start();
        if (sameState) {
            this.showAnimator.end();
        }
    }

    public final boolean hasTextAndFocus() {
        View view = this.editText;
        // True only when a field is attached, the field or the icon view has focus, and the text
        // is non-empty. For example, a focused empty field gives false.
        return (view == null || (!view.hasFocus() && !this.view.hasFocus()) || this.editText.getText().length() <= 0) ? false : true;
    }
}
