/*
 * Shows channel names in a RecyclerView and puts an arrow on the row whose channelNo equals
 * selectChannelNo. The caller owns the selection: a tap only calls listener, and the mark moves
 * only when setData is called with a new number, which redraws every row.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmSetting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.config.databinding.ItemSelectChannelBinding
import com.taltalia.eye.publico.entity.Channel

/**
 * The channels of the device to pick one from; the channel shown now (selectChannelNo) is
 * marked. A tap hands the channel to listener.
 */
class SelectChannelAdapter(
    private var list: List<Channel>,
    private var selectChannelNo: Int,
    private val listener: (Channel) -> Unit
) : RecyclerView.Adapter<SelectChannelAdapter.ViewHolder>() {

    /**
     * Starts with -1, so no row is marked unless a channel has number -1.
     */
    constructor(list: List<Channel>, listener: (Channel) -> Unit) : this(list, -1, listener)

    class ViewHolder(val binding: ItemSelectChannelBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemSelectChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val channel = list[position]
        holder.binding.tvItemDevice.text = channel.chanName
        // Set in both cases because a recycled holder may still show the arrow of an earlier row.
        holder.binding.deviceIvRightArrow.visibility = if (channel.channelNo == selectChannelNo) View.VISIBLE else View.GONE
        holder.binding.llMain.setOnClickListener { listener(channel) }
    }

    override fun getItemCount() = list.size

    /** Shows another list, marking the channel selectChannelNo. */
    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<Channel>, selectChannelNo: Int) {
        this.list = list
        this.selectChannelNo = selectChannelNo
        notifyDataSetChanged()
    }
}
