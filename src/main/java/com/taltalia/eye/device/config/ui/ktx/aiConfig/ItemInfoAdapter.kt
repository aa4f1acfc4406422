package com.taltalia.eye.device.config.ui.ktx.aiConfig

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.device.config.R

/**
 * The choices of a smart-detection popup (rule numbers, target-validity levels, directions): each
 * shown in words where it is a level, the chosen one ticked.
 */
class ItemInfoAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.dc_item_select_info) {

    private var selectItem: String? = null

    fun setSelectItem(item: String?) {
        selectItem = item
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_name, ConvertValidityDataUtil.showLocalValidity(mContext, item))
        helper.getView<View>(R.id.iv_select).visibility = if (item == selectItem) View.VISIBLE else View.INVISIBLE
    }
}
