/*
 * Converts the start and end times held as strings on a QvDeviceSummerTime into display text,
 * Calendar/Date values and WeekTimeBean picker values, and writes edited values back. Two shapes
 * are handled, chosen by comparing the type field with the literals "date" (year, month, day,
 * hour, minute) and "week" (month, week, weekday, hour, minute). Readers parse numeric strings
 * with toIntOrNull and fall back to defaults. The extension setters store values back as unpadded
 * decimal strings. Week-shaped labels and beans come from CustomPickerViewData lookups, so those
 * paths need a Context.
 */
package com.taltalia.eye.sdk.qv.util

import android.content.Context
import com.taltalia.eye.publico.widget.pickerview.bean.WeekTimeBean
import com.taltalia.eye.publico.widget.pickerview.data.CustomPickerViewData
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime
import java.util.Calendar
import java.util.Date

object QvDeviceSummerTimeUtil {
    /**
     * Builds year-month-day hour:minute text, zero-padding every part except the year, which is
     * interpolated as stored. A missing or non-numeric month or day becomes 1, and a missing or
     * non-numeric hour or minute becomes 0. For example, month "3", day null, hour "2" and minute
     * "x" give "…-03-01 02:00". The type field is not checked, and a null entity yields "".
     */
    fun getStartTimeStrByDateFormat(summerTime: QvDeviceSummerTime?): String {
        var startTime = ""
        summerTime?.let {
            val month = it.startMonth?.toIntOrNull() ?: 1
            val day = it.startDay?.toIntOrNull() ?: 1
            val hour = it.startHour?.toIntOrNull() ?: 0
            val minute = it.startMinute?.toIntOrNull() ?: 0
            startTime = "${it.startYear}-${"%02d".format(month)}-" +
                    "${"%02d".format(day)} " +
                    "${"%02d".format(hour)}:${"%02d".format(minute)}"
        }

        return startTime
    }

    /**
     * Mirrors the start formatter but reads the end fields, with the same defaults and padding.
     */
    fun getEndTimeStrByDateFormat(summerTime: QvDeviceSummerTime?): String {
        var endTime = ""
        summerTime?.let {
            val month = it.endMonth?.toIntOrNull() ?: 1
            val day = it.endDay?.toIntOrNull() ?: 1
            val hour = it.endHour?.toIntOrNull() ?: 0
            val minute = it.endMinute?.toIntOrNull() ?: 0
            endTime = "${it.endYear}-${"%02d".format(month)}-" +
                    "${"%02d".format(day)} " +
                    "${"%02d".format(hour)}:${"%02d".format(minute)}"
        }

        return endTime
    }

    /**
     * Joins the month, week and weekday labels and the zero-padded hour:minute, separated by
     * single spaces. A null key gives an empty label, but its separating spaces remain. The type
     * field is not checked.
     */
    fun getStartTimeStrByWeekFormat(context: Context, summerTime: QvDeviceSummerTime?): String {
        var startTime = ""
        summerTime?.let {
            val hour = it.startHour?.toIntOrNull() ?: 0
            val minute = it.startMinute?.toIntOrNull() ?: 0

            val monthStr = getMonthString(context, it.startMonth)
            val weekStr = getWeekString(context, it.startWeek)
            val weekDayStr = getWeekdayString(context, it.startWeekday)
            startTime = "$monthStr $weekStr $weekDayStr ${"%02d".format(hour)}:${"%02d".format(minute)}"
        }

        return startTime
    }

    fun getEndTimeStrByWeekFormat(context: Context, summerTime: QvDeviceSummerTime?): String {
        var endTime = ""
        summerTime?.let {
            val hour = it.endHour?.toIntOrNull() ?: 0
            val minute = it.endMinute?.toIntOrNull() ?: 0

            val monthStr = getMonthString(context, it.endMonth)
            val weekStr = getWeekString(context, it.endWeek)
            val weekDayStr = getWeekdayString(context, it.endWeekday)
            endTime = "$monthStr $weekStr $weekDayStr ${"%02d".format(hour)}:${"%02d".format(minute)}"
        }

        return endTime
    }

    /**
     * A null key returns "" without calling the lookup. Otherwise this returns the looked-up
     * bean's name, or "" if that name is null; getWeekString and getWeekdayString follow the same
     * pattern.
     */
    private fun getMonthString(context: Context, key: String?): String {
        if (key == null) return ""

        val monthBean = CustomPickerViewData.getMonthItem(context, key)
        return monthBean.name ?: ""
    }

