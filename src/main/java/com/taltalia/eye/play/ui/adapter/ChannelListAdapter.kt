package com.taltalia.eye.play.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.play.R
import com.taltalia.eye.play.entity.pagedchannelgrid.ChannelItem

/**
 * The channels of one device in the list mode of the live preview's channel picker. A channel
 * that plays in the selected window is marked "playing"; offline channels are dimmed.
 */
open class ChannelListAdapter(data: List<ChannelItem>?) :
    BaseQuickAdapter<ChannelItem, BaseViewHolder>(R.layout.play_item_select_channel_list, data?.toMutableList() ?: mutableListOf()) {

    override fun setNewData(data: List<ChannelItem>?) {
        super.setNewData(data?.toMutableList() ?: mutableListOf())
    }

    override fun convert(helper: BaseViewHolder, item: ChannelItem) {
        val channel = item.channel
        helper.setText(R.id.tv_channel_name, channel.channelName ?: "")
        helper.setGone(R.id.tv_channel_playing, item.isPairSelectedWindow)
        helper.itemView.alpha = if (channel.isShowOnline) 1f else 0.5f
    }
}
