// Stand-in for datatransport's PriorityMapping: the stored code of a priority is its ordinal.
package priorities;

import encoding.EventPriority;

public final class PriorityCodes {
    public static int toCode(EventPriority priority) {
        return priority.ordinal();
    }
}