    private fun getWeekString(context: Context, key: String?): String {
        if (key == null) return ""

        val weekBean = CustomPickerViewData.getWeekItem(context, key)
        return weekBean.name ?: ""
    }

    private fun getWeekdayString(context: Context, key: String?): String {
        if (key == null) return ""

        val weekdayBean = CustomPickerViewData.getWeekdayItem(context, key)
        return weekdayBean.name ?: ""
    }

    /**
     * Starts from the current time and overwrites only the fields that parse, so a bad field keeps
     * its current-time value. The stored month is 1-based, while Calendar.MONTH is 0-based, so "3"
     * becomes 2. Seconds are zeroed but milliseconds are not. For a null entity or a non-"date"
     * type, the current time is returned untouched.
     */
    fun getStartCalendarWhenDateType(summerTime: QvDeviceSummerTime?): Calendar {
        val calendar = Calendar.getInstance()
        kotlin.run {
            val deviceInfo = summerTime ?: return@run
            if ("date" != deviceInfo.type) return@run
            deviceInfo.startYear?.toIntOrNull()?.let { calendar.set(Calendar.YEAR, it) }
            deviceInfo.startMonth?.toIntOrNull()?.let { calendar.set(Calendar.MONTH, it - 1) }
            deviceInfo.startDay?.toIntOrNull()?.let { calendar.set(Calendar.DAY_OF_MONTH, it) }
            deviceInfo.startHour?.toIntOrNull()?.let { calendar.set(Calendar.HOUR_OF_DAY, it) }
            deviceInfo.startMinute?.toIntOrNull()?.let { calendar.set(Calendar.MINUTE, it) }
            calendar.set(Calendar.SECOND, 0)
        }

        return calendar
    }

    /**
     * The end-field counterpart of the start calendar, with the same month shift, the same partial
     * overwrite and the same current-time fallback.
     */
    fun getEndCalendarWhenDateType(summerTime: QvDeviceSummerTime?): Calendar {
        val calendar = Calendar.getInstance()
        kotlin.run {
            val deviceInfo = summerTime ?: return@run
            if ("date" != deviceInfo.type) return@run
            deviceInfo.endYear?.toIntOrNull()?.let { calendar.set(Calendar.YEAR, it) }
            deviceInfo.endMonth?.toIntOrNull()?.let { calendar.set(Calendar.MONTH, it - 1) }
            deviceInfo.endDay?.toIntOrNull()?.let { calendar.set(Calendar.DAY_OF_MONTH, it) }
            deviceInfo.endHour?.toIntOrNull()?.let { calendar.set(Calendar.HOUR_OF_DAY, it) }
            deviceInfo.endMinute?.toIntOrNull()?.let { calendar.set(Calendar.MINUTE, it) }
            calendar.set(Calendar.SECOND, 0)
        }

        return calendar
    }

    /**
     * For the "week" type, this passes the raw, possibly null keys straight to the picker lookups
     * and parses hour and minute with a default of 0. In every other case it falls back to
     * WeekTimeBean.getDefaultInstance, so the result is never null.
     */
    fun getStartWeekTimeWhenWeekType(context: Context, summerTime: QvDeviceSummerTime?): WeekTimeBean {
        var weekTime: WeekTimeBean? = null
        kotlin.run {
            val deviceInfo = summerTime ?: return@run
            if ("week" != deviceInfo.type) return@run

            val month = CustomPickerViewData.getMonthItem(context, deviceInfo.startMonth)
            val week = CustomPickerViewData.getWeekItem(context, deviceInfo.startWeek)
            val weekday = CustomPickerViewData.getWeekdayItem(context, deviceInfo.startWeekday)
            val hour = deviceInfo.startHour?.toIntOrNull() ?: 0
            val minute = deviceInfo.startMinute?.toIntOrNull() ?: 0
            weekTime = WeekTimeBean(month, week, weekday, hour, minute)
        }

        return weekTime ?: WeekTimeBean.getDefaultInstance(context)
    }

    /**
     * The end-field counterpart, with the same default-instance fallback.
     */
    fun getEndWeekTimeWhenWeekType(context: Context, summerTime: QvDeviceSummerTime?): WeekTimeBean {
        var weekTime: WeekTimeBean? = null
        kotlin.run {
            val deviceInfo = summerTime ?: return@run
            if ("week" != deviceInfo.type) return@run

            val month = CustomPickerViewData.getMonthItem(context, deviceInfo.endMonth)
            val week = CustomPickerViewData.getWeekItem(context, deviceInfo.endWeek)
            val weekday = CustomPickerViewData.getWeekdayItem(context, deviceInfo.endWeekday)
            val hour = deviceInfo.endHour?.toIntOrNull() ?: 0
            val minute = deviceInfo.endMinute?.toIntOrNull() ?: 0
            weekTime = WeekTimeBean(month, week, weekday, hour, minute)
        }

        return weekTime ?: WeekTimeBean.getDefaultInstance(context)
    }

