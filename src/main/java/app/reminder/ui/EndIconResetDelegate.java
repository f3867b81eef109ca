package app.reminder.ui;

import com.google.android.material.internal.CheckableImageButton;

import singletons.TimeFormatter;

/**
 * End-icon delegate that owns no UI of its own. In kind 0, setting it up
 * clears the host's end-icon listener and the end icon's long-click
 * listener; other kinds do nothing.
 *
 * @see EndIconDelegate
 */
public final class EndIconResetDelegate extends EndIconDelegate {
    public final int kind;

    public EndIconResetDelegate(TextInputHost inputLayout, int kind) {
        super(inputLayout);
        this.kind = kind;
    }

    @Override
    public void setUp() {
        // In kind 0 the button is read from the host, so endIconButton must already be set when
        // setUp runs.
        switch (kind) {
            case 0:
                TextInputHost host = this.host;
                host.endIconListener = null;
                CheckableImageButton button = host.endIconButton;
                button.setOnLongClickListener(null);
                TimeFormatter.setAccessibilityDelegate(button, null);
                break;
            default:
                break;
        }
    }
}
