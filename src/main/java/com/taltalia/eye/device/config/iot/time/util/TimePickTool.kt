/*
 * Shows a bottom dialog with two 24-hour time pickers that edits the start and end times of one
 * schedule period. showTimePickView seeds the object's fields from the period's times, and the
 * picker listeners update those fields as the user scrolls. Confirm validates the fields before
 * notifyItemBean writes them back and notifyBlock is called. The fields belong to the singleton
 * object, so every call shares them, and each call resets them when its dialog opens.
 */
package com.taltalia.eye.device.config.iot.time.util

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.WindowManager
import com.taltalia.core.databinding.DialogVideoProgramBinding
import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.entity.PrivacyModeScheduleInfoOfPeriod
import com.taltalia.eye.publico.util.ToastUtils

object TimePickTool {

    /**
     * Holds the current picker selection; the seconds are fixed strings set when the dialog opens,
     * not picked.
     */
    private var startHour = 0
    private var startMinute = 0
    private var startSeconds = ""
    private var endHour = 0
    private var endMinute = 0
    private var endSeconds = ""

    /**
     * Writes the values without zero padding, so a start of 8:05 is stored as "8:5:00".
     */
    private fun notifyItemBean(beanItem: PrivacyModeScheduleInfoOfPeriod) {
        beanItem.startTime = "$startHour:$startMinute:$startSeconds"
        beanItem.endTime = "$endHour:$endMinute:$endSeconds"
    }

    private fun setDialogWidth(activity: Activity, dialog: Dialog) {
        val screenWidth = activity.windowManager.defaultDisplay.width
        val window = dialog.window
        val params: WindowManager.LayoutParams = window!!.attributes
        params.width = screenWidth
        window.attributes = params
    }

    fun showTimePickView(
        mContext: Activity,
        beanItem: PrivacyModeScheduleInfoOfPeriod,
        notifyBlock: () -> Unit
    ) {
        val beanStartTime = beanItem.startTime
        val beanEndTime = beanItem.endTime
        // 获取布局
        val vb = DialogVideoProgramBinding.inflate(mContext.layoutInflater, null, false)
        val dialog = Dialog(mContext, R.style.MyDialog)
        dialog.setContentView(vb.root)
        // Reads only the first two parts; a time with fewer than two parts, or non-numeric ones,
        // throws here.
        val start = beanStartTime.split(":")
        startHour = start[0].toInt()
        startMinute = start[1].toInt()
        // The start always gets second 00 and the end second 59, so an end of 17:30 covers that
        // whole minute.
        startSeconds = "00"
        val end = beanEndTime.split(":")
        endHour = end[0].toInt()
        endMinute = end[1].toInt()
        endSeconds = "59"
        vb.tpStart.currentHour = startHour
        vb.tpStart.currentMinute = startMinute
        vb.tpStart.setIs24HourView(true)
        vb.tpStart.setOnTimeChangedListener { _, hourOfDay, minute ->
            startHour = hourOfDay
            startMinute = minute
        }
        vb.tpEnd.currentHour = endHour
        vb.tpEnd.currentMinute = endMinute
        vb.tpEnd.setIs24HourView(true)
        vb.tpEnd.setOnTimeChangedListener { _, hourOfDay, minute ->
            endHour = hourOfDay
            endMinute = minute
        }

        // Clear resets the period to the whole day and skips the validation below.
        vb.tvClear.setOnClickListener {
            beanItem.startTime = "00:00:00"
            beanItem.endTime = "23:59:59"
            notifyBlock()
            dialog.dismiss()
        }

        vb.tvConfirm.setOnClickListener {
            // Rejects an end earlier than the start, while equal times pass: 10:15 to 10:15 is
            // accepted, and 10:15 to 10:10 shows the tip.
            if (endHour >= startHour) {
                if (endHour == startHour) {
                    if (endMinute < startMinute) {
                        ToastUtils.showS(R.string.key_video_schedule_time_tip)
                        return@setOnClickListener
                    }
                }
            } else {
                ToastUtils.showS(R.string.key_video_schedule_time_tip)
                return@setOnClickListener
            }
            notifyItemBean(beanItem)
            notifyBlock()
            dialog.dismiss()
        }
        dialog.window!!.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.BottomDialog_Animation)
        }
        dialog.show()
        // Stretches the dialog window to the display width once it is shown.
        setDialogWidth(mContext, dialog)
    }
}
