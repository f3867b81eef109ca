// Stand-in for Material's EndCompoundLayout: the row holding a text field's end icon.
package app.reminder.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.internal.CheckableImageButton;

public class TextInputHost extends LinearLayout {
    public EditText editText;
    public Object endIconListener;
    public final CheckableImageButton endIconButton;

    public TextInputHost(Context context) {
        super(context);
        this.endIconButton = new CheckableImageButton(context);
        addView(this.endIconButton);
    }

    public boolean isEndIconVisible() {
        return this.endIconButton.getVisibility() == View.VISIBLE;
    }

    public void setEndIconVisible(boolean visible) {
        this.endIconButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
