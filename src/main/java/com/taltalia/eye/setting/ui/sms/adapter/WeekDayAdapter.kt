/*
 * Shows seven weekday toggles in a RecyclerView and edits a caller-owned map of day number (1 =
 * Monday through 7 = Sunday, per setDay) to a selected flag, in place. onBindViewHolder turns each
 * row position into a day number, with a row order set by AppConfig.IS_USE_PERSIAN_CALENDAR. It
 * labels the row, tints it blue or gray, and attaches a click handler that flips the flag unless
 * that day is the only one selected. After a flip, the day is turned back into its row position so
 * only that row rebinds.
 */
package com.taltalia.eye.setting.ui.sms.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.ItemWeekDayBinding

/**
 * weekDayMap is changed directly by clicks, and the handlers read it with !!, so it is expected to
 * hold keys 1 to 7.
 */
class WeekDayAdapter(
    private var weekDayMap: LinkedHashMap<Int, Boolean>
) : RecyclerView.Adapter<WeekDayAdapter.WeekHolder>(){
    class WeekHolder(val binding: ItemWeekDayBinding) : RecyclerView.ViewHolder(binding.root)

    private lateinit var mContext: Context

    /**
     * Counts unselected days during one click; it is reset to 0 after each check so the next click
     * starts from zero.
     */
    private var invertCount = 0

    /**
     * Day numbers in Persian row order: row 0 is 6 (Saturday), row 1 is 7 (Sunday), then rows 2 to
     * 6 hold 1 to 5.
     */
    private val weekArrPersianCalendar = arrayListOf(6, 7, 1, 2, 3, 4, 5)

    /**
     * weekArr[6] = 7 (Sunday) serves as the offset between row 0 and Sunday in the non-Persian
     * layout.
     */
    private val weekArr = arrayListOf(1, 2, 3, 4, 5, 6, 7)

    override fun onBindViewHolder(holder: WeekHolder, position: Int) {
        // Outside the Persian branch, rows 1 to 6 keep their position as the day number, so row 3
        // is Wednesday.
        var weekDay = position
        if (AppConfig.IS_USE_PERSIAN_CALENDAR) {
            // For example, position 2 gives day 1, which is labelled Monday.
            weekDay = when(position) {
                0 -> weekArrPersianCalendar[0]
                1 -> weekArrPersianCalendar[1]
                2 -> weekArrPersianCalendar[2]
                3 -> weekArrPersianCalendar[3]
                4 -> weekArrPersianCalendar[4]
                5 -> weekArrPersianCalendar[5]
                6 -> weekArrPersianCalendar[6]
                7 -> weekArrPersianCalendar[7]
                else -> weekDay
            }
            holder.binding.tvDay.text = setDayPersianCalendar(weekDay)
        } else {
            // Row 0 becomes day 7, so Sunday is shown first.
            if (position == 0){
                weekDay = position + weekArr[6]
            }
            holder.binding.tvDay.text = setDay(weekDay)
        }

        if(weekDayMap[weekDay] == true){
            holder.binding.tvDay.setBackgroundResource(R.drawable.circle_blue_shap)
        }else{
            holder.binding.tvDay.setBackgroundResource(R.drawable.circle_gray_shap)
        }
        holder.itemView.setOnClickListener {
            if (AppConfig.IS_USE_PERSIAN_CALENDAR) {
                if (weekDayMap[weekDay] == true){
                    //防止一个都不选择
                    for (i in 1 until 8){
                        if (weekDayMap[i] == false){
                            invertCount++
                        }
                    }
                    // Six unselected days means the tapped day is the only one still selected, so
                    // it stays on and a tip is shown instead.
                    if (invertCount == 6){
                        ToastUtils.showS(mContext.getString(R.string.key_sms_alarm_day_no_select_tip))
                    }else{
                        weekDayMap[weekDay] = !(weekDayMap[weekDay]!!)
                        // The row must be found from the day, for example Monday (1) maps to row
                        // 2.
                        notifyItemChanged(getDayIndex(weekDay))
                    }
                    invertCount = 0
                }else{
                    weekDayMap[weekDay] = !(weekDayMap[weekDay]!!)
                    notifyItemChanged(getDayIndex(weekDay))
                }
            } else {
                if (weekDayMap[weekDay] == true){
                    //防止一个都不选择
                    for (i in 1 until 8){
                        if (weekDayMap[i] == false){
                            invertCount++
                        }
                    }
                    if (invertCount == 6){
                        ToastUtils.showS(mContext.getString(R.string.key_sms_alarm_day_no_select_tip))
                    }else{
                        weekDayMap[weekDay] = !(weekDayMap[weekDay]!!)
                        // Sunday (7 - 7) maps back to row 0; every other day already equals its
                        // row.
                        if (weekDay == weekArr[6]){
                            weekDay -= weekArr[6]
                        }
                        notifyItemChanged(weekDay)
                    }
                    invertCount = 0
                }else{
                    weekDayMap[weekDay] = !(weekDayMap[weekDay]!!)
                    if (weekDay == weekArr[6]){
                        weekDay -= weekArr[6]
                    }
                    notifyItemChanged(weekDay)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekHolder {
        // Kept for setDay, setDayPersianCalendar and the toast; RecyclerView creates holders
        // before binding them.
        mContext = parent.context
        val binding = ItemWeekDayBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return WeekHolder(binding)
    }

    /**
     * Inverse of weekArrPersianCalendar: it turns a day number into its Persian row. The default 6
     * covers day 5 (Friday), which sits on the last row.
     */
    private fun getDayIndex(day: Int): Int {
        var index = 6
        when(day){
            1 -> index = 2
            2 -> index = 3
            3 -> index = 4
            4 -> index = 5
            6 -> index = 0
            7 -> index = 1
        }
        return index
    }

    override fun getItemCount(): Int {
        // There are always seven rows, one per weekday.
        return weekArr.size
    }

    /**
     * Labels for the non-Persian numbering; numbers outside 1 to 7 give an empty string.
     */
    private fun setDay(day: Int): String {
        return when(day){
            weekArr[0] -> mContext.getString(R.string.taltalia_key_monday_new)
            weekArr[1] -> mContext.getString(R.string.taltalia_key_tuesday_new)
            weekArr[2] -> mContext.getString(R.string.taltalia_key_wednesday_new)
            weekArr[3] -> mContext.getString(R.string.taltalia_key_thursday_new)
            weekArr[4] -> mContext.getString(R.string.taltalia_key_friday_new)
            weekArr[5] -> mContext.getString(R.string.taltalia_key_saturday_new)
            weekArr[6] -> mContext.getString(R.string.taltalia_key_sunday_new)
            else -> ""
        }
    }

    /**
     * Labels for the same day numbers in Persian row order, so day 6 is Saturday and day 5 is
     * Friday.
     */
    private fun setDayPersianCalendar(day: Int): String {
        return when(day){
            weekArrPersianCalendar[0] -> mContext.getString(R.string.taltalia_key_saturday_new)
            weekArrPersianCalendar[1] -> mContext.getString(R.string.taltalia_key_sunday_new)
            weekArrPersianCalendar[2] -> mContext.getString(R.string.taltalia_key_monday_new)
            weekArrPersianCalendar[3] -> mContext.getString(R.string.taltalia_key_tuesday_new)
            weekArrPersianCalendar[4] -> mContext.getString(R.string.taltalia_key_wednesday_new)
            weekArrPersianCalendar[5] -> mContext.getString(R.string.taltalia_key_thursday_new)
            weekArrPersianCalendar[6] -> mContext.getString(R.string.taltalia_key_friday_new)
            else -> ""
        }
    }
}
