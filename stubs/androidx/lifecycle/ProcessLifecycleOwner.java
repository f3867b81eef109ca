// Stand-in for androidx ProcessLifecycleOwner: its registry and resume/start counters.
package androidx.lifecycle;

public class ProcessLifecycleOwner {
    public LifecycleRegistry registry = new LifecycleRegistry();
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent;
    public boolean stopSent;
}
