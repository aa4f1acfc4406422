/*
 * A RecyclerView adapter that shows one row per time period in myData, with its start and end
 * times and three check boxes tied to indexes 0, 1 and 2 of that period's typeEnableList. Ticking
 * a box writes the new value straight back into that list, so the caller's data always holds the
 * edits without a save step. Tapping a row's rlTimeSelect area passes the row position to
 * clickListener, but only if it has been assigned.
 */
package com.taltalia.eye.publico.adapter

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.R
import com.taltalia.eye.databinding.ItemVideoPlanConfigViewBinding
import com.taltalia.eye.device.ktx.configv.bean.VideoPlanInfoOfPeriod
import com.taltalia.eye.publico.App

/**
 * The caller's list is edited in place through each period's typeEnableList, so it must not be
 * swapped out while rows are shown.
 */
class VideoProgramConfigAdapter(private val myData: ArrayList<VideoPlanInfoOfPeriod>) :
    RecyclerView.Adapter<VideoProgramConfigAdapter.ViewHolder>() {
    lateinit var clickListener: OnTimeClick

    data class ViewHolder(val binding: ItemVideoPlanConfigViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemVideoPlanConfigViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = myData[position]
        with(holder.binding){
            // The label is the period string followed by the 1-based index, so position 0 shows
            // the string with "1" appended.
            tvTime.setText(App.getInstance().getString(R.string.share_time_period) + (position + 1))
            tvTimeStart.text = bean.startTime
            tvTimeEnd.text = bean.endTime
        }
        // typeEnableList must hold at least three entries, or the index lookup throws.
        setCheckedListener(bean.typeEnableList, 0, holder.binding.cbOrdinary)
        setCheckedListener(bean.typeEnableList, 1, holder.binding.cbTest)
        setCheckedListener(bean.typeEnableList, 2, holder.binding.cbAlarm)
        holder.binding.rlTimeSelect.setOnClickListener {
            if (::clickListener.isInitialized) {
                // The position is the one captured at bind time.
                clickListener.onClick(position)
            }
        }
    }


    private fun setCheckedListener(typeList: ArrayList<Boolean>, i: Int, checkBox: CheckBox) {
        val drawable: Drawable =
            if (typeList[i]) checkBox.resources.getDrawable(R.drawable.device_select_focus)
            else checkBox.resources.getDrawable(R.drawable.device_select_normal)
        // setCompoundDrawables draws nothing unless bounds are set, so each icon is fixed at 50 by
        // 50 pixels.
        drawable.bounds = Rect(0, 0, 50, 50)
        checkBox.setCompoundDrawables(drawable, null, null, null)
        // The old listener is cleared first, because a recycled box still carries the previous
        // row's listener. Setting isChecked would otherwise write into another period's list.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = typeList[i]
        // Each toggle updates the shared list entry and swaps the icon to match the new state.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            typeList[i] = isChecked
            if (isChecked) {
                val drawable: Drawable = checkBox.resources.getDrawable(R.drawable.device_select_focus)
                drawable.bounds = Rect(0, 0, 50, 50)
                checkBox.setCompoundDrawables(drawable, null, null, null)
            } else {
                val drawable: Drawable = checkBox.resources.getDrawable(R.drawable.device_select_normal)
                drawable.bounds = Rect(0, 0, 50, 50)
                checkBox.setCompoundDrawables(drawable, null, null, null)
            }
        }
    }

    override fun getItemCount(): Int {
        return myData.size
    }

    interface OnTimeClick {
        fun onClick(position: Int)
    }
}
