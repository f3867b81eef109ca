// Stand-in for datatransport's TransportContext.Builder.
package builders;

import encoding.EventPriority;
import transport.TransportTarget;

public final class TargetBuilder {
    public String backendName;
    public byte[] extras;
    public EventPriority priority;

    public TargetBuilder setBackendName(String backendName) {
        this.backendName = backendName;
        return this;
    }

    /**
     * Missing name or priority doesn't throw here, unlike datatransport's build.
     */
    public TransportTarget build() {
        return new TransportTarget(this.backendName, this.extras, this.priority);
    }
}
