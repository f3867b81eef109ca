/*
 * Compares objects by their own Comparable order, ascending or descending, with one shared
 * instance for each direction.
 */
package ordering;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator NATURAL_ORDER = new NaturalOrderComparator(0);
    public static final NaturalOrderComparator REVERSE_ORDER = new NaturalOrderComparator(1);

    // 0 compares in natural order, any other value in reverse order
    public final int order;

    public NaturalOrderComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.order) {
            case 0:
                return ((Comparable)a).compareTo(b);
            default:
                // Swapping the arguments reverses the order. Both objects must be Comparable, or a
                // ClassCastException is thrown.
                return ((Comparable)b).compareTo(a);
        }
    }

    @Override
    public final Comparator reversed() {
        // Returns the shared instance for the opposite direction instead of wrapping this one.
        switch (this.order) {
            case 0:
                return REVERSE_ORDER;
            default:
                return NATURAL_ORDER;
        }
    }
}
