// Stand-in for datatransport's ClientMetrics.
package metrics;

import java.util.List;

public final class ClientStats {
    public final UploadWindow window;
    public final List sources;
    public final GlobalStats globalStats;
    public final String appNamespace;

    public ClientStats(UploadWindow window, List sources, GlobalStats globalStats, String appNamespace) {
        this.window = window;
        this.sources = sources;
        this.globalStats = globalStats;
        this.appNamespace = appNamespace;
    }
}
