/*
 * Lists channels by chanName and reports the tapped Channel to a callback. It only reads its list.
 */
package com.taltalia.eye.publico.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.databinding.ItemSelectChannelBinding
import com.taltalia.eye.publico.entity.Channel

class SelectChannelAdapter(
    private val myData: List<Channel>,
    private val listener: (Channel) -> Unit
) : RecyclerView.Adapter<SelectChannelAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemSelectChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding) {
            tvItemDevice.text = myData[position].chanName
            // Each tap passes the Channel bound to this row to the listener. The adapter keeps no
            // selection state of its own, so the caller decides what a tap does.
            llMain.setOnClickListener { listener(myData[position]) }
        }
    }

    override fun getItemCount() = myData.size

    data class ViewHolder(val binding: ItemSelectChannelBinding) : RecyclerView.ViewHolder(binding.root)

}
