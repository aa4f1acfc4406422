package com.taltalia.eye.publico.widget.pickerview.bean

import com.contrarywind.interfaces.IPickerViewData

/**
 * One choice of a picker wheel: a month of the year (key "1".."12"). [id] is its place in the list, [key] the value stored on the
 * device, [name] the text shown.
 */
data class MonthBean(val id: Int, val key: String, val name: String) : IPickerViewData {
    override fun getPickerViewText(): String = name
}
