package com.taltalia.eye.device.config.ui.ktx.networksetting

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.device.config.R
import com.taltalia.qvweb.device.bean.respond.DeviceDDNSInfoResp

/** The DDNS services the device offers, by type; the one in use is ticked. */
class DomainItemInfoAdapter : BaseQuickAdapter<DeviceDDNSInfoResp.Data, BaseViewHolder>(R.layout.dc_item_select_info) {

    private var selectItem: String? = null

    /** Ticks the service of this DDNS type. */
    fun setSelectItem(ddnsType: String?) {
        selectItem = ddnsType
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: DeviceDDNSInfoResp.Data) {
        helper.setText(R.id.tv_name, item.ddnstype)
        helper.getView<View>(R.id.iv_select).visibility = if (item.ddnstype == selectItem) View.VISIBLE else View.INVISIBLE
    }
}
