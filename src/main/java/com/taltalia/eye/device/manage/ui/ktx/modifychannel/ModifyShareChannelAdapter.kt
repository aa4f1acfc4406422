/*
 * Binds each child channel of a Group to one row that shows the channel name and a shared or
 * not-shared label. The label text and its colour both follow the child's checked flag. Taps are
 * passed to the listener with the row position and its child. setData replaces the whole group and
 * redraws every row.
 */
package com.taltalia.eye.device.manage.ui.ktx.modifychannel

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.databinding.DmShareItemModifyShareChannelBinding
import com.taltalia.eye.publico.entity.Child
import com.taltalia.eye.publico.entity.Group

class ModifyShareChannelAdapter(
    private var data: Group,
    private val listener: (position: Int, child: Child) -> Unit
) : RecyclerView.Adapter<ModifyShareChannelAdapter.ViewHolder>() {

    /**
     * Captured from the parent in onCreateViewHolder, so it is only valid once a holder has been
     * created.
     */
    private lateinit var mContext: Context

    data class ViewHolder(val binding: DmShareItemModifyShareChannelBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        return ViewHolder(
            DmShareItemModifyShareChannelBinding.inflate(
                LayoutInflater.from(mContext),
                parent,
                false
            )
        )
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding) {
            // Positions index the group's children directly. getItemCount uses childCount, so
            // every bound position is within range.
            val model = data.getChildItem(position)
            ovItem.apply {
                setName(model.subChannel.name)
                // A checked child shows key_device_shared in green_select; an unchecked one shows
                // device_not_shared in public_text_light.
                setNameEnd(if (model.isChecked) R.string.key_device_shared else R.string.device_not_shared)
                setEndNameColor(if (model.isChecked) R.color.green_select else R.color.public_text_light)
                // The lambda keeps the position from bind time. Because setData rebinds every row,
                // the kept positions follow the new group.
                setOnClickListener { listener.invoke(position, model) }
            }
        }
    }

    override fun getItemCount(): Int {
        return data.childCount
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: Group) {
        this.data = data
        // The whole group is replaced, so every row is invalidated rather than computing a diff.
        // The lint warning about this is suppressed above.
        notifyDataSetChanged()
    }

}
