/*
 * Lists the periods of one day of an alarm plan. Each row shows the period string plus its 1-based
 * number, its start and end times, and one checkbox for whether the period is on. Ticking the box
 * writes straight into typeEnableList[0] of the period object held in the list, so the caller sees
 * the change without a callback. A tap on the time row only reports the position through the
 * OnTimeClick set with setClickListener; the adapter never edits the times itself.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan.alarmGuardPlanDateSetting.adapter

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.R
import com.taltalia.eye.databinding.ItemVideoPlanConfigViewBinding
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.info.VideoPlanInfoOfPeriod

/**
 * The periods of one day of an alarm plan: "Period n", its start and end (a tap on the time
 * calls the click listener to change it) and whether it is on.
 */
class AlarmDateSettingConfigAdapter(private var list: ArrayList<VideoPlanInfoOfPeriod>) :
    RecyclerView.Adapter<AlarmDateSettingConfigAdapter.ViewHolder>() {

    interface OnTimeClick {
        fun onClick(position: Int)
    }

    private var clickListener: OnTimeClick? = null

    fun setClickListener(listener: OnTimeClick) {
        clickListener = listener
    }

    class ViewHolder(val binding: ItemVideoPlanConfigViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemVideoPlanConfigViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val period = list[position]
        with(holder.binding) {
            // Position 0 gives the label followed by 1.
            tvTime.text = tvTime.context.getString(R.string.share_time_period) + (position + 1)
            tvTimeStart.text = period.startTime
            tvTimeEnd.text = period.endTime
            cbTest.visibility = View.GONE
            cbAlarm.visibility = View.GONE
            // Here the one box switches the period on (the layout's word names a recording kind).
            cbOrdinary.setText(R.string.dc_light_type_on)
            // The old listener must be removed first because the holder may be recycled.
            // Otherwise, setting isChecked would fire the previous row's listener and write this
            // value into that other period.
            cbOrdinary.setOnCheckedChangeListener(null)
            // typeEnableList must have at least one entry; only the first is used here.
            cbOrdinary.isChecked = period.typeEnableList[0]
            showChecked(cbOrdinary, period.typeEnableList[0])
            cbOrdinary.setOnCheckedChangeListener { _, isChecked ->
                period.typeEnableList[0] = isChecked
                showChecked(cbOrdinary, isChecked)
            }
            rlTimeSelect.setOnClickListener { clickListener?.onClick(holder.adapterPosition) }
        }
    }

    private fun showChecked(checkBox: CheckBox, checked: Boolean) {
        val drawable = checkBox.resources.getDrawable(if (checked) R.drawable.device_select_focus else R.drawable.device_select_normal)
        drawable.bounds = Rect(0, 0, 50, 50)
        checkBox.setCompoundDrawables(drawable, null, null, null)
    }

    override fun getItemCount() = list.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: ArrayList<VideoPlanInfoOfPeriod>) {
        list = data
        notifyDataSetChanged()
    }
}
