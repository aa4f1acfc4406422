/*
 * Shows a list of local alarm outputs, each row giving its name, a readable delay, an on/off icon
 * and a collapsible delay section. Tapping the row header expands or collapses the section in
 * place. Taps on the delay text and on the state icon are passed to the two callbacks with the
 * item and its position. A null list shows no rows.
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

class NvrDeviceAlarmOutAdapter(
        var context: Context,
        var list: List<NewAlarmOutInfo.LocalChannel>?,
        var listener: (alarmOutInfo: NewAlarmOutInfo.LocalChannel, position: Int) -> Unit,
        var stateListener: (alarmOutInfo: NewAlarmOutInfo.LocalChannel, position: Int) -> Unit
) : RecyclerView.Adapter<NvrDeviceAlarmOutAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItemCount keeps position within the list size.
        val item = list?.get(position)
        item?.let { channel ->
            holder.binding.run {
                tvAlarmName.text = channel.name
                // The stored delay is shown as text made by ConvertUtils.
                tvAlarmDelay.text = ConvertUtils.numDelayToString(channel.delay.value.toString())
                llAlarmControl.setOnClickListener {
                    // The item itself is changed, so rebinding keeps the expanded state: -1
                    // becomes 1 and any other value becomes -1.
                    channel.switchState = if (channel.switchState == -1) 1 else -1
                    showAlarmOutState(channel, holder.binding)
                }
                tvAlarmDelay.setOnClickListener {
                    // The position is the one captured when the row was bound.
                    listener(channel, position)
                }
                ivState.setOnClickListener {
                    stateListener(channel, position)
                }
                showAlarmOutState(channel, holder.binding)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DcDeviceItemAlarmOutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Sets the arrow, the delay section's visibility and the state icon from the item's fields.
     */
    private fun showAlarmOutState(item: NewAlarmOutInfo.LocalChannel, binding: DcDeviceItemAlarmOutBinding) {
            // Only 1 counts as expanded; any other value shows the section as collapsed.
            if (item.switchState == 1) {
                binding.ivAlarmState.setImageResource(R.drawable.icon_arrowlistdown)
                binding.llDelayLayout.visibility = View.VISIBLE
            } else {
                binding.ivAlarmState.setImageResource(R.drawable.icon_arrowlistright)
                binding.llDelayLayout.visibility = View.GONE
            }
            // Only an exact "on" match shows the active icon.
            if (item.status.equals("on"))
                binding.ivState.setImageResource(R.drawable.btn_live_alarm_pre)
            else
                binding.ivState.setImageResource(R.drawable.device_selector_bottom_alarmout)
    }

    override fun getItemCount(): Int = list?.size ?: 0

    data class ViewHolder(val binding: DcDeviceItemAlarmOutBinding) : RecyclerView.ViewHolder(binding.root)
}
