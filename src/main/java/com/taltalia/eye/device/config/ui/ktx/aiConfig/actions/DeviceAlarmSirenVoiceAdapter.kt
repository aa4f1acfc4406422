package com.taltalia.eye.device.config.ui.ktx.aiConfig.actions

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.device.config.R
import com.taltalia.eye.publico.entity.Device
import com.taltalia.qvweb.device.entity.QvDeviceAlarmVoiceInfo

/**
 * The siren voices an alarm can play (whistle1..n of the event handler): a tap on a row selects it
 * (onSelect with its number, 1-based), the play button plays it (onPlay); the chosen one
 * (whistleselect) is ticked. The sirens are the device's own, so none can be deleted here.
 */
class DeviceAlarmSirenVoiceAdapter(
    device: Device?,
    list: MutableList<QvDeviceAlarmVoiceInfo.File>,
    private val onSelect: (Int) -> Unit,
    onDelete: (Int) -> Unit,
    private val onPlay: (Int) -> Unit
) : BaseQuickAdapter<QvDeviceAlarmVoiceInfo.File, BaseViewHolder>(R.layout.dc_item_alarm_voice, list) {

    private var select = 0

    /** The number (1-based) of the siren in use. */
    fun setAlarmlink(select: Int) {
        this.select = select
        notifyDataSetChanged()
    }

    fun setData(select: Int, list: List<QvDeviceAlarmVoiceInfo.File>) {
        this.select = select
        setNewData(list.toMutableList())
    }

    override fun convert(helper: BaseViewHolder, item: QvDeviceAlarmVoiceInfo.File) {
        val number = helper.adapterPosition + 1
        helper.setText(R.id.tv_name, item.name)
        helper.getView<View>(R.id.iv_select).visibility = if (number == select) View.VISIBLE else View.INVISIBLE
        helper.getView<View>(R.id.iv_delete).visibility = View.GONE
        helper.getView<View>(R.id.iv_play).setOnClickListener { onPlay(number) }
        helper.getView<View>(R.id.ll_item).setOnClickListener { onSelect(number) }
    }
}
