// Stand-in for the Play services settings check that rejects an unexpected entry (compile only).
package errors;

import java.util.Iterator;

public final class ErrorFactory {
    public static RuntimeException fromNext(Iterator entries) {
        return new IllegalStateException(String.valueOf(entries.next()));
    }
}
