/*
 * Draws each alarm voice row in convert from the row's own flags plus two shared fields, playing
 * and playState. setPlayStateUi sets those fields and redraws every row, so only the row whose
 * name matches shows the active play icon.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmVoice.manual

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.ui.ktx.alarmVoice.DeviceAlarmVoiceControlViewModel.Companion.STATUS_DOWNLOAD
import com.taltalia.eye.device.config.ui.ktx.alarmVoice.DeviceAlarmVoiceControlViewModel.Companion.STATUS_PLAYING
import com.taltalia.eye.publico.entity.Device
import com.taltalia.qvweb.device.entity.QvDeviceAlarmVoiceInfo

/**
 * The voices of the manual alarm: a tap on a row selects it (onSelect), the play button plays it
 * (onPlay, with its read-only flag), the delete button of a recorded voice deletes it (onDelete).
 * The selected voice (its select flag) is ticked.
 */
class DeviceManualAlarmVoiceAdapter(
    private val device: Device?,
    list: List<QvDeviceAlarmVoiceInfo.File>,
    private val onSelect: (String) -> Unit,
    private val onDelete: (String, Int) -> Unit,
    private val onPlay: (String, Boolean?) -> Unit
) : BaseQuickAdapter<QvDeviceAlarmVoiceInfo.File, BaseViewHolder>(R.layout.dc_item_alarm_voice, list.toMutableList()) {

    /**
     * Compared by name with each row's item.name, so two files with the same name would both show
     * as playing.
     */
    private var playing: String? = null
    /**
     * Only STATUS_PLAYING and STATUS_DOWNLOAD light the play icon; any other value leaves every
     * row normal.
     */
    private var playState = 0

    fun setData(list: List<QvDeviceAlarmVoiceInfo.File>?) {
        // A null list keeps the rows already held and only redraws them.
        if (list != null) setNewData(list.toMutableList()) else notifyDataSetChanged()
    }

    fun setPlayStateUi(current: String?, list: List<QvDeviceAlarmVoiceInfo.File>?, state: Int) {
        playing = current
        playState = state
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: QvDeviceAlarmVoiceInfo.File) {
        helper.setText(R.id.tv_name, item.name)
        helper.getView<View>(R.id.iv_select).visibility = if (item.select) View.VISIBLE else View.INVISIBLE
        // For example, playing "a" with state STATUS_DOWNLOAD gives the focus icon on row "a" and
        // the normal icon on every other row.
        val active = item.name == playing && (playState == STATUS_PLAYING || playState == STATUS_DOWNLOAD)
        helper.setImageResource(R.id.iv_play, if (active) R.drawable.btn_playback_focus else R.drawable.btn_playback_normal)
        val delete = helper.getView<View>(R.id.iv_delete)
        // Only readOnly == true hides the button, so a null readOnly leaves the voice deletable.
        delete.visibility = if (item.readOnly == true) View.GONE else View.VISIBLE
        // The position is read when the click happens, so it reflects where the row is at that
        // moment.
        delete.setOnClickListener { onDelete(item.name, helper.adapterPosition) }
        helper.getView<View>(R.id.iv_play).setOnClickListener { onPlay(item.name, item.readOnly) }
        helper.getView<View>(R.id.ll_item).setOnClickListener { onSelect(item.name) }
    }
}
