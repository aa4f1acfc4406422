/*
 * Converts a summer-time record's start and end fields between their stored strings and three
 * other forms: a Calendar or Date when type is "date", a WeekTimeBean picker selection when type
 * is "week", and display strings. Every start operation has an end twin with the same logic on the
 * start* or end* fields. Readers parse each field with toIntOrNull and fall back to the current
 * time or a fixed default. Writers change the record only when the argument is non-null and type
 * matches. Month, week and weekday names come from CustomPickerViewData lookups by key.
 */
package com.taltalia.eye.device.config.iot.time.util

import android.content.Context
import com.taltalia.eye.publico.widget.pickerview.bean.WeekTimeBean
import com.taltalia.eye.publico.widget.pickerview.data.CustomPickerViewData
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime
import java.util.Calendar
import java.util.Date

object QvDeviceSummerTimeUtil {

    /**
     * A null key yields an empty string without touching context, but a non-null key with a null
     * context throws at the !! assertion; a lookup item without a name also yields an empty
     * string.
     */
    private fun getMonthString(context: Context?, monthKey: String?): String {
        monthKey?.let {
            return CustomPickerViewData.getMonthItem(context!!, it).name ?: ""
        }
        return ""
    }

    /**
     * Same contract as getMonthString, using the week item lookup.
     */
    private fun getWeekString(context: Context?, weekKey: String?): String {
        weekKey?.let {
            return CustomPickerViewData.getWeekItem(context!!, it).name ?: ""
        }
        return ""
    }

    /**
     * Same contract as getMonthString, using the weekday item lookup.
     */
    private fun getWeekdayString(context: Context?, weekKey: String?): String {
        weekKey?.let {
            return CustomPickerViewData.getWeekdayItem(context!!, it).name ?: ""
        }
        return ""
    }

    /**
     * Starts from the current moment and overwrites only the fields that parse, so an unparsable
     * field keeps its current-time value. A null bean or a type other than "date" returns the
     * current moment unchanged.
     */
    fun getEndCalendarWhenDateType(bean: QvDeviceSummerTime?): Calendar {
        val calendar = Calendar.getInstance()
        bean?.run {
            if ("date" == type) {
                endYear?.toIntOrNull()?.let {
                    calendar.set(Calendar.YEAR, it)
                }
                endMonth?.toIntOrNull()?.let {
                    // Stored months are 1-based while Calendar.MONTH is 0-based, so endMonth "3"
                    // becomes 2 (March).
                    calendar.set(Calendar.MONTH, it - 1)
                }
                endDay?.toIntOrNull()?.let {
                    calendar.set(Calendar.DAY_OF_MONTH, it)
                }
                endHour?.toIntOrNull()?.let {
                    calendar.set(Calendar.HOUR_OF_DAY, it)
                }
                endMinute?.toIntOrNull()?.let {
                    calendar.set(Calendar.MINUTE, it)
                }
                // Seconds are zeroed only in the "date" branch, and milliseconds still carry over
                // from the current time.
                calendar.set(Calendar.SECOND, 0)
            }
        }
        return calendar
    }

    /**
     * Returns null instead of the current time for other types, so callers can tell "not a date
     * rule" apart from a real value.
     */
    fun QvDeviceSummerTime.getEndTimeByDateType(): Date? {
        if ("date" != type) return null
        return getEndCalendarWhenDateType(this).time
    }

    /**
     * Null for other types, unlike getEndWeekTimeWhenWeekType, which falls back to a default bean.
     */
    fun QvDeviceSummerTime.getEndTimeByWeekType(context: Context): WeekTimeBean? {
        if ("week" != type) return null
        return getEndWeekTimeWhenWeekType(context, this)
    }

    /**
     * Does not check type. The year is appended as stored, while month and day are padded to two
     * digits and default to 1, and hour and minute default to 0. For example, month "3", day "9",
     * hour "2" and minute "5" give "-03-09 02:05" after the year.
     */
    fun getEndTimeStrByDateFormat(bean: QvDeviceSummerTime?): String {
        bean?.run {
            return StringBuilder().apply {
                append(bean.endYear)
                append("-")
                append(String.format("%02d", bean.endMonth?.toIntOrNull() ?: 1))
                append("-")
                append(String.format("%02d", bean.endDay?.toIntOrNull() ?: 1))
                append(" ")
                append(String.format("%02d", bean.endHour?.toIntOrNull() ?: 0))
                append(":")
                append(String.format("%02d", bean.endMinute?.toIntOrNull() ?: 0))
            }.toString()
        }
        return ""
    }

