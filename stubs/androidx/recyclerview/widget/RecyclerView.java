// Stand-in for RecyclerView: an eager LinearLayout holding one bound row view per adapter position.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

import recycler.ItemAdapter;
import recycler.ItemHolder;

public class RecyclerView extends LinearLayout implements ItemAdapter.Observer {
    public final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final ArrayList<ItemHolder> holders = new ArrayList<>();
    private ItemAdapter adapter;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        setOrientation(layoutManager.orientation);
    }

    public void setAdapter(ItemAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.observable.unregister(this);
        }
        this.adapter = adapter;
        // A null adapter throws here, unlike RecyclerView, which accepts null to clear the list.
        adapter.observable.register(this);
        onChanged();
    }

    @Override
    public void onChanged() {
        removeAllViews();
        holders.clear();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            onItemInserted(position);
        }
    }

    @Override
    public void onItemChanged(int position) {
        adapter.onBindViewHolder(holders.get(position), position);
    }

    @Override
    public void onItemInserted(int position) {
        ItemHolder holder = adapter.onCreateViewHolder(this);
        holders.add(position, holder);
        addView(holder.itemView, position);
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onItemRemoved(int position) {
        // RecyclerView queues a removal without checking its position: one it does not show
        // (e.g. -1 for an item no longer in the adapter) removes no row and does not throw.
        if (position < 0 || position >= holders.size()) {
            return;
        }
        holders.remove(position);
        removeViewAt(position);
    }

    public abstract static class ItemDecoration {
    }
}
