package com.taltalia.eye.setting.ui.sms.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.common.base.App
import com.taltalia.eye.publico.helper.AlarmHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.setting.R
import com.taltalia.smsalarm.sms.entity.QvQueryDeviceSMSAlarmTimeInfo

/**
 * The SMS periods of a channel: time span, days and alarm types. A tap opens a period for
 * editing; in follow-device mode the periods are the device's and cannot be opened.
 *
 * @param onItemClick opens a period
 * @param onRefresh asks the screen to load the periods again
 */
class ReminderTimeQueryAdapter(
    private val onItemClick: (QvQueryDeviceSMSAlarmTimeInfo) -> Unit,
    private val onRefresh: () -> Unit,
) : RecyclerView.Adapter<ReminderTimeQueryAdapter.ViewHolder>() {

    private var list: List<QvQueryDeviceSMSAlarmTimeInfo> = emptyList()
    private var isFollowDevice = false
    private var uid = ""
    private var channelNo = 0

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = view.findViewById(R.id.tv_time)
        val week: TextView = view.findViewById(R.id.tv_week)
        val type: TextView = view.findViewById(R.id.tv_alarm_type)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.setting_item_sms_time, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        val context = holder.itemView.context
        holder.time.text = "${item.startTime ?: ""}-${item.endTime ?: ""}"
        val days = context.resources.getStringArray(R.array.setting_week_days)
        val cycle = item.weekCycle.orEmpty()
        holder.week.text = if (cycle.isEmpty() || cycle.contains(0)) context.getString(R.string.key_every_day)
        else cycle.filter { it in 1..7 }.joinToString(" ") { days[it - 1] }
        // The names are those of the events the channel supports, when they are known.
        val events = DeviceManager.getInstance().alarmEventMap["${uid}_$channelNo"]
        holder.type.text = item.alarmType.orEmpty().joinToString(", ") { type ->
            events?.firstOrNull { it.eventType == type }?.eventName ?: AlarmHelper.getInstance().getAlarmEventName(App.instances, type)
        }
        holder.itemView.setOnClickListener { if (!isFollowDevice) onItemClick(item) }
    }

    override fun getItemCount(): Int = list.size

    @SuppressLint("NotifyDataSetChanged")
    fun notifiyData(list: List<QvQueryDeviceSMSAlarmTimeInfo>, isFollowDevice: Boolean, uid: String, channelNo: Int) {
        this.list = list
        this.isFollowDevice = isFollowDevice
        this.uid = uid
        this.channelNo = channelNo
        notifyDataSetChanged()
    }
}
