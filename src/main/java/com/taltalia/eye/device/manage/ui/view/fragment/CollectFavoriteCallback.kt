/*
 * Checks a favorites group before adding the device's channel to it. At a channel count of exactly
 * 256 it shows the limit message and closes favoritePopWindow. Otherwise it asks fragment.p to add
 * the channel, passing a FavoriteDismissCallback.
 */
package com.taltalia.eye.device.manage.ui.view.fragment

import com.taltalia.eye.device.manage.R
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.Favorites
import com.taltalia.eye.publico.listener.CallBackListener

class CollectFavoriteCallback(
    private val fragment: DeviceManageFragment,
    private val device: Device
) : CallBackListener<Favorites> {
    override fun onResult(favorites: Favorites) {
        if (favorites.channelList.size == 256) {
            // The same 256 is put into the format string, so the message shows the limit this
            // check uses.
            val str = String.format(
                fragment.getString(R.string.key_device_collect_channel_max),
                256
            )
            fragment.showMessage(str)
            fragment.favoritePopWindow.dismiss()
            return
        }
        fragment.p.addFavoriteChannel(
            device,
            favorites,
            FavoriteDismissCallback(fragment)
        )
    }
}
