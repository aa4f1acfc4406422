/*
 * Shows one page of dates as clickable cells: each Bean becomes a cell with its day number, a
 * highlighted background when its check flag is set and a dot when its point flag is set. Binding
 * only reads those flags. The check flag moves only through setTime, which rebinds every cell. A
 * tap hands the bean's time string straight to the OnTimeClickListener.
 */
package com.taltalia.eye.play.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltalia.common.base.App
import com.taltalia.eye.play.R
import com.taltalia.eye.play.entity.Bean
import com.taltalia.eye.publico.util.PersianCalendarUtil

class CalendarItemAdapter(
    private val data: List<Bean>,
    private var clickListener: OnTimeClickListener,
) : RecyclerView.Adapter<CalendarItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_custom_date, parent, false)
        return ViewHolder(view, clickListener)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        holder.bind(data[position])
    }

    override fun getItemCount() = data.size

    fun setTime(time: String) {
        // Checks every bean whose time equals the argument and unchecks all the rest, so with no
        // match nothing stays checked.
        data.forEach { it.check = it.time == time }
        notifyDataSetChanged()
    }

    class ViewHolder(
        private val view: View,
        private val clickListener: OnTimeClickListener,
    ) : RecyclerView.ViewHolder(view) {
        fun bind(bean: Bean) {
            val tv: TextView = view.findViewById<TextView>(R.id.item)!!
            val ll: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_background)!!
            val tvPoint: TextView = view.findViewById<TextView>(R.id.tv_point)!!
            // Uses the third dash-separated field of the string returned by
            // PersianCalendarUtil.toMatchDateStr, so that string must contain at least two dashes.
            val day = PersianCalendarUtil.toMatchDateStr(bean.time).split("-")[2]
            // Drops a leading zero: "07" becomes "7". Fields that do not start with zero, such as
            // "10", are left as they are.
            tv.text = if (day.startsWith("0")) day.replace("0", "") else day
            ll.background = if (bean.check) App.context.getDrawable(R.drawable.publico_shape_playback_time) else null
            tvPoint.visibility = if (bean.point) View.VISIBLE else View.INVISIBLE
            ll.setOnClickListener { clickListener.onClick(bean.time) }
        }
    }

    fun interface OnTimeClickListener {
        fun onClick(time: String)
    }
}
