/*
 * Lists NewAlarmOutInfo.Channel items, each row showing the channel's alarmout name, an on/off
 * switch image and its delay text. Tapping the delay hands the channel to clickListener.onClick.
 * Tapping the switch, while the network is up, flips the channel's alarmout status and switchState
 * in place and reports the channel through onSwitchState.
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

class NewAlarmOutAdapter :
    BaseQuickAdapter<NewAlarmOutInfo.Channel, BaseViewHolder>(
        R.layout.play_item_new_alarm_out
    ){
    /**
     * Must be assigned before any row is tapped, because both click handlers read it without a
     * check.
     */
    lateinit var clickListener: OnTimeClickListener

    override fun convert(holder: BaseViewHolder?, item: NewAlarmOutInfo.Channel) {
        val mAlarmName: TextView? = holder?.getView(R.id.tv_alarm_name)
        val mAlarmState: ImageView? = holder?.getView(R.id.iv_alarm_state)
        val mAlarmDelay: TextView? = holder?.getView(R.id.tv_alarm_delay)
        val line = holder?.getView<View>(R.id.line)
        // An empty or null name falls back to a fixed label.
        if (TextUtils.isEmpty(item.alarmout.name)) {
            mAlarmName?.text = "Alarm Out 1"
        } else {
            mAlarmName?.text = item.alarmout.name
        }
        // Any status other than exactly "off" shows the on image.
        if (item.alarmout.status == "off") {
            mAlarmState?.setImageResource(R.drawable.alarmmangement_btn_off)
        } else {
            mAlarmState?.setImageResource(R.drawable.alarmmangement_btn_on)
        }
        // Hides the divider under the last row only.
        line?.visibility = if (holder?.layoutPosition == mData.size - 1) View.GONE else View.VISIBLE
        mAlarmDelay?.text = ConvertUtils.numDelayToString(mContext, item.alarmout.delay.value)
        mAlarmDelay?.setOnClickListener {
            clickListener.onClick(item)
        }
        mAlarmState?.setOnClickListener {
            // Offline taps show a toast and leave the item untouched.
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                QvToastUtil.showS(R.string.key_general_network_unavailable)
                return@setOnClickListener
            }
            // Keeps the two fields in step: "on" goes with 1 and "off" with 0. Only this row's
            // image is updated, and the adapter is not notified.
            if (item.alarmout.status == "off") {
                item.alarmout.status = "on"
                item.alarmout.switchState = 1
                mAlarmState.setImageResource(R.drawable.alarmmangement_btn_on)
            } else {
                item.alarmout.switchState = 0
                item.alarmout.status = "off"
                mAlarmState.setImageResource(R.drawable.alarmmangement_btn_off)
            }
            clickListener.onSwitchState(item)
        }
    }

    interface OnTimeClickListener {
        fun onClick(param: NewAlarmOutInfo.Channel)
        fun onSwitchState(param: NewAlarmOutInfo.Channel)
    }
}
