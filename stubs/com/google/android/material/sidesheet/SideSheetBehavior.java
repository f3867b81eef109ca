// Stand-in for Material's SideSheetBehavior: its drag helper and state.
package com.google.android.material.sidesheet;

import widget.DragHelper;

public class SideSheetBehavior<V> {
    public static final int STATE_SETTLING = 2;

    public DragHelper viewDragHelper;
    public int state;

    /**
     * Only stores the state; Material's version also notifies its callbacks and updates the sheet.
     */
    public void setStateInternal(int state) {
        this.state = state;
    }
}
