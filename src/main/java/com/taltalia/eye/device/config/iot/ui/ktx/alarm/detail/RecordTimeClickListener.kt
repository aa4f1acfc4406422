/*
 * Throttles taps on the record switch image. When a tap passes while online, it asks the view
 * model to flip recording on the alarm. When offline, it shows the network message and leaves the
 * state unchanged.
 */
package com.taltalia.eye.device.config.iot.ui.ktx.alarm.detail

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.taltalia.common.R
import com.taltalia.common.base.logD
import com.taltalia.qvlib.util.QvNetUtil

class RecordTimeClickListener(
    private val target: View,
    private val time: Long,
    private val activity: DeviceAlarmDetailActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The last accepted tap time comes from a view tag, and a missing tag means 0, so the
        // first tap passes. With time 800, taps closer than that are logged and dropped.
        val lastClickTime: Long = (target.getTag(R.id.common_record_time) as? Long) ?: 0L
        val currentClickTime = System.currentTimeMillis()
        val deltaTime = currentClickTime - lastClickTime

        // 判断两次点击时间间隔是否小于限制时间，如果是 Checkable，无论如何都执行相关操作，例如 CheckBox 但是 CheckBox 中不要设置点击事件
        if (deltaTime > time || target is Checkable) {
            target.setTag(R.id.common_record_time, currentClickTime)
            // Unlike the row listeners, this one casts the target to ImageView. Any other view
            // type throws here.
            getOnClick(target as ImageView).onClick(target)
        } else {
            logD("click filter, time: $time, current: $currentClickTime, last: $lastClickTime, value: $deltaTime")
        }
    }

    private fun getOnClick(view: ImageView): View.OnClickListener {
        return View.OnClickListener {
            if(!QvNetUtil.isNetworkConnected(activity.mContext)){
                activity.showMessage(com.taltalia.eye.device.config.iot.R.string.key_network_unavailable)
                return@OnClickListener
            }

            activity.viewModel.recordEnableSwitch()
        }
    }
}
