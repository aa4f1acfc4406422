/*
 * Binds each IpAddressBean to a dc_item_ip_address row and shows its index and address text as
 * they are.
 */
package com.taltalia.eye.device.config.ui.ktx.networkservice

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.ui.ktx.networkservice.bean.IpAddressBean

/** The addresses of the IP filter, numbered. */
class IpAddressInfoAdapter : BaseQuickAdapter<IpAddressBean, BaseViewHolder>(R.layout.dc_item_ip_address) {

    /**
     * Both fields are Strings, so setText treats them as text and never as string resource ids.
     */
    override fun convert(helper: BaseViewHolder, item: IpAddressBean) {
        helper.setText(R.id.tv_index, item.index)
        helper.setText(R.id.tv_address, item.address)
    }
}
