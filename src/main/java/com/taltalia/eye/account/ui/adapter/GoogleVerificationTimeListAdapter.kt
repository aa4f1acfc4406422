/*
 * Shows GoogleTime entries as text rows and highlights the row whose type equals the selected
 * type. Clicks are passed on as the item's type through clickListener, which setClickListener
 * builds from a plain lambda.
 */
package com.taltalia.eye.account.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.account.R
import com.taltalia.eye.account.common.GoogleTime

class GoogleVerificationTimeListAdapter : BaseQuickAdapter<GoogleTime, BaseViewHolder>(R.layout.account_item_time) {

    /**
     * Starts at -1, so no row is highlighted until setSelectItem is called, unless an item's type
     * is -1.
     */
    private var type = -1

    lateinit var clickListener: OnTimeClickListener

    interface OnTimeClickListener {
        fun onClick(item: GoogleTime)
    }

    override fun convert(helper: BaseViewHolder?, item: GoogleTime) {
        val textView = helper?.getView<TextView>(R.id.ov_item)
        textView?.text = item.title
        if (type == item.type) {
            textView?.setBackgroundColor(mContext.getColor(R.color.public_titlebar_bg))
            textView?.setTextColor(mContext.getColor(R.color.colorPrimary))
        } else {
            textView?.setBackgroundColor(mContext.getColor(R.color.transparent))
            textView?.setTextColor(mContext.getColor(R.color.public_text))
        }
        // clickListener is lateinit, so it must be set before any row is clicked or the click
        // throws.
        textView?.setOnClickListener { clickListener.onClick(item) }
    }

    fun setClickListener(listener: (Int) -> Unit) {
        clickListener = object : OnTimeClickListener {
            override fun onClick(item: GoogleTime) = listener(item.type)
        }
    }

    /**
     * Only stores the value; rows show the new highlight when convert next binds them.
     */
    fun setSelectItem(type: Int) {
        this.type = type
    }
}
