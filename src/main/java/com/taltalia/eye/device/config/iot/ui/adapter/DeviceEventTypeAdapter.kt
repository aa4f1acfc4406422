package com.taltalia.eye.device.config.iot.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.databinding.DeviceItemAlarmEventBinding
import com.taltalia.eye.publico.helper.AlarmHelper

/**
 * The alarm event types a camera can push, each with its switch: (event type, pushed).
 * A tap hands (pushed now, event type, row) to the listener, which sends the change; the row is
 * redrawn with notifyItemSetChangedData once the device took it (or to undo the tap).
 */
class DeviceEventTypeAdapter(
    private val list: List<Pair<Int, Boolean>>,
    private val listener: (isOn: Boolean, clickPos: Int, realPos: Int) -> Unit,
) : RecyclerView.Adapter<DeviceEventTypeAdapter.ViewHolder>() {

    class ViewHolder(val binding: DeviceItemAlarmEventBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(DeviceItemAlarmEventBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (type, on) = list[position]
        holder.binding.ovAlarmEvent.setName(AlarmHelper.getInstance().getAlarmEventName(holder.itemView.context, type))
        holder.binding.ovAlarmEvent.setSwitchStatus(on)
        holder.binding.ovAlarmEvent.setOnClickListener {
            val row = holder.bindingAdapterPosition
            listener(list[row].second, list[row].first, row)
        }
    }

    override fun getItemCount() = list.size

    /** Redraws one row (changed: whether the data behind it changed or the tap is undone). */
    fun notifyItemSetChangedData(position: Int, changed: Boolean) {
        notifyItemChanged(position)
    }
}
