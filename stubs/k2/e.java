// Stand-in for Material's BottomSheetDialog: a dialog shown at the bottom of the screen, full width.
package k2;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import ui.AppDialog;

public class e extends AppDialog {
    public boolean y;
    public boolean z;
    public boolean C;
    public c_2 E;

    public e(Context context, int theme) {
        super(context, theme);
    }

    /** getDelegate: the dialog itself. */
    public e d() {
        return this;
    }

    public boolean f(int featureId) {
        return requestWindowFeature(featureId);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
