// Stand-in for BottomSheetBehavior's sheet callback: keeps the dialog it belongs to.
package com.google.android.material.bottomsheet;

public final class BottomSheetBehavior {
    public static final class BottomSheetCallback {
        public final BottomSheetDialog dialog;

        public BottomSheetCallback(BottomSheetDialog dialog) {
            this.dialog = dialog;
        }
    }
}
