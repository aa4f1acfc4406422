package com.taltalia.eye.device.config.ui.ktx.videoProgram.config.adapter

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.R
import com.taltalia.eye.databinding.ItemCopyViewBinding

/**
 * The targets to copy a setting to (channels or days): pairs of name and "true" (ticked),
 * "false" or "null" (the source itself, not selectable). The first row is "all": tapping it calls
 * onAllClick (the screen ticks or clears every row); tapping another row ticks or clears it.
 */
class CopyViewAdapter(
    private var list: MutableList<Pair<String, String>>,
    private val onAllClick: () -> Unit
) : RecyclerView.Adapter<CopyViewAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemCopyViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCopyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        with(holder.binding) {
            tvItem.text = item.first
            tvItem.alpha = if (item.second == "null") 0.5f else 1f
            val drawable = tvItem.resources.getDrawable(
                if (item.second == "true") R.drawable.device_select_focus else R.drawable.device_select_normal
            )
            drawable.bounds = Rect(0, 0, 50, 50)
            tvItem.setCompoundDrawables(null, null, drawable, null)
            llCopyView.setOnClickListener {
                val at = holder.adapterPosition
                if (at == 0) {
                    onAllClick()
                } else if (at > 0 && list[at].second != "null") {
                    list[at] = Pair(list[at].first, if (list[at].second == "true") "false" else "true")
                    notifyItemChanged(at)
                }
            }
        }
    }

    override fun getItemCount() = list.size

    /** Shows the list (after the screen changed it). */
    @SuppressLint("NotifyDataSetChanged")
    fun setDataNotify(data: MutableList<Pair<String, String>>) {
        list = data
        notifyDataSetChanged()
    }

    /** The list the rows show and change. */
    @SuppressLint("NotifyDataSetChanged")
    fun setStatusArray(data: MutableList<Pair<String, String>>) {
        list = data
        notifyDataSetChanged()
    }
}
