// Stand-in for datatransport's LogSourceMetrics: a log source and its dropped-event list.
package metrics;

import java.util.List;

public final class SourceMetrics {
    public static int defaultValue;

    public final String logSource;
    public final List dropped;

    public SourceMetrics(String logSource, List dropped) {
        this.logSource = logSource;
        this.dropped = dropped;
    }
}
