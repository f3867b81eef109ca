package format;

/**
 * Text helpers for the "m:ss" duration displays.
 */
public final class TimeFormatter {

    /**
     * Two-digit form of a seconds value, e.g. 5 gives "05" and 42 gives "42".
     */
    public static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
