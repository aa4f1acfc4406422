package com.taltalia.eye.publico.widget.pickerview.listener

import android.view.View
import com.taltalia.eye.publico.widget.pickerview.bean.WeekTimeBean

/**
 * Told the week time picked in a [com.taltalia.eye.publico.widget.pickerview.view.WeekTimePickerView].
 */
fun interface OnWeekTimeSelectListener {
    fun onTimeSelect(weekSelectedInfo: WeekTimeBean, v: View?)
}
