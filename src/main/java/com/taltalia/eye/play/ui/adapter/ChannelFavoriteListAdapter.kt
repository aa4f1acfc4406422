package com.taltalia.eye.play.ui.adapter

import com.taltalia.eye.play.entity.pagedchannelgrid.ChannelItem

/**
 * The channels of one favorite group in SelectFavoriteChannelActivity. Rows look like the
 * channel picker's; each item also carries its FavoritesChannel for the delete dialog.
 */
class ChannelFavoriteListAdapter(data: List<ChannelItem>?) : ChannelListAdapter(data)
