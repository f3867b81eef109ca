// Stand-in for the Kotlin String.startsWith(prefix, ignoreCase).
package text;

public final class StringChecks {
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
