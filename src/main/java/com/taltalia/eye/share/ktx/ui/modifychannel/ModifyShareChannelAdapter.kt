/*
 * Binds each child of a Group to a list row that shows its sub-channel name and whether it is
 * shared, and passes clicks back with the row position and the child.
 */
package com.taltalia.eye.share.ktx.ui.modifychannel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.R
import com.taltalia.eye.databinding.ShareItemModifyShareChannelBinding
import com.taltalia.eye.publico.entity.Child
import com.taltalia.eye.publico.entity.Group

class ModifyShareChannelAdapter(private var data: Group, private val listener: (Int, Child) -> Unit) :
    RecyclerView.Adapter<ModifyShareChannelAdapter.ViewHolder>() {

    private lateinit var mContext: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // mContext is lateinit and is only set here, so it cannot be read before the first view
        // holder has been created.
        mContext = parent.context
        val binding = ShareItemModifyShareChannelBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val item = data.getChildItem(position)
        binding.ovItem.apply {
            setName(item.subChannel.name)
            setNameEnd(if (item.isChecked) R.string.device_shared else R.string.device_not_shared)
            setOnClickListener {
                // The position is captured at bind time; because setData calls
                // notifyDataSetChanged, every row is rebound and the captured value matches the
                // new data.
                listener.invoke(position, item)
            }
        }
    }

    override fun getItemCount(): Int = data.childCount


    data class ViewHolder(val binding: ShareItemModifyShareChannelBinding): RecyclerView.ViewHolder(binding.root)

    fun setData(data: Group) {
        this.data = data
        /**
         * notifyDataSetChanged rebinds every row, including the shared or not-shared label and the
         * click listener.
         */
        notifyDataSetChanged()
    }
}
