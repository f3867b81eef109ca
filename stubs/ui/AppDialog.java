// Stand-in for AppCompatDialog: a framework Dialog with the given theme.
package ui;

import android.app.Dialog;
import android.content.Context;

public class AppDialog extends Dialog {
    public AppDialog(Context context, int theme) {
        super(context, theme);
    }
}
