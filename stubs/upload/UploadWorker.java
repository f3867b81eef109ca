// Stand-in for datatransport's Uploader: the event store and the metrics store it uses.
package upload;

public class UploadWorker {
    public Object eventStore;
    public Object metricsStore;
}
