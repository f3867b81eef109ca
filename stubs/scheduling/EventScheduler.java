// Stand-in for datatransport's DefaultScheduler: the event store and the upload scheduler.
package scheduling;

public class EventScheduler {
    public Object eventStore;
    public WorkScheduler uploader;
}
