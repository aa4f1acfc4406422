package com.taltalia.eye.setting.ui.model

import com.taltalia.eye.publico.entity.FavoritesChannel

/**
 * An entry the start-up screen offers: a device (name and cid) or a favourites group (name and
 * its channels; cid empty).
 */
data class DeviceInfo(
    val name: String?,
    val cid: String?,
    val favoriteList: List<FavoritesChannel>?,
)
