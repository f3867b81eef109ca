// Stand-in for the Kotlin Intrinsics null and equality checks.
package checks;

import java.util.Objects;

public final class Checks {
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static void checkNotNull(Object value) {
        Objects.requireNonNull(value);
    }
}
