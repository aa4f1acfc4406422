package com.taltalia.eye.device.config.iot.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.databinding.ItemCopyViewBinding
import com.taltalia.eye.device.config.iot.R

/**
 * The days a day's plan can be copied to: (name, "true" chosen / "false" not / "null" the day
 * itself, which cannot be chosen). A tap on a row is handed to the listener, which changes the
 * statuses and calls setDataNotify.
 */
class CopyViewAdapter(
    private var items: MutableList<Pair<String, String>>,
    private val listener: (Int) -> Unit,
) : RecyclerView.Adapter<CopyViewAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemCopyViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCopyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (name, status) = items[position]
        holder.binding.tvItem.text = name
        holder.binding.tvItem.isEnabled = status != "null"
        holder.binding.tvItem.setCompoundDrawablesWithIntrinsicBounds(0, 0,
            if (status == "true") R.drawable.btn_checkbox_pre else R.drawable.btn_checkbox_n, 0)
        holder.binding.llCopyView.setOnClickListener {
            if (status != "null") listener(holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount() = items.size

    fun setStatusArray(list: MutableList<Pair<String, String>>) {
        items = list
    }

    fun setDataNotify(list: MutableList<Pair<String, String>>) {
        items = list
        notifyDataSetChanged()
    }
}
