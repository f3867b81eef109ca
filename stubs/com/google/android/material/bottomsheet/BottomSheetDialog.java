// Stand-in for Material's BottomSheetDialog: a dialog shown at the bottom of the screen, full width.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import ui.AppDialog;

public class BottomSheetDialog extends AppDialog {
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    public boolean edgeToEdgeEnabled;
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;

    public BottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    /** The dialog takes its window requests itself. */
    public BottomSheetDialog getDelegate() {
        return this;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
