// Stand-in for a Material fade holder: the overlay drawable and its alpha as a fraction.
package fade;

import android.graphics.drawable.Drawable;

public class FadeState {
    public Drawable overlay;
    public float alphaFraction;
}
