// Stand-in for datatransport's TransportContext: backend, extras and priority.
package transport;

import builders.TargetBuilder;
import encoding.EventPriority;

public final class TransportTarget {
    public final String backendName;
    public final byte[] extras;
    public final EventPriority priority;

    /**
     * Accepts a null backendName or priority, where TransportContext's builder throws instead.
     */
    public TransportTarget(String backendName, byte[] extras, EventPriority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static TargetBuilder builder() {
        return new TargetBuilder();
    }
}
