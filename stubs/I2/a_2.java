// Stand-in for the Play review error-code tables (code -> text, code -> anchor); no entries.
package I2;

import java.util.HashMap;

public final class a_2 {
    public static final HashMap a = new HashMap();
    public static final HashMap b = new HashMap();
}
