// Stand-in for Material's EndIconDelegate: one end-icon mode of a text field; the defaults do nothing.
package app.reminder.ui;

import android.view.View;
import android.widget.EditText;

public abstract class EndIconDelegate {
    public final TextInputHost host;
    public final TextInputHost inputLayout;
    public final View view;

    public EndIconDelegate(TextInputHost host) {
        this.host = host;
        this.inputLayout = host;
        this.view = host.endIconButton;
    }

    public abstract void setUp();

    public void refresh() {
    }

    public int getContentDescriptionRes() {
        return 0;
    }

    public int getIconRes() {
        return 0;
    }

    public View.OnFocusChangeListener getEditTextFocusListener() {
        return null;
    }

    public View.OnClickListener getIconClickListener() {
        return null;
    }

    public View.OnFocusChangeListener getIconFocusListener() {
        return null;
    }

    public void onEditTextAttached(EditText editText) {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void scheduleUpdate() {
    }

    /** Redraws the icon for its current state. */
    public void updateState() {
        this.view.refreshDrawableState();
    }
}
