/*
 * Shows each day's privacy-mode schedule as one row of time bars in a RecyclerView. A caller loads
 * rows with setData or setGuardPlanData. Each of these turns the day name into a localized label,
 * converts every period's "HH:mm" start and end into seconds, sorts the periods into range lists,
 * stores them in myData and redraws the whole list. Whichever loader ran last sets the one view
 * type shared by every row, which picks the layout and holder. Binding copies a day's label and
 * ranges into the row's MyTimeBarView and reports row clicks to itemClickListener.
 */
package com.taltalia.eye.device.config.iot.customView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.entity.PrivacyModeScheduleInfoOfDay
import com.taltalia.eye.publico.customView.MyTimeBarView
import razerdp.util.PopupUtils

class PrivacyModeScheduleInfoViewAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each entry is (day label, range lists). The video plan keeps three range lists per day and
     * the guard plan keeps one, and each range is (start, end) in seconds from midnight.
     */
    private val myData =
        //列表数据{某一天{布防时间段{开始时间，结束时间}}}
        ArrayList<Pair<String, ArrayList<ArrayList<Pair<Long, Long>>>>>()
    /**
     * Both type values are compared with viewType in onCreateViewHolder, so they must stay
     * different.
     */
    private val TYPE_ALARMGUARD = 1
    private var TYPE_VIDEOPLAN = 0
    /**
     * One value for the whole adapter, not per row, so video rows and guard rows are never mixed
     * in one list.
     */
    private var itemType = TYPE_VIDEOPLAN

    interface OnItemClick {
        fun onClick(position: Int)
    }

    /**
     * Must be assigned before any row is clicked, because the click lambdas read it when they run.
     */
    lateinit var itemClickListener: OnItemClick

    /**
     * The position is ignored: every row reports the mode set by the last loader call.
     */
    override fun getItemViewType(position: Int): Int {
        return itemType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        if (viewType == TYPE_VIDEOPLAN) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.dci_item_my_time_bar_view, parent, false)
            viewHolder = VideoViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.dci_item_alarm_guard_time_bar_view, parent, false)
            viewHolder = AlarmGuardViewHolder(view)
        }
        return viewHolder

    }

    /**
     * The video and guard branches do the same work, and the holder class only decides which
     * layout the bar came from.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoViewHolder) {
            holder.myTimeBarView.let {
                //刷新图表，避免出现数据累积的情况
                it.rangeList.clear()
                // Copies the day's range lists into the bar, and the clear above empties first so
                // a recycled holder does not keep ranges from an earlier row.
                it.rangeList.addAll(myData[position].second)
                it.text = myData[position].first
                it.refresh()
                // The lambda captures the position at bind time, and the listener is replaced on
                // every bind, so the clicked row is reported as of its last bind.
                it.setOnClickListener {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(position)
                    }
                }
            }
        }

        if (holder is AlarmGuardViewHolder) {
            holder.myTimeBarView.let {
                //刷新图表，避免出现数据累积的情况
                it.rangeList.clear()
                it.rangeList.addAll(myData[position].second)
                it.text = myData[position].first
                it.refresh()
                it.setOnClickListener {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(position)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return myData.size
    }

    /**
     * 设置普通视频计划的数据
     */
    fun setData(planDayList: ArrayList<PrivacyModeScheduleInfoOfDay>) {
        itemType = TYPE_VIDEOPLAN
        myData.clear()
        for (day in planDayList) {
            val normalVideoTime = ArrayList<Pair<Long, Long>>()
            val motionTime = ArrayList<Pair<Long, Long>>()
            // Slot 0 is an unnamed list, slot 1 is normalVideoTime and slot 2 is motionTime. Slot
            // i receives a period when typeEnableList[i] is true.
            var oneDayData =
                arrayListOf(
                    ArrayList<Pair<Long, Long>>(),
                    normalVideoTime,
                    motionTime
                )
            //国际化key处理
            when (day.week) {
                //英文部分
                "saturday" -> {
                    day.week = PopupUtils.getString(R.string.key_saturday)
                }
                "friday" -> {
                    day.week = PopupUtils.getString(R.string.key_friday)
                }
                "monday" -> {
                    day.week = PopupUtils.getString(R.string.key_monday)
                }
                "tuesday" -> {
                    day.week = PopupUtils.getString(R.string.key_tuesday)
                }
                "sunday" -> {
                    day.week = PopupUtils.getString(R.string.key_sunday)
                }
                "wednesday" -> {
                    day.week = PopupUtils.getString(R.string.key_wednesday)
                }
                "thursday" -> {
                    day.week = PopupUtils.getString(R.string.key_thursday)
                }
                //中文部分
                "星期一" -> {
                    day.week = PopupUtils.getString(R.string.key_monday)
                }
                "星期二" -> {
                    day.week = PopupUtils.getString(R.string.key_tuesday)
                }
                "星期三" -> {
                    day.week = PopupUtils.getString(R.string.key_wednesday)
                }
                "星期四" -> {
                    day.week = PopupUtils.getString(R.string.key_thursday)
                }
                "星期五" -> {
                    day.week = PopupUtils.getString(R.string.key_friday)
                }
                "星期六" -> {
                    day.week = PopupUtils.getString(R.string.key_saturday)
                }
                "星期日" -> {
                    day.week = PopupUtils.getString(R.string.key_sunday)
                }
            }
            for (timePeriod in day.periodList) {
                val period = Pair(
                    stringHHssmmToLong(timePeriod.startTime),
                    stringHHssmmToLong(timePeriod.endTime),
                )
                // One period can go into several slots. For example, typeEnableList [false, true,
                // true] adds it to normalVideoTime and to motionTime but not to slot 0.
                for (i in 0 until 3) {
                    if (timePeriod.typeEnableList[i]) {
                        oneDayData[i].add(period)
                    }
                }
            }
            myData.add(Pair(day.week, oneDayData))
        }
        // Redraws every row, because the row count, the contents and possibly the view type have
        // all changed.
        notifyDataSetChanged()
    }

    /**
     * 设置布防计划的数据
     */
    fun setGuardPlanData(planDayList: ArrayList<PrivacyModeScheduleInfoOfDay>) {
        itemType = TYPE_ALARMGUARD
        myData.clear()
        for (day in planDayList) {
            var oneDayData = arrayListOf(
                ArrayList<Pair<Long, Long>>(),
            )
            //国际化key处理
            when (day.week) {
                //英文部分
                "saturday" -> {
                    day.week = PopupUtils.getString(R.string.key_saturday)
                }
                "friday" -> {
                    day.week = PopupUtils.getString(R.string.key_friday)
                }
                "monday" -> {
                    day.week = PopupUtils.getString(R.string.key_monday)
                }
                "tuesday" -> {
                    day.week = PopupUtils.getString(R.string.key_tuesday)
                }
                "sunday" -> {
                    day.week = PopupUtils.getString(R.string.key_sunday)
                }
                "wednesday" -> {
                    day.week = PopupUtils.getString(R.string.key_wednesday)
                }
                "thursday" -> {
                    day.week = PopupUtils.getString(R.string.key_thursday)
                }
                //中文部分
                "星期一" -> {
                    day.week = PopupUtils.getString(R.string.key_monday)
                }
                "星期二" -> {
                    day.week = PopupUtils.getString(R.string.key_tuesday)
                }
                "星期三" -> {
                    day.week = PopupUtils.getString(R.string.key_wednesday)
                }
                "星期四" -> {
                    day.week = PopupUtils.getString(R.string.key_thursday)
                }
                "星期五" -> {
                    day.week = PopupUtils.getString(R.string.key_friday)
                }
                "星期六" -> {
                    day.week = PopupUtils.getString(R.string.key_saturday)
                }
                "星期日" -> {
                    day.week = PopupUtils.getString(R.string.key_sunday)
                }
            }
            for (timePeriod in day.periodList) {
                val period = Pair(
                    stringHHssmmToLong(timePeriod.startTime),
                    stringHHssmmToLong(timePeriod.endTime),
                )
                if (timePeriod.typeEnableList[0]) {
                    oneDayData[0].add(period)
                }
            }
            // The label stored here is the localized week name set above.
            myData.add(Pair(day.week, oneDayData))
        }
        notifyDataSetChanged()
    }

    /**
     * Splits the string on ":" and returns seconds from midnight using only the first two fields.
     * For example, "08:30" gives 8*3600 + 30*60 = 30600, and "08:30:45" also gives 30600 because
     * any third field is ignored. Input with fewer than two fields throws an index error, and
     * non-numeric fields throw NumberFormatException.
     */
    fun stringHHssmmToLong(time: String): Long {
        val timeList = time.split(":")
        val timeLong = timeList[0].toLong() * 3600 + timeList[1].toLong() * 60
        return timeLong
    }

    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both item layouts must contain a MyTimeBarView with id mv_time_view, otherwise the !!
         * throws when the holder is created.
         */
        val myTimeBarView: MyTimeBarView = itemView.findViewById<MyTimeBarView>(R.id.mv_time_view)!!
    }

    class AlarmGuardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val myTimeBarView: MyTimeBarView = itemView.findViewById<MyTimeBarView>(R.id.mv_time_view)!!
    }
}
