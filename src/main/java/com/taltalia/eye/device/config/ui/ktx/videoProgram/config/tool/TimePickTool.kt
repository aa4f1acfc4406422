/*
 * Shows a bottom dialog with two 24-hour time pickers for editing the start and end time of a
 * `VideoPlanInfoOfPeriod`, then writes the result back into it and calls `notifyBlock`.
 * `showTimePickView` parses the stored "H:M" or "H:M:S" strings into fields on this singleton. The
 * picker listeners overwrite those fields. Confirm checks the order of the two times, and
 * `notifyItemBean` rebuilds the strings from the fields. Clear skips the pickers and writes fixed
 * strings.
 */
package com.taltalia.eye.device.config.ui.ktx.videoProgram.config.tool

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.Window
import com.taltalia.core.databinding.DialogVideoProgramBinding
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.info.VideoPlanInfoOfPeriod
import com.taltalia.eye.publico.util.ToastUtils

object TimePickTool {

    /**
     * These fields hold the current selection between `showTimePickView` and `notifyItemBean`.
     * Because they live on an object, every dialog opened shares them, and each call reloads them
     * from the bean.
     */
    private var startHour = 0
    private var startMinute = 0
    private var startSeconds: String = ""

    private var endHour = 0
    private var endMinute = 0
    private var endSeconds = 0

    fun showTimePickView(
        mContext: Activity,
        beanItem: VideoPlanInfoOfPeriod,
        notifyBlock: () -> Unit
    ) {
        val startDftTime = beanItem.startTime
        val endDftTime = beanItem.endTime
        val binding = DialogVideoProgramBinding.inflate(mContext.layoutInflater)

        val mDialog = Dialog(mContext, R.style.MyDialog)
        mDialog.setContentView(binding.root)

        // The stored time needs at least one colon: a string with no colon fails at index 1, and a
        // non-numeric part fails in `toInt`. Seconds are kept as text so they are written back
        // exactly as stored.
        val startParts = startDftTime.split(":")
        startHour = startParts[0].toInt()
        startMinute = startParts[1].toInt()
        if (startParts.size > 2)
            startSeconds = startDftTime.split(":")[2]

        val endParts = endDftTime.split(":")
        endHour = endParts[0].toInt()
        endMinute = endParts[1].toInt()
        if (endParts.size > 2)
            endSeconds = endDftTime.split(":")[2].toInt()

        binding.tpStart. apply {
            currentHour = startHour
            currentMinute = startMinute
            setIs24HourView(true)
            setOnTimeChangedListener { _, hourOfDay, minute ->
                startHour = hourOfDay
                startMinute = minute
            }
        }

        binding.tpEnd.apply {
            currentHour = endHour
            currentMinute = endMinute
            setIs24HourView(true)
            setOnTimeChangedListener { _, hourOfDay, minute ->
                endHour = hourOfDay
                endMinute = minute
            }
        }

        binding.tvClear.setOnClickListener {
            // This follows the padding of the stored start hour: "08:30" has a two-character hour
            // and gets "00:00:59", while "8:30" gets "0:0:59".
            if (startParts[0].length > 1) {
                beanItem.startTime = "00:00:59"
            } else {
                beanItem.startTime = "0:0:59"
            }
            beanItem.endTime = "23:59:59"
            notifyBlock.invoke()
            mDialog.dismiss()
        }


        binding.tvConfirm.setOnClickListener {
            // Equal times pass this check. For example, 10:30 to 10:30 is accepted, but 10:30 to
            // 10:29 shows the toast and leaves the dialog open.
            if (
                endHour < startHour || ((endHour == startHour) && (endMinute < startMinute))
            ) {
                ToastUtils.showS(R.string.key_video_schedule_time_tip)
                return@setOnClickListener
            }
            notifyItemBean(beanItem)
            notifyBlock()
            mDialog.dismiss()
        }

        mDialog.window!!.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.BottomDialog_Animation)
        }
        mDialog.show()
        // The width is applied after `show()`.
        setDialogWidth(mContext, mDialog)
    }

    private fun notifyItemBean(beanItem: VideoPlanInfoOfPeriod) {
        // The number of parts in the stored string is kept. Picker values are not padded, so hour
        // 8 and minute 5 with stored seconds "00" become "8:5:00".
        if (beanItem.startTime.split(":").size > 2) {
            beanItem.startTime = "$startHour:$startMinute:$startSeconds"
        } else {
            beanItem.startTime = "$startHour:$startMinute"
        }


        if (beanItem.endTime.split(":").size > 2) {
            // End seconds are copied from the current string, not from the `endSeconds` field.
            beanItem.endTime = "$endHour:$endMinute:${beanItem.endTime.split(":")[2]}"
        } else {
            beanItem.endTime = "$endHour:$endMinute"
        }
    }

    private fun setDialogWidth(activity: Activity, dialog: Dialog) {
        val display = activity.windowManager.defaultDisplay

        val window: Window = dialog.window!!
        val lp = window.attributes
        // The dialog width is set to the display's width so the bottom dialog spans the screen.
        lp.width = display.width
        window.attributes = lp
    }

}