    // QvDeviceSummerTime kotlin 扩展函数
    fun QvDeviceSummerTime.getStartTimeByDateType(): Date? {
        // Unlike getStartCalendarWhenDateType, which falls back to the current time, this returns
        // null for non-"date" types.
        if ("date" != type) return null

        return getStartCalendarWhenDateType(this).time
    }

    /**
     * Splits the Date with a Calendar in the default time zone and adds 1 to the month to return
     * to 1-based, so a March date stores startMonth "3". Seconds are dropped. A null date or a
     * non-"date" type leaves the entity unchanged.
     */
    fun QvDeviceSummerTime.setStartTimeByDateType(date: Date?) {
        if (date == null) return
        if ("date" != type) return

        val calendar = Calendar.getInstance()
        calendar.time = date
        startYear = calendar.get(Calendar.YEAR).toString()
        startMonth = (calendar.get(Calendar.MONTH) + 1).toString()
        startDay = calendar.get(Calendar.DAY_OF_MONTH).toString()
        startHour = calendar.get(Calendar.HOUR_OF_DAY).toString()
        startMinute = calendar.get(Calendar.MINUTE).toString()
    }

    /**
     * Returns null for non-"date" types; otherwise this is the end calendar as a Date.
     */
    fun QvDeviceSummerTime.getEndTimeByDateType(): Date? {
        if ("date" != type) return null

        return getEndCalendarWhenDateType(this).time
    }

    /**
     * Writes the end fields the same way as the start setter, including the +1 month shift, and
     * ignores a null date or a non-"date" type.
     */
    fun QvDeviceSummerTime.setEndTimeByDateType(date: Date?) {
        if (date == null) return
        if ("date" != type) return

        val calendar = Calendar.getInstance()
        calendar.time = date
        endYear = calendar.get(Calendar.YEAR).toString()
        endMonth = (calendar.get(Calendar.MONTH) + 1).toString()
        endDay = calendar.get(Calendar.DAY_OF_MONTH).toString()
        endHour = calendar.get(Calendar.HOUR_OF_DAY).toString()
        endMinute = calendar.get(Calendar.MINUTE).toString()
    }

    /**
     * Returns null for non-"week" types, so the default-instance fallback in
     * getStartWeekTimeWhenWeekType only applies to a null entity.
     */
    fun QvDeviceSummerTime.getStartTimeByWeekType(context: Context): WeekTimeBean? {
        if ("week" != type) return null

        return getStartWeekTimeWhenWeekType(context, this)
    }

    /**
     * Copies the picker keys back and defaults an absent month or week to "1", an absent weekday
     * to "0", and hour or minute to "0". The type check keeps week fields from being written onto
     * a "date" schedule.
     */
    fun QvDeviceSummerTime.setStartTimeByWeekType(bean: WeekTimeBean?) {
        if (bean == null) return
        if ("week" != type) return

        startMonth = bean.monthBean?.key ?: "1"
        startWeek = bean.weekBean?.key ?: "1"
        startWeekday = bean.weekdayBean?.key ?: "0"
        startHour = bean.hour?.toString() ?: "0"
        startMinute = bean.minute?.toString() ?: "0"
    }

    /**
     * Returns null for non-"week" types; otherwise this is the end WeekTimeBean.
     */
    fun QvDeviceSummerTime.getEndTimeByWeekType(context: Context): WeekTimeBean? {
        if ("week" != type) return null

        return getEndWeekTimeWhenWeekType(context, this)
    }

    /**
     * Stores the end fields with the same defaults as the start setter, and does nothing for a
     * null bean or a non-"week" type.
     */
    fun QvDeviceSummerTime.setEndTimeByWeekType(bean: WeekTimeBean?) {
        if (bean == null) return
        if ("week" != type) return

        endMonth = bean.monthBean?.key ?: "1"
        endWeek = bean.weekBean?.key ?: "1"
        endWeekday = bean.weekdayBean?.key ?: "0"
        endHour = bean.hour?.toString() ?: "0"
        endMinute = bean.minute?.toString() ?: "0"
    }
}
