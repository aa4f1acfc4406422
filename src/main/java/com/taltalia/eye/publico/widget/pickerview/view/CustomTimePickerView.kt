/*
 * A bottom-sheet date and time picker built from the WheelView widgets of an Android picker
 * library. The init block works out the year range, lays out the wheels under a top bar and starts
 * on the current time. Turning the year or month wheel rebuilds the day wheel through updateDays,
 * so the day count matches the month in the chosen calendar. Wheel positions are indexes, so year
 * = minYear + index and month or day = index + 1. currentDate converts them back to a Gregorian
 * Date. show, dismiss and isShowing either defer to the base view or manage an overlay added to
 * decorView.
 */
package com.taltalia.eye.publico.widget.pickerview.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.BasePickerView
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.view.WheelView
import com.taltalia.eye.databinding.IncludePickerviewTopbarBinding
import com.taltalia.eye.publico.widget.pickerview.common.CalendarMode
import io.github.persiancalendar.calendar.CivilDate
import io.github.persiancalendar.calendar.PersianDate
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * A date (and time) picker shown at the bottom of the screen: wheels for year, month and day, and
 * for [type] 1 also hour and minute. In [CalendarMode.PERSIAN] the date wheels count in the
 * Persian calendar; the picked date is always handed over as a [Date]. Confirm reports it to the
 * listener and closes the picker.
 *
 * With a [decorView] the picker is laid over that view of the screen instead of a dialog.
 */
