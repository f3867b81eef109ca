// Stand-in for a library job dispatcher (DoneTask case 9): it has no handlers, so a job is dropped.
package client;

import jobs.Job;

public class JobClient {
    public void handle(Job job) {
    }
}
