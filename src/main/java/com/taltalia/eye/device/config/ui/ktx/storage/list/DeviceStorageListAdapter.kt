/*
 * Binds each disk slot of one QvDeviceStorageInfo to a list row. The adapter keeps the info object
 * it was built with. updateData copies a new hddList into that object and redraws every row, so
 * getItemCount follows whatever the list holds. Only slots whose isExist is true get a click
 * listener, which passes their Hdd to the supplied callback.
 */
package com.taltalia.eye.device.config.ui.ktx.storage.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcItemStorageBinding
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.qvweb.device.entity.QvDeviceStorageInfo

class DeviceStorageListAdapter(
    private val storageInfo: QvDeviceStorageInfo,
    private val onItemClickListener: (QvDeviceStorageInfo.Hdd) -> Unit
)  : RecyclerView.Adapter<DeviceStorageListAdapter.ViewHolder>() {

    data class ViewHolder(val binding: DcItemStorageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(DcItemStorageBinding.inflate(inflater,parent,false))
    }

    override fun getItemCount() = storageInfo.hddList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val hdd = storageInfo.hddList[position]
        holder.binding.ovItem.apply {
            if (hdd.isExist) {
                setClickListener { onItemClickListener(hdd) }
                // Labels are one-based, so position 0 shows as [1].
                setName("[${position + 1}]   ${hdd.name}")
                setNameEnd(DeviceHelper.getInstance().getStorageSpaceSize(hdd.free, hdd.total))
                setShowArrow(true)
            } else {
                // The listener is cleared because a recycled row may still hold one set for an
                // existing disk.
                setClickListener(null)
                setName("[${position + 1}]")
                setNameEnd(R.string.key_no_hhd)
                setShowArrow(false)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(info: QvDeviceStorageInfo) {
        // Clearing and refilling the held list, rather than replacing it, keeps getItemCount and
        // onBindViewHolder reading the same list object.
        storageInfo.hddList.clear()
        storageInfo.hddList.addAll(info.hddList)
        notifyDataSetChanged()
    }
}
