package com.taltalia.eye.play.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.play.R
import com.taltalia.eye.publico.entity.Device
import java.util.Locale

/**
 * The account's devices in the device mode of the live preview's channel picker. The search box
 * filters by name or cid (case-insensitive); iv_quick_preview, shown only when
 * showQuickPreview is set, is reported as a child click.
 */
class DeviceListAdapter(private var allDevices: MutableList<Device>, private val showQuickPreview: Boolean) :
    BaseQuickAdapter<Device, BaseViewHolder>(R.layout.play_item_select_device_list, ArrayList(allDevices)) {

    private var filter: String? = null

    /** Replaces the devices and applies the current filter again. */
    fun updateData(list: MutableList<Device>) {
        allDevices = list
        applyFilter()
    }

    /** Keeps only the devices whose name or cid contains [filterInfo]; empty shows all. */
    fun setFilterInfo(filterInfo: String?) {
        filter = filterInfo?.trim()
        applyFilter()
    }

    private fun applyFilter() {
        val key = filter?.lowercase(Locale.ROOT)
        val shown = if (key.isNullOrEmpty()) {
            ArrayList(allDevices)
        } else {
            allDevices.filter {
                (it.deviceName ?: "").lowercase(Locale.ROOT).contains(key) || (it.cid ?: "").lowercase(Locale.ROOT).contains(key)
            }.toMutableList()
        }
        setNewData(shown)
    }

    override fun convert(helper: BaseViewHolder, item: Device) {
        val info = if (item.isShowOnline) {
            mContext.getString(R.string.play_channel_count, item.subChannelList?.size ?: 0)
        } else {
            mContext.getString(R.string.play_device_offline)
        }
        helper.setText(R.id.tv_device_name, item.deviceName ?: item.cid)
            .setText(R.id.tv_device_info, info)
            .setGone(R.id.iv_quick_preview, showQuickPreview)
            .addOnClickListener(R.id.iv_quick_preview)
    }
}
