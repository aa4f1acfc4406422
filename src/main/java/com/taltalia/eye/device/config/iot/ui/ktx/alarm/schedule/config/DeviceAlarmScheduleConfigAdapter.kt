/*
 * Shows each schedule entry of one alarm day as a row with a plan label and start and end times.
 * Taps on either time go back to the caller with the row position, the schedule and a flag. The
 * flag is true for the start time and false for the end time. Row count and contents come straight
 * from day.schedule.
 */
package com.taltalia.eye.device.config.iot.ui.ktx.alarm.schedule.config

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.databinding.DciItemDeviceScheduleBinding
import com.taltalia.eye.device.config.model.entity.AlarmConfigInfo

class DeviceAlarmScheduleConfigAdapter(
    private val day: AlarmConfigInfo.Day,
    private val onItemClickListener: (Int, AlarmConfigInfo.Schedule, Boolean) -> Unit
) : RecyclerView.Adapter<DeviceAlarmScheduleConfigAdapter.ViewHolder>() {

    override fun getItemCount(): Int = day.schedule.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val schedule = day.schedule[position]
        // The label is the key_plan_num string formatted with the schedule's week value.
        holder.binding.tvPlan.text = holder.binding.tvPlan.context.getString(R.string.key_plan_num)
            .format(schedule.week)
        // A disabled schedule always shows 00:00 for both times, whatever times it stores.
        if (schedule.enable) {
            holder.binding.tvTimeStart.text = showTime(schedule.start)
            holder.binding.tvTimeEnd.text = showTime(schedule.end)
        } else {
            holder.binding.tvTimeStart.text = TIME_ZERO
            holder.binding.tvTimeEnd.text = TIME_ZERO
        }
        // The listeners capture the position and schedule from bind time.
        holder.binding.tvTimeStart.setOnClickListener {
            onItemClickListener(position, schedule, true)
        }
        holder.binding.tvTimeEnd.setOnClickListener {
            onItemClickListener(position, schedule, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DciItemDeviceScheduleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    /**
     * Null or empty input gives TIME_ZERO; otherwise the first five characters are kept, so
     * "08:30:00" becomes "08:30". Non-empty input needs at least five characters.
     */
    private fun showTime(time: String?): String {
        return if (TextUtils.isEmpty(time)) {
            TIME_ZERO
        } else {
            time?.substring(0, 5) ?: TIME_ZERO
        }
    }

    data class ViewHolder(val binding: DciItemDeviceScheduleBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        const val TIME_ZERO = "00:00"
    }
}
