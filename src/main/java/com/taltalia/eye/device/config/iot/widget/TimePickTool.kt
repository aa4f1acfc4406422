/*
 * Shows a dialog with a 24-hour time picker, starting at the given hour and minute zero, and
 * passes the chosen hour to a SimpleLoadListener when the user confirms. The picker's change
 * listener writes into the object's shared startHour and startMinute fields, and the confirm
 * button reads them back. Each call resets these fields before any change can arrive. The dialog
 * is anchored to the bottom and widened to the display width only after it is shown.
 */
package com.taltalia.eye.device.config.iot.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.databinding.DialogAutoRebootTimeBinding
import com.taltalia.publico.common.SimpleLoadListener

object TimePickTool {
    /**
     * These fields live on the singleton, so they hold the values from whichever dialog last reset
     * or changed them.
     */
    private var startHour = 0
    private var startMinute = 0

    @SuppressLint("ResourceAsColor")
    private fun setDialogWidth(activity: Activity, dialog: Dialog) {
        val display = activity.windowManager.defaultDisplay
        // The attributes object is changed and then assigned back, so the new width is applied to
        // the window.
        val params = dialog.window!!.attributes
        params.width = display.width                          //宽度设置为屏幕的宽度
        dialog.window!!.attributes = params
    }

    //底部设置自动重启时间
    @SuppressLint("InflateParams")
    fun showTimePickView(mContext: Activity, hour: Int, loadListener: SimpleLoadListener) {
        val binding = DialogAutoRebootTimeBinding.inflate(mContext.layoutInflater, null, false)
        val dialog = Dialog(mContext, R.style.MyDialog)
        dialog.setContentView(binding.root)
        binding.tpStart.currentHour = hour
        binding.tpStart.currentMinute=0
        // Keep the confirmed value in step with the initially shown time
        startHour = hour
        startMinute = 0
        binding.tpStart.setIs24HourView(true)
        binding.tpStart.setOnTimeChangedListener { _, hourOfDay, minute ->
            startHour = hourOfDay
            startMinute = minute
        }
        binding.tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        binding.tvConfirm.setOnClickListener {
            // The listener gets the hour alone, for example 3 after the picker moves to 03:45.
            loadListener.onResult(startHour)
            dialog.dismiss()
        }
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        dialog.show()
        //设置宽度
        setDialogWidth(mContext, dialog)
    }
}
