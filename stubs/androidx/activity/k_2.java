// Stand-in for an androidx.activity internal holding a one-shot Runnable (DoneTask case 11).
package androidx.activity;

public class k_2 {
    public Runnable q;
}
