/*
 * Binds each SubChannel to a row showing its name, and hides the row's divider line only on the
 * last row, found by comparing layoutPosition with data.size - 1.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmDisarm.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.device.config.R
import com.taltalia.eye.publico.entity.subDevices.SubChannel

class AlarmDisarmChannelStateAdapter : BaseQuickAdapter<SubChannel, BaseViewHolder>(R.layout.item_disarm_channel_state_view) {
    lateinit var clickListener: OnTimeClickListener
    override fun convert(baseViewHolder: BaseViewHolder, bean: SubChannel) {
        val tvChannelName = baseViewHolder.getView<TextView>(R.id.tv_channel_name)
        val viewLine = baseViewHolder.getView<View>(R.id.view_line)
        val ivState = baseViewHolder.getView<ImageView>(R.id.iv_state)

        tvChannelName.text = bean.name
        // With three channels, positions 0 and 1 keep the line and position 2 hides it; both
        // branches set visibility because a recycled view may carry the other state.
        if (baseViewHolder.layoutPosition == data.size - 1) {
            viewLine.visibility = View.GONE
        } else {
            viewLine.visibility = View.VISIBLE
        }
    }

    interface OnTimeClickListener {
        fun onClick()
    }
}
