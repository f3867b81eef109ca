package app.ui.reminder;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.util.Date;

/**
 * Date-change listener of the one-time picker. The chosen date is read from the picker on save, so
 * a change needs no action.
 */
public final class PickerListener implements SingleDateAndTimePicker.OnDateChangedListener {
    @Override
    public void onDateChanged(String displayed, Date date) {
    }
}
