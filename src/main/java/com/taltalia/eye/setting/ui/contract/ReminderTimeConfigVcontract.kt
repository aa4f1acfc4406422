package com.taltalia.eye.setting.ui.contract

import com.taltalia.eye.alarm.entity.AlarmEvent
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.publico.entity.QvResult
import com.taltalia.smsalarm.sms.entity.request.QvUpdateMultiChannelReq
import io.reactivex.Observable

/**
 * The SMS reminder periods of a device channel (when and for which alarm types an SMS goes out)
 * and which channels share the device's SMS settings.
 */
interface ReminderTimeConfigVcontract {
    fun addSMSAlarmTime(
        alarmPushDeviceId: String,
        uId: String,
        channelNo: Int,
        startTime: String,
        endTime: String,
        weekCycle: MutableList<Int>,
        alarmType: MutableList<Int>
    )

    fun deleteSMSAlarmTime(id: String)
    fun queryMultiChannelRecord(alarmPushDeviceId: String, deviceId: String)
    fun querySMSAlarmTime(channelNo: Int, deviceId: String, alarmPushDeviceId: String)
    fun querySupportAlarmEventList(channel: SubChannel, channelId: Int): Observable<QvResult<List<AlarmEvent>>>
    fun upadteMultiChannelRecord(multiList: MutableList<QvUpdateMultiChannelReq>, isSave: Boolean)
    fun updateSMSAlarmTime(
        id: String,
        startTime: String,
        endTime: String,
        weekCycle: MutableList<Int>,
        alarmType: MutableList<Int>,
        timeEnable: Int
    )
}
