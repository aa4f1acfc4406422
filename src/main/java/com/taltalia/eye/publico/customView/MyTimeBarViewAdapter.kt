/*
 * Feeds a RecyclerView of day bars from a list of day plans. setData converts each day's periods
 * into three lists of second-of-day ranges, one per type flag, and pairs them with the day's week
 * label. onBindViewHolder copies one day's lists and label into a MyTimeBarView and refreshes it.
 * Clicks on a bar report the bound position to itemClickListener once one has been set.
 */
package com.taltalia.eye.publico.customView

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.R
import com.taltalia.eye.device.ktx.configv.bean.VideoPlanInfoOfDay
import com.taltalia.qvlib.util.LogUtil

class MyTimeBarViewAdapter : RecyclerView.Adapter<MyTimeBarViewAdapter.ViewHolder>() {
    private val myData = ArrayList<Pair<String,ArrayList<ArrayList<Pair<Long, Long>>>>>()
    interface OnItemClick {
        fun onClick(position: Int)
    }
    /**
     * Optional: clicks are ignored until this is assigned.
     */
    lateinit var itemClickListener: OnItemClick

    @SuppressLint("NotifyDataSetChanged")
    fun setData(planDayList: ArrayList<VideoPlanInfoOfDay>) {
        myData.clear()
        LogUtil.i(planDayList.toString())
        for (planDay in planDayList) {
            val list = arrayListOf(
                ArrayList<Pair<Long,Long>>(),
                ArrayList<Pair<Long,Long>>(),
                ArrayList<Pair<Long,Long>>())
            // A period goes into list i for each i in 0..2 whose typeEnableList flag is set, so
            // one period can appear in several rows; typeEnableList needs at least three entries.
            planDay.periodList.forEach {
                val timeRange = Pair(stringHHssmmToLong(it.startTime),stringHHssmmToLong(it.endTime))
                for (i in 0..2) {
                    if (it.typeEnableList[i]) {
                        list[i].add(timeRange)
                    }
                }
            }
            myData.add(Pair(planDay.week,list))
        }
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        public val myTimeBarView: MyTimeBarView = itemView.findViewById(R.id.mv_time_view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_time_bar_view, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows are replaced rather than appended, because a recycled holder still carries the
        // previous day's ranges.
        holder.myTimeBarView.rangeList.clear()
        holder.myTimeBarView.rangeList.addAll(myData[position].second)
        holder.myTimeBarView.text = myData[position].first
        holder.myTimeBarView.refresh()
        // position is captured at bind time, so the reported index is the one this holder was last
        // bound to.
        holder.myTimeBarView.setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (this@MyTimeBarViewAdapter::itemClickListener.isInitialized) {
                    itemClickListener.onClick(position)
                }
            }
        })
    }

    override fun getItemCount() = myData.size

    @SuppressLint("SuspiciousIndentation")
    fun stringHHssmmToLong(time: String): Long {
        val list = time.split(":")
        var second : Long = 0
            second = list[0].toLong() * 3600
            second += list[1].toLong() * 60
            second += list[2].toLong()
        return second
    }
}
