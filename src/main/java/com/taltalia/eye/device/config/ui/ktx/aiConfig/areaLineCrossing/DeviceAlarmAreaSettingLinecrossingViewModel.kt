/*
 * Adds to the area-setting ViewModel a save of the line-crossing detection drawn on the live
 * picture, made through the repository the ViewModel was built with.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.areaLineCrossing

import com.taltalia.eye.device.config.model.repository.DeviceConfigRepository
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.areaSetting.DeviceAlarmAreaSettingViewModel
import com.taltalia.qvmvvm.core.base.retSuccess
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaLineCrossingContent

/** The live picture on which the lines of a line-crossing detection are drawn, and their saving. */
class DeviceAlarmAreaSettingLinecrossingViewModel(
    private val configRepository: DeviceConfigRepository
) : DeviceAlarmAreaSettingViewModel(configRepository) {

    fun setDeviceSmartAreaLineCrossing(channelNo: String, info: AlarmSmartAreaLineCrossingContent) {
        launch {
            // The channel arrives as text and is parsed with toInt, which throws on a non-numeric
            // string; saveState is posted only on success.
            val ret = configRepository.setDeviceSmartAreaLineCrossing(uid, channelNo.toInt(), info)
            showResult(ret)
            if (ret.retSuccess()) saveState.postValue(true)
        }
    }
}
