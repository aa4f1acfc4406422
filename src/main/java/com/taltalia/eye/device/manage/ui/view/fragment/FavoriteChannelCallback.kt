/*
 * Adds the device's channel to the chosen favorites group through fragment.p, passing a
 * FavoritePopWindowDismisser as the listener for that call.
 */
package com.taltalia.eye.device.manage.ui.view.fragment

import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.Favorites
import com.taltalia.eye.publico.listener.CallBackListener

class FavoriteChannelCallback(
    private val fragment: DeviceManageFragment,
    private val device: Device
) : CallBackListener<Favorites> {
    override fun onResult(favorites: Favorites) {
        fragment.p.addFavoriteChannel(
            device,
            favorites,
            FavoritePopWindowDismisser(fragment)
        )
    }
}
