/*
 * Lists SubChannels as checkable rows: the check image mirrors each bean's isOpenStatus, and a tap
 * on the row flips that flag in the bean itself, redraws only the image and then calls
 * clickListener if one is set. The adapter's data list therefore also holds the selection.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmDisarm.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.device.config.R
import com.taltalia.eye.publico.entity.subDevices.SubChannel

class AlarmDisarmSettingChannelAdapter :
    BaseQuickAdapter<SubChannel, BaseViewHolder>(R.layout.item_disarm_channel_view) {
    lateinit var clickListener: OnTimeClickListener
    override fun convert(baseViewHolder: BaseViewHolder, bean: SubChannel) {
        val ivChecked = baseViewHolder.getView<ImageView>(R.id.iv_channel)
        val tvChannelName = baseViewHolder.getView<TextView>(R.id.tv_channel_name)
        val rlDataView = baseViewHolder.getView<LinearLayout>(R.id.ll_data_view)
        val viewLine = baseViewHolder.getView<View>(R.id.view_line)

        tvChannelName.text = bean.name
        // Redrawn on every bind because recycled rows keep the previous channel's image.
        if (bean.isOpenStatus) {
            ivChecked.setImageResource(R.drawable.btn_checkbox_pre)
        } else {
            ivChecked.setImageResource(R.drawable.btn_checkbox_n)
        }

        // A tap toggles the flag, e.g. false becomes true and btn_checkbox_pre is shown; the image
        // is changed directly, with no adapter notify, so the row is not rebound.
        rlDataView.setOnClickListener {
            bean.run {
                isOpenStatus = !isOpenStatus
                if (isOpenStatus) {
                    ivChecked.setImageResource(R.drawable.btn_checkbox_pre)
                } else {
                    ivChecked.setImageResource(R.drawable.btn_checkbox_n)
                }
                // Qualified with the adapter label because inside bean.run the plain this is the
                // SubChannel.
                if (this@AlarmDisarmSettingChannelAdapter::clickListener.isInitialized) {
                    clickListener.onClick()
                }
            }
        }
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
