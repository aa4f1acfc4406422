/*
 * Throttles taps on the vehc filter row and toggles that filter in the view model for each
 * accepted tap. No network check is made before the toggle.
 */
package com.taltalia.eye.device.config.iot.ui.ktx.alarm.detail

import android.view.View
import android.widget.Checkable
import com.taltalia.common.R
import com.taltalia.common.base.logD
import com.taltalia.eye.publico.widget.item.MyOptionView

class VehcClickListener(
    private val target: View,
    private val time: Long,
    private val activity: DeviceAlarmDetailActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A missing tag counts as 0. With time 800, a tap 300 ms after the last accepted one is
        // dropped, and one 1000 ms after it passes.
        val lastClickTime: Long = (target.getTag(R.id.common_record_time) as? Long) ?: 0L
        val currentClickTime = System.currentTimeMillis()
        val deltaTime = currentClickTime - lastClickTime

        // 判断两次点击时间间隔是否小于限制时间，如果是 Checkable，无论如何都执行相关操作，例如 CheckBox 但是 CheckBox 中不要设置点击事件
        if (deltaTime > time || target is Checkable) {
            target.setTag(R.id.common_record_time, currentClickTime)
            // The target must be a MyOptionView or this cast throws.
            getOnClick(target as MyOptionView).onClick(target)
        } else {
            logD("click filter, time: $time, current: $currentClickTime, last: $lastClickTime, value: $deltaTime")
        }
    }

    private fun getOnClick(view: MyOptionView): View.OnClickListener {
        return View.OnClickListener {
            activity.viewModel.vehcEnableSwitch()
        }
    }
}
