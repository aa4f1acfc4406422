package com.taltalia.eye.publico.widget.pickerview.builder

import android.content.Context
import android.view.ViewGroup
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.taltalia.eye.publico.widget.pickerview.common.CalendarMode
import com.taltalia.eye.publico.widget.pickerview.view.CustomTimePickerView

/**
 * Builds a [CustomTimePickerView] for a date and time of day (Gregorian calendar), with the
 * colours and the screen view given.
 */
class CustomTimePickerBuilder(private val context: Context, private val listener: OnTimeSelectListener) {

    private var decorView: ViewGroup? = null
    private var bgColor: Int? = null
    private var titleBgColor: Int? = null
    private var textColorCenter: Int? = null

    /** The view of the screen that the picker is laid over (instead of a dialog). */
    fun setDecorView(decorView: ViewGroup?): CustomTimePickerBuilder = apply { this.decorView = decorView }

    fun setBgColor(color: Int): CustomTimePickerBuilder = apply { bgColor = color }

    fun setTitleBgColor(color: Int): CustomTimePickerBuilder = apply { titleBgColor = color }

    fun setTextColorCenter(color: Int): CustomTimePickerBuilder = apply { textColorCenter = color }

    fun build(): CustomTimePickerView =
        CustomTimePickerView(context, 1, CalendarMode.GREGORIAN, null, null, decorView, listener).also { view ->
            bgColor?.let { view.setBgColor(it) }
            titleBgColor?.let { view.setTitleBgColor(it) }
            textColorCenter?.let { view.setTextColorCenter(it) }
        }
}
