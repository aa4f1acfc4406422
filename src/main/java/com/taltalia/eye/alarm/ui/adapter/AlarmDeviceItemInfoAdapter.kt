package com.taltalia.eye.alarm.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.alarm.R
import com.taltalia.eye.publico.entity.subDevices.SubChannel

/**
 * The channels of an HS cloud device in the by-device alarm list; a tap opens the channel's
 * alarms.
 */
class AlarmDeviceItemInfoAdapter : BaseQuickAdapter<SubChannel, BaseViewHolder>(R.layout.alarm_item_device_subchannel_view) {
    override fun convert(helper: BaseViewHolder, item: SubChannel) {
        helper.setText(R.id.tv_channel_name, item.channelName)
        helper.getView<ImageView>(R.id.iv_device_type).setImageResource(
            if (item.isHsCloudDeviceOnline) R.drawable.devicelist_icon_hs_on else R.drawable.devicelist_icon_hs
        )
        helper.getView<ImageView>(R.id.iv_channel).visibility = View.GONE
    }
}
