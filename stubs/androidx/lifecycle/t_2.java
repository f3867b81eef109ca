// Stand-in for androidx LifecycleRegistry: it has no observers, so an event reaches no one.
package androidx.lifecycle;

public class t_2 {
    public void d(l_2 event) {
    }
}
