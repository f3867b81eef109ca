// Stand-in for WorkManager's serial task executor: runs the queued tasks one at a time in order.
package queue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskQueue {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void enqueue(Runnable task) {
        this.executor.execute(task);
    }
}
