/*
 * Shows the copy targets of an alarm plan as pairs of name and AlarmChannelInfo. A "true" row gets
 * the tick drawable, and "null" and "permission" rows are drawn at half opacity. The adapter edits
 * the MutableList it was given in place, so the caller reads the ticks from that same list. The
 * "all" row is not changed here: onAllClick has to update the states and pass a list back through
 * setDataNotify or setStatusArray, each of which replaces the list and redraws every row.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan.adapter

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.R
import com.taltalia.eye.databinding.ItemCopyViewBinding
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan.model.AlarmChannelInfo

/**
 * The channels to copy an alarm plan to. The first row is "all": tapping it calls onAllClick;
 * tapping another selectable row ticks or clears it ("null"/"permission" rows stay).
 */
class CopyChannelViewAdapter(
    private var list: MutableList<Pair<String, AlarmChannelInfo>>,
    private val onAllClick: () -> Unit
) : RecyclerView.Adapter<CopyChannelViewAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemCopyViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCopyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        val state = item.second.isChecked()
        with(holder.binding) {
            tvItem.text = item.first
            tvItem.alpha = if (state == "null" || state == "permission") 0.5f else 1f
            val drawable = tvItem.resources.getDrawable(
                if (state == "true") R.drawable.device_select_focus else R.drawable.device_select_normal
            )
            // setCompoundDrawables draws with the bounds already set on the drawable, so they must
            // be set first; here they are 50 by 50 pixels.
            drawable.bounds = Rect(0, 0, 50, 50)
            tvItem.setCompoundDrawables(null, null, drawable, null)
            llCopyView.setOnClickListener {
                // Read at tap time. A value of -1 (no position, such as while the row is being
                // removed) matches neither branch and is ignored.
                val at = holder.adapterPosition
                if (at == 0) {
                    onAllClick()
                } else if (at > 0) {
                    val current = list[at].second
                    if (current.isChecked() == "true" || current.isChecked() == "false") {
                        // AlarmChannelInfo cannot be changed, so the pair is replaced: "true"
                        // becomes "false" and back again, and channeltype is kept.
                        list[at] = Pair(list[at].first,
                            AlarmChannelInfo(if (current.isChecked() == "true") "false" else "true", current.channeltype))
                        notifyItemChanged(at)
                    }
                }
            }
        }
    }

    override fun getItemCount() = list.size

    @SuppressLint("NotifyDataSetChanged")
    fun setDataNotify(data: MutableList<Pair<String, AlarmChannelInfo>>) {
        list = data
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setStatusArray(data: MutableList<Pair<String, AlarmChannelInfo>>) {
        list = data
        notifyDataSetChanged()
    }
}
