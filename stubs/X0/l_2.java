// Stand-in for the picker's WheelPicker: one item per minute, selecting an item sets the picker's date.
package X0;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.util.Date;

public final class l_2 {
    private final SingleDateAndTimePicker picker;

    public l_2(SingleDateAndTimePicker picker) {
        this.picker = picker;
    }

    /** findIndexOfDate. */
    public int g(Date date) {
        return (int) (date.getTime() / 60000L);
    }

    public void setSelectedItemPosition(int position) {
        picker.select(new Date(position * 60000L));
    }
}
