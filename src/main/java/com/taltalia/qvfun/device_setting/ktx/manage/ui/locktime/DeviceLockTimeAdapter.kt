/*
 * Binds each lock info entry to a row showing its name and current time in seconds. The tapped
 * entry is passed to the listener supplied by the activity. The adapter holds a reference to the
 * list it was constructed with, so the owner's changes appear after a notify call.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.locktime

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.qvfun.device_setting.databinding.ItemLockTimeBinding
import com.taltalia.qvweb.device.entity.QvDeviceLockInfo

class DeviceLockTimeAdapter(
    private val list: List<QvDeviceLockInfo>,
    private val listener: (QvDeviceLockInfo) -> Unit
) : RecyclerView.Adapter<DeviceLockTimeAdapter.ViewHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = list[position]
        holder.binding.run {
            tvName.text = "${info.name}:"
            tvTime.text = "${info.time.current}s"

            // The click target is the row's background view, and the listener receives the entry
            // object itself, not its position.
            llBackground.setOnClickListener {
                listener(info)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemLockTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount() = list.size

    data class ViewHolder(val binding: ItemLockTimeBinding): RecyclerView.ViewHolder(binding.root)

}
