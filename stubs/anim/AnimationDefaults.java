// Stand-in for Material's default animation curves: a linear fade and a decelerating scale.
package anim;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public final class AnimationDefaults {
    public static final TimeInterpolator FADE_INTERPOLATOR = new LinearInterpolator();
    public static final TimeInterpolator SCALE_INTERPOLATOR = new DecelerateInterpolator();
}
