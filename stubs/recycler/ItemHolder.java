// Stand-in for RecyclerView.ViewHolder: one row's view; its position is its place in the list showing it.
package recycler;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

public class ItemHolder {
    public final View itemView;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }

    /** -1 while the row is not in a list. */
    public final int getAdapterPosition() {
        // Gives the child index, unlike RecyclerView, whose adapter position also counts rows
        // scrolled off.
        ViewParent parent = itemView.getParent();
        return parent instanceof RecyclerView ? ((RecyclerView) parent).indexOfChild(itemView) : -1;
    }
}
