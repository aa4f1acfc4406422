package com.taltalia.eye.device.config.iot.entity

import com.taltalia.qvweb.device.bean.json.respond.DevicePrivacyModeContent
import java.io.Serializable

/**
 * The weekly plan of the privacy mode as the screens edit it: seven days, Sunday first, each
 * with its periods (a device plan has two periods a day).
 */
class PrivacyModeScheduleBean(val planDayList: ArrayList<PrivacyModeScheduleInfoOfDay>) : Serializable {

    /**
     * Writes this plan into the content read from the device and answers that content, ready to
     * be sent back.
     */
    fun convertToPrivacyModeContent(content: DevicePrivacyModeContent): DevicePrivacyModeContent {
        val model = content.schedulemodel ?: DevicePrivacyModeContent.Schedulemodel().also { content.schedulemodel = it }
        model.days = planDayList.mapIndexed { i, day ->
            DevicePrivacyModeContent.Day().apply {
                week = WEEK[i]
                periods = day.periodList.map { p ->
                    DevicePrivacyModeContent.Period().apply {
                        start = p.startTime
                        end = p.endTime
                        isEnabled = p.typeEnableList.getOrElse(0) { false }
                    }
                }
            }
        }
        return content
    }

    companion object {
        /** The device's names of the week days, Sunday first. */
        val WEEK = arrayOf("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday")

        /**
         * The plan of a device's schedule; a day the device does not report gets the two default
         * periods 00:00:00-08:00:00 and 22:00:00-23:59:59, both off.
         */
        @JvmStatic
        fun convertToPrivacyModelInfoBean(model: DevicePrivacyModeContent.Schedulemodel?): PrivacyModeScheduleBean {
            val list = ArrayList<PrivacyModeScheduleInfoOfDay>()
            for (name in WEEK) {
                val day = model?.days?.find { it.week == name }
                val periods = day?.periods?.map {
                    PrivacyModeScheduleInfoOfPeriod(it.start ?: "00:00:00", it.end ?: "00:00:00", mutableListOf(it.isEnabled))
                }?.let { ArrayList(it) } ?: arrayListOf(
                    PrivacyModeScheduleInfoOfPeriod("00:00:00", "08:00:00", mutableListOf(false)),
                    PrivacyModeScheduleInfoOfPeriod("22:00:00", "23:59:59", mutableListOf(false)),
                )
                list.add(PrivacyModeScheduleInfoOfDay(name, periods))
            }
            return PrivacyModeScheduleBean(list)
        }
    }
}
