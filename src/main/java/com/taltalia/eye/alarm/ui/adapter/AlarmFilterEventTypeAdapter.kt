/*
 * Renders AlarmEvent items as checkboxes through BaseQuickAdapter. Each item's isCheck is kept in
 * step with its CheckBox, and any listener that has been set is notified on every toggle.
 */
package com.taltalia.eye.alarm.ui.adapter

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.alarm.R
import com.taltalia.eye.alarm.entity.AlarmEvent

class AlarmFilterEventTypeAdapter : BaseQuickAdapter<AlarmEvent, BaseViewHolder>(R.layout.alarm_item_filter_event_type) {

    /**
     * This lateinit may stay unset, because convert checks isInitialized before calling it.
     */
    lateinit var clickListener: OnTimeClickListener

    override fun convert(baseViewHolder: BaseViewHolder, bean: AlarmEvent) {
        val cbAction = baseViewHolder.getView<CheckBox>(R.id.cb_action)

        cbAction.run {
            text = bean.eventName
            // 先移除旧监听，避免复用的视图改动上一个条目的状态
            setOnCheckedChangeListener(null)
            // This assignment runs while no listener is attached, so setting the initial state
            // neither writes back to the item nor fires onClick.
            isChecked = bean.isCheck
            setOnCheckedChangeListener { _, isChecked ->
                bean.isCheck = isChecked
                cbAction.isChecked = isChecked
                if (this@AlarmFilterEventTypeAdapter::clickListener.isInitialized) {
                    clickListener.onClick()
                }
            }
        }
    }

    interface OnTimeClickListener {
        fun onClick()
    }
}
