/*
 * Binds each CustomDate to one text view, showing either its own date string or, when the Persian
 * calendar setting is on, a month/day pair taken from the converted date, and colours the text to
 * mark whether the item is checked.
 */
package com.taltalia.eye.alarm.ui.adapter

import android.annotation.SuppressLint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.alarm.R
import com.taltalia.eye.alarm.entity.CustomDate
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.util.PersianCalendarUtil

import java.time.format.DateTimeFormatter

class CustomDateSelectAdapter : BaseQuickAdapter<CustomDate, BaseViewHolder>(R.layout.alarm_item_custom_date) {
    @SuppressLint("SetTextI18n")
    override fun convert(baseViewHolder: BaseViewHolder, item: CustomDate) {
        item.let {
            baseViewHolder.getView<TextView>(R.id.item).run {
                if (AppConfig.IS_USE_PERSIAN_CALENDAR) {
                    var format = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                    // The LocalDate is first written as yyyy-MM-dd, then converted. If the result
                    // splits into more than two dash-separated parts, only the second and third
                    // are shown; a result "1402-05-10" would display as "05/10". Any other result
                    // is shown whole.
                    val matchDateStr = PersianCalendarUtil.toMatchDateStr(it.localDate.format(format))
                    val split = matchDateStr.split("-")
                    if (split.size > 2) {
                        text = "${split[1]}/${split[2]}"
                    } else {
                        text = matchDateStr
                    }

                } else {
                    text = it.date
                }
                // Both branches set a colour because view holders are recycled, so a row's colour
                // must be reset for every item.
                if (it.isCheck) {
                    setTextColor(mContext.resources.getColor(R.color.colorPrimary))
                } else {
                    setTextColor(mContext.resources.getColor(R.color.white))
                }
            }
        }
    }

}
