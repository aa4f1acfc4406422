/*
 * Factory functions that build the app's pickers. The createTimePick overloads differ only in
 * which of the CustomTimePickerView constructor arguments they fix: type defaults to 1 (date and
 * time), and the start date, end date and decorView default to null. The time zone pickers load
 * the items from CustomPickerViewData.getTimeZoneItems into a single wheel. The week time pickers
 * only pass on the decorView and listener.
 */
package com.taltalia.eye.publico.widget.pickerview.helper

import android.content.Context
import android.view.ViewGroup
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.taltalia.eye.publico.pickerView.view.OptionsPickerView
import com.taltalia.eye.publico.widget.pickerview.bean.TimeZoneBean
import com.taltalia.eye.publico.widget.pickerview.common.CalendarMode
import com.taltalia.eye.publico.widget.pickerview.data.CustomPickerViewData
import com.taltalia.eye.publico.widget.pickerview.listener.OnWeekTimeSelectListener
import com.taltalia.eye.publico.widget.pickerview.view.CustomTimePickerView
import com.taltalia.eye.publico.widget.pickerview.view.WeekTimePickerView
import java.util.Calendar

/**
 * Makes the app's pickers. A time picker's type is 0 for a date only, 1 for a date and time of
 * day (the default).
 */
object PickerViewHelper {

    /**
     * Value 1 asks CustomTimePickerView for the hour and minute wheels in addition to the date
     * wheels.
     */
    private const val TYPE_DATE_TIME = 1

    /**
     * Gregorian mode, with null dates so the picker falls back to its own year range, and no
     * decorView, so it shows through the base picker.
     */
    @JvmStatic
    fun createTimePick(context: Context, listener: OnTimeSelectListener): CustomTimePickerView =
        CustomTimePickerView(context, TYPE_DATE_TIME, CalendarMode.GREGORIAN, null, null, null, listener)

    /**
     * Same as above but in the given calendar mode, for example Persian.
     */
    @JvmStatic
    fun createTimePick(context: Context, mode: CalendarMode, listener: OnTimeSelectListener): CustomTimePickerView =
        CustomTimePickerView(context, TYPE_DATE_TIME, mode, null, null, null, listener)

    /**
     * A type of 0 drops the hour and minute wheels and reports midnight of the chosen day.
     */
    @JvmStatic
    fun createTimePick(context: Context, type: Int, mode: CalendarMode, listener: OnTimeSelectListener): CustomTimePickerView =
        CustomTimePickerView(context, type, mode, null, null, null, listener)

    /**
     * With a non-null decorView the picker is laid over that view instead of being shown through
     * the base picker.
     */
    @JvmStatic
    fun createTimePick(
        context: Context, type: Int, mode: CalendarMode, decorView: ViewGroup?, listener: OnTimeSelectListener,
    ): CustomTimePickerView = CustomTimePickerView(context, type, mode, null, null, decorView, listener)

    /** Dates limited to the years from [startDate] to [endDate]. */
    @JvmStatic
    fun createTimePick(
        context: Context, type: Int, mode: CalendarMode, startDate: Calendar?, endDate: Calendar?, listener: OnTimeSelectListener,
    ): CustomTimePickerView = CustomTimePickerView(context, type, mode, startDate, endDate, null, listener)

    /**
     * Fixes the type to date and time while taking both the year range and the decorView.
     */
    @JvmStatic
    fun createTimePick(
        context: Context, mode: CalendarMode, startDate: Calendar?, endDate: Calendar?, decorView: ViewGroup?,
        listener: OnTimeSelectListener,
    ): CustomTimePickerView = CustomTimePickerView(context, TYPE_DATE_TIME, mode, startDate, endDate, decorView, listener)

    /** A picker of the device time zones (the index of the pick goes to the listener). */
    @JvmStatic
    fun createTimeZonePicker(context: Context, listener: OnOptionsSelectListener): com.bigkoo.pickerview.view.OptionsPickerView<TimeZoneBean> =
        com.bigkoo.pickerview.view.OptionsPickerView<TimeZoneBean>(context, listener).apply {
            // A single-level list; the listener receives the index of the chosen item within it.
            setPicker(CustomPickerViewData.getTimeZoneItems(context))
        }

    /** The same picker for a screen of the newer kind ([decorView] is that screen; it shows as a dialog over it). */
    @JvmStatic
    fun createTimeZonePicker(context: Context, decorView: ViewGroup?, listener: OnOptionsSelectListener): OptionsPickerView<TimeZoneBean> =
        OptionsPickerView<TimeZoneBean>(context, listener).apply {
            // Fills the wheel with the same time zone list as the other overload, in the order
            // getTimeZoneItems returns it.
            setPicker(CustomPickerViewData.getTimeZoneItems(context))
        }

    /**
     * A null decorView is passed, so the week time picker gets no view to lay itself over.
     */
    @JvmStatic
    fun createWeekTimePicker(context: Context, listener: OnWeekTimeSelectListener): WeekTimePickerView =
        WeekTimePickerView(context, null, listener)

    @JvmStatic
    fun createWeekTimePicker(context: Context, decorView: ViewGroup?, listener: OnWeekTimeSelectListener): WeekTimePickerView =
        WeekTimePickerView(context, decorView, listener)
}
