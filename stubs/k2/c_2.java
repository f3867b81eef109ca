// Stand-in for BottomSheetDialog's sheet callback: keeps the dialog it belongs to.
package k2;

public final class c_2 {
    public final e dialog;

    public c_2(e dialog) {
        this.dialog = dialog;
    }
}
