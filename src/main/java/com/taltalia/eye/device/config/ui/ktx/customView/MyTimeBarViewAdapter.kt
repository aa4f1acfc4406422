/*
 * Turns a list of day plans into rows of MyTimeBarView, each showing a day label and lists of time
 * ranges in seconds since midnight. setData or setGuardPlanData rebuilds the shared myData list,
 * sets the one itemType used by every row and calls notifyDataSetChanged. onCreateViewHolder then
 * picks a layout from that type, and onBindViewHolder copies each row's label and ranges into its
 * view. Taps reach itemClickListener, which the lambda overload of setItemClickListener sets and
 * which is checked for initialization before each use.
 */
package com.taltalia.eye.device.config.ui.ktx.customView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.info.VideoPlanInfoOfDay
import com.taltalia.eye.publico.customView.MyTimeBarView
import razerdp.util.PopupUtils

class MyTimeBarViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One type for the whole list, since getItemViewType ignores position; calling the other
     * setter switches every row's layout.
     */
    private var itemType = 0
    private var TYPE_VIDEOPLAN = 0
    private val TYPE_ALARMGUARD = 1
    /**
     * Each entry pairs a day label with lists of (start, end) second ranges: three lists for video
     * plan rows (one per enable flag index), one for guard rows.
     */
    private val myData = ArrayList<Pair<String, ArrayList<ArrayList<Pair<Long, Long>>>>>()

    override fun getItemCount(): Int {
        return myData.size
    }

    override fun getItemViewType(position: Int): Int {
        return itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoViewHolder) {
            holder.myTimeBarView.run {
                // Cleared first so a recycled view does not keep the ranges of the row it showed
                // before.
                rangeList.clear()
                rangeList.addAll(myData[position].second)
                text = myData[position].first
                refresh()
                // The lambda captures the position at bind time, so a click reports the index the
                // row had when it was last bound.
                setOnClickListener {
                    // Without this check, a tap before any listener was set would throw
                    // UninitializedPropertyAccessException.
                    if (this@MyTimeBarViewAdapter::itemClickListener.isInitialized) {
                        itemClickListener.onClick(position)
                    }
                }
            }

        }

        if (holder is AlarmGuardViewHolder) {
            holder.myTimeBarView.run {
                rangeList.clear()
                rangeList.addAll(myData[position].second)
                text = myData[position].first
                refresh()
                setOnClickListener {
                    if (this@MyTimeBarViewAdapter::itemClickListener.isInitialized) {
                        itemClickListener.onClick(position)
                    }
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than TYPE_VIDEOPLAN (0) gets the alarm guard layout.
        return if (viewType == TYPE_VIDEOPLAN) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_my_time_bar_view, parent, false)
            VideoViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_alarm_guard_time_bar_view, parent, false)
            AlarmGuardViewHolder(view)
        }

    }

    //普通录像计划
    fun setData(planDayList: ArrayList<VideoPlanInfoOfDay>) {
        itemType = TYPE_VIDEOPLAN
        myData.clear()
        planDayList.forEach {
            // List index matches typeEnableList index: a period with flags [true, false, true] is
            // added to lists 0 and 2.
            val mytimeList = ArrayList(
                arrayOf(
                    ArrayList<Pair<Long, Long>>(),
                    ArrayList<Pair<Long, Long>>(),
                    ArrayList<Pair<Long, Long>>()
                ).asList()
            )
            // Overwrites week on the caller's object with the localized name; English or Chinese
            // day names are mapped, and any other value is left as it is.
            when (it.week) {
                "monday", "星期一" -> it.week = PopupUtils.getString(R.string.key_monday)
                "tuesday", "星期二" -> it.week = PopupUtils.getString(R.string.key_tuesday)
                "wednesday", "星期三" -> it.week = PopupUtils.getString(R.string.key_wednesday)
                "thursday", "星期四" -> it.week = PopupUtils.getString(R.string.key_thursday)
                "friday", "星期五" -> it.week = PopupUtils.getString(R.string.key_friday)
                "saturday", "星期六" -> it.week = PopupUtils.getString(R.string.key_saturday)
                "sunday", "星期日" -> it.week = PopupUtils.getString(R.string.key_sunday)
            }

            it.periodList.forEach { itd ->
                val timePair = Pair(
                    stringHHssmmToLong(itd.startTime),
                    stringHHssmmToLong(itd.endTime)
                )

                // typeEnableList needs at least three entries here, or this throws
                // IndexOutOfBoundsException.
                for (index in 0 until 3) {
                    if (itd.typeEnableList[index]) {
                        mytimeList[index].add(timePair)
                    }
                }
            }
            myData.add(Pair(it.week, mytimeList))
        }
        notifyDataSetChanged()
    }

    //报警布防计划
    fun setGuardPlanData(planDayList: ArrayList<VideoPlanInfoOfDay>) {
        itemType = TYPE_ALARMGUARD
        myData.clear()
        planDayList.forEach {
            // A single range list; only flag 0 of each period is read below.
            val mytimeList = ArrayList(
                arrayOf(
                    ArrayList<Pair<Long, Long>>(),
                ).asList()
            )
            when (it.week) {
                "monday", "星期一" -> it.week = PopupUtils.getString(R.string.key_monday)
                "tuesday", "星期二" -> it.week = PopupUtils.getString(R.string.key_tuesday)
                "wednesday", "星期三" -> it.week = PopupUtils.getString(R.string.key_wednesday)
                "thursday", "星期四" -> it.week = PopupUtils.getString(R.string.key_thursday)
                "friday", "星期五" -> it.week = PopupUtils.getString(R.string.key_friday)
                "saturday", "星期六" -> it.week = PopupUtils.getString(R.string.key_saturday)
                "sunday", "星期日" -> it.week = PopupUtils.getString(R.string.key_sunday)
            }

            it.periodList.forEach { itd ->
                val timePair = Pair(
                    stringHHssmmToLong(itd.startTime),
                    stringHHssmmToLong(itd.endTime)
                )

                if (itd.typeEnableList[0]) {
                    mytimeList[0].add(timePair)
                }
            }
            myData.add(Pair(it.week, mytimeList))
        }
        notifyDataSetChanged()
    }

    /**
     * Example: "08:30" gives 8*3600 + 30*60 = 30600, and "08:30:15" gives 30615. Parts after the
     * third are ignored, a string without ':' throws IndexOutOfBoundsException, and a non-numeric
     * part throws NumberFormatException.
     */
    fun stringHHssmmToLong(time: String): Long {
        val splitList = time.split(":")
        //hh:mm:ss/hh:mm
        return if (splitList.size > 2) {
            splitList[0].toLong() * 3600 + splitList[1].toLong() * 60 + splitList[2].toLong()
        } else {
            splitList[0].toLong() * 3600 + splitList[1].toLong() * 60
        }
    }

    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both item layouts must contain mv_time_view, or the !! throws when the holder is
         * created.
         */
        val myTimeBarView: MyTimeBarView = itemView.findViewById<MyTimeBarView>(R.id.mv_time_view)!!
    }

    class AlarmGuardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val myTimeBarView: MyTimeBarView = itemView.findViewById<MyTimeBarView>(R.id.mv_time_view)!!
    }


    /**
     * Form the day-tap callback is stored in, so the lambda overload can be wrapped into it.
     */
    interface OnItemClick {
        fun onClick(position: Int)
    }

    /** Changes to the periods of an alarm (guard) plan day. */
    interface OnItemClickListener {
        fun onItemCheckClickListener(v: View, data: VideoPlanInfoOfDay, position: Int, state: Boolean)
        fun onItemDeleteClickListener(v: View, data: VideoPlanInfoOfDay, position: Int)
        fun onItemAddClickListener(v: View, data: VideoPlanInfoOfDay, position: Int)
        fun onItemTypeInfoClickListener(v: View, alarmOutType: Boolean, Index: Int)
    }

    var periodClickListener: OnItemClickListener? = null

    fun setItemClickListener(listener: OnItemClickListener) {
        periodClickListener = listener
    }

    /** A tap on a day (its position) calls listener. */
    fun setItemClickListener(listener: (Int) -> Unit) {
        // Wraps the lambda so that onBindViewHolder can call it through OnItemClick.
        itemClickListener = object : OnItemClick {
            override fun onClick(position: Int) = listener(position)
        }
    }

    /**
     * Stays uninitialized until the lambda overload of setItemClickListener runs; onBindViewHolder
     * checks isInitialized before calling it.
     */
    lateinit var itemClickListener: OnItemClick

}
