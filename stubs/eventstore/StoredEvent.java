// Stand-in for datatransport's PersistedEvent: a stored row id with its target and event.
package eventstore;

import transport.TransportEvent;
import transport.TransportTarget;

public final class StoredEvent {
    public final long id;
    public final TransportTarget target;
    public final TransportEvent event;

    public StoredEvent(long id, TransportTarget target, TransportEvent event) {
        this.id = id;
        this.target = target;
        this.event = event;
    }
}
