/*
 * Binds each day string to an option row, shows a check icon on the row whose text exactly equals
 * the selected day, and forwards row taps to clickListener. The owner sets the selection and the
 * listener before it supplies data.
 */
package com.taltalia.eye.device.config.ui.ktx.control

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.device.config.R
import com.taltalia.eye.publico.widget.item.MyOptionView

class DeviceAutoRebootDayListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_auto_reboot) {
    private var selectDay = ""
    /**
     * Must be assigned before any row is tapped; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clickListener: OnTimeClickListener

    override fun convert(holder: BaseViewHolder?, item: String) {
        val optionView = holder?.getView<MyOptionView>(R.id.ov_item)
        optionView?.setName(item)
        // Every bind sets the icon one way or the other because row views are recycled, so a row
        // that once held the selection is reset.
        if (selectDay == item) {
            optionView?.setEndIcon(R.drawable.icon_alarm_voice_setting_select)
        } else {
            optionView?.setEndIcon(0)
        }
        optionView?.setOnClickListener {
            clickListener.onClick( item)
        }
    }

    interface OnTimeClickListener {
        fun onClick(item: String)
    }

    /**
     * Only rows bound afterwards see the new selection; this call triggers no redraw by itself.
     */
    fun setSelectDay(robotDay: String) {
        selectDay = robotDay
    }
}
