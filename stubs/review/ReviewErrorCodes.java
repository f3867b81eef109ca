// Stand-in for the Play review error-code tables (code -> name, code -> anchor); no entries.
package review;

import java.util.HashMap;

public final class ReviewErrorCodes {
    public static final HashMap names = new HashMap();
    public static final HashMap anchors = new HashMap();
}
