/*
 * Shows an editable list of privacy-mode schedule periods, one row each, with a numbered label,
 * zero-padded start and end times and a check drawable for the period's first enable flag. Tapping
 * the label flips that flag on the shared data object and redraws the icon at once. Tapping the
 * time area passes the row position to clickListener, so the caller edits the times and then calls
 * setDataNotifyItem or setData to redraw.
 */
package com.taltalia.eye.device.config.iot.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltalia.common.base.App
import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.databinding.DciItemPrivacyModeSettingConfigViewBinding
import com.taltalia.eye.device.config.iot.entity.PrivacyModeScheduleInfoOfPeriod

/**
 * The adapter keeps the caller's list and changes its elements' typeEnableList in place, so label
 * toggles reach the caller without any callback.
 */
class PrivacyModeSettingConfigAdapter(
    private var myData: ArrayList<PrivacyModeScheduleInfoOfPeriod>,
) : RecyclerView.Adapter<PrivacyModeSettingConfigAdapter.ViewHolder>() {
    /**
     * Stays unset until the caller assigns it; taps on the time area are ignored until then
     * because of the isInitialized check.
     */
    lateinit var clickListener: OnTimeClick
    /**
     * Null until the first onCreateViewHolder call stores the parent's context.
     */
    var context: Context? = null

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = myData[position]
        holder.binding.run {
            // The row label is the localized period string followed by a 1-based index, so
            // position 0 ends in "1".
            tvTime.text = App.context.getString(R.string.taltalia_key_period) + (position + 1)
            // Both times must contain ":"; without a second part the convert functions throw
            // IndexOutOfBoundsException.
            val startTimeArray = data.startTime.split(":")
            val endTimeArray = data.endTime.split(":")
            tvTimeStart.text = convertStartTime(startTimeArray)
            tvTimeEnd.text = convertEndTime(endTimeArray)
            changeStatus(tvTime, data)
            tvTime.setOnClickListener {
                // Only flag 0 is toggled, and changeStatus reads the same flag, so the icon always
                // matches the stored value.
                data.typeEnableList[0] = !data.typeEnableList[0]
                changeStatus(tvTime, data)
            }

            rlTimeSelect.setOnClickListener {
                // The position captured at bind time is passed on, so a row that moved without a
                // rebind reports its old index.
                if (::clickListener.isInitialized) clickListener.onClick(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val viewBinding = DciItemPrivacyModeSettingConfigViewBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(viewBinding)
    }

    /**
     * setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to 50 by 50
     * pixels and placed on the left.
     */
    private fun changeStatus(view: TextView, data: PrivacyModeScheduleInfoOfPeriod) {
        val isEnable = data.typeEnableList[0]
        val resourceId =
            if (isEnable) R.drawable.device_select_focus else R.drawable.device_select_normal
        val drawableTime = view.resources.getDrawable(resourceId)
        drawableTime.bounds = Rect(0, 0, 50, 50)
        view.setCompoundDrawables(drawableTime, null, null, null)
    }

    /**
     * Pads single-digit parts, so "9:5" becomes "09:05" and "12:30" stays the same; a non-numeric
     * single character makes toInt throw NumberFormatException.
     */
    private fun convertEndTime(endTimeArray: List<String>) =
        (if (endTimeArray[0].length == 1 && endTimeArray[0].toInt() < 10) "0" + endTimeArray[0] else endTimeArray[0]) +
                ":" +
                (if (endTimeArray[1].length == 1 && endTimeArray[1].toInt() < 10) "0" + endTimeArray[1] else endTimeArray[1])


    /**
     * Uses the same padding rule as convertEndTime, for the start time.
     */
    private fun convertStartTime(startTimeArray: List<String>) =
        (if (startTimeArray[0].length == 1 && startTimeArray[0].toInt() < 10) "0" + startTimeArray[0] else startTimeArray[0]) +
                ":" +
                (if (startTimeArray[1].length == 1 && startTimeArray[1].toInt() < 10) "0" + startTimeArray[1] else startTimeArray[1])


    /**
     * Draws the icon for list[position], then flips that entry on each click and redraws focus or
     * normal to match.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setCheckedListener(
        list: ArrayList<Boolean>,
        position: Int,
        view: TextView
    ) {
        val drawableResourceId = if (list[position]) R.drawable.device_select_focus else R.drawable.device_select_normal
        val drawableTime = view.resources.getDrawable(drawableResourceId)
        drawableTime.bounds = Rect(0, 0, 50, 50)
        view.setCompoundDrawables(drawableTime, null, null, null)

        view.setOnClickListener {
            list[position] = !list[position]
            if (list[position]) {
                val drawableTime = view.resources.getDrawable(R.drawable.device_select_focus)
                drawableTime.bounds = Rect(0, 0, 50, 50)
                view.setCompoundDrawables(drawableTime, null, null, null)
            } else {
                val drawableTime = view.resources.getDrawable(R.drawable.device_select_normal)
                drawableTime.bounds = Rect(0, 0, 50, 50)
                view.setCompoundDrawables(drawableTime, null, null, null)
            }
        }
    }

    override fun getItemCount() = myData.size
    /**
     * Replaces the list reference and rebinds every row.
     */
    fun setData(arrayList: ArrayList<PrivacyModeScheduleInfoOfPeriod>) {
        myData = arrayList
        notifyDataSetChanged()
    }

    /**
     * Only redraws; the caller must already have changed the element at that position.
     */
    fun setDataNotifyItem(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Receives the position of the row whose time area was tapped.
     */
    interface OnTimeClick {
        fun onClick(position: Int)
    }

    data class ViewHolder(val binding: DciItemPrivacyModeSettingConfigViewBinding) :
        RecyclerView.ViewHolder(binding.root)
}
