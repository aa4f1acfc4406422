/*
 * Channel picker built on DeviceVideoConfigurationChannel items. Each row shows the channel id
 * trimmed at its first colon and gets a check mark when it is the selected position. Rows for
 * channels that are not supported are greyed out and disabled. Taps report the raw id and position
 * through block, and setData reselects the row by comparing trimmed ids with nameEnd.
 */
package com.taltalia.eye.device.config.ui.ktx.videoConfiguration

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcDeviceItemVideoBinding

class DeviceSelectChannelListNewAdapter(
    private var mPosition: Int = 0,
    private var videoList: List<DeviceVideoConfigurationChannel>,
    private var nameEnd: String,
    private val block: (String, Int) -> Unit
):RecyclerView.Adapter<DeviceSelectChannelListNewAdapter.DeviceVideoViewHolder>() {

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
        if (videoList[position].id.contains(":")) {
            holder.binding.ovItem.setName(videoList[position].id.split(":")[1])
        } else {
            holder.binding.ovItem.setName(videoList[position].id)
        }
        if (position == mPosition) holder.binding.ovItem.setEndIcon(R.drawable.check_sign)
        else holder.binding.ovItem.setEndIcon(0)
        // Both branches set the colour and the enabled state, because recycled views keep whatever
        // the previous binding set.
        if (!videoList[position].isSupport) {
            holder.binding.ovItem.setNameColor(R.color.grey)
            holder.binding.ovItem.setEnabled(false)
        } else {
            holder.binding.ovItem.setNameColor(R.color.public_text)
            holder.binding.ovItem.setEnabled(true)
        }
        holder.binding.ovItem.setOnClickListener {
            // The id passed to block is the untrimmed one, e.g. "2:Sub" rather than "Sub", and the
            // check mark moves once all rows are rebound.
            mPosition = position
            block(videoList[position].id,position)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = videoList.size

    fun setData(mPosition: Int, videoList: List<DeviceVideoConfigurationChannel>, nameEnd: String) {
        this.mPosition = mPosition
        this.videoList = videoList
        this.nameEnd = nameEnd
        // If no trimmed id equals nameEnd, the mPosition argument is kept. When several channels
        // trim to the same text, the first match wins.
        selectPosition()
        notifyDataSetChanged()
    }

    private fun selectPosition(){
        for (i in videoList.indices) {
            val channel = videoList[i]
            // The comparison uses the id with the text up to the first colon dropped; the channel
            // objects in the list are left as they are.
            var id = channel.id
            if (channel.id.contains(":")) {
                id = channel.id.split(":")[1]
            }
            if (id == nameEnd){
                mPosition = i
                break
            }
        }
    }
}
