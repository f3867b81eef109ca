// Stand-in for datatransport's TimeWindow: start and end in milliseconds.
package metrics;

public final class UploadWindow {
    public final long startMs;
    public final long endMs;

    public UploadWindow(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
