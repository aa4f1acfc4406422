/*
 * Lists a device's channels for the SMS channel screen. A checkbox change is written into the
 * shown item before the caller is told which position changed, and a tap on the time row reports
 * the position and the channel's display name. setData swaps in a new list.
 */
package com.taltalia.eye.setting.ui.sms.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.setting.R
import com.taltalia.smsalarm.sms.entity.response.QvSMSAlarmMultiChannelResp

/**
 * The channels of a device on the SMS channel screen: a box turns SMS alarms of the channel on or
 * off, the time row tells whether the channel follows the device's periods and opens them.
 */
class MultiChannelAdapter(
    private var list: List<QvSMSAlarmMultiChannelResp>,
    private val clickItemListener: (Int) -> Unit,
    private val clickTimeConfigListener: (Int, String) -> Unit,
) : RecyclerView.Adapter<MultiChannelAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val check: CheckBox = view.findViewById(R.id.cb_channel)
        val name: TextView = view.findViewById(R.id.tv_channel_name)
        val time: TextView = view.findViewById(R.id.tv_time_config)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.setting_item_sms_channel, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        val sub = DeviceManager.getSubChannel(item.deviceId, item.channelNo ?: 0)
        // The name comes from DeviceManager's sub-channel entry. Without one, channel 3 shows as
        // "CH3".
        val channelName = sub?.bean?.name ?: "CH${item.channelNo}"
        holder.name.text = channelName
        // The old listener is removed before isChecked is set, because a recycled holder would
        // otherwise fire it on this programmatic change and report a change the user never made.
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = item.channelEnable == 1
        holder.check.setOnCheckedChangeListener { _, checked ->
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnCheckedChangeListener
            // The item object is changed in place, so the caller sees channelEnable 1 or 0 in its
            // own list.
            list[pos].channelEnable = if (checked) 1 else 0
            clickItemListener(pos)
        }
        // A timeConfigType of 1 means the channel follows the device's periods. Every other value
        // shows the custom label.
        holder.time.setText(if (item.timeConfigType == 1) R.string.key_follow_device else R.string.key_alarm_sms_no_set_meal_custom)
        holder.time.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) clickTimeConfigListener(pos, channelName)
        }
    }

    override fun getItemCount(): Int = list.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<QvSMSAlarmMultiChannelResp>) {
        this.list = list
        notifyDataSetChanged()
    }
}
