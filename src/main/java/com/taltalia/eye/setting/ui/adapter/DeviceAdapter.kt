package com.taltalia.eye.setting.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.ui.model.DeviceInfo

/**
 * The devices or favourites groups the start-up screen lets the user pick, one name a row.
 */
class DeviceAdapter(list: List<DeviceInfo>, private val listener: OnItemClickListener) :
    RecyclerView.Adapter<DeviceAdapter.ViewHolder>() {

    interface OnItemClickListener {
        /**
         * @param value the name of the row, cId the device's cid ("" for a favourites group)
         */
        fun onClick(value: String, cId: String)
    }

    private val items = ArrayList(list)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.setting_item_startup_device, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.itemView.setOnClickListener { listener.onClick(item.name ?: "", item.cid ?: "") }
    }

    override fun getItemCount(): Int = items.size

    fun notifyData(list: List<DeviceInfo>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
