/*
 * Shows one row per alarm output channel with its name, its delay text and its manual-trigger
 * icon. Taps on the delay text and on the trigger icon go to the two callbacks, together with the
 * channel and its position. Tapping the control area flips the channel's switchState in the list
 * item itself and redraws only that row, so the expanded state lasts when rows are bound again.
 * showAlarmOutState sets the arrow, the delay section's visibility and the trigger icon from the
 * channel's fields.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmOut

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcDeviceItemAlarmOutBinding
import com.taltalia.eye.publico.util.ConvertUtils
import com.taltalia.qvweb.device.entity.NewAlarmOutInfo

class DeviceAlarmOutAdapter(
    var context: Context,
    var list: List<NewAlarmOutInfo.Channel>?,
    var listener: (NewAlarmOutInfo.Channel, Int) -> Unit,           // 点击报警延迟
    var stateListener: (NewAlarmOutInfo.Channel, Int) -> Unit       // 点击手动触发按钮
) : RecyclerView.Adapter<DeviceAlarmOutAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DcDeviceItemAlarmOutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list?.get(position)
        item?.let {
            with(holder.binding) {
                tvAlarmName.text = item.alarmout.name
                tvAlarmDelay.text = ConvertUtils.numDelayToString(item.alarmout.delay.value.toString())
                llAlarmControl.setOnClickListener {
                    // A value of -1 becomes 1; any other value, 1 included, becomes -1.
                    item.alarmout.switchState = if (item.alarmout.switchState == -1) 1 else -1
                    showAlarmOutState(item, this)
                }
                tvAlarmDelay.setOnClickListener {
                    // Passes the position captured when this row was bound.
                    listener(item, position)
                }
                ivState.setOnClickListener {
                    stateListener(item, position)
                }
                // Runs on every bind, so a recycled row never keeps the arrow, visibility or icon
                // of a channel it showed before.
                showAlarmOutState(item, this)
            }
        }
    }

    override fun getItemCount() = list?.size ?: 0

    private fun showAlarmOutState(item: NewAlarmOutInfo.Channel, binding: DcDeviceItemAlarmOutBinding){
        // Only 1 expands the row; -1 or any other value shows the right arrow and hides the delay
        // section.
        if (item.alarmout.switchState == 1) {
            binding.ivAlarmState.setImageResource(R.drawable.icon_arrowlistdown)
            binding.llDelayLayout.visibility = View.VISIBLE
        } else {
            binding.ivAlarmState.setImageResource(R.drawable.icon_arrowlistright)
            binding.llDelayLayout.visibility = View.GONE
        }
        // The active trigger icon shows only when status is exactly "on"; any other value uses the
        // selector drawable.
        if (item.alarmout.status.equals("on")) {
            binding.ivState.setImageResource(R.drawable.btn_live_alarm_pre)
        } else {
            binding.ivState.setImageResource(R.drawable.device_selector_bottom_alarmout)
        }
    }

    data class ViewHolder(val binding: DcDeviceItemAlarmOutBinding) : RecyclerView.ViewHolder(binding.root)

}
