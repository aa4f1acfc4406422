package com.taltalia.eye.publico.widget.pickerview.bean

import com.contrarywind.interfaces.IPickerViewData

/**
 * One choice of a picker wheel: a week of the month (key "1".."4", "-1" for the last week). [id] is its place in the list, [key] the value stored on the
 * device, [name] the text shown.
 */
data class WeekBean(val id: Int, val key: String, val name: String) : IPickerViewData {
    override fun getPickerViewText(): String = name
}
