/*
 * Lists the auto reboot hour slots in the item_auto_reboot_day row layout. The slot whose text
 * equals selectHour gets the checked icon, and a tap passes that slot's text to the click
 * listener.
 */
package com.taltalia.eye.device.config.iot.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.publico.widget.item.MyOptionView

/**
 * The one-hour slots of the auto reboot; the one equal to the current slot (by text) is checked.
 */
class DeviceAutoRebootHourListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_auto_reboot_day) {
    private var selectHour = ""
    private var clickListener: OnTimeClickListener? = null

    override fun convert(holder: BaseViewHolder?, item: String) {
        val optionView = holder?.getView<MyOptionView>(R.id.ov_item) ?: return
        optionView.setName(item)
        optionView.setEndIcon(if (selectHour == item) R.drawable.btn_checkbox_pre else R.drawable.btn_checkbox_n)
        // The listener is read at tap time, so one set after binding still receives taps; with
        // none set, a tap does nothing.
        optionView.setOnClickListener { clickListener?.onClick(item) }
    }

    fun setSelectHour(hour: String) {
        selectHour = hour
    }

    fun setClickListener(listener: OnTimeClickListener) {
        clickListener = listener
    }

    interface OnTimeClickListener {
        fun onClick(item: String)
    }
}
