/*
 * Lists alarm events by name in a RecyclerView, and a null list shows no rows. setData swaps the
 * whole list and redraws every row. Each bind sets a fresh click listener that reports the event
 * together with the holder's position at tap time.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmSetting

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.alarm.entity.AlarmEvent
import com.taltalia.eye.databinding.DeviceItemAlarmEventBinding
import com.taltalia.qvlib.util.ClickFilter

/** The alarm events of the recorder by name; a tap hands the event and its row to listener. */
class DeviceAlarmEventAdapter(
    private var list: List<AlarmEvent>?,
    private val listener: (AlarmEvent, Int) -> Unit
) : RecyclerView.Adapter<DeviceAlarmEventAdapter.ViewHolder>() {

    class ViewHolder(val binding: DeviceItemAlarmEventBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(DeviceItemAlarmEventBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list?.get(position) ?: return
        holder.binding.ovAlarmEvent.setName(item.eventName)
        holder.binding.ovAlarmEvent.setOnClickListener {
            // Taps for which ClickFilter.filter returns true for this view id are dropped. The
            // position is read when the row is tapped, not when it is bound.
            if (!ClickFilter.filter(holder.binding.ovAlarmEvent.id)) listener(item, holder.adapterPosition)
        }
    }

    override fun getItemCount() = list?.size ?: 0

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<AlarmEvent>?) {
        list = data
        notifyDataSetChanged()
    }
}
