package com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmOut

import com.taltalia.qvweb.device.entity.NewAlarmOutInfo

/** The alarm outputs of a recorder or camera channel: switch each on or off, with its delay. */
class DeviceAlarmOutVContract {
    interface View

    interface ViewModel {
        fun queryDeviceAlarmOut()

        /** Switches an output of a camera channel. */
        fun setDeviceAlarmOut(alarmEvent: NewAlarmOutInfo.Channel)

        /** Switches a local output of the recorder. */
        fun setNvrDeviceAlarmOut(alarmEvent: NewAlarmOutInfo.LocalChannel)
    }
}