    /**
     * Joins the looked-up month, week and weekday names with commas before the padded time. A
     * record with none of these fields set gives ",,,00:00".
     */
    fun getEndTimeStrByWeekFormat(context: Context, bean: QvDeviceSummerTime?): String {
        bean?.run {
            return StringBuilder().apply {
                append(getMonthString(context, bean.endMonth))
                append(",")
                append(getWeekString(context, bean.endWeek))
                append(",")
                append(getWeekdayString(context, bean.endWeekday))
                append(",")
                append(String.format("%02d", bean.endHour?.toIntOrNull() ?: 0))
                append(":")
                append(String.format("%02d", bean.endMinute?.toIntOrNull() ?: 0))
            }.toString()
        }
        return ""
    }

    /**
     * A null bean or a type other than "week" yields the default instance. Otherwise each picker
     * item is looked up by its stored key, which may be null here, and hour and minute default to
     * 0.
     */
    fun getEndWeekTimeWhenWeekType(context: Context, bean: QvDeviceSummerTime?): WeekTimeBean {
        return bean?.let {
            if ("week" != bean.type) {
                WeekTimeBean.getDefaultInstance(context)
            } else {
                WeekTimeBean(
                    CustomPickerViewData.getMonthItem(context, bean.endMonth),
                    CustomPickerViewData.getWeekItem(context, bean.endWeek),
                    CustomPickerViewData.getWeekdayItem(context, bean.endWeekday),
                    bean.endHour?.toIntOrNull() ?: 0,
                    bean.endMinute?.toIntOrNull() ?: 0
                )
            }
        } ?: WeekTimeBean.getDefaultInstance(context)
    }

    /**
     * Mirror of getEndCalendarWhenDateType for the start fields: unparsable fields keep the
     * current time's value, and the month is shifted from 1-based to 0-based.
     */
    fun getStartCalendarWhenDateType(bean: QvDeviceSummerTime?): Calendar {
        val calendar = Calendar.getInstance()
        bean?.run {
            if ("date" == type) {
                startYear?.toIntOrNull()?.let {
                    calendar.set(Calendar.YEAR, it)
                }
                startMonth?.toIntOrNull()?.let {
                    calendar.set(Calendar.MONTH, it - 1)
                }
                startDay?.toIntOrNull()?.let {
                    calendar.set(Calendar.DAY_OF_MONTH, it)
                }
                startHour?.toIntOrNull()?.let {
                    calendar.set(Calendar.HOUR_OF_DAY, it)
                }
                startMinute?.toIntOrNull()?.let {
                    calendar.set(Calendar.MINUTE, it)
                }
                calendar.set(Calendar.SECOND, 0)
            }
        }
        return calendar
    }

    /**
     * Null for non-"date" records; otherwise the start Calendar as a Date.
     */
    fun QvDeviceSummerTime.getStartTimeByDateType(): Date? {
        if ("date" != type) return null
        return getStartCalendarWhenDateType(this).time
    }

    /**
     * Null for non-"week" records; otherwise the start picker selection.
     */
    fun QvDeviceSummerTime.getStartTimeByWeekType(context: Context): WeekTimeBean? {
        if ("week" != type) return null
        return getStartWeekTimeWhenWeekType(context, this)
    }

    /**
     * Start-field version of getEndTimeStrByDateFormat, with the same padding and defaults and no
     * type check.
     */
    fun getStartTimeStrByDateFormat(bean: QvDeviceSummerTime?): String {
        bean?.run {
            return StringBuilder().apply {
                append(bean.startYear)
                append("-")
                append(String.format("%02d", bean.startMonth?.toIntOrNull() ?: 1))
                append("-")
                append(String.format("%02d", bean.startDay?.toIntOrNull() ?: 1))
                append(" ")
                append(String.format("%02d", bean.startHour?.toIntOrNull() ?: 0))
                append(":")
                append(String.format("%02d", bean.startMinute?.toIntOrNull() ?: 0))
            }.toString()
        }
        return ""
    }

    /**
     * Start-field version of getEndTimeStrByWeekFormat; missing keys leave empty comma-separated
     * segments.
     */
    fun getStartTimeStrByWeekFormat(context: Context, bean: QvDeviceSummerTime?): String {
        bean?.run {
            return StringBuilder().apply {
                append(getMonthString(context, bean.startMonth))
                append(",")
                append(getWeekString(context, bean.startWeek))
                append(",")
                append(getWeekdayString(context, bean.startWeekday))
                append(",")
                append(String.format("%02d", bean.startHour?.toIntOrNull() ?: 0))
                append(":")
                append(String.format("%02d", bean.startMinute?.toIntOrNull() ?: 0))
            }.toString()
        }
        return ""
    }

