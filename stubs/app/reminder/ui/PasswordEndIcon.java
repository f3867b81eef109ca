// Stand-in for Material's password-toggle end icon: the field whose masking it toggles.
package app.reminder.ui;

import android.widget.EditText;

public abstract class PasswordEndIcon extends EndIconDelegate {
    public EditText editText;

    public PasswordEndIcon(TextInputHost host) {
        super(host);
    }
}
