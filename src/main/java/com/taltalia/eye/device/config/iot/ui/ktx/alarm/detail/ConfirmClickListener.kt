/*
 * Saves the time range edited in the schedule dialog, after throttling the confirm tap. It reads
 * the activity's startHour, startMinute, endHour and endMinute and checks the network and the
 * order of the times. It then writes the times into the given schedule as HH:mm:ss strings, passes
 * the schedule to the view model and closes the dialog.
 */
package com.taltalia.eye.device.config.iot.ui.ktx.alarm.detail

import android.app.Dialog
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.taltalia.common.R
import com.taltalia.common.base.logD
import com.taltalia.eye.device.config.model.entity.AlarmConfigInfo
import com.taltalia.qvlib.util.QvNetUtil
import java.util.Locale

class ConfirmClickListener(
    private val target: View,
    private val time: Long,
    private val activity: DeviceAlarmDetailActivity,
    private val schedule: AlarmConfigInfo.Schedule,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The last accepted tap time is kept as a view tag. A missing tag counts as 0, so the
        // first tap always passes the throttle.
        val lastClickTime: Long = (target.getTag(R.id.common_record_time) as? Long) ?: 0L
        val currentClickTime = System.currentTimeMillis()
        val deltaTime = currentClickTime - lastClickTime

        // 判断两次点击时间间隔是否小于限制时间，如果是 Checkable，无论如何都执行相关操作，例如 CheckBox 但是 CheckBox 中不要设置点击事件
        if (deltaTime > time || target is Checkable) {
            target.setTag(R.id.common_record_time, currentClickTime)
            // The target must be a TextView or this cast throws. The handler is built fresh and
            // run at once with the target.
            getOnClick(target as TextView).onClick(target)
        } else {
            logD("click filter, time: $time, current: $currentClickTime, last: $lastClickTime, value: $deltaTime")
        }
    }

    private fun getOnClick(view: TextView): View.OnClickListener {
        return View.OnClickListener {
            // When offline, or when the times are out of order, the method returns early. The
            // dialog stays open and the schedule is left unchanged.
            if(!QvNetUtil.isNetworkConnected(activity.mContext)){
                activity.showMessage(com.taltalia.eye.device.config.iot.R.string.key_network_unavailable)
                return@OnClickListener
            }

            // An end before the start is rejected, comparing hours first and then minutes. Equal
            // times pass, for example 08:00 to 08:00.
            if (activity.endHour < activity.startHour || activity.endHour == activity.startHour && activity.endMinute < activity.startMinute) {
                activity.showMessage(com.taltalia.eye.device.config.iot.R.string.key_video_schedule_time_tip)
                return@OnClickListener
            }
            // The schedule passed in is changed in place and marked enabled before it is sent.
            schedule.enable = true
            // Locale.ENGLISH keeps the digits ASCII. For example, hour 8 and minute 5 give
            // 08:05:00.
            var start = String.format(Locale.ENGLISH, "%02d", activity.startHour)
            start += ":"
            start += String.format(Locale.ENGLISH, "%02d", activity.startMinute)
            start += ":00"
            schedule.start = start
            var end = String.format(Locale.ENGLISH, "%02d", activity.endHour)
            end += ":"
            end += String.format(Locale.ENGLISH, "%02d", activity.endMinute)
            end += ":00"
            // An end of 23:59 is sent as 23:59:59, the last second of the day.
            if (end == "23:59:00") {
                end = "23:59:59"
            }
            schedule.end = end
            activity.viewModel.setSchedule(schedule)
            dialog.dismiss()
        }
    }
}
