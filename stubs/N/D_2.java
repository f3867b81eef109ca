// Stand-in for ViewCompat: sets a view's window-insets listener.
package N;

import android.view.View;

public final class D_2 {
    public static void u(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
        view.requestApplyInsets();
    }
}
