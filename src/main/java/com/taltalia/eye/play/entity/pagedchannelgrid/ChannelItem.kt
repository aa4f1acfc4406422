/*
 * Wraps a SubChannel with two window flags and an optional FavoritesChannel.
 */
package com.taltalia.eye.play.entity.pagedchannelgrid

import com.taltalia.eye.publico.entity.FavoritesChannel
import com.taltalia.eye.publico.entity.subDevices.SubChannel

data class ChannelItem(
    var channel: SubChannel,
    var isPairSelectedWindow: Boolean,
    var isPairVisibleWindow: Boolean
) {
    /**
     * This is not a constructor property, so equals, hashCode and copy ignore it, and a copy
     * leaves it null.
     */
    var favoritesChannel: FavoritesChannel? = null

    constructor(
        channel: SubChannel,
        isPairSelectedWindow: Boolean,
        isPairVisibleWindow: Boolean,
        favoritesChannel: FavoritesChannel
    ) : this(channel, isPairSelectedWindow, isPairVisibleWindow) {
        this.favoritesChannel = favoritesChannel
    }
}
