/*
 * Shows four fixed alarm schedule modes (all day, daytime, night and custom) and puts a checked
 * icon on the row whose position equals selectMode. A tap only reports the row position to the
 * listener and leaves the selection as it is. The caller moves the check by calling switchMode,
 * which redraws only the old and new rows.
 */
package com.taltalia.eye.device.config.iot.ui.ktx.alarm.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.databinding.DciItemAlarmScheduleModeBinding

/**
 * selectMode is a row position from 0 to 3; any other value leaves every row unchecked.
 */
class DeviceAlarmDetailScheduleAdapter(
    private var selectMode: Int,
    val listener: ((Int) -> Unit)
) : RecyclerView.Adapter<DeviceAlarmDetailScheduleAdapter.ViewHolder>() {
    data class ViewHolder(val binding: DciItemAlarmScheduleModeBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The row count is fixed, matching the four branches below.
     */
    override fun getItemCount() = 4

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = DciItemAlarmScheduleModeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(holder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding) {
            when(position) {
                0 -> {
                    ovItem.setName(R.string.key_schedule_mode_all_day)
                    ovItem.setSubName(R.string.key_schedule_mode_all_day_hint)
                }
                1 -> {
                    ovItem.setName(R.string.key_daytime_alarm)
                    ovItem.setSubName(R.string.key_schedule_mode_daytime_hint)
                }
                2 -> {
                    ovItem.setName(R.string.key_schedule_mode_night)
                    ovItem.setSubName(R.string.key_schedule_mode_night_hint)
                }
                3 -> {
                    ovItem.setName(R.string.key_custom_alarm)
                    // The custom mode has no hint text, and the subtitle is cleared so a reused
                    // row does not keep old text.
                    ovItem.setSubName("")
                }
            }

            ovItem.setEndIcon(if(position == selectMode) R.drawable.btn_checkbox_pre else R.drawable.btn_checkbox_n)
            // The selection does not change here; the caller must call switchMode for the check to
            // move.
            ovItem.setClickListener { listener.invoke(position) }
        }
    }

    /**
     * Switching from 0 to 3 redraws rows 0 and 3 only, and picking the current mode again does
     * nothing.
     */
    fun switchMode(selectMode: Int) {
        if (this.selectMode == selectMode) return
        // The old position must be read before it is overwritten, or the previously checked row
        // would keep its icon.
        val oldSelectPosition = this.selectMode
        this.selectMode = selectMode
        notifyItemChanged(oldSelectPosition)
        notifyItemChanged(selectMode)
    }
}
