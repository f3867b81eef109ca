package insets;

import android.view.View;
import android.view.WindowInsets;

/**
 * Edge-to-edge padding for a screen root (kind 4 main, 5 received reminder, 6 settings): the view
 * is padded by the system bars and the insets are passed on.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }
}
