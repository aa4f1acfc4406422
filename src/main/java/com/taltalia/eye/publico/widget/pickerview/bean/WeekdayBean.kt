package com.taltalia.eye.publico.widget.pickerview.bean

import com.contrarywind.interfaces.IPickerViewData

/**
 * One choice of a picker wheel: a day of the week (key "0" = Sunday .. "6"). [id] is its place in the list, [key] the value stored on the
 * device, [name] the text shown.
 */
data class WeekdayBean(val id: Int, val key: String, val name: String) : IPickerViewData {
    override fun getPickerViewText(): String = name
}
