/*
 * Shows a list of channel strings with a check mark on the selected row and reports taps to the
 * caller through block. An entry that has a colon is shown as the text after its first colon.
 * setData replaces the list and picks the selected row by matching that display text against
 * nameEnd.
 */
package com.taltalia.eye.device.config.ui.ktx.videoConfiguration

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcDeviceItemVideoBinding

class DeviceSelectChannelListAdapter(
    private var mPosition: Int = 0,
    private var videoList: List<String>,
    private var nameEnd: String,
    private val block: (String, Int) -> Unit
):RecyclerView.Adapter<DeviceSelectChannelListAdapter.DeviceVideoViewHolder>() {

    private var mContext: Context? = null

    data class DeviceVideoViewHolder(
        val binding: DcDeviceItemVideoBinding
    ): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceVideoViewHolder {
        mContext = parent.context
        val binding = DcDeviceItemVideoBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return DeviceVideoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DeviceVideoViewHolder, position: Int) {
        if (videoList[position].contains(":")) {
            // split(":")[1] keeps the part between the first and second colon, so "1:Front" shows
            // "Front" and "a:b:c" shows "b".
            holder.binding.ovItem.setName(videoList[position].split(":")[1])
        } else {
            holder.binding.ovItem.setName(videoList[position])
        }
        if (position == mPosition) holder.binding.ovItem.setEndIcon(R.drawable.check_sign)
        else holder.binding.ovItem.setEndIcon(0)
        holder.binding.ovItem.setOnClickListener {
            // The tapped position is stored, the raw entry and its position go to block, and every
            // row is rebound so only the new row keeps the check mark.
            mPosition = position
            block(videoList[position],position)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = videoList.size

    fun setData(mPosition: Int, videoList: List<String>, nameEnd: String) {
        this.mPosition = mPosition
        this.videoList = videoList
        this.nameEnd = nameEnd
        // A row whose display text equals nameEnd overrides the passed position, and with no match
        // the passed mPosition stays. For example, nameEnd "Back" over ["1:Front","2:Back"]
        // selects index 1.
        selectPosition()
        notifyDataSetChanged()
    }

    private fun selectPosition(){
        for (i in videoList.indices) {
            val video = if (videoList[i].contains(":")) {
                videoList[i].split(":")[1]
            } else videoList[i]
            if (video == nameEnd){
                mPosition = i
                break
            }
        }
    }
}
