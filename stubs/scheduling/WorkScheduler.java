// Stand-in for datatransport's WorkScheduler: schedules an upload for a target.
package scheduling;

import transport.TransportTarget;

public interface WorkScheduler {
    void schedule(TransportTarget target, int attempt, boolean force);
}
