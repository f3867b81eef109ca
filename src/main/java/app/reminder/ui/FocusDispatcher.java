/*
 * Focus listener that recomputes an end icon's state when focus moves: kind 0 drives a clear-text
 * icon, and any other kind drives a dropdown icon.
 */
package app.reminder.ui;

import android.view.View;

/**
 * Thin {@link View.OnFocusChangeListener} that forwards to a stored target, chosen by {@code kind}.
 */
public final class FocusDispatcher implements View.OnFocusChangeListener {

    public final int kind;
    public final EndIconDelegate target;

    public FocusDispatcher(EndIconDelegate target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0:
                ClearTextEndIcon clearTextEndIcon = (ClearTextEndIcon) target;
                // The hasFocus argument is ignored because visibility depends on focus of either
                // the field or the icon, which hasTextAndFocus checks itself.
                clearTextEndIcon.animateVisibility(clearTextEndIcon.hasTextAndFocus());
                break;
            default:
                DropdownEndIcon dropdownEndIcon = (DropdownEndIcon) target;
                dropdownEndIcon.hasFocus = hasFocus;
                dropdownEndIcon.updateState();
                // updateState has already seen the new focus value before the dropdown is hidden
                // and dropdownOpen is reset.
                if (!hasFocus) {
                    dropdownEndIcon.setDropdownVisible(false);
                    dropdownEndIcon.dropdownOpen = false;
                    break;
                }
                break;
        }
    }
}
