package com.taltalia.eye.device.config.ui.ktx.userManager

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.device.config.R
import com.taltalia.qvweb.device.bean.respond.DeviceUserGroupInfoResp

/** The user groups of the device; the user's group is ticked. */
class GroupItemInfoAdapter : BaseQuickAdapter<DeviceUserGroupInfoResp.Grp, BaseViewHolder>(R.layout.dc_item_select_info) {

    private var selectItem: String? = null

    /** Ticks the group of this name. */
    fun setSelectItem(name: String?) {
        selectItem = name
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: DeviceUserGroupInfoResp.Grp) {
        helper.setText(R.id.tv_name, item.name)
        helper.getView<View>(R.id.iv_select).visibility = if (item.name == selectItem) View.VISIBLE else View.INVISIBLE
    }
}
