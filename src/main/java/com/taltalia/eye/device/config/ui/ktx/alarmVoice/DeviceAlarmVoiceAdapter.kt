package com.taltalia.eye.device.config.ui.ktx.alarmVoice

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.ui.ktx.alarmVoice.DeviceAlarmVoiceControlViewModel.Companion.STATUS_DOWNLOAD
import com.taltalia.eye.device.config.ui.ktx.alarmVoice.DeviceAlarmVoiceControlViewModel.Companion.STATUS_PLAYING
import com.taltalia.eye.publico.entity.Device
import com.taltalia.qvweb.device.entity.QvDeviceAlarmVoiceInfo

/**
 * The alarm voices of a channel: a tap on a row selects it as the alarm voice (onSelect), the play
 * button plays it (onPlay, with its read-only flag) and the delete button of a recorded voice
 * deletes it (onDelete). The voice in use (the alarm link) is ticked; the one playing shows so.
 */
class DeviceAlarmVoiceAdapter(
    private val device: Device?,
    list: MutableList<QvDeviceAlarmVoiceInfo.File>,
    private val onSelect: (String) -> Unit,
    private val onDelete: (String, Int) -> Unit,
    private val onPlay: (String, Boolean?) -> Unit
) : BaseQuickAdapter<QvDeviceAlarmVoiceInfo.File, BaseViewHolder>(R.layout.dc_item_alarm_voice, list) {

    private var alarmLink: String? = null
    private var playing: String? = null
    private var playState = 0

    /** The voice in use. */
    fun setAlarmlink(name: String?) {
        alarmLink = name
        notifyDataSetChanged()
    }

    /** The voice in use and the list (null keeps the list shown). */
    fun setData(selected: String?, list: List<QvDeviceAlarmVoiceInfo.File>?) {
        alarmLink = selected
        if (list != null) setNewData(list.toMutableList()) else notifyDataSetChanged()
    }

    /** Which voice plays (or downloads) and the play state. */
    fun setPlayStateUi(current: String?, list: List<QvDeviceAlarmVoiceInfo.File>?, state: Int) {
        playing = current
        playState = state
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: QvDeviceAlarmVoiceInfo.File) {
        helper.setText(R.id.tv_name, item.name)
        helper.getView<View>(R.id.iv_select).visibility = if (item.name == alarmLink) View.VISIBLE else View.INVISIBLE
        val active = item.name == playing && (playState == STATUS_PLAYING || playState == STATUS_DOWNLOAD)
        helper.setImageResource(R.id.iv_play, if (active) R.drawable.btn_playback_focus else R.drawable.btn_playback_normal)
        val delete = helper.getView<View>(R.id.iv_delete)
        delete.visibility = if (item.readOnly == true) View.GONE else View.VISIBLE
        delete.setOnClickListener { onDelete(item.name, helper.adapterPosition) }
        helper.getView<View>(R.id.iv_play).setOnClickListener { onPlay(item.name, item.readOnly) }
        helper.getView<View>(R.id.ll_item).setOnClickListener { onSelect(item.name) }
    }
}
