/*
 * Shows each ActionBean as a checkbox row labelled with its name; every check change is written
 * back into the bean's isCheck, so the data list holds the selection, and then clickListener is
 * called. The last row hides its divider.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmDisarm.adapter

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.ui.ktx.alarmDisarm.bean.ActionBean

class AlarmDisarmActionAdapter : BaseQuickAdapter<ActionBean, BaseViewHolder>(R.layout.dc_item_alarm_disarm_action) {
    /**
     * Optional; if it is left unset, checks still update the bean but nothing is called back.
     */
    lateinit var clickListener: OnTimeClickListener
    override fun convert(baseViewHolder: BaseViewHolder, bean: ActionBean) {
        val cbAction = baseViewHolder.getView<CheckBox>(R.id.cb_action)
        val viewLine = baseViewHolder.getView<View>(R.id.view_line)

        cbAction.text = bean.name
        // Cleared first because rows are recycled: otherwise setting isChecked would fire the
        // listener bound to the previous bean and overwrite that bean's state.
        cbAction.setOnCheckedChangeListener(null)
        cbAction.isChecked = bean.isCheck

        cbAction.setOnCheckedChangeListener { _, isChecked ->
            bean.isCheck = isChecked
            cbAction.isChecked = bean.isCheck
            if (this::clickListener.isInitialized) {
                clickListener.onClick()
            }
        }
        if (baseViewHolder.layoutPosition == data.size - 1) {
            viewLine.visibility = View.GONE
        } else {
            viewLine.visibility = View.VISIBLE
        }
    }

    interface OnTimeClickListener {
        fun onClick()
    }
}
