// Stand-in for the clear-text icon's animator listener: kind 0 shows the icon as the show animation starts, kind 1 hides it when the hide animation ends.
package app.reminder.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CheckedListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public CheckedListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (this.kind == 0) {
            ((EndIconDelegate) this.target).inputLayout.setEndIconVisible(true);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.kind != 0) {
            ((EndIconDelegate) this.target).inputLayout.setEndIconVisible(false);
        }
    }
}
