/*
 * Binds each AlarmEvent to a row that shows its name and passes row taps to listener after
 * filtering them through ClickFilter. A null list gives zero rows, and setData swaps the list and
 * redraws every row.
 */
package com.taltalia.eye.device.ktx.configv.ui.alarm.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltalia.eye.alarm.entity.AlarmEvent
import com.taltalia.eye.databinding.DeviceItemAlarmEventBinding
import com.taltalia.qvlib.util.ClickFilter

class DeviceAlarmEventAdapter (
    var list: List<AlarmEvent>?,
    var listener: ((AlarmEvent) -> Unit)

) : RecyclerView.Adapter<DeviceAlarmEventAdapter.ViewHolder>() {

    data class ViewHolder(val binding: DeviceItemAlarmEventBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DeviceItemAlarmEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list?.get(position)
        item?.let {
            holder.binding.run {
                ovAlarmEvent.setName(it.eventName)
                // The click listener is set again on every bind, so a recycled row calls back with
                // its current item.
                ovAlarmEvent.setOnClickListener {
                    // Taps that ClickFilter.filter rejects are dropped. It is keyed on the view
                    // id, which every row shares.
                    if (ClickFilter.filter(ovAlarmEvent.id)) {
                        return@setOnClickListener
                    }

                    listener(item)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    fun setData(data: List<AlarmEvent>?) {
        list = data
        // Every row is rebound, with no per-item diffing.
        notifyDataSetChanged()
    }
}
