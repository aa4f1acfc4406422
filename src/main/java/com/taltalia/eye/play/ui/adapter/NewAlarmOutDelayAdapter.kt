/*
 * Lists delay choices as text rows, highlights the one that matches selectDelay (ignoring case)
 * and passes the tapped string to clickListener.
 */
package com.taltalia.eye.play.ui.adapter

import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.play.R

class NewAlarmOutDelayAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.play_item_select_delay
    ){
    /**
     * Must be set before a row is tapped.
     */
    lateinit var clickListener: OnTimeClickListener
    /**
     * No row is highlighted until setSelectDay stores a value that matches an item.
     */
    private var selectDelay = ""

    override fun convert(holder: BaseViewHolder?, item: String) {
        val rootLayout = holder?.getView<LinearLayout>(R.id.ll_root)
        val txtManualItemName = holder?.getView<TextView>(R.id.tv_item_name)
        txtManualItemName?.text = item
        if (selectDelay.equals(item, ignoreCase = true)) {
            txtManualItemName?.setBackgroundResource(R.drawable.corner_line_gray_d1)
            txtManualItemName?.setTextColor(mContext.resources.getColor(R.color.public_text_blue))
        } else {
            txtManualItemName?.setBackgroundResource(R.color.transparent)
            txtManualItemName?.setTextColor(mContext.resources.getColor(R.color.public_text))
        }
        rootLayout?.setOnClickListener {
            clickListener.onClick(item)
        }
    }

    fun setSelectDay(delay: String) {
        // Only stores the value. Rows already on screen keep their old highlight until they are
        // bound again.
        selectDelay = delay
    }

    interface OnTimeClickListener {
        fun onClick(param: String)
    }
}
