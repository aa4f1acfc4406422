/*
 * Shows a list of favorite channels, each row labelled by device type, with a delete icon and a
 * row click. A row click reports the item's index to OnTouchListener. The delete icon opens a
 * confirm dialog. When mPosition is not -1, confirming removes the channel from the database, from
 * the adapter data and from the favorite at that index in DeviceManager's list, then stores that
 * favorite back in the favorite map. Otherwise it removes the channel only from the adapter data
 * and passes the index to OnItemClickListener.delete.
 */
package com.taltalia.eye.device.manage.ui.ktx.modifyFavorite

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.device.manage.R
import com.taltalia.eye.publico.database.AppDatabase
import com.taltalia.eye.publico.entity.FavoritesChannel
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.widget.dialog.MyDialog2

/**
 * mPosition indexes DeviceManager.getFavoriteList(); -1 selects the delete path that changes only
 * the adapter data.
 */
class FavoritesChannelAdapter(list: List<FavoritesChannel>, private var mPosition: Int) :
    BaseQuickAdapter<FavoritesChannel, BaseViewHolder>(R.layout.dm_item_favorite_channel, list) {
    private var onItemClickListener: OnItemClickListener? = null
    private var onTouchListener: OnTouchListener? = null

    override fun convert(helper: BaseViewHolder, item: FavoritesChannel) {
        // Computed once per bind and captured by both click handlers below.
        val itemPositionInfo = getItemPositionInfo(item)
        // VDP devices and single-category IoT devices show only the device name
        if (item.channel?.device == null || !item.channel.device.isVdpDevice && (!(item.channel.device != null && item.channel.device.isIotDevice) || item.channel.device.isMultiIotForCategory)) {
            // With no device, or an IPC device that is neither fish nor multi-IPC, the label is
            // the channel name alone. Otherwise it is prefixed, e.g. device "Door" and channel
            // "CH1" give "Door:CH1".
            if (item.channel?.device == null || item.channel.device.isIpcDevice && !item.channel.device.isFishDevice && !item.channel.device.isMultiIpcDevice) {
                helper.setText(R.id.tv_device_name, item.channel?.name)
            } else {
                helper.setText(R.id.tv_device_name, item.channel.device.deviceName + ':' + item.channel?.name)
            }
        } else {
            helper.setText(R.id.tv_device_name, item.channel?.device?.deviceName)
        }
        helper.getView<View>(R.id.iv_delete).setOnClickListener { showDialog(itemPositionInfo, item) }
        helper.getView<View>(R.id.root_view).setOnClickListener {
            if (onTouchListener != null) {
                onTouchListener!!.onTouch(itemPositionInfo)
            }
        }
    }

    /**
     * indexOf uses equals, so this is the first equal item's index; it is -1 for a null channel,
     * empty data or an item not found.
     */
    private fun getItemPositionInfo(channel: FavoritesChannel?): Int {
        return if (channel != null && mData != null && mData.isNotEmpty()) {
            mData.indexOf(channel)

        } else {
            -1
        }
    }

    private fun showDialog(i: Int, channel: FavoritesChannel) {
        val dialog = MyDialog2(mContext)
        dialog.setMessage(R.string.key_delete_hint)
        dialog.setPositiveClickListener(R.string.key_confirm) {
            if (mPosition != -1) {
                // Remove the channel from the database and from the cached favorite
                AppDatabase.deleteFavoritesChannel(channel.favoritesId, channel.uid, channel.channelNo)
                data.remove(channel)
                // Fetched by index, then written back into the map under its favoritesName below.
                val favorites = DeviceManager.getFavoriteList()[mPosition]
                val favoriteChannelList = favorites.favoriteChannelList
                // The break is required: removing from the list while the for-loop still iterates
                // it would throw ConcurrentModificationException. Only the first entry with the
                // same uid and channelNo is removed.
                for (favoriteChannel in favoriteChannelList) {
                    if (favoriteChannel.channelNo == channel.channelNo && favoriteChannel.uid == channel.uid) {
                        favoriteChannelList.remove(favoriteChannel)
                        break
                    }
                }
                DeviceManager.getFavoriteMap()[favorites.favoritesName] = favorites
            } else {
                data.remove(channel)
                onItemClickListener?.delete(i)
            }
            // Runs after either branch so the removed row disappears.
            notifyDataSetChanged()
            dialog.dismiss()
        }
        dialog.setNegativeClickListener(R.string.key_cancel) {
            dialog.dismiss()
        }
        // The dialog can then be closed only through its two buttons.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun delete(position: Int)
    }

    fun setOnTouchListener(listener: OnTouchListener) {
        onTouchListener = listener

    }

    interface OnTouchListener {
        fun onTouch(position: Int)
    }
}
