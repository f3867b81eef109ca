// Stand-in for androidx ProcessLifecycleOwner: its registry and resume/start counters.
package androidx.lifecycle;

public class C_2 {
    public t_2 u = new t_2();
    public int p;
    public int q;
    public boolean r;
    public boolean s;
}
