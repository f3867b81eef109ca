// Stand-in for datatransport's ClientMetrics.Builder: the parts filled in before the metrics are built.
package holders;

import java.util.ArrayList;

public final class MetricsDraft {
    public Object sources = new ArrayList();
    public Object timeWindow;
    public Object globalStats;
    public Object clientName;
}
