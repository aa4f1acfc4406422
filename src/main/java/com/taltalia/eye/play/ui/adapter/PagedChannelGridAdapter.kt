/*
 * Serves one device's channels to the paged grid widget as pages of nine cells, inflating a new
 * cell for each request from an internal copy of the channel list. The page count and the count
 * per page are worked out from that list on every call, so they follow setData, which does not
 * notify the grid itself. The drag, move and delete callbacks do nothing, so the grid never
 * reorders the list.
 */
package com.taltalia.eye.play.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.taltalia.eye.play.R
import com.taltalia.eye.play.entity.PlayWindow
import com.taltalia.eye.play.entity.VideoPlayer
import com.taltalia.eye.play.entity.pagedchannelgrid.ChannelItem
import com.taltalia.eye.play.publico.widget.playwindow.PagedDragDropGridAdapter
import com.taltalia.eye.play.publico.widget.playwindow.PlayCellLayout
import com.taltalia.eye.publico.listener.OnChannelSelectListener

/**
 * The channels of one device as pages of a 3x3 grid in the live preview's channel picker. The
 * channel playing in the selected window is highlighted; channels shown in a visible window get a
 * lighter frame. Cells can not be dragged or deleted here.
 */
class PagedChannelGridAdapter(
    private val context: Context,
    private val playWindow: PlayWindow?,
    private val videoPlayer: VideoPlayer?,
    private val listener: OnChannelSelectListener?,
    list: List<ChannelItem>
) : PagedDragDropGridAdapter {

    /**
     * A copy of the constructor's list, so later changes to the caller's list do not reach the
     * grid.
     */
    private val items: MutableList<ChannelItem> = list.toMutableList()

    /**
     * Refills the same list in place, so a list obtained earlier from getList() shows the new
     * items too.
     */
    fun setData(list: List<ChannelItem>) {
        items.clear()
        items.addAll(list)
    }

    /** The item at a global position, or null past the end. */
    fun getList(position: Int): ChannelItem? = items.getOrNull(position)

    fun getList(): List<ChannelItem> = items

    private val pageSize get() = rowCount() * columnCount()

    /**
     * Ceiling division, with one page kept for an empty list: 10 channels give (10 + 8) / 9 = 2
     * pages, and 9 channels give 17 / 9 = 1.
     */
    override fun pageCount(): Int = if (items.isEmpty()) 1 else (items.size + pageSize - 1) / pageSize

    override fun view(pageNo: Int, pageItemIndex: Int, position: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.play_item_select_channel_grid, null)
        // position is the index over all pages; a position past the end yields the bare cell with
        // no name or colour.
        val item = items.getOrNull(position) ?: return view
        view.findViewById<TextView>(R.id.tv_channel_name)?.text = item.channel.channelName ?: ""
        // When both flags are set, the selected-window colour wins.
        view.setBackgroundColor(
            when {
                item.isPairSelectedWindow -> Color.parseColor("#FF1E88E5")
                item.isPairVisibleWindow -> Color.parseColor("#FF5A7FA8")
                else -> Color.parseColor("#FF303030")
            }
        )
        // Offline channels are drawn at half opacity.
        view.alpha = if (item.channel.isShowOnline) 1f else 0.5f
        return view
    }

    override fun rowCount(): Int = 3

    override fun columnCount(): Int = 3

    /**
     * With 10 channels, page 0 gives 10 clamped to 9, page 1 gives 1, and page 2 gives -8 clamped
     * to 0.
     */
    override fun itemCountInPage(page: Int): Int {
        val start = page * pageSize
        return (items.size - start).coerceIn(0, pageSize)
    }

    override fun swapItems(pageNo: Int, itemIndexA: Int, itemIndexB: Int) {}

    override fun moveItemToPreviousPage(pageNo: Int, itemIndex: Int) {}

    override fun moveItemToNextPage(pageNo: Int, itemIndex: Int) {}

    override fun deleteItem(pageNo: Int, itemIndex: Int) {}

    override fun showRemoveDropZone(): Boolean = false

    override fun deleteDropZoneLocation(): Int = PagedDragDropGridAdapter.BOTTOM

    override fun onViewLoadCompleted() {}

    override fun printLayout() {}

    override fun resetPageList() {}

    override fun updateItemPosition(playCellLayout: PlayCellLayout, pageNo: Int, pageItemIndex: Int, position: Int) {}
}
