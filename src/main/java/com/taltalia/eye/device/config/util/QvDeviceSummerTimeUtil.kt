/*
 * Translates a device summer-time entry between its stored string fields and the values pickers
 * use: a `Calendar`/`Date` when `type` is "date", a `WeekTimeBean` when it is "week", plus display
 * strings. Readers parse the string fields, setters write picked values back as strings, and each
 * start function has an end twin that touches only the end fields. Most getters and all setters
 * check `type` first, returning null or a default, or doing nothing, on a mismatch. Months are
 * stored 1-based, so conversions to and from `Calendar.MONTH` shift by one. The wrappers at the
 * bottom expose the extension functions as plain functions taking the entry first.
 */
package com.taltalia.eye.device.config.util

import android.content.Context
import com.taltalia.eye.publico.widget.pickerview.bean.WeekTimeBean
import com.taltalia.eye.publico.widget.pickerview.data.CustomPickerViewData
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime
import java.util.Calendar
import java.util.Date

object QvDeviceSummerTimeUtil {

    /**
     * A null key or a picker item without a name gives an empty string rather than failing; the
     * week and weekday helpers below follow the same pattern.
     */
    private fun getMonthString(context: Context, key: String?): String {
        key ?: return ""
        return CustomPickerViewData.getMonthItem(context, key).name ?: ""
    }

    private fun getWeekString(context: Context, key: String?): String {
        key ?: return ""
        return CustomPickerViewData.getWeekItem(context, key).name ?: ""
    }

    private fun getWeekdayString(context: Context, key: String?): String {
        key ?: return ""
        return CustomPickerViewData.getWeekdayItem(context, key).name ?: ""
    }

    /**
     * Returns null for non-"date" entries; any missing or unparsable field keeps the current
     * time's value, through `getStartCalendarWhenDateType`.
     */
    fun QvDeviceSummerTime.getStartTimeByDateType(): Date? =
        if ("date" == type) {
            getStartCalendarWhenDateType(this).time
        } else null

    /**
     * A null entry or a non-"week" one gets the default bean, so callers always receive a bean;
     * hour and minute that don't parse become 0.
     */
    fun getStartWeekTimeWhenWeekType(context: Context, time: QvDeviceSummerTime?): WeekTimeBean {
        if (time == null || "week" != time.type) {
            return WeekTimeBean.getDefaultInstance(context)
        }
        return WeekTimeBean(
            CustomPickerViewData.getMonthItem(context, time.startMonth),
            CustomPickerViewData.getWeekItem(context, time.startWeek),
            CustomPickerViewData.getWeekdayItem(context, time.startWeekday),
            time.startHour?.toIntOrNull() ?: 0,
            time.startMinute?.toIntOrNull() ?: 0
        )
    }

    /**
     * Ignored when `value` is null or the entry is not of "date" type, so a week entry's fields
     * are never overwritten with date parts.
     */
    fun QvDeviceSummerTime.setStartTimeByDateType(value: Date?) {
        if (value == null || "date" != type) {
            return
        }
        val c = Calendar.getInstance()
        c.time = value
        startYear = c.get(Calendar.YEAR).toString()
        // `Calendar.MONTH` is 0-based while the stored month is 1-based: a `Date` in March gives
        // MONTH 2 and stores "3".
        startMonth = (c.get(Calendar.MONTH) + 1).toString()
        startDay = c.get(Calendar.DAY_OF_MONTH).toString()
        startHour = c.get(Calendar.HOUR_OF_DAY).toString()
        startMinute = c.get(Calendar.MINUTE).toString()
    }

    /**
     * Missing beans fall back to month key "1", week key "1" and weekday key "0"; a null hour or
     * minute becomes "0".
     */
    fun QvDeviceSummerTime.setStartTimeByWeekType(value: WeekTimeBean?) {
        if (value == null || "week" != type) {
            return
        }
        startMonth = (value.monthBean?.key ?: "1")
        startWeek = (value.weekBean?.key ?: "1")
        startWeekday = (value.weekdayBean?.key ?: "0")
        startHour = (value.hour?.toString() ?: "0")
        startMinute = (value.minute?.toString() ?: "0")
    }

    /**
     * Starts from the current time and overwrites only the fields that parse, so an entry holding
     * just a year keeps today's month, day, hour and minute. A null or non-"date" entry returns
     * the current time unchanged.
     */
    fun getStartCalendarWhenDateType(time: QvDeviceSummerTime?): Calendar {
        val c = Calendar.getInstance()
        if (time != null && "date" == time.type) {
            time.startYear?.toIntOrNull()?.let {
                c[Calendar.YEAR] = it
            }
            time.startMonth?.toIntOrNull()?.let {
                // Stored "12" becomes `Calendar.MONTH` 11, the inverse of the +1 in the setter.
                c[Calendar.MONTH] = it - 1
            }
            time.startDay?.toIntOrNull()?.let {
                c[Calendar.DAY_OF_MONTH] = it
            }
            time.startHour?.toIntOrNull()?.let {
                c[Calendar.HOUR_OF_DAY] = it
            }
            time.startMinute?.toIntOrNull()?.let {
                c[Calendar.MINUTE] = it
            }
            // Only seconds are reset; milliseconds keep the value taken from the current time.
            c[Calendar.SECOND] = 0
        }
        return c
    }

