/*
 * Turns a device recording configuration into an editable weekly plan and writes the edits back
 * into a configuration object. The companion builds seven day entries from Sunday to Saturday.
 * Each entry holds periods whose three flags come from substring checks on the type string, and
 * missing times default to a whole day. The instance methods copy the record control value,
 * optionally a channel number, and each period's times and flags into the object passed in, which
 * is changed in place and returned. Writing back depends on the day list keeping its Sunday-first
 * order.
 */
package com.taltalia.eye.device.ktx.configv.bean

import com.taltalia.eye.R
import com.taltalia.eye.publico.App
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo

data class VideoPlanInfoBean constructor(
    var recordControl:String,
    var planDayList:ArrayList<VideoPlanInfoOfDay>
) {
    companion object {
        private const val TIME_0 = "00:00:00"
        private const val TIME_24 = "24:00:00"

        /**
         * Days are appended in a fixed order, so index 0 is Sunday and index 6 is Saturday. A day
         * with a null schedule still gets an entry with an empty period list, so the result always
         * has seven days. A null record control becomes "schedule".
         */
        fun convertToVideoPlanInfoBean(qvInfo: QvDeviceRecordConfigInfo): VideoPlanInfoBean {
            LogUtil.i(qvInfo.toString())
            val list = ArrayList<VideoPlanInfoOfDay>()
            convertToVideoPlanInfoOfDay(
                R.string.key_sunday,
                list,
                qvInfo.recordSchedule?.sundayScheduleList
            )
            convertToVideoPlanInfoOfDay(
                R.string.key_monday,
                list,
                qvInfo.recordSchedule?.mondayScheduleList
            )
            convertToVideoPlanInfoOfDay(
                R.string.key_tuesday,
                list,
                qvInfo.recordSchedule?.tuesdayScheduleList
            )
            convertToVideoPlanInfoOfDay(
                R.string.key_wednesday,
                list,
                qvInfo.recordSchedule?.wednesdayScheduleList
            )
            convertToVideoPlanInfoOfDay(
                R.string.key_thursday,
                list,
                qvInfo.recordSchedule?.thursdayScheduleList
            )
            convertToVideoPlanInfoOfDay(
                R.string.key_friday,
                list,
                qvInfo.recordSchedule?.fridayScheduleList
            )
            convertToVideoPlanInfoOfDay(
                R.string.key_saturday,
                list,
                qvInfo.recordSchedule?.saturdayScheduleList
            )
            return VideoPlanInfoBean(qvInfo.recordControl ?: "schedule", list)
        }

        private fun convertToVideoPlanInfoOfDay(
            week: Int,
            planDayList: ArrayList<VideoPlanInfoOfDay>,
            scheduleList: List<QvDeviceRecordConfigInfo.QvScheduleTimeInfo>?
        ) {
            val list = ArrayList<VideoPlanInfoOfPeriod>()
            // A null schedule list adds no periods.
            scheduleList?.forEach { scheduleTimeInfo ->
                val typeEnableList = ArrayList<Boolean>()
                val type = scheduleTimeInfo.type
                // Flag order is standard, md, alarm, the same indices updatePeriodList reads. The
                // checks match substrings, so "standard,alarm" gives [true, false, true].
                if (type.isNullOrEmpty()) {
                    typeEnableList.addAll(listOf(false, false, false))
                } else {
                    typeEnableList.apply {
                        add(type.contains("standard"))
                        add(type.contains("md"))
                        add(type.contains("alarm"))
                    }
                }
                // A missing start or end widens the period to the whole day, 00:00:00 to 24:00:00.
                val start = scheduleTimeInfo.start ?: TIME_0
                val end = scheduleTimeInfo.end ?: TIME_24
                list.add(
                    VideoPlanInfoOfPeriod(
                        typeEnableList, start, end
                    )
                )
            }
            // The day label is a localized string looked up through the application instance, so
            // App must already be initialized.
            val item = VideoPlanInfoOfDay(
                App.getInstance().getString(week), list
            )
            planDayList.add(item)
        }
    }

    /**
     * Copies only the record control and leaves the schedule lists unchanged.
     */
    fun updateQvDeviceRecordConfigInfo(qvInfo: QvDeviceRecordConfigInfo): QvDeviceRecordConfigInfo {
        qvInfo.apply {
            this.recordControl = this@VideoPlanInfoBean.recordControl
        }
        return qvInfo
    }

    /**
     * Same as the single-argument overload, but also sets the channel number on the configuration.
     */
    fun updateQvDeviceRecordConfigInfo(
        channelNo: Int,
        qvInfo: QvDeviceRecordConfigInfo
    ): QvDeviceRecordConfigInfo {
        qvInfo.apply {
            this.channelNo = channelNo
            this.recordControl = this@VideoPlanInfoBean.recordControl
        }
        return qvInfo
    }

    /**
     * Pairs planDayList indices 0 to 6 with Sunday to Saturday, the order
     * convertToVideoPlanInfoBean builds. A day whose device list is null is skipped.
     */
    fun updateQvDeviceRecordConfigInfoPeriod(qvInfo: QvDeviceRecordConfigInfo): QvDeviceRecordConfigInfo {
        qvInfo.apply {
            updatePeriodList(recordSchedule?.sundayScheduleList, planDayList[0].periodList)
            updatePeriodList(recordSchedule?.mondayScheduleList, planDayList[1].periodList)
            updatePeriodList(recordSchedule?.tuesdayScheduleList, planDayList[2].periodList)
            updatePeriodList(recordSchedule?.wednesdayScheduleList, planDayList[3].periodList)
            updatePeriodList(recordSchedule?.thursdayScheduleList, planDayList[4].periodList)
            updatePeriodList(recordSchedule?.fridayScheduleList, planDayList[5].periodList)
            updatePeriodList(recordSchedule?.saturdayScheduleList, planDayList[6].periodList)
        }
        return qvInfo
    }

    private fun updatePeriodList(
        recordScheduleList: List<QvDeviceRecordConfigInfo.QvScheduleTimeInfo>?,
        periodList: ArrayList<VideoPlanInfoOfPeriod>
    ) {
        if (recordScheduleList == null) return
        // Writes each edited period into the device entry at the same index, so the device list
        // needs at least as many entries as periodList. Device entries past that count keep their
        // old values.
        for (index in periodList.indices) {
            val period = periodList[index]
            recordScheduleList[index].apply {
                this.start = period.startTime
                this.end = period.endTime
                // Enabled record types joined by commas: standard, md, alarm
                val stringBuilder = StringBuilder()
                // For example, flags [true, true, false] give "standard,md," and all false give an
                // empty string.
                if (period.typeEnableList[0]) {
                    stringBuilder.append("standard")
                    stringBuilder.append(",")
                }
                if (period.typeEnableList[1]) {
                    stringBuilder.append("md")
                    stringBuilder.append(",")
                }
                if (period.typeEnableList[2]) {
                    stringBuilder.append("alarm")
                }
                this.type = stringBuilder.toString()
            }
        }
    }
}
