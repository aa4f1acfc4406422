/*
 * Shows channels as rows holding a name and a thumbnail that Glide loads from a file path, and
 * reports a tapped row's name and channel number to a single listener. The owner supplies the list
 * at construction and swaps it through notifySetData, which redraws every row. Taps do nothing
 * until a listener has been set.
 */
package com.taltalia.eye.device.config.ui.ktx.modifyChannel

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.taltalia.core.R
import com.taltalia.eye.device.config.databinding.DeviceItemModifyChannelViewBinding
import com.taltalia.eye.device.config.ui.ktx.modifyChannel.info.ModifyDataInfo

class DeviceModifyAdapter(private var deviceChannelList: List<ModifyDataInfo>) :
    RecyclerView.Adapter<DeviceModifyAdapter.ViewHolder>() {
    /**
     * Taken from the parent in onCreateViewHolder, so it is already set before any row is bound;
     * it is used only to start Glide loads.
     */
    private var mContext: Context? = null

    private var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val binding = DeviceItemModifyChannelViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = deviceChannelList[position]
        val channelName = info.channelName
        val channelPicPath = info.filePath
        holder.binding.let {
            it.tvName.text = channelName
            // Memory and disk caching are both off, so every bind reads the file at that path
            // again instead of reusing an earlier copy; a file that fails to load shows the hint
            // colour instead.
            mContext?.let { context ->
                Glide.with(context).load(channelPicPath)
                    .error(R.color.public_text_hint_white)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(it.imgView)
            }
            // Each bind installs a new listener that captures this row's name and number, so a
            // recycled view reports only the row it now shows.
            it.clView.setOnClickListener {
                onItemClickListener?.onItemClick(channelName, info.channelNo)
            }
        }
    }

    override fun getItemCount(): Int {
        return deviceChannelList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifySetData(deviceChannelList: List<ModifyDataInfo>) {
        this.deviceChannelList = deviceChannelList
        notifyDataSetChanged()
    }

    //点击功能需要set
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    data class ViewHolder(val binding: DeviceItemModifyChannelViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        /**
         * The second argument carries the row's channel number as a string.
         */
        fun onItemClick(channelName: String, channelId: String)
    }

}
