/*
 * Lists sub channels as checkboxes that write their checked state back into each SubChannel and
 * then notify an optional listener. Each row also gets an icon chosen by isShowOnline and a
 * divider line that is hidden only on the last row.
 */
package com.taltalia.eye.alarm.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.alarm.R
import com.taltalia.eye.publico.entity.subDevices.SubChannel

class SingleDeviceItemAdapter : BaseQuickAdapter<SubChannel, BaseViewHolder>(R.layout.alarm_device_subchannel_item) {

    /**
     * This may never be assigned; the change handler checks isInitialized first, so leaving it
     * unset simply skips the callback.
     */
    lateinit var clickListener: OnTimeClickListener

    override fun convert(baseViewHolder: BaseViewHolder, bean: SubChannel) {
        val checkBox = baseViewHolder.getView<CheckBox>(R.id.cb_action)
        val view_line = baseViewHolder.getView<View>(R.id.view_line)
        val typePic = baseViewHolder.getView<ImageView>(R.id.iv_device_type)
        bean.let {
            checkBox.run {
                text = it.name
                // The old listener is removed before isChecked is restored, so binding a recycled
                // row does not fire the previous item's handler and change that item's state.
                setOnCheckedChangeListener(null)
                isChecked = it.isOpenStatus()
                setOnCheckedChangeListener { _, isChecked ->
                    it.isOpenStatus = isChecked
                    // The box is set again from the model's getter, so it shows whatever
                    // isOpenStatus() reports after the write.
                    checkBox.isChecked = it.isOpenStatus()
                    if (this@SingleDeviceItemAdapter::clickListener.isInitialized) {
                        clickListener.onClick()
                    }
                }
            }
            if (it.isShowOnline) {
                typePic.setImageResource(R.drawable.devicelist_icon_channelonline)
            } else {
                typePic.setImageResource(R.drawable.devicelist_icon_channel)
            }
            // Only the row at the last index of data hides its divider. Every other row shows it
            // again, since it may be a recycled view that was hidden before.
            if (baseViewHolder.layoutPosition == data.size - 1) {
                view_line.visibility = View.GONE
            } else {
                view_line.visibility = View.VISIBLE
            }
        }
    }

    interface OnTimeClickListener {
        fun onClick()
    }
}
