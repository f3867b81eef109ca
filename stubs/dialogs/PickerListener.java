// Stand-in for the library helper HelperSingleton creates: keeps its application context and flag.
package dialogs;

import android.content.Context;

public class PickerListener {
    public final Context context;
    public final boolean flag;

    public PickerListener(Context context, boolean flag) {
        this.context = context;
        this.flag = flag;
    }
}
