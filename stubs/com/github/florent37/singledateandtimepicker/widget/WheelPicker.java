// Stand-in for the picker's WheelPicker: one item per minute, selecting an item sets the picker's date.
package com.github.florent37.singledateandtimepicker.widget;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.util.Date;

public final class WheelPicker {
    private final SingleDateAndTimePicker picker;

    public WheelPicker(SingleDateAndTimePicker picker) {
        this.picker = picker;
    }

    public int findIndexOfDate(Date date) {
        return (int) (date.getTime() / 60000L);
    }

    public void setSelectedItemPosition(int position) {
        picker.select(new Date(position * 60000L));
    }
}
