/*
 * Binds each device user to a row of the user list, showing the name and group exactly as given.
 */
package com.taltalia.eye.device.config.ui.ktx.userManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.device.config.R
import com.taltalia.qvweb.device.bean.respond.DeviceUserInfoResp

/** The users of the device with their group. */
class UserManagementInfoAdapter : BaseQuickAdapter<DeviceUserInfoResp.User, BaseViewHolder>(R.layout.dc_item_user_info) {

    /**
     * Rows have no tick or selection state here.
     */
    override fun convert(helper: BaseViewHolder, item: DeviceUserInfoResp.User) {
        helper.setText(R.id.tv_user_name, item.name)
        helper.setText(R.id.tv_user_group, item.grp)
    }
}
