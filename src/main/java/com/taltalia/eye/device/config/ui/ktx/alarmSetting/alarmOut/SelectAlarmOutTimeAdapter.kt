/*
 * Lists strings in a RecyclerView, shows an arrow on the row equal to the current selection, and
 * passes the tapped row's string to the listener callback. setData replaces both the list and the
 * selected value, then redraws every row. The selection is matched by value, not by position, so a
 * repeated string shows the arrow on every matching row, and a value missing from the list marks
 * no row.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmOut

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.config.databinding.ItemSelectChannelBinding

class SelectAlarmOutTimeAdapter(
    private var myData: List<String>,
    private var channel: String,
    private val listener: (String) -> Unit
) :
    RecyclerView.Adapter<SelectAlarmOutTimeAdapter.ViewHolder>() {

    private fun selectPosition() {
        for (i in 0 until myData.size) {
            if (myData[i] == channel) {
                this.channel = myData[i]
                break
            }
        }
    }

    override fun getItemCount(): Int {
        return myData.size
    }

    fun setData(myData: List<String>, channel: String) {
        this.myData = myData
        this.channel = channel
        selectPosition()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding

        binding.tvItemDevice.text = myData[position]
        binding.llMain.setOnClickListener {
            listener.invoke(myData[position])
        }

        holder.binding.deviceIvRightArrow.visibility = View.GONE
        // For example, with data ["10s", "30s"] and channel "30s", only row 1 shows the arrow.
        if (myData[position] == channel) {
            holder.binding.deviceIvRightArrow.visibility = View.VISIBLE
        } else {
            holder.binding.deviceIvRightArrow.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated with parent for layout params but not attached, because RecyclerView
        // adds the view itself.
        val binding = ItemSelectChannelBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    data class ViewHolder(val binding: ItemSelectChannelBinding) :
        RecyclerView.ViewHolder(binding.root)
}
