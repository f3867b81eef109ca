// Stand-in for ViewCompat's static state: its view map.
package N;

import java.util.WeakHashMap;

public final class O_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
