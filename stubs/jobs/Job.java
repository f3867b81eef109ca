// Stand-in for a library job (DoneTask case 9): what it came from.
package jobs;

public class Job {
    public Object source;
}
