package com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmDetail

import com.taltalia.eye.publico.entity.Channel
import com.taltalia.qvweb.device.entity.QvAlarmInputInfo
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo

/** One alarm of a recorder channel: motion detection, video loss, video blind or alarm input. */
class DeviceAlarmConfigDetailVContract {
    interface View {
        fun showChannelNameView(channelName: String)
        fun showAlarmInputView(info: QvAlarmInputInfo)
        fun showMotionDetectionView(info: QvAlarmMotionDetectionVInfo?)
        fun showDeviceTypePopWindow()
        fun showSelectChannelPopWindow(channelList: List<Channel>)
    }
}
