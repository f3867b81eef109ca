package util;

/**
 * Small shared helpers.
 */
public final class Helpers {
    /**
     * Appends both parts to the builder and returns its text, e.g. ("abc", ".mp3") gives "abc.mp3".
     */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /**
     * The exception for a value a switch does not handle; the caller throws it.
     */
    public static RuntimeException unexpectedValue(Object value) {
        return new IllegalStateException("Unexpected value: " + value);
    }
}
