// Stand-in for LinearLayoutCompat.LayoutParams: framework LinearLayout.LayoutParams with a weight.
package l;

import android.widget.LinearLayout;

public class t0_2 extends LinearLayout.LayoutParams {
    public t0_2(int width, int height, float weight) {
        super(width, height, weight);
    }
}
