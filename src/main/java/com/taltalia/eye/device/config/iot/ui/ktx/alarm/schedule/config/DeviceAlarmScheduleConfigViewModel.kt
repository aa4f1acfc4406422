/*
 * Holds the state for editing one day's alarm schedule and saves alarm and video plan settings.
 * setInfo(config, week) records the week, keeps that day's newInstance result in showDay and posts
 * the day to configInfoState. save sends the shared DeviceConfigIotVariate.alarmConfigInfo through
 * the repository and posts true to configSuccessState on success. saveIotVideoPlan sends a video
 * plan through the device SDK and reports success on iotPlaySaveStatus.
 */
package com.taltalia.eye.device.config.iot.ui.ktx.alarm.schedule.config

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.config.iot.common.DeviceConfigIotVariate
import com.taltalia.eye.device.config.model.entity.AlarmConfigInfo
import com.taltalia.eye.device.config.model.entity.getDay
import com.taltalia.eye.device.config.model.repository.DeviceConfigRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.qvlib.util.QvDataUtil
import com.taltalia.qvweb.device.bean.requset.VideoProgramContent
import java.util.ArrayList

class DeviceAlarmScheduleConfigViewModel(
    private val repository: DeviceConfigRepository
) : BaseDeviceViewModel() {

    val configInfoState = MutableLiveData<AlarmConfigInfo.Day>()
    val configSuccessState = MutableLiveData<Boolean>()
    val iotPlaySaveStatus = MutableLiveData<Boolean>()
    private var week: Int = 0
    private var showDay: AlarmConfigInfo.Day? = null

    /**
     * For every day in config for which QvDataUtil.getIntState(oldDay, day.week) is true, replaces
     * its schedules with those of newDay.newInstance().
     */
    private fun setDay(config: AlarmConfigInfo, oldDay: Int, newDay: AlarmConfigInfo.Day) {
        config.dayList?.forEach { day ->
            if (QvDataUtil.getIntState(oldDay, day.week)) {
                day.schedule.clear()
                newDay.newInstance().schedule.let { schedules -> day.schedule.addAll(schedules) }
            }
        }
    }

    fun save(index: Int) {
        // The config is read when save is called, and the !! requires it to be non-null when the
        // repository call runs.
        val config = DeviceConfigIotVariate.alarmConfigInfo

        setInfo(
            { repository.setAlarmSchedule(uid, config!!) },
            {
                configSuccessState.postValue(true)
            }
        )
    }

    /**
     * 写入配置信息，用于控制设备存储计划录像。
     *
     * @param info 计划录像的相关配置信息。
     */
    fun saveIotVideoPlan(info: VideoProgramContent) {
        // Loading is shown before the SDK call and hidden in both callback branches. An errorCode
        // of 0 counts as success; any other code goes to showResult.
        showOrHideLoading(true)
        QvDeviceSDK.getInstance().setVideoProgramIot(
            uid,
            info
        ) { errorCode ->
            if (errorCode == 0) {
                iotPlaySaveStatus.postValue(true)
                showOrHideLoading(false)
            } else {
                showResult(errorCode)
                showOrHideLoading(false)
            }
        }

    }

    fun setInfo(alarmConfigInfo: AlarmConfigInfo, week: Int) {
        this.week = week
        showDay = (alarmConfigInfo.getDay(week) ?: AlarmConfigInfo.Day(week, ArrayList())).newInstance()
        // This posts the dayList element itself, picked by index, rather than the newInstance
        // result held in showDay.
        configInfoState.postValue(alarmConfigInfo.dayList?.get(week))
    }
}
