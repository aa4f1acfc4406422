/*
 * Lists recorder channels. A tap on a row starts the manual alarm voice screen for that channel,
 * passing the channel's cid, number and upload flag as intent extras.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmVoice.nvr

import android.content.Intent
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.ui.ktx.alarmVoice.manual.DeviceManualAlarmVoiceControlActivity
import com.taltalia.eye.publico.entity.Channel

/** The recorder channels with a manual alarm voice; a tap opens the voices of that channel. */
class NvrManualAlarmSelectChannelAdapter :
    BaseQuickAdapter<Channel, BaseViewHolder>(R.layout.item_nvr_select_channel) {

    override fun convert(helper: BaseViewHolder, channel: Channel) {
        // For example, a channel named "Door" with number 3 is shown as "Door:3".
        helper.setText(R.id.tv_item_device, channel.chanName + ":" + channel.channelNo)
        helper.getView<LinearLayout>(R.id.ll_main).setOnClickListener {
            val intent = Intent(it.context, DeviceManualAlarmVoiceControlActivity::class.java)
            // The channel's cid is sent under the device-uid key.
            intent.putExtra("intent_device_uid", channel.cid)
            intent.putExtra("DevChNo", channel.channelNo)
            intent.putExtra("manual_alarm_audio_upload", channel.isUploadSiren)
            it.context.startActivity(intent)
        }
    }
}
