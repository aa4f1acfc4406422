package com.taltalia.eye.device.config.model.entity

import android.content.Context
import com.google.gson.Gson
import com.taltalia.eye.device.config.iot.R
import java.io.Serializable

/**
 * The alarm (detection) configuration of one kind of alarm on one channel of a device, as the
 * device keeps it: on/off, sensitivity, the weekly schedule, what the alarm sets off (linkage,
 * recording, interval between two alarms), the detection region and the smart filter.
 *
 * dayList holds the weekly plan of up to six periods a day (index 0 Sunday ... 6 Saturday);
 * schedule holds one period a weekday (week 0 Monday ... 6 Sunday); scheduleMode -1 means the
 * custom plan, 0..3 a fixed mode (all day, daytime, night, custom).
 */
data class AlarmConfigInfo(
    var type: Int = 0,
    var channel: Int = 1,
    var enable: Boolean = false,
    var sensitivity: Int? = null,
    var maxSensitivity: Int = 0,
    var schedule: MutableList<Schedule>? = null,
    var linkage: Linkage = Linkage(null, null, null),
    var record: Record? = null,
    var interval: Interval? = null,
    var region: Region? = null,
    var dayList: MutableList<Day>? = null,
    var scheduleMode: Int = -1,
    var smartFilter: SmartFilter? = null,
    var onlyTrack: Boolean? = null,
) : Serializable {

    /** What an alarm sets off; null = the device has no such function. */
    data class Linkage(var track: Boolean?, var siren: Boolean?, var light: Boolean?) : Serializable

    /** One period: enabled, number (day of week or period number), start and end "HH:mm:ss". */
    data class Schedule(var enable: Boolean, var week: Int, var start: String, var end: String) : Serializable

    /** The periods of one day. */
    data class Day(var week: Int, var schedule: MutableList<Schedule>) : Serializable {
        /** A copy whose periods are new objects. */
        fun newInstance() = Day(week, schedule.map { it.copy() }.toMutableList())
    }

    /** Alarm recording: on/off, the recording length now chosen (a level id) and the lengths offered. */
    data class Record(var enable: Boolean, var recordLatch: Int, var levelList: List<Level>) : Serializable

    /** One recording length: id and seconds. */
    data class Level(var id: Int, var value: Int) : Serializable

    /** Least time between two alarms, in seconds, and the values offered. */
    data class Interval(var value: Int, var range: List<Int>) : Serializable

    /** Detection region: a grid of rowNum x colNum cells, 1 = watched. */
    data class Region(var rowNum: Int, var colNum: Int, var data: Array<IntArray>) : Serializable {
        override fun equals(other: Any?) = other is Region && rowNum == other.rowNum && colNum == other.colNum &&
                data.contentDeepEquals(other.data)

        override fun hashCode() = data.contentDeepHashCode()
    }

    /** Which targets raise the alarm; null = not offered by the device. */
    data class SmartFilter(var peds: Boolean?, var vehc: Boolean?, var pet: Boolean?) : Serializable

    /** A deep copy, to edit and send without touching this one until the device took it. */
    fun newInstance(): AlarmConfigInfo = Gson().fromJson(Gson().toJson(this), AlarmConfigInfo::class.java)
}

/** The day of the weekly plan with this week number, or null. */
fun AlarmConfigInfo.getDay(week: Int): AlarmConfigInfo.Day? = dayList?.find { it.week == week }

/** An alarm interval as shown: "30 s", "1 min", "1 min 30 s". */
fun getIntervalInfo(seconds: Int, context: Context): String {
    val min = seconds / 60
    val sec = seconds % 60
    return when {
        min == 0 -> context.getString(R.string.key_interval_seconds, sec)
        sec == 0 -> context.getString(R.string.key_interval_minutes, min)
        else -> context.getString(R.string.key_interval_minutes, min) + " " + context.getString(R.string.key_interval_seconds, sec)
    }
}
