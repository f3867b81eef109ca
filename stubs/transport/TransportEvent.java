// Stand-in for datatransport's EventInternal; toBuilder gives the AppServices kind-7 builder that AppServices.build() reads back.
package transport;

import java.util.HashMap;
import java.util.Map;

import app.reminder.AppServices;

public final class TransportEvent {
    public final String transportName;
    public final Integer code;
    public final Payload payload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map metadata;

    /**
     * A null transportName or payload is kept here, while EventInternal's builder throws
     * IllegalStateException for missing required fields.
     */
    public TransportEvent(String transportName, Integer code, Payload payload, Long eventMillis, Long uptimeMillis, HashMap metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = metadata;
    }

    public AppServices toBuilder() {
        AppServices builder = new AppServices(7);
        builder.context = this.transportName;
        builder.helper = this.code;
        builder.settings = this.payload;
        builder.prefs = this.eventMillis;
        builder.editor = this.uptimeMillis;
        builder.values = new HashMap(this.metadata);
        return builder;
    }
}
