// Stand-in for Material's SideSheetBehavior: its drag helper (i) and state (h, set by w).
package com.google.android.material.sidesheet;

import widget.DragHelper;

public class SideSheetBehavior<V> {
    public DragHelper i;
    public int h;

    public void w(int state) {
        this.h = state;
    }
}
