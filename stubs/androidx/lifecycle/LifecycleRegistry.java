// Stand-in for androidx LifecycleRegistry: it has no observers, so an event reaches no one.
package androidx.lifecycle;

public class LifecycleRegistry {
    public void handleLifecycleEvent(Lifecycle.Event event) {
    }
}
