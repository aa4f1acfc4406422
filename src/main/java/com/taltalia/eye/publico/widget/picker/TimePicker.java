/*
 * A 24-hour time selector built from two number wheels in the time_picker layout, hours 0..23 and
 * minutes 0..59. Both wheels show their values as two digits. The constructor hides the layout's
 * AM/PM controls and starts at the current time. setCalendar moves the wheels, and the getters
 * read them back.
 */
package com.taltalia.eye.publico.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.taltalia.eye.databinding.TimePickerBinding;

import java.util.Calendar;
import java.util.Locale;

/**
 * Two wheels for a time of day (layout time_picker), in 24-hour form.
 */
public class TimePicker extends FrameLayout {

    private final TimePickerBinding mBinding;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = TimePickerBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.timeHours.setMinValue(0);
        mBinding.timeHours.setMaxValue(23);
        mBinding.timeMinutes.setMinValue(0);
        mBinding.timeMinutes.setMaxValue(59);
        // Locale.ENGLISH keeps ASCII digits whatever the device locale is, and %02d pads single
        // digits, so 7 shows as "07".
        android.widget.NumberPicker.Formatter twoDigits = value -> String.format(Locale.ENGLISH, "%02d", value);
        mBinding.timeHours.setFormatter(twoDigits);
        mBinding.timeMinutes.setFormatter(twoDigits);
        // 24-hour form: no AM/PM.
        mBinding.timeAm.setVisibility(View.GONE);
        mBinding.timePm.setVisibility(View.GONE);
        // The switcher is hidden along with the AM and PM views, so only the two wheels remain.
        mBinding.timeSwitcher.setVisibility(View.GONE);
        // Starts on the current time of day.
        setCalendar(Calendar.getInstance());
    }

    /**
     * Shows the time of day of calendar.
     */
    public void setCalendar(Calendar calendar) {
        // HOUR_OF_DAY is already 0..23 and matches the wheel's range, so 3 pm sets 15.
        mBinding.timeHours.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        mBinding.timeMinutes.setValue(calendar.get(Calendar.MINUTE));
    }

    /**
     * Reads the wheel, so the result reflects any scrolling done since setCalendar.
     */
    public int getHourOfDay() {
        return mBinding.timeHours.getValue();
    }

    public int getMinute() {
        return mBinding.timeMinutes.getValue();
    }
}
