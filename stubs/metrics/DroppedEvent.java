// Stand-in for datatransport's LogEventDropped: a count and its reason.
package metrics;

public final class DroppedEvent {
    public final long count;
    public final DropReason reason;

    public DroppedEvent(long count, DropReason reason) {
        this.count = count;
        this.reason = reason;
    }
}
