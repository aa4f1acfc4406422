/*
 * Shows a bottom dialog of hour and minute number pickers for editing a `VideoPlanInfoOfPeriod`'s
 * start and end time, where the end can be 24:00 to mean the end of the day. `showTimePickView`
 * loads the stored "H:M" or "H:M:S" strings into fields on this singleton, sets the picker ranges
 * and then their values. Value listeners keep the fields in step, and the two end pickers adjust
 * each other so the end never passes 24:00. Confirm rejects an end that is not strictly after the
 * start; otherwise `notifyItemBean` rebuilds the strings. Clear writes a fixed whole-day range
 * instead.
 */
package com.taltalia.eye.device.config.ui.ktx.videoProgram.config.tool

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.Window
import com.taltalia.core.R
import com.taltalia.core.databinding.DialogTime24hourBinding
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.info.VideoPlanInfoOfPeriod
import com.taltalia.eye.publico.util.ToastUtils

object TwentyFourTimePickTool{
    /**
     * These fields are shared by every dialog shown from this object. The listeners update them,
     * and `notifyItemBean` reads them.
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
        val binding = DialogTime24hourBinding.inflate(mContext.layoutInflater)
        val mDialog = Dialog(mContext, R.style.MyDialog)
        mDialog.setContentView(binding.root)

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


        binding.startHour. apply {
            //设置最大值
            maxValue = 23
            //设置最小值
            minValue = 0
        }

        binding.startMinute.apply {
            maxValue = 59
            minValue = 0
        }

        // The ranges are set above before these values, so the loaded hour and minute fall inside
        // the allowed bounds.
        binding.startHour.value = startHour
        binding.startMinute.value = startMinute

        //通过回调改变时间
        binding.startHour.apply {
            // Single digits are shown padded, so 7 displays as "07". This changes only the
            // display, not the value.
            setFormatter { i ->
                if (i < 10) {
                    "0$i"
                } else {
                    "$i"
                }
            }
            setOnValueChangedListener { _, _, hour -> startHour = hour }
        }

        binding.startMinute.apply {
            setFormatter { i ->
                if (i < 10) {
                    "0$i"
                } else {
                    "$i"
                }
            }
            setOnValueChangedListener { _, _, minute -> startMinute = minute }
        }

        binding.endHour.apply {
            //设置最大值
            maxValue = 24
            //设置最小值
            minValue = 0
        }


        binding.endMinute.apply {
            maxValue = 59
            minValue = 0
        }

        binding.endHour.value = endHour
        binding.endMinute.value = endMinute

        //通过回调改变时间
        binding.endHour.apply {
            setFormatter { i ->
                if (i < 10) {
                    "0$i"
                } else {
                    "$i"
                }
            }
            setOnValueChangedListener { picker, oldVal, newVal ->
                endHour = newVal
                // Picking hour 24 forces the minutes and seconds to zero: 23:45 moved to hour 24
                // becomes 24:00. The field is set by hand along with the picker.
                if (newVal == 24) {
                    binding.endMinute.value = 0
                    endMinute = 0
                    endSeconds = 0
                }
            }
        }

        binding.endMinute.apply {
            setFormatter { i ->
                if (i < 10) {
                    "0$i"
                } else {
                    "$i"
                }
            }
            setOnValueChangedListener { picker, oldVal, newVal ->
                endMinute = newVal
                // Moving the minutes above zero while the hour is 24 wraps the hour to 0. For
                // example, 24:00 with the minute changed to 15 becomes 0:15.
                if (newVal > 0 && endHour == 24) {
                    binding.endHour.value = 0
                    endHour = 0
                }
            }
        }

        //重置为全天
        binding.tvClear.setOnClickListener {
            // This matches the padding of the stored start hour: "08:00" gets "00:00:00", while
            // "8:00" gets "0:0:0".
            if (startParts[0].length > 1) {
                beanItem.startTime = "00:00:00"
            } else {
                beanItem.startTime = "0:0:0"
            }
            // The whole-day end is written as 24:00:00, which the end-hour picker can represent.
            beanItem.endTime = "24:00:00"
            notifyBlock.invoke()
            mDialog.dismiss()
        }


        //点击保存按钮
        binding.tvConfirm.setOnClickListener {
            // The check is strict, so equal times fail: 10:30 to 10:30 shows the toast. Since the
            // start hour is at most 23, an end of 24:00 always passes.
            if (
                endHour < startHour || ((endHour == startHour) && (endMinute <= startMinute))
            ) {
                ToastUtils.showS(R.string.key_disarm_time_error_tip)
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
        setDialogWidth(mContext, mDialog)
    }

    /**
     * These scratch strings are filled by `notifyItemBean` when the end time is formatted.
     */
    var showEndMinute = ""
    var showSeconds = ""

    private fun notifyItemBean(beanItem: VideoPlanInfoOfPeriod) {
        if (beanItem.startTime.split(":").size > 2) {
            beanItem.startTime = "$startHour:$startMinute:$startSeconds"
        } else {
            beanItem.startTime = "$startHour:$startMinute"
        }


        if (beanItem.endTime.split(":").size > 2) {
            // Only zero is padded. Hour 24, minute 0 and seconds 0 give "24:00:00", and minute 5
            // stays "5". The seconds come from `endSeconds`, which was loaded from the stored
            // string or zeroed when the hour was set to 24.
            showEndMinute = endMinute.toString()
            showSeconds = endSeconds.toString()
            if (endMinute == 0)
                showEndMinute = "00"
            if (endSeconds == 0)
                showSeconds = "00"
            beanItem.endTime = "$endHour:${showEndMinute}:${showSeconds}"
        } else {
            // A two-part stored end stays two parts, with unpadded values such as "24:0".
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
