// Stand-in for SingleDateAndTimePicker: holds one selected date and time, shown as text and set through its wheel.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import com.github.florent37.singledateandtimepicker.widget.WheelPicker;

public class SingleDateAndTimePicker extends LinearLayout {
    /** Told of each new selection, with the text shown for it. */
    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }

    public final ArrayList<WheelPicker> pickers = new ArrayList<>();
    public final ArrayList<OnDateChangedListener> listeners = new ArrayList<>();
    public boolean displayDaysOfMonth;
    private final TextView text;
    private boolean amPm;
    public Date minDate;
    private Date date = new Date();

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text);
        pickers.add(new WheelPicker(this));
        show();
    }

    public void setIsAmPm(boolean amPm) {
        this.amPm = amPm;
        show();
    }

    /**
     * Only stored: select never keeps the date at or after it, unlike the library, which scrolls
     * back to the minimum.
     */
    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public Date getDate() {
        return date;
    }

    /** The text already shows the whole date. */
    public void updateDaysOfMonth() {
    }

    /** Called by the wheel when an item is selected. */
    public void select(Date date) {
        this.date = date;
        String displayed = show();
        for (OnDateChangedListener listener : listeners) {
            listener.onDateChanged(displayed, date);
        }
    }

    private String show() {
        String pattern = amPm ? "EEE d MMM yyyy  h:mm a" : "EEE d MMM yyyy  HH:mm";
        String displayed = new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        text.setText(displayed);
        return displayed;
    }
}
