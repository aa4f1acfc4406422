/*
 * Builds picker entries for months, weeks, weekdays and time zones from string-array resources,
 * where each entry pairs its index with a key string and a display label. The list builders and
 * the single-item getters derive keys the same way, so a key taken from one matches the other.
 * Lookups by key scan a freshly built list and fall back to the entry at index 0 when the key is
 * null or has no match. Nothing is cached, so every call reads the resources again.
 */
package com.taltalia.eye.publico.widget.pickerview.data

import android.content.Context
import com.taltalia.core.R
import com.taltalia.eye.publico.widget.pickerview.bean.MonthBean
import com.taltalia.eye.publico.widget.pickerview.bean.TimeZoneBean
import com.taltalia.eye.publico.widget.pickerview.bean.WeekBean
import com.taltalia.eye.publico.widget.pickerview.bean.WeekdayBean

object CustomPickerViewData {

    /**
     * The key is the one-based number as text, so position 0 gives key "1"; a position outside the
     * array throws.
     */
    fun getMonthItem(context: Context, position: Int): MonthBean {
        val sonItems = context.resources.getStringArray(R.array.general_month)
        return MonthBean(position, (position + 1).toString(), sonItems[position])
    }

    /**
     * Builds the whole time zone list on each call just to return one entry.
     */
    fun getTimeZoneItem(context: Context, position: Int): TimeZoneBean {
        val timeZoneItems = getTimeZoneItems(context)
        return timeZoneItems[position]
    }

    fun getWeekItem(context: Context, position: Int): WeekBean {
        val sonItems = context.resources.getStringArray(R.array.general_week)
        // Index 4 gets key "-1" instead of "5"; every other index uses its one-based number, the
        // same rule getWeekItems applies.
        return if (position == 4) {
            WeekBean(4, "-1", sonItems[position])
        } else {
            WeekBean(position, (position + 1).toString(), sonItems[position])
        }
    }

    /**
     * Weekday keys stay zero-based, unlike month and week keys: position 3 gives key "3".
     */
    fun getWeekdayItem(context: Context, position: Int): WeekdayBean {
        val sonItems = context.resources.getStringArray(R.array.general_weekday)
        return WeekdayBean(position, position.toString(), sonItems[position])
    }

    fun getTimeZoneItem(context: Context, key: String?): TimeZoneBean {
        val items = getTimeZoneItems(context)
        // Time zone keys are compared exactly, without the trimming the other key lookups apply.
        if (key != null) {
            for (item in items) {
                if (key == item.key) {
                    return item
                }
            }
        }
        return items[0]
    }

    fun getMonthItem(context: Context, key: String?): MonthBean {
        val items = getMonthItems(context)
        if (key != null) {
            for (item in items) {
                // Both sides are trimmed, so a key of " 3" finds the month keyed "3".
                if (item.key.trim() == key.trim()) {
                    return item
                }
            }
        }
        // A null or unmatched key returns the first month.
        return getMonthItem(context, 0)
    }

    fun getWeekdayItem(context: Context, key: String?): WeekdayBean {
        val items = getWeekdayItems(context)
        if (key != null) {
            for (item in items) {
                if (item.key.trim() == key.trim()) {
                    return item
                }
            }
        }
        return getWeekdayItem(context, 0)
    }

    fun getWeekItem(context: Context, key: String?): WeekBean {
        val items = getWeekItems(context)
        if (key != null) {
            for (item in items) {
                if (item.key.trim() == key.trim()) {
                    return item
                }
            }
        }
        return getWeekItem(context, 0)
    }

    /**
     * Puts "gmt" before each raw offset string, so an entry "+8" gives key "gmt+8".
     */
    private fun getTimeZoneKeyArray(context: Context): Array<String> {
        val timeZoneTimeArray = context.resources.getStringArray(R.array.device_gmt_time)
        return Array(timeZoneTimeArray.size) {
            "gmt${timeZoneTimeArray[it]}"
        }
    }

    /**
     * Formats each offset into the key_device_gmt string and appends the region at the same index;
     * the regions array must be at least as long as the offsets array, or this throws.
     */
    private fun getTimeZoneStringArray(context: Context): Array<String> {
        val timeZoneTimeArray = context.resources.getStringArray(R.array.device_gmt_time)
        val timeZoneRegionsArray = context.resources.getStringArray(R.array.device_gmt_regions)
        return Array(timeZoneTimeArray.size) {
            "${
                String.format(
                    context.getString(R.string.key_device_gmt),
                    timeZoneTimeArray[it]
                )
            }${timeZoneRegionsArray[it]}"
        }
    }

    fun getMonthItems(context: Context): List<MonthBean> {
        val sonItems = context.resources.getStringArray(R.array.general_month)
        return Array(sonItems.size) {
            MonthBean(it, (it + 1).toString(), sonItems[it])
        }.toList()
    }

    fun getTimeZoneItems(context: Context): List<TimeZoneBean> {
        val keys = getTimeZoneKeyArray(context)
        val values = getTimeZoneStringArray(context)
        // Keys and labels both come from the device_gmt_time array, so entry n of each describes
        // the same zone.
        return Array(values.size) {
            TimeZoneBean(it, keys[it], values[it])
        }.asList()
    }

    fun getWeekItems(context: Context): List<WeekBean> {
        val sonItems = context.resources.getStringArray(R.array.general_week)
        return Array(sonItems.size) {
            // Same special case as getWeekItem, so items found by key match items built by
            // position.
            if (it == 4) {
                WeekBean(4, "-1", sonItems[it])
            } else {
                WeekBean(it, (it + 1).toString(), sonItems[it])
            }
        }.toList()
    }

    fun getWeekdayItems(context: Context): List<WeekdayBean> {
        val sonItems = context.resources.getStringArray(R.array.general_weekday)
        return Array(sonItems.size) {
            WeekdayBean(it, it.toString(), sonItems[it])
        }.toList()
    }
}
