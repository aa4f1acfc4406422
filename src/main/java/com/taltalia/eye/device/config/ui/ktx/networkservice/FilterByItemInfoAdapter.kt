package com.taltalia.eye.device.config.ui.ktx.networkservice

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.device.config.R

/** The kinds of IP filter (block or allow the listed addresses); the one in use is ticked. */
class FilterByItemInfoAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.dc_item_select_info) {

    private var selectItem: String? = null

    fun setSelectItem(item: String?) {
        selectItem = item
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        // The device's type names ("blocked", "trusted") read as the row above names them.
        helper.setText(R.id.tv_name, when (item) {
            "blocked" -> mContext.getString(R.string.K9339_Hon_Blacklist)
            "trusted" -> mContext.getString(R.string.K9340_Hon_Whitelist)
            else -> item
        })
        helper.getView<View>(R.id.iv_select).visibility = if (item == selectItem) View.VISIBLE else View.INVISIBLE
    }
}
