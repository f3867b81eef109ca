// Stand-in for an androidx.activity internal (DoneTask case 12).
package androidx.activity;

public class p_2 {
    public static void b(p_2 target) {
    }
}
