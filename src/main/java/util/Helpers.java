package util;

/**
 * Small shared helpers.
 */
public final class Helpers {
    /**
     * The exception for a value a switch does not handle; the caller throws it.
     */
    public static RuntimeException unexpectedValue(Object value) {
        return new IllegalStateException("Unexpected value: " + value);
    }
}
