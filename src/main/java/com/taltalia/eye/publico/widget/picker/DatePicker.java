/*
 * A date selector made of three number wheels (year, month, day) kept in step with one private
 * Calendar. The constructor sets each wheel's range and installs one shared change listener on all
 * three wheels. On every change the listener copies the wheel values into the calendar, clamps the
 * day to the new month's length and calls updateDays to refresh the day wheel. setCalendar is the
 * way in from outside; the getters read the wheels directly rather than the calendar.
 */
package com.taltalia.eye.publico.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.taltalia.eye.databinding.DatePickerBinding;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Three wheels for a date (layout date_picker): day, month (by name) and year. The days follow
 * the month and year picked.
 */
public class DatePicker extends FrameLayout {

    private static final int MIN_YEAR = 1970;
    private static final int MAX_YEAR = 2100;

    private final DatePickerBinding mBinding;
    private final Calendar mCalendar = Calendar.getInstance();

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = DatePickerBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.dateYear.setMinValue(MIN_YEAR);
        mBinding.dateYear.setMaxValue(MAX_YEAR);
        mBinding.dateMonth.setMinValue(0);
        mBinding.dateMonth.setMaxValue(11);
        // Only the first 12 short names are used because the month wheel holds the 12 values
        // 0..11; null leaves the wheel showing plain numbers.
        mBinding.dateMonth.setDisplayedValues(DateFormatSymbols.getInstance().getShortMonths().length >= 12
                ? java.util.Arrays.copyOf(DateFormatSymbols.getInstance().getShortMonths(), 12) : null);
        mBinding.dateDay.setMinValue(1);
        android.widget.NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> {
            // The day is reset to 1 before the year and month change so the calendar cannot roll
            // into the next month. For example, 31 January moved to February would otherwise
            // compute as early March, and getActualMaximum would return March's 31.
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);
            mCalendar.set(Calendar.YEAR, mBinding.dateYear.getValue());
            mCalendar.set(Calendar.MONTH, mBinding.dateMonth.getValue());
            // The kept day is capped at the month's length: a 31 chosen before switching to
            // February 2024 becomes min(31, 29) = 29.
            int day = Math.min(mBinding.dateDay.getValue(), mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            mCalendar.set(Calendar.DAY_OF_MONTH, day);
            updateDays();
        };
        mBinding.dateYear.setOnValueChangedListener(onChange);
        mBinding.dateMonth.setOnValueChangedListener(onChange);
        mBinding.dateDay.setOnValueChangedListener(onChange);
        // Passing its own calendar copies the current time into itself, so the wheels start at
        // today.
        setCalendar(mCalendar);
    }

    /**
     * Shows the date of calendar.
     */
    public void setCalendar(Calendar calendar) {
        // Only the milliseconds are copied, so later changes to the caller's Calendar do not reach
        // the picker.
        mCalendar.setTimeInMillis(calendar.getTimeInMillis());
        // Only the year shown on the wheel is clamped to 1970..2100; mCalendar keeps the year it
        // was given.
        int year = Math.max(MIN_YEAR, Math.min(MAX_YEAR, mCalendar.get(Calendar.YEAR)));
        mBinding.dateYear.setValue(year);
        mBinding.dateMonth.setValue(mCalendar.get(Calendar.MONTH));
        updateDays();
    }

    private void updateDays() {
        // The maximum is set before the value so the day that follows lies inside the wheel's
        // range.
        mBinding.dateDay.setMaxValue(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        mBinding.dateDay.setValue(mCalendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return mBinding.dateYear.getValue();
    }

    /**
     * The month, 0-based as in Calendar.MONTH.
     */
    public int getMonth() {
        return mBinding.dateMonth.getValue();
    }

    public int getDay() {
        return mBinding.dateDay.getValue();
    }
}
