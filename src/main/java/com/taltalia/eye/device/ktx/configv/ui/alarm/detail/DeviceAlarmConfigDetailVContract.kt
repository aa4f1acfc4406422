/*
 * Pairs the interfaces for the motion-detection detail screen. The activity implements View, and
 * its view model supplies the channel list and receives the query, sensitivity and enable-toggle
 * requests.
 */
package com.taltalia.eye.device.ktx.configv.ui.alarm.detail

import com.taltalia.eye.publico.entity.Channel
import com.taltalia.eye.publico.widget.SensitivitySeekBarListener
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo

class DeviceAlarmConfigDetailVContract {
    interface ViewModel {
        val channelList: List<Channel>
        /**
         * The channel name is passed along with the number for display.
         */
        fun queryMotionDetectionInfo(channelNo: Int, channelName: String)
        /**
         * The activity passes the seek-bar's 0-based progress here, not the 1-based device value.
         */
        fun setMotionDetectionSensitivity(sensitivity: Int, listener: SensitivitySeekBarListener)
        fun switchMotionDetectionEnable()
    }
    interface View {
        fun showChannelNameView(channelName: String)
        fun showMotionDetectionView(info: QvAlarmMotionDetectionVInfo?)
        fun showSelectChannelPopWindow(channelList: List<Channel>)

    }
}
