package com.taltalia.eye.device.manage.ui.ktx.modifyFavorite

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.publico.entity.FavoritesChannel

/**
 * Reorders a favorite's channel list by dragging a row up or down (after a long press). Each
 * step of the drag reports the row's old and new position to onMove, which moves the entry in
 * the list; a position outside the list is reported as -1. Rows cannot be swiped away.
 */
class MyItemTouchHelper(
    private val context: Context,
    private val list: MutableList<FavoritesChannel>,
    private val adapter: FavoritesChannelAdapter?,
    private val onMove: (from: Int, to: Int) -> Unit,
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        if (from !in list.indices || to !in list.indices) {
            onMove(-1, -1)
            return false
        }
        onMove(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled(): Boolean = adapter != null && list.size > 1
}
