package com.taltalia.eye.play.ui.view

import com.taltalia.eye.publico.helper.FavoritesHelper
import java.lang.ref.WeakReference

/**
 * After a favorite group was renamed or deleted from its long-press dialog, the favorites picker
 * reloads its list. Holds the screen weakly, so a dialog outliving it does not leak it.
 */
class FavoriteModifyCallback(activity: SelectFavoriteChannelActivity) : FavoritesHelper.OnModifyFavorite {
    private val ref = WeakReference(activity)

    override fun onModifyName() {
        ref.get()?.takeUnless { it.isFinishing }?.p?.refreshFavoriteData()
    }

    override fun onDeleteFavorites() {
        ref.get()?.takeUnless { it.isFinishing }?.p?.refreshFavoriteData()
    }
}
