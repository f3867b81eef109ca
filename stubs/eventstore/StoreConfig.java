// Stand-in for datatransport's EventStoreConfig: batch size, storage limit and inline payload limit.
package eventstore;

public final class StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfig(200, 10L * 1024 * 1024, 80 * 1024);

    public final int loadBatchSize;
    public final long maxStorageBytes;
    public final int maxBlobBytesPerRow;

    public StoreConfig(int loadBatchSize, long maxStorageBytes, int maxBlobBytesPerRow) {
        this.loadBatchSize = loadBatchSize;
        this.maxStorageBytes = maxStorageBytes;
        this.maxBlobBytesPerRow = maxBlobBytesPerRow;
    }
}