    /**
     * Start-field version of getEndWeekTimeWhenWeekType, with the default instance for a null or
     * non-"week" record.
     */
    fun getStartWeekTimeWhenWeekType(context: Context, bean: QvDeviceSummerTime?): WeekTimeBean {
        return bean?.let {
            if ("week" != bean.type) {
                WeekTimeBean.getDefaultInstance(context)
            } else {
                WeekTimeBean(
                    CustomPickerViewData.getMonthItem(context, bean.startMonth),
                    CustomPickerViewData.getWeekItem(context, bean.startWeek),
                    CustomPickerViewData.getWeekdayItem(context, bean.startWeekday),
                    bean.startHour?.toIntOrNull() ?: 0,
                    bean.startMinute?.toIntOrNull() ?: 0
                )
            }
        } ?: WeekTimeBean.getDefaultInstance(context)
    }

    /**
     * Parses the "year-MM-dd HH:mm" layout produced by the DateFormat string methods. A string
     * without a space returns the current moment, and a malformed string throws from substring,
     * toInt or the index access.
     */
    fun getcalendarWhenDateType(timeStr: String): Calendar {
        val calendar = Calendar.getInstance()
        if (timeStr.contains(" ")) {
            val array = timeStr.split(" ")
            val dateStr = array.first()
            val timeInfoStr = array[1]
            // Fixed offsets assume a four-digit year followed by a zero-padded month at characters
            // 5 to 6.
            val year = array[0].substring(0, 4) // year
            val month = array[0].substring(5, 7) // month
            // The day is taken as the last two characters of the date part, so it does not depend
            // on the year's length.
            val day =
                array[0].substring(array[0].length - 2, array[0].length) // day
            val hourAndMinute = timeInfoStr.split(":")
            calendar[Calendar.YEAR] = year.toInt()
            calendar[Calendar.MONTH] = month.toInt() - 1
            calendar[Calendar.DAY_OF_MONTH] = day.toInt()
            calendar[Calendar.HOUR_OF_DAY] = hourAndMinute[0].toInt()
            calendar[Calendar.MINUTE] = hourAndMinute[1].toInt()
            calendar[Calendar.SECOND] = 0
        }
        return calendar
    }

    /**
     * Stores unpadded numbers, so March becomes "3" and minute 5 becomes "5". Seconds are dropped,
     * and the call does nothing when date is null or type is not "date".
     */
    fun QvDeviceSummerTime.setEndTimeByDateType(date: Date?) {
        if (date == null || "date" != type) return
        val calendar = Calendar.getInstance()
        calendar.time = date
        endYear = calendar.get(Calendar.YEAR).toString()
        endMonth = (calendar.get(Calendar.MONTH) + 1).toString()
        endDay = calendar.get(Calendar.DAY_OF_MONTH).toString()
        endHour = calendar.get(Calendar.HOUR_OF_DAY).toString()
        endMinute = calendar.get(Calendar.MINUTE).toString()
    }

    /**
     * Missing picker parts fall back to month "1", week "1", weekday "0" and a time of "0":"0".
     * Nothing changes when weekBean is null or type is not "week".
     */
    fun QvDeviceSummerTime.setEndTimeByWeekType(weekBean: WeekTimeBean?) {
        if (weekBean == null || "week" != type) return
        endMonth = weekBean.monthBean?.key ?: "1"
        endWeek = weekBean.weekBean?.key ?: "1"
        endWeekday = weekBean.weekdayBean?.key ?: "0"
        endHour = weekBean.hour?.toString() ?: "0"
        endMinute = weekBean.minute?.toString() ?: "0"
    }

    /**
     * Start-field twin of setEndTimeByDateType, with the same unpadded strings and the same
     * 0-based to 1-based month shift.
     */
    fun QvDeviceSummerTime.setStartTimeByDateType(date: Date?) {
        if (date == null || "date" != type) return
        val calendar = Calendar.getInstance()
        calendar.time = date
        startYear = calendar.get(Calendar.YEAR).toString()
        startMonth = (calendar.get(Calendar.MONTH) + 1).toString()
        startDay = calendar.get(Calendar.DAY_OF_MONTH).toString()
        startHour = calendar.get(Calendar.HOUR_OF_DAY).toString()
        startMinute = calendar.get(Calendar.MINUTE).toString()
    }

    /**
     * Start-field twin of setEndTimeByWeekType, with the same defaults for missing picker parts.
     */
    fun QvDeviceSummerTime.setStartTimeByWeekType(weekBean: WeekTimeBean?) {
        if (weekBean == null || "week" != type) return
        startMonth = weekBean.monthBean?.key ?: "1"
        startWeek = weekBean.weekBean?.key ?: "1"
        startWeekday = weekBean.weekdayBean?.key ?: "0"
        startHour = weekBean.hour?.toString() ?: "0"
        startMinute = weekBean.minute?.toString() ?: "0"
    }

}