class CustomTimePickerView(
    context: Context,
    private val type: Int,
    private val mode: CalendarMode,
    startDate: Calendar?,
    endDate: Calendar?,
    private val decorView: ViewGroup?,
    private val listener: OnTimeSelectListener,
) : BasePickerView(context) {

    private val topBar = IncludePickerviewTopbarBinding.inflate(LayoutInflater.from(context))
    private val root = LinearLayout(context)
    private val wheelYear = WheelView(context)
    private val wheelMonth = WheelView(context)
    private val wheelDay = WheelView(context)
    private val wheelHour = WheelView(context)
    private val wheelMinute = WheelView(context)
    /**
     * The year bounds in the calendar of mode, Gregorian or Persian; the year wheel's index 0 is
     * minYear.
     */
    private val minYear: Int
    private val maxYear: Int
    /**
     * Non-null only while the picker is shown over decorView.
     */
    private var overlay: FrameLayout? = null

    init {
        // Null bounds default to 1970-01-01 through 2099-12-31; only their years are used
        // afterwards.
        val start = startDate ?: GregorianCalendar(1970, Calendar.JANUARY, 1)
        val end = endDate ?: GregorianCalendar(2099, Calendar.DECEMBER, 31)
        if (mode == CalendarMode.PERSIAN) {
            // In Persian mode the Gregorian bounds become Persian years; for example, 1 January
            // 1970 falls in Persian year 1348.
            minYear = toPersian(start).year
            maxYear = toPersian(end).year
        } else {
            minYear = start.get(Calendar.YEAR)
            maxYear = end.get(Calendar.YEAR)
        }
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        root.addView(topBar.root)
        val wheels = LinearLayout(context)
        wheels.orientation = LinearLayout.HORIZONTAL
        // 200 dp in pixels, so a density of 2.0 gives wheels 400 px tall.
        val height = (200 * context.resources.displayMetrics.density).toInt()
        // For type 0 the hour and minute wheels are never added to the layout, although they still
        // get adapters and values.
        val shown = if (type == 0) listOf(wheelYear, wheelMonth, wheelDay)
        else listOf(wheelYear, wheelMonth, wheelDay, wheelHour, wheelMinute)
        for (w in shown) {
            // Zero width with weight 1 gives every shown wheel an equal share of the row.
            wheels.addView(w, LinearLayout.LayoutParams(0, height, 1f))
        }
        root.addView(wheels)
        wheelYear.setCyclic(false)
        wheelYear.adapter = NumberAdapter(minYear, maxYear)
        wheelMonth.adapter = NumberAdapter(1, 12)
        wheelHour.adapter = NumberAdapter(0, 23)
        wheelMinute.adapter = NumberAdapter(0, 59)
        // Year and month both change the length of the month, so either one rebuilds the day
        // wheel.
        wheelYear.setOnItemSelectedListener { updateDays() }
        wheelMonth.setOnItemSelectedListener { updateDays() }
        topBar.btnCancel.setOnClickListener { dismiss() }
        topBar.btnSubmit.setOnClickListener {
            returnData()
            dismiss()
        }
        // Without decorView the content goes into the base view's container; with one, it is
        // attached only when show runs.
        if (decorView == null) {
            contentContainer.addView(root)
        }
        setDate(Calendar.getInstance())
    }

    /** Colour of the wheels' area. */
    fun setBgColor(color: Int) {
        root.setBackgroundColor(color)
    }

    /** Colour of the bar with cancel and confirm. */
    fun setTitleBgColor(color: Int) {
        topBar.rvTopbar.setBackgroundColor(color)
    }

    /** Colour of the chosen (middle) row of each wheel. */
    fun setTextColorCenter(color: Int) {
        for (w in listOf(wheelYear, wheelMonth, wheelDay, wheelHour, wheelMinute)) {
            w.setTextColorCenter(color)
        }
    }

    /**
     * Turns the wheels to [calendar]'s date and time.
     */
    fun setDate(calendar: Calendar) {
        val year: Int
        val month: Int
        val day: Int
        if (mode == CalendarMode.PERSIAN) {
            val p = toPersian(calendar)
            year = p.year
            month = p.month
            day = p.dayOfMonth
        } else {
            year = calendar.get(Calendar.YEAR)
            month = calendar.get(Calendar.MONTH) + 1
            day = calendar.get(Calendar.DAY_OF_MONTH)
        }
        // The index is the year's offset from minYear: with minYear 1970, the year 2024 becomes
        // index 54.
        wheelYear.currentItem = (year.coerceIn(minYear, maxYear) - minYear)
        wheelMonth.currentItem = month - 1
        // The day wheel is rebuilt for the new month before the day is placed, so the clamp that
        // follows uses the right count; day 31 in a 30-day month lands on index 29.
        updateDays()
        wheelDay.currentItem = (day - 1).coerceIn(0, (wheelDay.adapter?.itemsCount ?: 1) - 1)
        // The hour and minute adapters start at 0, so each value is also its index.
        wheelHour.currentItem = calendar.get(Calendar.HOUR_OF_DAY)
        wheelMinute.currentItem = calendar.get(Calendar.MINUTE)
    }

    /**
     * Reports the date the wheels show to the listener (as confirm does, without closing).
     */
    fun returnData() {
        // The confirm button is passed as the view that triggered the selection.
        listener.onTimeSelect(currentDate(), topBar.btnSubmit)
    }

    private fun currentDate(): Date {
        val year = minYear + wheelYear.currentItem
        val month = wheelMonth.currentItem + 1
        val day = wheelDay.currentItem + 1
        val c = Calendar.getInstance()
        if (mode == CalendarMode.PERSIAN) {
            // The Persian date is converted to a Gregorian date through its Julian day number, and
            // Calendar takes a 0-based month.
            val civil = CivilDate(PersianDate(year, month, day).toJdn())
            c.set(civil.year, civil.month - 1, civil.dayOfMonth)
        } else {
            c.set(year, month - 1, day)
        }
        // Date-only pickers report midnight of the chosen day.
        if (type == 0) {
            c.set(Calendar.HOUR_OF_DAY, 0)
            c.set(Calendar.MINUTE, 0)
        } else {
            c.set(Calendar.HOUR_OF_DAY, wheelHour.currentItem)
            c.set(Calendar.MINUTE, wheelMinute.currentItem)
        }
        // Calendar.getInstance carries the current seconds and milliseconds, so they are zeroed to
        // make the Date fall exactly on the chosen minute.
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c.time
    }

    private fun updateDays() {
        val year = minYear + wheelYear.currentItem
        val month = wheelMonth.currentItem + 1
        val days = if (mode == CalendarMode.PERSIAN) {
            // A Persian month's length is the Julian-day gap to the first of the next month. For
            // month 12 that is 1/1 of the next year, so the last month gets 29 or 30 days
            // depending on leap years.
            val next = if (month == 12) PersianDate(year + 1, 1, 1) else PersianDate(year, month + 1, 1)
            (next.toJdn() - PersianDate(year, month, 1).toJdn()).toInt()
        } else {
            // Counts the days in the Gregorian month, such as 29 for February 2024.
            GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
        }
        // The day index is kept across the adapter swap and clamped, so day 31 (index 30) moved
        // into a 30-day month becomes index 29.
        val keep = wheelDay.currentItem
        wheelDay.adapter = NumberAdapter(1, days)
        wheelDay.currentItem = keep.coerceIn(0, days - 1)
    }

    override fun show() {
        val parent = decorView
        if (parent == null) {
            super.show()
            return
        }
        // A second call while shown returns early, so layers do not pile up.
        if (overlay != null) return
        val layer = FrameLayout(context)
        // A semi-transparent black layer that covers the screen; tapping it outside the picker
        // closes the picker.
        layer.setBackgroundColor(0x66000000)
        layer.isClickable = true
        layer.setOnClickListener { dismiss() }
        (root.parent as? ViewGroup)?.removeView(root)
        layer.addView(root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        // Makes root consume its own taps, so touches on the picker do not reach the layer's
        // dismiss listener.
        root.isClickable = true
        parent.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = layer
    }

    /**
     * With decorView set but nothing shown, this returns without calling the base dismiss.
     */
    override fun dismiss() {
        val layer = overlay
        if (layer == null) {
            if (decorView == null) super.dismiss()
            return
        }
        (layer.parent as? ViewGroup)?.removeView(layer)
        overlay = null
    }

    /**
     * In overlay mode the picker counts as showing exactly while the layer exists.
     */
    override fun isShowing(): Boolean = if (decorView == null) super.isShowing() else overlay != null

    /**
     * Calendar months are 0-based, so 1 is added before the Gregorian date goes through its Julian
     * day number into a Persian date.
     */
    private fun toPersian(c: Calendar): PersianDate =
        PersianDate(CivilDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)).toJdn())

    /** Whole numbers from [min] to [max]. */
    private class NumberAdapter(private val min: Int, private val max: Int) : WheelAdapter<Int> {
        // Covers both ends, so the range 1..12 has 12 items; getItem and indexOf convert between
        // index and value by offsetting from min.
        override fun getItemsCount(): Int = max - min + 1
        override fun getItem(index: Int): Int = min + index
        override fun indexOf(o: Int): Int = o - min
    }

}
