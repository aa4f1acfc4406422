/*
 * Shows a bottom dialog with hour and minute number pickers that edits the start and end of one
 * schedule period, and allows 24:00 as an end. showTimePickView parses the period's times into the
 * object's fields, and the pickers' listeners keep those fields in step with the wheels. Confirm
 * checks that the end is later than the start. notifyItemBean then writes the fields back in the
 * same two- or three-part form the period already used. The fields live in the singleton object,
 * and each call overwrites them when its dialog opens.
 */
package com.taltalia.eye.device.config.iot.time.util

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.WindowManager
import com.taltalia.core.R
import com.taltalia.core.databinding.DialogTime24hourBinding
import com.taltalia.eye.device.config.iot.entity.PrivacyModeScheduleInfoOfPeriod
import com.taltalia.eye.publico.util.ToastUtils

object TwentyFourTimePickTool {
    /**
     * Holds the picker selection shared by all calls; the seconds come from the stored times and
     * are not picked.
     */
    private var startHour = 0
    private var startMinute = 0
    private var startSeconds = ""
    private var endHour = 0
    private var endMinute = 0
    private var endSeconds = 0
    /**
     * Zero-padded end minute and seconds that notifyItemBean builds for three-part end times.
     */
    var showEndMinute = ""
    var showSeconds = ""

    /**
     * The output format follows the period's current strings: "8:30:00" stays three parts and
     * "8:30" stays two.
     */
    private fun notifyItemBean(beanItem: PrivacyModeScheduleInfoOfPeriod) {
        val start = beanItem.startTime.split(":")
        if (start.size > 2) {
            beanItem.startTime = "$startHour:$startMinute:$startSeconds"
        } else {
            beanItem.startTime = "$startHour:$startMinute"
        }
        val end = beanItem.endTime.split(":")
        // Only a value of exactly 0 is padded, so an end of 24:0 with seconds 0 becomes
        // "24:00:00", while minute 5 stays "5".
        if (end.size > 2) {
            showEndMinute = endMinute.toString()
            showSeconds = endSeconds.toString()
            if (endMinute == 0) {
                showEndMinute = "00"
            }
            if (endSeconds == 0) {
                showSeconds = "00"
            }
            beanItem.endTime = "$endHour:$showEndMinute:$showSeconds"
        } else {
            beanItem.endTime = "$endHour:$endMinute"
        }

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
        // 获取布局
        val beanStartTime = beanItem.startTime
        val beanEndTime = beanItem.endTime
        val vb = DialogTime24hourBinding.inflate(mContext.layoutInflater, null, false)
        val dialog = Dialog(mContext, R.style.MyDialog)
        dialog.setContentView(vb.root)
        // Parsing needs at least two numeric parts, otherwise it throws. startSeconds is replaced
        // only when a third part exists, and it is kept as text.
        val start = beanStartTime.split(":")
        startHour = start[0].toInt()
        startMinute = start[1].toInt()
        if (start.size > 2) {
            startSeconds = start[2]
        }
        val end = beanEndTime.split(":")
        endHour = end[0].toInt()
        endMinute = end[1].toInt()
        if (end.size > 2) {
            endSeconds = beanEndTime.split(":")[2].toInt()
        }
        vb.startHour.minValue = 0
        vb.startHour.maxValue = 23
        vb.startMinute.minValue = 0
        vb.startMinute.maxValue = 59

        vb.startHour.value = startHour
        vb.startMinute.value = startMinute
        vb.startHour.setFormatter { i ->
            if (i < 10) {
                "0$i"
            } else {
                "" + i
            }
        }
        vb.startHour.setOnValueChangedListener { _, _, newVal ->
            startHour = newVal
        }
        vb.startMinute.setFormatter { i ->
            if (i < 10) {
                "0$i"
            } else {
                "" + i
            }
        }
        vb.startMinute.setOnValueChangedListener { _, _, newVal ->
            startMinute = newVal
        }
        vb.endHour.minValue = 0
        // The end hour goes up to 24 so a period can run to the end of the day, unlike the start
        // hour's range of 0 to 23.
        vb.endHour.maxValue = 24
        vb.endMinute.minValue = 0
        vb.endMinute.maxValue = 59

        vb.endHour.value = endHour
        vb.endMinute.value = endMinute
        vb.endHour.setFormatter { i ->
            if (i < 10) {
                "0$i"
            } else {
                "" + i
            }
        }
        // Choosing 24 forces the minute and seconds to 0, so the end is exactly 24:00.
        vb.endHour.setOnValueChangedListener { _, _, newVal ->
            endHour = newVal
            if (newVal == 24) {
                vb.endMinute.value = 0
                endMinute = 0
                endSeconds = 0
            }
        }
        vb.endMinute.setFormatter { i ->
            if (i < 10) {
                "0$i"
            } else {
                "" + i
            }
        }
        vb.endMinute.setOnValueChangedListener { _, _, newVal ->
            endMinute = newVal
            // Moving the minute off 0 while the hour is 24 wraps the hour to 0, because 24 is kept
            // only together with minute 0.
            if (endMinute > 0 && endHour == 24) {
                vb.endHour.value = 0
                endHour = 0
            }
        }
        // 清除
        vb.tvClear.setOnClickListener {
            // Keeps the padding style of the stored start: an hour written "08" clears to
            // "00:00:00" and one written "8" clears to "0:0:0". The end always becomes "24:00:00".
            if (start[0].length > 1) {
                beanItem.startTime = "00:00:00"
            } else {
                beanItem.startTime = "0:0:0"
            }
            beanItem.endTime = "24:00:00"
            notifyBlock()
            dialog.dismiss()
        }

        vb.tvConfirm.setOnClickListener {
            // The end must be strictly later than the start: 10:15 to 10:15 shows the tip, 10:15
            // to 10:16 is accepted, and 24:00 passes after any start.
            if (endHour >= startHour) {
                if (endHour == startHour) {
                    if (endMinute <= startMinute) {
                        ToastUtils.showS(R.string.key_disarm_time_error_tip)
                        return@setOnClickListener
                    }
                }
            } else {
                ToastUtils.showS(R.string.key_disarm_time_error_tip)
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
        // Widens the shown dialog to the display width.
        setDialogWidth(mContext, dialog)
    }
}
