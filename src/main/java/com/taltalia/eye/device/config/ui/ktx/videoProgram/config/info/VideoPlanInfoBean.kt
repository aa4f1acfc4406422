/*
 * Converts four plan formats (a channel's record schedule, per-day alarm programs, a six-slot
 * disarm schedule and cloud push times) into one week of seven days, Sunday first, and writes
 * edited plans back into a record schedule or a disarm schedule. Every converter builds seven days
 * numbered 0 to 6 and labels them through weekName, so the same screens can show any of these
 * plans. The write-back methods only edit an object the caller passes in, so the caller has to
 * keep the device's object it read and hand it back when saving.
 */
package com.taltalia.eye.device.config.ui.ktx.videoProgram.config.info

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.taltalia.common.base.App
import com.taltalia.eye.device.config.R
import com.taltalia.qvweb.device.bean.json.request.SetAlarmDisarmRequest
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo
import java.io.Serializable

/**
 * A weekly plan as the plan screens show it: the recording mode (recordControl "schedule",
 * "manual", "stop") and the periods of each day, Sunday first.
 */
data class VideoPlanInfoBean(
    var recordControl: String,
    var planDayList: ArrayList<VideoPlanInfoOfDay>
) : Serializable {

    companion object {
        /**
         * Fallbacks for a period whose start or end is missing: with both missing, a period runs
         * from midnight to "24:00:00", the whole day. The disarm schedule is the exception, where
         * a missing end also becomes midnight.
         */
        private const val TIME_0 = "00:00:00"
        private const val TIME_24 = "24:00:00"
        /**
         * Indexed by day number 0 to 6, so weekName works only for those numbers; every caller
         * here loops over exactly seven days.
         */
        private val WEEK_NAMES = intArrayOf(
            R.string.key_sunday, R.string.key_monday, R.string.key_tuesday, R.string.key_wednesday,
            R.string.key_thursday, R.string.key_friday, R.string.key_saturday
        )
        /**
         * The week names the push settings use; a push day matches only on the exact lower-case
         * name.
         */
        private val SERVER_WEEK = arrayOf("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday")

        /**
         * Reads the label through the application context, so day names follow the app's language
         * at the moment of conversion.
         */
        private fun weekName(day: Int) = App.getContext().getString(WEEK_NAMES[day])

        /** A channel's recording plan; each period carries its kinds "standard", "md", "alarm". */
        fun convertToVideoPlanInfoBean(info: QvDeviceRecordConfigInfo): VideoPlanInfoBean {
            // A null schedule makes all seven entries null, which gives seven days with no
            // periods.
            val schedule = info.recordSchedule
            val days = listOf(
                schedule?.sundayScheduleList, schedule?.mondayScheduleList, schedule?.tuesdayScheduleList,
                schedule?.wednesdayScheduleList, schedule?.thursdayScheduleList, schedule?.fridayScheduleList,
                schedule?.saturdayScheduleList
            )
            val list = ArrayList<VideoPlanInfoOfDay>()
            days.forEachIndexed { day, periods ->
                val periodList = ArrayList<VideoPlanInfoOfPeriod>()
                // The kinds are found by substring in the type text, so "standard,md" gives [true,
                // true, false].
                periods?.forEach { p ->
                    val type = p.type.orEmpty()
                    periodList.add(
                        VideoPlanInfoOfPeriod(
                            arrayListOf(type.contains("standard"), type.contains("md"), type.contains("alarm")),
                            p.start ?: TIME_0, p.end ?: TIME_24
                        )
                    )
                }
                list.add(VideoPlanInfoOfDay(weekName(day), periodList, day))
            }
            // A device that sends no mode is shown as "schedule".
            return VideoPlanInfoBean(info.recordControl ?: "schedule", list)
        }

        /** An alarm plan read from the device (one entry per day, Sunday = 0). */
        fun convertToAlarmGuardInfoBean(list: List<QvDeviceVSUAlarmProgramInfo>): VideoPlanInfoBean {
            val days = ArrayList<VideoPlanInfoOfDay>()
            // Always yields seven days, whatever the list holds: a day missing from it is empty, a
            // day outside 0 to 6 is ignored, and of two entries for the same day only the first
            // counts.
            for (day in 0..6) {
                val info = list.firstOrNull { it.day == day }
                val periodList = ArrayList<VideoPlanInfoOfPeriod>()
                info?.dateTimeList?.forEach {
                    periodList.add(VideoPlanInfoOfPeriod(arrayListOf(it.enabled), it.startTime ?: TIME_0, it.endTime ?: TIME_24))
                }
                days.add(VideoPlanInfoOfDay(weekName(day), periodList, day))
            }
            return VideoPlanInfoBean("schedule", days)
        }

        /** The days of a disarm schedule as the device names them, Sunday first. */
        private val DISARM_WEEK = arrayOf("Sun", "Mon", "Tues", "Wed", "Thurs", "Fri", "Sat")

        /** A disarm schedule: six periods (t1..t6) a day, each disarmed while "en" is "1". */
        fun convertToDisarmPlanInfoBean(schedule: SetAlarmDisarmRequest.ScheduleBean?): VideoPlanInfoBean {
            // Reading the schedule as a JSON tree lets days and slots be looked up by name. A null
            // schedule gives an empty tree, so every day gets six off periods from "00:00:00" to
            // "00:00:00".
            val json = schedule?.let { Gson().toJsonTree(it).asJsonObject } ?: JsonObject()
            val days = ArrayList<VideoPlanInfoOfDay>()
            for (day in 0..6) {
                val periods = json.getAsJsonObject(DISARM_WEEK[day])
                val periodList = ArrayList<VideoPlanInfoOfPeriod>()
                // Always six periods a day, in slot order t1 to t6; a missing slot is filled in as
                // off.
                for (t in 1..6) {
                    val p = periods?.getAsJsonObject("t$t")
                    periodList.add(
                        VideoPlanInfoOfPeriod(
                            arrayListOf(p?.get("en")?.asString == "1"),
                            p?.get("s")?.asString ?: TIME_0, p?.get("e")?.asString ?: TIME_0
                        )
                    )
                }
                days.add(VideoPlanInfoOfDay(weekName(day), periodList, day))
            }
            return VideoPlanInfoBean("schedule", days)
        }

        /** The push plan of the cloud push settings (days by their English names). */
        fun convertToAlarmGuardInfoBean(info: QvAlarmQueryThirdPushInfo): VideoPlanInfoBean {
            val days = ArrayList<VideoPlanInfoOfDay>()
            for (day in 0..6) {
                // A day absent from the push schedule, or a null schedule, gives an empty day.
                val schedule = info.schedule?.firstOrNull { it.week == SERVER_WEEK[day] }
                val periodList = ArrayList<VideoPlanInfoOfPeriod>()
                schedule?.time?.forEach {
                    periodList.add(VideoPlanInfoOfPeriod(arrayListOf(it.enabled == 1), it.start ?: TIME_0, it.end ?: TIME_24))
                }
                days.add(VideoPlanInfoOfDay(weekName(day), periodList, day))
            }
            return VideoPlanInfoBean("schedule", days)
        }
    }

    /** Writes the periods of each day back into a disarm schedule (t1..t6 of each day). */
    fun convertToScheduleBean(bean: SetAlarmDisarmRequest.ScheduleBean): SetAlarmDisarmRequest.ScheduleBean {
        // The bean goes through a JSON tree, so fields this method does not touch come back as
        // they were; the result is a new bean parsed from the edited tree.
        val gson = Gson()
        val json = gson.toJsonTree(bean).asJsonObject
        // A day number outside 0 to 6 is skipped.
        planDayList.forEach { planDay ->
            val dayName = DISARM_WEEK.getOrNull(planDay.day) ?: return@forEach
            // A day the bean lacks gets its own object, added to the tree.
            val periods = json.getAsJsonObject(dayName) ?: JsonObject().also { json.add(dayName, it) }
            // Only the first six periods are written, to t1..t6 in order; when fewer are given,
            // the slots after them keep their old values.
            planDay.periodList.take(6).forEachIndexed { i, period ->
                periods.add("t${i + 1}", JsonObject().apply {
                    // The first flag decides "1" or "0"; a period with no flags writes "0".
                    addProperty("en", if (period.typeEnableList.getOrElse(0) { false }) "1" else "0")
                    addProperty("s", period.startTime)
                    addProperty("e", period.endTime)
                })
            }
        }
        return gson.fromJson(json, SetAlarmDisarmRequest.ScheduleBean::class.java)
    }

    /** Writes the recording mode and the periods of each day back into the device's plan. */
    fun updateQvDeviceRecordConfigInfo(info: QvDeviceRecordConfigInfo): QvDeviceRecordConfigInfo {
        // The mode is written even when the schedule is null.
        info.recordControl = recordControl
        val schedule = info.recordSchedule ?: return info
        val days = listOf(
            schedule.sundayScheduleList, schedule.mondayScheduleList, schedule.tuesdayScheduleList,
            schedule.wednesdayScheduleList, schedule.thursdayScheduleList, schedule.fridayScheduleList,
            schedule.saturdayScheduleList
        )
        // Only periods the device already has are updated, matched by day and position. Extra
        // periods in the plan are dropped, and device periods without a match stay as they were,
        // so the number of periods never changes.
        days.forEachIndexed { day, periods ->
            val planPeriods = planDayList.getOrNull(day)?.periodList ?: return@forEachIndexed
            periods?.forEachIndexed { i, p ->
                val plan = planPeriods.getOrNull(i) ?: return@forEachIndexed
                p.start = plan.startTime
                p.end = plan.endTime
                // The flags select kinds by position: [true, false, true] gives "standard,alarm",
                // and all false gives an empty type.
                p.type = listOf("standard", "md", "alarm").filterIndexed { k, _ -> plan.typeEnableList.getOrElse(k) { false } }
                    .joinToString(",")
            }
        }
        return info
    }
}
