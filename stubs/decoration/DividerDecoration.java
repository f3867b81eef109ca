// Stand-in for Material's divider item decoration: recorded by the list, draws nothing.
package decoration;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Draws nothing, unlike Material's divider decoration, which draws a line between items.
     */
    public DividerDecoration(Context context) {
    }
}
