/*
 * Shows a list of delay option strings, highlights the row equal to the stored selection, and
 * passes row taps to a listener set by the caller. Tapping a row does not change the selection. A
 * new selection set through setSelectDay shows only on rows bound after it is stored.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmOut

import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.device.config.R

class AlarmOutDelayAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.dc_play_item_select_delay) {

    private var selectDelay = ""
    private var clickListener: OnTimeClickListener? = null

    override fun convert(holder: BaseViewHolder?, item: String) {
        val llRoot = holder?.getView<LinearLayout>(R.id.ll_root)
        val tvItemName = holder?.getView<TextView>(R.id.tv_item_name)
        tvItemName?.text = item
        if (selectDelay == item) {//选中文字变色
            tvItemName?.setBackgroundResource(R.drawable.corner_line_gray_d1)
            tvItemName?.setTextColor(mContext.resources.getColor(R.color.main_menu_bg_selected))
        } else {
            tvItemName?.setBackgroundResource(R.color.transparent)
            tvItemName?.setTextColor(mContext.resources.getColor(R.color.report_text))
        }
        // Hands over the row's own string; the tap does nothing until setOnItemClick has set a
        // listener.
        llRoot?.setOnClickListener {
            clickListener?.onClick(item)
        }
    }

    fun setOnItemClick(clickListener: OnTimeClickListener) {
        this.clickListener = clickListener
    }

    /**
     * Only stores the value; rows already on screen keep their old highlight until they are bound
     * again, for example after notifyDataSetChanged.
     */
    fun setSelectDay(delay: String) {
        selectDelay = delay
    }

    interface OnTimeClickListener {
        fun onClick(item: String)
    }

}
