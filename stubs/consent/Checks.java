// Stand-in for the UMP null checks.
package consent;

public final class Checks {
    public static void notNull(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
