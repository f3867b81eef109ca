// Stand-in for the ActivityResultContracts: kind 2 RequestPermission, kind 3 StartActivityForResult.
package androidx.fragment.app;

public final class C_2 {
    public final int kind;

    public C_2(int kind) {
        this.kind = kind;
    }
}
