/*
 * Shows a fixed Monday-to-Sunday list of alarm schedule times. Each row position is matched to the
 * schedule whose week field equals it. Days without a schedule show the full-day range, and only
 * rows backed by a schedule pass it to the listener when tapped.
 */
package com.taltalia.eye.device.config.iot.ui.ktx.alarm.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.databinding.DciItemDeviceVideoProgramBinding
import com.taltalia.eye.device.config.model.entity.AlarmConfigInfo.Schedule

class DeviceAlarmDetailAdapter(
    val list: List<Schedule>,
    val listener: ((Schedule) -> Unit)
    ) : RecyclerView.Adapter<DeviceAlarmDetailAdapter.ViewHolder>() {
    data class ViewHolder(val binding: DciItemDeviceVideoProgramBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Always seven rows, whatever the list size, so every weekday appears even if the list is
     * empty.
     */
    override fun getItemCount() = 7

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = DciItemDeviceVideoProgramBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(holder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Week 0 maps to Monday, following the labels below; if several entries share a week, only
        // the first one is shown.
        val schedule = list.find { it.week == position }
        holder.binding.run {
            when(position) {
                0 -> tvDate.setText(R.string.key_monday)
                1 -> tvDate.setText(R.string.key_tuesday)
                2 -> tvDate.setText(R.string.key_wednesday)
                3 -> tvDate.setText(R.string.key_thursday)
                4 -> tvDate.setText(R.string.key_friday)
                5 -> tvDate.setText(R.string.key_saturday)
                6 -> tvDate.setText(R.string.key_sunday)
            }

            // 没有该日期的配置时取默认值
            tvStartTime.text = schedule?.start?.substring(0, 5) ?: "00:00"
            // Like the start time, keeps the first five characters, so "08:30:00" shows as
            // "08:30"; a value shorter than five characters throws
            // StringIndexOutOfBoundsException.
            tvEndTime.text = schedule?.end?.substring(0, 5) ?: "23:59"

            // The click handler is set on every row, but it does nothing when that day has no
            // schedule.
            llBackground.setOnClickListener {
                schedule?.let {
                    listener.invoke(it)
                }
            }
        }
    }
}
