/*
 * Shows a list of CalendarPage objects, each as a grid backed by its own CalendarItemAdapter over
 * the page's dateRange beans. The beans are shared with the inner adapters. Flag changes made here
 * (check, point) appear once notifyDataSetChanged rebinds the pages, and each rebind builds a
 * fresh inner adapter. setDate marks dates that have entries in a map, refreshPoint clears those
 * marks and setCurrentDate keeps a single checked date across all pages. getCurrentDateIndex looks
 * up a date's index.
 */
package com.taltalia.eye.play.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.haibin.calendarview.Calendar
import com.taltalia.eye.play.R
import com.taltalia.eye.play.entity.CalendarPage

class CalendarPagerAdapter(
    private val data: List<CalendarPage>,
    private val currentTime: String,
    private var clickListener: OnTimeClickListener,
) : RecyclerView.Adapter<CalendarPagerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.calendar_page_item, parent, false)
        return ViewHolder(view, clickListener)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        holder.bind(data[position], this)
    }

    /**
     * Scans the pages in order and returns the index of the first bean whose time matches. If no
     * bean matches, it returns 1.
     */
    fun getCurrentDateIndex(time: String): Int {
        for (list in data) {
            for (bean in list.dateRange) {
                if (bean.time == time) return bean.index
            }
        }
        return 1
    }

    override fun getItemCount() = data.size

    fun refreshPoint() {
        // Clears the point flag on every bean of every page. setDate only ever sets flags, so call
        // this first to drop old marks.
        data.forEach { it.dateRange.forEach { it.point = false } }
        notifyDataSetChanged()
    }

    fun setCurrentDate(time: String) {
        for (list in data) {
            for (bean in list.dateRange) {
                // Assigns rather than only sets, so a date checked on another page is cleared.
                // With no match, nothing is checked.
                bean.check = bean.time == time
            }
        }
        notifyDataSetChanged()
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setDate(map: Map<String, Calendar>?) {
        if (map != null) {
            // Each key must be at least 8 characters long, or substring throws. A key with no
            // matching bean is ignored.
            for (item in map.entries) {
                // keys are yyyyMMdd, dates in the pages are yyyy-MM-dd
                val year = item.key.substring(0, 4)
                val month = item.key.substring(4, 6)
                val day = item.key.substring(6, 8)
                val time = "$year-$month-$day"
                for (list in data) {
                    for (bean in list.dateRange) {
                        if (bean.time == time) {
                            bean.point = true
                        }
                    }
                }
            }
        }
        // Runs even for a null map, so the pages are still rebound.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnTimeClickListener) {
        this.clickListener = onItemClickListener
    }

    fun interface OnTimeClickListener {
        /**
         * 选中日期点
         */
        fun onClick(time: String)
    }

    class ViewHolder(
        private val view: View,
        private var clickListener: OnTimeClickListener,
    ) : RecyclerView.ViewHolder(view) {
        private lateinit var adapter: CalendarItemAdapter

        fun bind(page: CalendarPage, pagerAdapter: CalendarPagerAdapter) {
            val rlList: RecyclerView = view.findViewById<RecyclerView>(R.id.rl_list)!!
            // Lays the page's beans out seven per row.
            rlList.layoutManager = GridLayoutManager(view.context, 7)
            // A tap updates this page, then the outside listener, then every page through
            // setCurrentDate so only one date stays checked. The outside listener is read from the
            // pager adapter at tap time, so setOnItemClickListener reaches every holder.
            adapter = CalendarItemAdapter(page.dateRange, object : CalendarItemAdapter.OnTimeClickListener {
                override fun onClick(time: String) {
                    adapter.setTime(time)
                    pagerAdapter.clickListener.onClick(time)
                    pagerAdapter.setCurrentDate(time)
                }
            })
            rlList.adapter = adapter
        }
    }
}
