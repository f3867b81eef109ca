// Stand-in for RecyclerView.Adapter: makes and binds the rows, and tells the list that shows them of changes.
package recycler;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * register accepts null and duplicates here, unlike android.database.Observable, which throws for
 * either.
 */
public abstract class ItemAdapter {
    public final Observable observable = new Observable();

    public abstract int getItemCount();

    public abstract void onBindViewHolder(ItemHolder holder, int position);

    /**
     * Takes no view type here, unlike RecyclerView.Adapter, whose onCreateViewHolder also receives
     * an int viewType.
     */
    public abstract ItemHolder onCreateViewHolder(ViewGroup parent);

    public final void notifyItemChanged(int position) {
        observable.notifyItemChanged(position);
    }

    public final void notifyItemRemoved(int position) {
        observable.notifyItemRemoved(position);
    }

    /** A list showing the adapter's rows. */
    public interface Observer {
        void onChanged();

        void onItemChanged(int position);

        void onItemInserted(int position);

        void onItemRemoved(int position);
    }

    /** The lists registered on the adapter. */
    public static final class Observable {
        private final ArrayList<Observer> observers = new ArrayList<>();

        public void register(Observer observer) {
            observers.add(observer);
        }

        public void unregister(Observer observer) {
            observers.remove(observer);
        }

        public void notifyChanged() {
            for (Observer observer : observers) {
                observer.onChanged();
            }
        }

        public void notifyItemChanged(int position) {
            for (Observer observer : observers) {
                observer.onItemChanged(position);
            }
        }

        public void notifyItemInserted(int position) {
            for (Observer observer : observers) {
                observer.onItemInserted(position);
            }
        }

        public void notifyItemRemoved(int position) {
            for (Observer observer : observers) {
                observer.onItemRemoved(position);
            }
        }
    }
}
