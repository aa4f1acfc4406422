/*
 * Handles the clear button of a weekday row. A click counts if more than time milliseconds passed
 * since the last counted one, whose stamp is kept as a tag on target, or if target is Checkable. A
 * counted click, when the network is up, zeroes the schedule, hands it to the activity's view
 * model to save and closes the dialog.
 */
package com.taltalia.eye.device.config.iot.ui.ktx.alarm.detail

import android.app.Dialog
import android.view.View
import android.widget.Checkable
import com.taltalia.common.R
import com.taltalia.common.base.logD
import com.taltalia.eye.device.config.model.entity.AlarmConfigInfo
import com.taltalia.qvlib.util.QvNetUtil

/**
 * Clears one weekday of the alarm plan (no period that day) after the same debounce as the other
 * rows, and saves it.
 */
class ClearClickListener(
    private val target: View,
    private val time: Long,
    private val schedule: AlarmConfigInfo.Schedule,
    private val activity: DeviceAlarmDetailActivity,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A missing or non-Long tag counts as 0, so the first click passes.
        val lastClickTime: Long = (target.getTag(R.id.common_record_time) as? Long) ?: 0L
        val currentClickTime = System.currentTimeMillis()
        val deltaTime = currentClickTime - lastClickTime
        // Checkable targets bypass the filter. For example, with time 500, clicks at 1000 and 1300
        // give a delta of 300, so the second click is dropped and the stamp stays 1000.
        if (deltaTime > time || target is Checkable) {
            target.setTag(R.id.common_record_time, currentClickTime)
            clear()
        } else {
            logD("click filter, time: $time, current: $currentClickTime, last: $lastClickTime, value: $deltaTime")
        }
    }

    private fun clear() {
        // When offline, nothing is changed or saved and the dialog stays open.
        if (!QvNetUtil.isNetworkConnected(activity.mContext)) {
            activity.showMessage(com.taltalia.eye.device.config.iot.R.string.key_network_unavailable)
            return
        }
        // The schedule is changed in place before saving; setSchedule swaps a copy of it into the
        // configuration by matching week.
        schedule.enable = false
        schedule.start = "00:00:00"
        schedule.end = "00:00:00"
        activity.viewModel.setSchedule(schedule)
        dialog.dismiss()
    }
}
