// Stand-in for Material's dropdown-menu end icon: shows or hides the AutoCompleteTextView's list.
package app.reminder.ui;

import android.widget.AutoCompleteTextView;

public abstract class DropdownEndIcon extends EndIconDelegate {
    public boolean hasFocus;
    public boolean dropdownOpen;
    public boolean iconChecked;
    public long lastTouchTime;
    public AutoCompleteTextView autoCompleteView;

    public DropdownEndIcon(TextInputHost host) {
        super(host);
    }

    public void toggleDropdown() {
        if (this.autoCompleteView != null) {
            setDropdownVisible(!this.autoCompleteView.isPopupShowing());
        }
    }

    public void setDropdownVisible(boolean visible) {
        if (this.autoCompleteView == null) {
            return;
        }
        if (visible) {
            this.autoCompleteView.showDropDown();
        } else {
            this.autoCompleteView.dismissDropDown();
        }
    }

    public void setIconChecked(boolean checked) {
        this.view.setActivated(checked);
    }
}
