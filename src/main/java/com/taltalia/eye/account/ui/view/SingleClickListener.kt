/*
 * Filters repeated clicks on the delete button by keeping the time of the last accepted click in a
 * view tag. A click is accepted when more than time ms have passed or the view is Checkable. An
 * accepted click runs the activity's device check and opens the confirm dialog only if the check
 * passes.
 */
package com.taltalia.eye.account.ui.view

import android.view.View
import android.widget.Button
import android.widget.Checkable
import com.taltalia.common.base.logD

class SingleClickListener(
    private val singleClick: View, // 需要点击的View
    private val time: Long, // 规定的时间
    private val activity: PermanentDeleteAccountActivity // 点击的事件
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 获取Tag中保存的时间
        var lastTime = singleClick.getTag(com.taltalia.common.R.id.common_record_time) as? Long

        // A view with no tag yet counts as last clicked at 0, so the first click always passes.
        if (null == lastTime) {
            // 为空时赋值为0L
            lastTime = 0L
        }

        // 获取当前时间
        val currentTime = System.currentTimeMillis()

        // 时间间隔
        val value = currentTime - lastTime!!
        // 如果value的值小于等于规定时间，并且View不是Checkable（单选框，复选框等）则直接return
        if (value <= time && singleClick !is Checkable) {
            // Example: time 800, last 1000, current 1700 gives 700 ≤ 800, so the click is dropped.
            logD("click filter, time: $time, current: $currentTime, last: $lastTime, value: $value")
            return
        }

        // 将当前点击事件存入View Tag中
        singleClick.setTag(com.taltalia.common.R.id.common_record_time, currentTime)

        // 调用点击事件
        val button = singleClick as Button
        val judgeSuccessful = activity.judgeDevice()
        if (judgeSuccessful) {
            activity.showDialog()
        }
    }
}
