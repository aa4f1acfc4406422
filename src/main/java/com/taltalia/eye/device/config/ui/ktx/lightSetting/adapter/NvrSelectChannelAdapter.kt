/*
 * Binds each Channel's name into a list row and, when the row is tapped, opens the light-setting
 * control screen for that channel, tagged with type "NVR" and titled with the channel name.
 */
package com.taltalia.eye.device.config.ui.ktx.lightSetting.adapter

import android.content.Intent
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.ui.ktx.lightSetting.DeviceLightSettingControlActivity
import com.taltalia.eye.publico.entity.Channel

class NvrSelectChannelAdapter :
    BaseQuickAdapter<Channel, BaseViewHolder>(R.layout.item_nvr_select_channel) {

    override fun convert(baseViewHolder: BaseViewHolder, channel: Channel) {
        baseViewHolder.setText(
            R.id.tv_item_device,
            channel.chanName
        )
        baseViewHolder.getView<LinearLayout>(R.id.ll_main).setOnClickListener {
            val intent = Intent(it.context, DeviceLightSettingControlActivity::class.java)
            intent.putExtra("intent_device_uid", channel.cid)
            // "index" is zero-based while "DevChNo" keeps the channel number as given, so channel
            // number 3 is sent as index 2 and DevChNo 3.
            intent.putExtra("index", channel.channelNo - 1)
            intent.putExtra("DevChNo", channel.channelNo)
            intent.putExtra("type", "NVR")
            intent.putExtra("title", channel.chanName)
            mContext.startActivity(intent)
        }
    }
}
