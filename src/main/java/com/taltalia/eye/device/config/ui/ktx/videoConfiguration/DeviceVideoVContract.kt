package com.taltalia.eye.device.config.ui.ktx.videoConfiguration

import com.taltalia.qvweb.device.entity.QvChannelFpsInfo
import com.taltalia.qvweb.device.entity.QvVideoConfigInfo

/** The video encoding of the channels of a device (each stream: format, resolution, rate...). */
interface DeviceVideoVContract {
    fun getSystemAudioAbility()
    fun requestCodeStreamInfo(contentInfo: QvChannelFpsInfo.Content)
    fun requestFpsRange(channelNo: String, resolutionId: String)
    fun requestInfo(deviceTypeForIpc1: Boolean, channelNo: String)
    fun requestSaveInfo(channel: QvVideoConfigInfo.Channel)
}
