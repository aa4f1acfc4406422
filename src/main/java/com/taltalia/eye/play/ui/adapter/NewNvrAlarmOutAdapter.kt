/*
 * Lists NewAlarmOutInfo.LocalChannel items with the same row layout as NewAlarmOutAdapter, but
 * reads name, status, switchState and delay directly from each item. A delay tap calls
 * clickListener.onClick. A switch tap, only when the network is connected, flips the item's status
 * and switchState in place, swaps the image and calls onSwitchState.
 */
package com.taltalia.eye.play.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.play.R
import com.taltalia.eye.publico.util.ConvertUtils
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvweb.device.entity.NewAlarmOutInfo

class NewNvrAlarmOutAdapter :
    BaseQuickAdapter<NewAlarmOutInfo.LocalChannel, BaseViewHolder>(
        R.layout.play_item_new_alarm_out
    ) {
    /**
     * Has to be assigned before the first tap, since both handlers use it directly.
     */
    lateinit var clickListener: OnTimeClickListener

    override fun convert(holder: BaseViewHolder?, item: NewAlarmOutInfo.LocalChannel) {
        val mAlarmName: TextView? = holder?.getView(R.id.tv_alarm_name)
        val mAlarmState: ImageView? = holder?.getView(R.id.iv_alarm_state)
        val mAlarmDelay: TextView? = holder?.getView(R.id.tv_alarm_delay)
        val line = holder?.getView<View>(R.id.line)
        // An empty or null name falls back to a fixed label.
        if (TextUtils.isEmpty(item.name)) {
            mAlarmName?.text = "Alarm Out 1"
        } else {
            mAlarmName?.text = item.name
        }
        if (item.status == "off") {
            mAlarmState?.setImageResource(R.drawable.alarmmangement_btn_off)
        } else {
            mAlarmState?.setImageResource(R.drawable.alarmmangement_btn_on)
        }
        // Compares the bound position with the last index, so only the final row loses its
        // divider.
        line?.visibility = if (holder?.layoutPosition == mData.size - 1) View.GONE else View.VISIBLE
        mAlarmDelay?.text = ConvertUtils.numDelayToString(mContext, item.delay.value)
        mAlarmDelay?.setOnClickListener {
            clickListener.onClick(item)
        }
        mAlarmState?.setOnClickListener {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                QvToastUtil.showS(R.string.key_general_network_unavailable)
                return@setOnClickListener
            }
            // Pairs "on" with switchState 1, and anything else becomes "off" with 0. The adapter
            // is not notified, so only this row's image changes.
            if (item.status == "off") {
                item.status = "on"
                item.switchState = 1
                mAlarmState.setImageResource(R.drawable.alarmmangement_btn_on)
            } else {
                item.switchState = 0
                item.status = "off"
                mAlarmState.setImageResource(R.drawable.alarmmangement_btn_off)
            }
            clickListener.onSwitchState(item)
        }
    }

    interface OnTimeClickListener {
        fun onClick(param: NewAlarmOutInfo.LocalChannel)

        fun onSwitchState(param: NewAlarmOutInfo.LocalChannel)
    }
}
