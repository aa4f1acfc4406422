/*
 * Shows a bottom picker with five wheels (month, week of the month, day of the week, hour and
 * minute) under a top bar, with the unused year, day and second wheels hidden. The month, week and
 * weekday wheels show the item lists from CustomPickerViewData, and the hour and minute wheels
 * show the numbers themselves. setWeekTime turns each wheel to the index of the bean's value, and
 * returnData reads the indices back into a new WeekTimeBean for the listener. Without a decorView
 * the BasePickerView dialog shows the layout. With one, show() and dismiss() add and remove a
 * dimmed FrameLayout over that view, and the overlay field marks it as showing.
 */
package com.taltalia.eye.publico.widget.pickerview.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bigkoo.pickerview.view.BasePickerView
import com.contrarywind.adapter.WheelAdapter
import com.taltalia.eye.databinding.GeneralPickerviewWeekTimeBinding
import com.taltalia.eye.databinding.IncludePickerviewTopbarBinding
import com.taltalia.eye.publico.widget.pickerview.bean.WeekTimeBean
import com.taltalia.eye.publico.widget.pickerview.data.CustomPickerViewData
import com.taltalia.eye.publico.widget.pickerview.listener.OnWeekTimeSelectListener

/**
 * Picks a time given by week (layout general_pickerview_week_time): month, week of the month,
 * day of the week, hour and minute. Confirm reports a [WeekTimeBean] and closes the picker.
 *
 * With a [decorView] the picker is laid over that view of the screen instead of a dialog.
 */
class WeekTimePickerView(
    context: Context,
    private val decorView: ViewGroup?,
    private val listener: OnWeekTimeSelectListener,
) : BasePickerView(context) {

    /**
     * Both bindings are inflated without a parent; init stacks their roots in root, which is then
     * placed in the dialog content or in the overlay.
     */
    private val topBar = IncludePickerviewTopbarBinding.inflate(LayoutInflater.from(context))
    private val wheels = GeneralPickerviewWeekTimeBinding.inflate(LayoutInflater.from(context))
    private val root = LinearLayout(context)
    /**
     * setWeekTime and returnData both index into these same lists, so a wheel position always maps
     * back to the item it shows.
     */
    private val months = CustomPickerViewData.getMonthItems(context)
    private val weeks = CustomPickerViewData.getWeekItems(context)
    private val weekdays = CustomPickerViewData.getWeekdayItems(context)
    /**
     * Non-null only while the picker is shown over decorView; show() and dismiss() use it as the
     * showing flag.
     */
    private var overlay: FrameLayout? = null

    init {
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        root.addView(topBar.root)
        root.addView(wheels.root)
        wheels.year.visibility = View.GONE
        wheels.day.visibility = View.GONE
        wheels.second.visibility = View.GONE
        wheels.month.adapter = ListAdapter(months)
        wheels.week.adapter = ListAdapter(weeks)
        wheels.weekday.adapter = ListAdapter(weekdays)
        // Item i of these lists is the number i, so currentItem is the hour or minute itself
        // (index 7 is 7 o'clock).
        wheels.hour.adapter = ListAdapter((0..23).toList())
        wheels.min.adapter = ListAdapter((0..59).toList())
        topBar.btnCancel.setOnClickListener { dismiss() }
        topBar.btnSubmit.setOnClickListener {
            returnData()
            dismiss()
        }
        // With a decorView the root stays out of the dialog content; show() puts it into the
        // overlay instead.
        if (decorView == null) {
            contentContainer.addView(root)
        }
        // Runs after the adapters are set, so the wheels start on the default bean.
        setWeekTime(WeekTimeBean.getDefaultInstance(context))
    }

    /**
     * Turns the wheels to [bean].
     */
    fun setWeekTime(bean: WeekTimeBean) {
        // indexOfFirst gives -1 when no item has the bean's key; coerceAtLeast(0) then turns the
        // wheel to the first item.
        wheels.month.currentItem = months.indexOfFirst { it.key == bean.monthBean?.key }.coerceAtLeast(0)
        wheels.week.currentItem = weeks.indexOfFirst { it.key == bean.weekBean?.key }.coerceAtLeast(0)
        wheels.weekday.currentItem = weekdays.indexOfFirst { it.key == bean.weekdayBean?.key }.coerceAtLeast(0)
        // A null hour gives 0 and an out-of-range one is clamped, so 25 becomes 23.
        wheels.hour.currentItem = (bean.hour ?: 0).coerceIn(0, 23)
        wheels.min.currentItem = (bean.minute ?: 0).coerceIn(0, 59)
    }

    /**
     * Reports what the wheels show to the listener (as confirm does, without closing).
     */
    fun returnData() {
        // The listener gets the list items under the wheels, the hour and minute as indices, and
        // the submit button as the view.
        listener.onTimeSelect(
            WeekTimeBean(
                months[wheels.month.currentItem],
                weeks[wheels.week.currentItem],
                weekdays[wheels.weekday.currentItem],
                wheels.hour.currentItem,
                wheels.min.currentItem
            ),
            topBar.btnSubmit
        )
    }

    /**
     * Without a decorView this is the plain BasePickerView show.
     */
    override fun show() {
        val parent = decorView
        if (parent == null) {
            super.show()
            return
        }
        // Already shown over decorView: a second call adds no second layer.
        if (overlay != null) return
        val layer = FrameLayout(context)
        layer.setBackgroundColor(0x66000000)
        layer.isClickable = true
        // A tap on the dimmed area outside the picker closes it.
        layer.setOnClickListener { dismiss() }
        (root.parent as? ViewGroup)?.removeView(root)
        layer.addView(root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        // The clickable root takes taps on the picker itself, so they don't reach the layer's
        // dismiss.
        root.isClickable = true
        parent.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = layer
    }

    /**
     * With no overlay, only the dialog mode has anything to close; an overlay is removed from
     * decorView and forgotten.
     */
    override fun dismiss() {
        val layer = overlay
        if (layer == null) {
            if (decorView == null) super.dismiss()
            return
        }
        (layer.parent as? ViewGroup)?.removeView(layer)
        overlay = null
    }

    /**
     * Overlay mode reports showing from the overlay field, not from the dialog.
     */
    override fun isShowing(): Boolean = if (decorView == null) super.isShowing() else overlay != null

    /** The items of a list. */
    private class ListAdapter<T>(private val items: List<T>) : WheelAdapter<T> {
        /**
         * Wheel adapter over a fixed list; position n is items[n].
         */
        override fun getItemsCount(): Int = items.size
        override fun getItem(index: Int): T = items[index]
        override fun indexOf(o: T): Int = items.indexOf(o)
    }
}
