// Stand-in for AlertController.AlertParams: the title and cancel listener a DialogBuilder applies.
package alert;

import android.content.DialogInterface;

public final class DialogParams {
    public CharSequence title;
    public DialogInterface.OnCancelListener onCancelListener;
}
