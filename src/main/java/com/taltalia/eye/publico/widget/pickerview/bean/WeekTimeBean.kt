package com.taltalia.eye.publico.widget.pickerview.bean

import android.content.Context
import com.taltalia.eye.publico.widget.pickerview.data.CustomPickerViewData

/**
 * A daylight-saving switch time given by week: month, week of the month, day of the week and time
 * of day (e.g. "last Sunday of March, 02:00").
 */
data class WeekTimeBean(
    var monthBean: MonthBean? = null,
    var weekBean: WeekBean? = null,
    var weekdayBean: WeekdayBean? = null,
    var hour: Int? = null,
    var minute: Int? = null,
) {

    /**
     * Whether this time comes earlier in the year than [other]. The "last" week (key -1) counts
     * after the fourth.
     */
    fun before(other: WeekTimeBean): Boolean = sortKey() < other.sortKey()

    private fun sortKey(): Long {
        val month = monthBean?.key?.trim()?.toIntOrNull() ?: 1
        val week = (weekBean?.key?.trim()?.toIntOrNull() ?: 1).let { if (it < 0) 5 else it }
        val weekday = weekdayBean?.key?.trim()?.toIntOrNull() ?: 0
        return ((((month * 10L + week) * 10L + weekday) * 100L + (hour ?: 0)) * 100L) + (minute ?: 0)
    }

    companion object {
        /**
         * The first choice of every wheel at 00:00 (first week of January, Sunday).
         */
        @JvmStatic
        fun getDefaultInstance(context: Context): WeekTimeBean = WeekTimeBean(
            CustomPickerViewData.getMonthItem(context, 0),
            CustomPickerViewData.getWeekItem(context, 0),
            CustomPickerViewData.getWeekdayItem(context, 0),
            0,
            0
        )
    }
}