    /**
     * Does not check `type`; it formats whatever week fields are present. For example, hour "7"
     * and minute "5" end the string with "07:05", and null keys give empty labels between the
     * commas.
     */
    fun getStartTimeStrByWeekFormat(context: Context, time: QvDeviceSummerTime?): String =
        if (time != null) {
            var hour = time.startHour?.toIntOrNull()
            if (hour == null) {
                hour = 0
            }
            var minute = time.startMinute?.toIntOrNull()
            if (minute == null) {
                minute = 0
            }
            val month = getMonthString(context, time.startMonth)
            val week = getWeekString(context, time.startWeek)
            val weekday = getWeekdayString(context, time.startWeekday)
            String.format("%s,%s,%s,%02d:%02d", month, week, weekday, hour, minute)
        } else ""

    /**
     * Month and day default to 1, and hour and minute to 0, each zero-padded to two digits. The
     * year is printed as stored through `%s`, without padding or parsing. For example, month "3",
     * day "9", hour "7" and minute "5" give "-03-09 07:05" after the year.
     */
    fun getStartTimeStrByDateFormat(time: QvDeviceSummerTime?): String =
        if (time != null) {
            val month = time.startMonth?.toIntOrNull() ?: 1
            val day = time.startDay?.toIntOrNull() ?: 1
            val hour = time.startHour?.toIntOrNull() ?: 0
            val minute = time.startMinute?.toIntOrNull() ?: 0
            val year = time.startYear
            String.format("%s-%02d-%02d %02d:%02d", year, month, day, hour, minute)
        } else ""

    /**
     * Parses a "yyyy-MM-dd HH:mm" string; returns the current time when there is no space in it.
     */
    fun getcalendarWhenDateType(time: String): Calendar {
        val c = Calendar.getInstance()
        if (!time.contains(" ")) {
            return c
        }

        val split = time.split(" ")
        split[0]
        // The parsing relies on fixed positions: the year is characters 0–3, the month characters
        // 5–6 and the day the last two characters of the date part. Non-numeric text makes `toInt`
        // throw `NumberFormatException`.
        val dateString = split[0].substring(0, 4)
        val monthString = split[0].substring(5, 7)
        val dayString = split[0].substring(split[0].length - 2, split[0].length)
        // The time part must contain a colon; without a minute part, `timeSplit[1]` throws.
        val timeSplit = split[1].split(":")

        c.set(Calendar.YEAR, dateString.toInt())
        c.set(Calendar.MONTH, monthString.toInt() - 1)
        c.set(Calendar.DAY_OF_MONTH, dayString.toInt())
        c.set(Calendar.HOUR_OF_DAY, timeSplit[0].toInt())
        c.set(Calendar.MINUTE, timeSplit[1].toInt())
        c.set(Calendar.SECOND, 0)
        return c
    }

    /**
     * Returns null for non-"week" entries. A week entry always gets a bean, because the delegate
     * falls back only for null or mismatched entries.
     */
    fun QvDeviceSummerTime.getStartTimeByWeekType(context: Context): WeekTimeBean? =
        if ("week" != type) {
            null
        } else {
            getStartWeekTimeWhenWeekType(context, this)
        }

    /**
     * End twin of `getStartTimeByDateType`, with the same fallback to the current time for missing
     * fields.
     */
    fun QvDeviceSummerTime.getEndTimeByDateType(): Date? =
        if ("date" == type) {
            getEndCalendarWhenDateType(this).time
        } else {
            null
        }

    /**
     * Same as `getStartWeekTimeWhenWeekType`, but it reads the end month, week, weekday, hour and
     * minute.
     */
    fun getEndWeekTimeWhenWeekType(context: Context, time: QvDeviceSummerTime?): WeekTimeBean =
        if (time == null || "week" != time.type) {
            WeekTimeBean.getDefaultInstance(context)
        } else {
            WeekTimeBean(
                CustomPickerViewData.getMonthItem(context, time.endMonth),
                CustomPickerViewData.getWeekItem(context, time.endWeek),
                CustomPickerViewData.getWeekdayItem(context, time.endWeekday),
                time.endHour?.toIntOrNull() ?: 0,
                time.endMinute?.toIntOrNull() ?: 0
            )
        }

    /**
     * Same partial-overwrite rule as the start version: unparsable end fields keep the current
     * time's values and seconds become 0.
     */
    fun getEndCalendarWhenDateType(time: QvDeviceSummerTime?): Calendar {
        val c = Calendar.getInstance()
        if (time != null && "date" == time.type) {
            time.endYear?.toIntOrNull()?.let {
                c[Calendar.YEAR] = it
            }
            time.endMonth?.toIntOrNull()?.let {
                c[Calendar.MONTH] = it - 1
            }
            time.endDay?.toIntOrNull()?.let {
                c[Calendar.DAY_OF_MONTH] = it
            }
            time.endHour?.toIntOrNull()?.let {
                c[Calendar.HOUR_OF_DAY] = it
            }
            time.endMinute?.toIntOrNull()?.let {
                c[Calendar.MINUTE] = it
            }
            c[Calendar.SECOND] = 0
        }
        return c
    }

