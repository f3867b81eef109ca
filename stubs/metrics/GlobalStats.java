// Stand-in for datatransport's GlobalMetrics.
package metrics;

public final class GlobalStats {
    public final StorageUsage storage;

    public GlobalStats(StorageUsage storage) {
        this.storage = storage;
    }
}
