// Stand-in for a WorkManager internal (DoneTask case 16): its task queue.
package work;

public class WorkRunner {
    public Object taskQueue;
}