    /**
     * Same defaults as the start setter ("1", "1", "0", "0", "0"), written to the end fields only.
     */
    fun QvDeviceSummerTime.setEndTimeByWeekType(value: WeekTimeBean?) {
        if (value == null || "week" != type) {
            return
        }
        endMonth = (value.monthBean?.key ?: "1")
        endWeek = (value.weekBean?.key ?: "1")
        endWeekday = (value.weekdayBean?.key ?: "0")
        endHour = (value.hour?.toString() ?: "0")
        endMinute = (value.minute?.toString() ?: "0")
    }

    /**
     * Same month shift as the start setter: `Calendar.MONTH` + 1 is stored as `endMonth`.
     */
    fun QvDeviceSummerTime.setEndTimeByDateType(value: Date?) {
        if (value == null || "date" != type) {
            return
        }
        val c = Calendar.getInstance()
        c.time = value
        endYear = c.get(Calendar.YEAR).toString()
        endMonth = (c.get(Calendar.MONTH) + 1).toString()
        endDay = c.get(Calendar.DAY_OF_MONTH).toString()
        endHour = c.get(Calendar.HOUR_OF_DAY).toString()
        endMinute = c.get(Calendar.MINUTE).toString()
    }

    /**
     * Like the start version, it formats the end fields without checking `type`.
     */
    fun getEndTimeStrByWeekFormat(context: Context, time: QvDeviceSummerTime?): String =
        if (time != null) {
            var hour = time.endHour?.toIntOrNull()
            if (hour == null) {
                hour = 0
            }
            var minute = time.endMinute?.toIntOrNull()
            if (minute == null) {
                minute = 0
            }
            val month = getMonthString(context, time.endMonth)
            val week = getWeekString(context, time.endWeek)
            val weekday = getWeekdayString(context, time.endWeekday)
            String.format("%s,%s,%s,%02d:%02d", month, week, weekday, hour, minute)
        } else {
            ""
        }

    /**
     * Returns null unless the entry is of "week" type.
     */
    fun QvDeviceSummerTime.getEndTimeByWeekType(context: Context): WeekTimeBean? =
        if ("week" != type) {
            null
        } else {
            getEndWeekTimeWhenWeekType(context, this)
        }

    /**
     * Same padding and defaults as the start version, applied to the end fields.
     */
    fun getEndTimeStrByDateFormat(time: QvDeviceSummerTime?): String =
        if (time != null) {
            val month = time.endMonth?.toIntOrNull() ?: 1
            val day = time.endDay?.toIntOrNull() ?: 1
            val hour = time.endHour?.toIntOrNull() ?: 0
            val minute = time.endMinute?.toIntOrNull() ?: 0
            val year = time.endYear
            String.format("%s-%02d-%02d %02d:%02d", year, month, day, hour, minute)
        } else {
            ""
        }

    // The view models call these with the entry as the first argument.
    @JvmName("startTimeByDateTypeOf")
    fun getStartTimeByDateType(time: QvDeviceSummerTime): Date? = time.getStartTimeByDateType()

    @JvmName("endTimeByDateTypeOf")
    fun getEndTimeByDateType(time: QvDeviceSummerTime): Date? = time.getEndTimeByDateType()

    @JvmName("startTimeByWeekTypeOf")
    fun getStartTimeByWeekType(time: QvDeviceSummerTime, context: Context): WeekTimeBean? = time.getStartTimeByWeekType(context)

    @JvmName("endTimeByWeekTypeOf")
    fun getEndTimeByWeekType(time: QvDeviceSummerTime, context: Context): WeekTimeBean? = time.getEndTimeByWeekType(context)

    /**
     * The setter wrappers mutate the passed entry in place and keep the same type checks, so a
     * mismatched entry stays unchanged.
     */
    @JvmName("setStartTimeByDateTypeOf")
    fun setStartTimeByDateType(time: QvDeviceSummerTime, value: Date?) = time.setStartTimeByDateType(value)

    @JvmName("setEndTimeByDateTypeOf")
    fun setEndTimeByDateType(time: QvDeviceSummerTime, value: Date?) = time.setEndTimeByDateType(value)

    @JvmName("setStartTimeByWeekTypeOf")
    fun setStartTimeByWeekType(time: QvDeviceSummerTime, value: WeekTimeBean?) = time.setStartTimeByWeekType(value)

    @JvmName("setEndTimeByWeekTypeOf")
    fun setEndTimeByWeekType(time: QvDeviceSummerTime, value: WeekTimeBean?) = time.setEndTimeByWeekType(value)
}
