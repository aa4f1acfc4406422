package com.taltalia.eye.device.config.ui.ktx.lightSetting

import com.taltalia.qvweb.device.bean.requset.DeviceFillLightModeRequest

/** The fill light of a camera channel: which modes it has, the mode in use, and changing it. */
interface IDeviceLightSettingContract {
    interface ViewModel {
        /** Whether the channel has a fill light (count: how many channels are being asked). */
        fun queryDeviceLightingSupport(channelNo: Int, count: Int)

        fun getDeviceFillLightModeState(channelNo: Int)

        fun setDeviceFillLightModeState(request: DeviceFillLightModeRequest)
    }
}
