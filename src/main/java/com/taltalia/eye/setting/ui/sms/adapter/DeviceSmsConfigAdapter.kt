/*
 * Shows the SMS screen's devices as selectable labels and leaves exactly one selected after each
 * tap. The caller supplies the list, can replace it through notifyDataChange and hears about taps
 * through the listener it sets.
 */
package com.taltalia.eye.setting.ui.sms.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.setting.R

/**
 * The devices of the SMS alarm screen, side by side. Each entry is "cid￥device name" with
 * whether it is the chosen one; a tap chooses it and reports the entry.
 */
class DeviceSmsConfigAdapter(private var list: MutableList<Pair<String, Boolean>>) :
    RecyclerView.Adapter<DeviceSmsConfigAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(name: String)
    }

    private var listener: OnItemClickListener? = null

    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.setting_item_sms_device, parent, false) as TextView)

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        /**
         * Only the part after "￥" is shown, so "A1B2￥Front door" reads "Front door". An entry
         * without "￥" is shown whole.
         */
        holder.name.text = item.first.substringAfter("￥")
        holder.name.isSelected = item.second
        holder.name.setOnClickListener {
            // The position is read when the tap happens because rows may have moved since binding.
            // NO_POSITION means the row no longer has a place in the adapter.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            // A new list replaces the old one, so the list the caller passed in is not changed.
            list = list.mapIndexed { i, p -> Pair(p.first, i == pos) }.toMutableList()
            notifyDataSetChanged()
            // The listener gets the full "cid￥name" entry.
            listener?.onItemClick(list[pos].first)
        }
    }

    override fun getItemCount(): Int = list.size

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataChange(list: MutableList<Pair<String, Boolean>>) {
        this.list = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
}
