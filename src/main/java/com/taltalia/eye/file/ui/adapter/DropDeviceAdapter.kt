package com.taltalia.eye.file.ui.adapter

import android.content.Context
import com.taltalia.eye.publico.entity.Device

/**
 * The device menu of the album's filter bar (first row: all devices).
 */
class DropDeviceAdapter(context: Context?, list: List<Device>) : GirdDropDownBaseAdapter<Device>(context, list) {
    override fun convert(holder: GirdDropDownBaseAdapter.ViewHolder?, s: Device?) {
        holder?.mText?.text = s?.deviceName
    }
}
