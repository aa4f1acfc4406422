/*
 * Builds one play cell per window for the paged drag-and-drop grid and records each cell's
 * container as an Item on a Page in mPageList, so that the swap, move and delete callbacks can
 * rearrange those Items. The page count comes from the highest key in the player's channel map, or
 * from a count the caller passes in; rows and columns both come from the square root of the window
 * number. The constructor, notifyDataSetChange and setWindowAndImageView announce a load with
 * onStartLoadPagedGrid, and onViewLoadCompleted reports its end with isPlay. view and
 * updateItemPosition open a new Page only when pageNo differs from the last one seen, so
 * resetPageList clears the pages and that marker before cells are built again.
 */
package com.taltalia.eye.play.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.entity.PlayWindow;
import com.taltalia.eye.play.entity.VideoPlayer;
import com.taltalia.eye.play.listener.OnPagedGridLayoutLoadListener;
import com.taltalia.eye.play.publico.widget.playwindow.PagedDragDropGridAdapter;
import com.taltalia.eye.play.publico.widget.playwindow.PlayCellLayout;
import com.taltalia.eye.play.ui.view.fragment.PlayWindowBaseFragmentQv;
import com.taltalia.eye.play.ui.view.fragment.PlaybackFragmentQv;
import com.taltalia.eye.play.ui.view.fragment.PreviewFragmentQv;
import com.taltalia.eye.publico.entity.Item;
import com.taltalia.eye.publico.entity.ItemPosition;
import com.taltalia.eye.publico.entity.Page;
import com.taltalia.qvlib.util.LogUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Feeds the square, paged play-window grid of the live preview and playback screens and records
 * each built window as an Item in mPageList. The pages are used by drag, swap and delete
 * operations.
 */
public class PlayAdapter implements PagedDragDropGridAdapter {
    /**
     * A soft reference, so the adapter does not keep the context alive by itself; get() can return
     * null once the context has been collected.
     */
    private SoftReference<Context> context;

    private PlayWindowBaseFragmentQv mPlayWindowFragment;
    private LayoutInflater mInflater;
    private VideoPlayer mPlayer;
    private PlayWindow mPlayWindow;
    private OnPagedGridLayoutLoadListener mListener;
    /**
     * pageSize是页数，一屏幕为一页
     */
    private int pageSize;
    /**
     * Passed on to onCompleteLoadPagedGrid when the grid reports that loading has ended.
     */
    private boolean isPlay;
    /**
     * One ItemPosition reused for every cell: the same object goes to setPosition and
     * setLastItemPosition on each call, and the next call overwrites its fields with set.
     */
    private ItemPosition mItemPos;
    /**
     * The Page currently being filled, and its page number; -1 means no Page yet, so the first
     * cell always opens one.
     */
    private Page mPage;
    private int mPageNo;
    
    /**
     * Rows and columns are equal: 9 windows give 3 and 4 windows give 2, while a count that is not
     * a square is truncated (5 gives 2).
     */
    private int rowAndColumnCount;

    public PlayAdapter(Context context, PlayWindowBaseFragmentQv playWindowFragment, PlayWindow playWindow,
                       VideoPlayer videoPlayer, OnPagedGridLayoutLoadListener gridListener, boolean isPlay, int lastChannelId) {
        mPageList = new ArrayList<>();
        mPageNo = -1;
        rowAndColumnCount = -1;
        mPage = null;
        this.isPlay = false;
        mItemPos = null;

        this.context = new SoftReference<>(context);
        mPlayWindow = playWindow;
        // Replaces the -1 set just above; the window must already be stored, because the square
        // root reads it.
        rowAndColumnCount = (int) Math.sqrt(playWindow.getWindowNum());

        mPlayWindowFragment = playWindowFragment;
        mPlayer = videoPlayer;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mListener = gridListener;
        this.isPlay = isPlay;
        // calculatePageSize reads mPlayer and mPlayWindow, so it has to come after both are
        // assigned.
        calculatePageSize(lastChannelId);
        listenerStart();
    }

    public PlayWindow getPlayWindow() {
        return mPlayWindow;
    }

    /**
     * Recomputes the page count and the grid size from the current window and player, then
     * announces a new load; mPageList is left as it is.
     */
    public void notifyDataSetChange(boolean isPlay, int lastChannelId) {
        this.isPlay = isPlay;
        calculatePageSize(lastChannelId);
        this.rowAndColumnCount = (int) Math.sqrt(mPlayWindow.getWindowNum());
        listenerStart();
    }

    /**
     * With lastChannelId > 0 that value becomes the page count. Otherwise the highest channel key
     * plus one is divided by the window number, rounded up: keys up to 9 give 10, and 10 % 4 = 2,
     * so 4 windows give 10 / 4 + 1 = 3 pages; keys up to 7 give 8 / 4 = 2 pages; an empty map
     * gives 1 / 4 + 1 = 1 page.
     */
    private void calculatePageSize(int lastChannelId) {
        int maxId = 0;
        ConcurrentHashMap<Integer, ?> channelMap = mPlayer.getChannelMap();
        for (Integer channelId : channelMap.keySet()) {
            if (channelId > maxId) {
                maxId = channelId;
            }
        }
        maxId += 1;
        int windowNum = mPlayWindow.getWindowNum();
        if (lastChannelId > 0) {
            pageSize = lastChannelId;
        } else {
            pageSize = maxId != 0 && (maxId % windowNum) == 0 ? maxId / windowNum : maxId / windowNum + 1;
        }
        LogUtil.i("PlayAdapter pageSize = " + pageSize + ";lastPageSize=" + lastChannelId + "devicelist.size(): " + channelMap.size());
    }

    @Override
    public int pageCount() {
        return pageSize;
    }

    /**
     * A page that has not been built yet gives an empty list instead of failing on the index.
     */
    private List<Item> itemsInPage(int i) {
        if (mPageList.size() > i) {
            return mPageList.get(i).getItems();
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * A missing listener is only logged; loading carries on without the notification.
     */
    public void listenerStart() {
        if (mListener != null) {
            mListener.onStartLoadPagedGrid(mPlayWindow.getWindowNum());
        } else {
            LogUtil.e("Listener is null");
        }
    }

    public void listenerCompleted() {
        if (mListener != null) {
            mListener.onCompleteLoadPagedGrid(isPlay);
        } else {
            LogUtil.e("Listener is null");
        }
    }

    /**
     * Swaps the window and the player without recomputing pageSize or rowAndColumnCount; only
     * notifyDataSetChange does that.
     */
    public void setWindowAndImageView(PlayWindow playWindow, VideoPlayer videoPlayer) {
        this.mPlayWindow = playWindow;
        this.mPlayer = videoPlayer;
        listenerStart();
    }

    @Override
    public View view(int pageNo, int pageItemIndex, int position) {
        PlayCellLayout playCellLayout = (PlayCellLayout) mInflater.inflate(R.layout.play_item_play_cell, null);
        RelativeLayout rl = (RelativeLayout) playCellLayout.findViewById(R.id.rl);

        if (mItemPos == null) {
            mItemPos = new ItemPosition(pageNo, pageItemIndex, position);
        } else {
            mItemPos.set(pageNo, pageItemIndex, position);
        }
        // The cell at the window's current position also becomes the window's last item position.
        int currIndex = mPlayWindow.getCurrentPosition();
        if (mItemPos.position == currIndex) {
            mPlayWindow.setLastItemPosition(mItemPos);
        }
        playCellLayout.setFragmentContext(mPlayWindowFragment);
        playCellLayout.setPlayWindow(mPlayWindow);
        playCellLayout.setPosition(mItemPos, currIndex);

        // The container registered earlier for this position, if any, is handed to the cell
        // together with the new one, before the map is pointed at the new one below.
        RelativeLayout remain_record_rl = mPlayWindow.getPlayContainerArray().get(position);
        playCellLayout.setPlayContainer(remain_record_rl, rl);

        // A position with no player core counts as an empty window.
        QvPlayerCore pcCore = mPlayer.getQvPcMap().get(position);
        // Preview shows the add button on every empty window. Playback in recording mode does the
        // same. In picture mode only positions 0 to 3 that are not playing back get it, whether or
        // not a core exists.
        if (mPlayWindowFragment instanceof PreviewFragmentQv) {
            // 空窗口显示添加按钮
            if (pcCore == null) {
                playCellLayout.attachAddButton();
            }
        } else if (mPlayWindowFragment instanceof PlaybackFragmentQv) {
            PlaybackFragmentQv fragment = (PlaybackFragmentQv) mPlayWindowFragment;
            //如果是录像，则空窗口显示+
            if (!fragment.getP().isPictureMode()) {
                if (pcCore == null) {
                    playCellLayout.attachAddButton();
                }
            } else {
                //画面只支持四路，且不在播放中，才可以有+号
                if (position < 4 && !fragment.getPicturePlayer().getPicIsPlaybacking(position)) {
                    playCellLayout.attachAddButton();
                }
            }
        }

        int page = pageNo;
        // Cells arrive page by page; a change of pageNo starts a new Page, and otherwise the Item
        // is appended to the current one.
        if (mPageNo != page) {
            mPage = new Page();
            mPageNo = page;
            mPageList.add(mPage);
        }
        Item localItem = new Item(rl, null);
        mPage.addItem(localItem);
        // From here on the window's container map points at this cell's container for the
        // position.
        mPlayWindow.getPlayContainerArray().put(position, rl);
        return playCellLayout;
    }

    @SuppressWarnings("deprecation")
    private void setViewBackground(RelativeLayout relativeLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            relativeLayout.setBackground(context.get().getResources().getDrawable(R.drawable.list_selector_holo_light));
        }
    }

    private Item getItem(int pageNo, int pageItemIndex) {
        return itemsInPage(pageNo).get(pageItemIndex);
    }


    @Override
    public int rowCount() {
        return rowAndColumnCount;
    }

    @Override
    public int columnCount() {
        return rowAndColumnCount;
    }

    /**
     * Every page reports the full window number, including the last one, whatever the channel
     * count.
     */
    @Override
    public int itemCountInPage(int page) {
        return this.mPlayWindow.getWindowNum();
    }

    private List<Page> mPageList;

    private Page getPage(int pageNo) {
        return mPageList.get(pageNo);
    }

    @Override
    public void swapItems(int pageNo, int itemIndexA, int itemIndexB) {
        getPage(pageNo).swapItems(itemIndexA, itemIndexB);
    }

    /**
     * Ignored on the first page; the removed Item is appended to the end of the previous page.
     */
    @Override
    public void moveItemToPreviousPage(int pageNo, int itemIndex) {
        if (pageNo - 1 >= 0) {
            Page page = getPage(pageNo);
            getPage(pageNo - 1).addItem(page.removeItem(itemIndex));
        }
    }

    /**
     * Ignored on the last page, as bounded by pageCount(); the Item is appended to the end of the
     * next page.
     */
    @Override
    public void moveItemToNextPage(int pageNo, int itemIndex) {
        if (pageNo + 1 < this.pageCount()) {
            Page page = getPage(pageNo);
            getPage(pageNo + 1).addItem(page.removeItem(itemIndex));
        }
    }

    @Override
    public void deleteItem(int pageNo, int itemIndex) {
        LogUtil.i("deleteItem page=" + pageNo + ";itemIndex=" + itemIndex);
        Page page = getPage(pageNo);
        page.deleteItem(itemIndex);
    }

    /**
     * The removal drop zone is shown at location code 1.
     */
    @Override
    public boolean showRemoveDropZone() {
        return true;
    }

    @Override
    public int deleteDropZoneLocation() {
        return 1;
    }

    @Override
    public void onViewLoadCompleted() {
        this.listenerCompleted();
    }

    @Override
    public void printLayout() {
    }

    @Override
    public void resetPageList() {
        mPageNo = -1;
        mPageList.clear();
    }

    /**
     * Re-registers an existing cell at a new place without inflating a new one; no earlier
     * container is passed (null), and add buttons are not reconsidered. Otherwise it keeps the
     * same Page bookkeeping as view.
     */
    @Override
    public void updateItemPosition(PlayCellLayout playCellLayout, int pageNo, int pageItemIndex, int position) {
        RelativeLayout rl = (RelativeLayout) playCellLayout.findViewById(R.id.rl);
        playCellLayout.setPlayContainer(null, rl);

        if (mItemPos == null) {
            mItemPos = new ItemPosition(pageNo, pageItemIndex, position);
        } else {
            mItemPos.set(pageNo, pageItemIndex, position);
        }
        int currIndex = mPlayWindow.getCurrentPosition();
        if (mItemPos.position == currIndex) {
            mPlayWindow.setLastItemPosition(mItemPos);
        }
        playCellLayout.setPosition(mItemPos, currIndex);

        int page = pageNo;
        if (mPageNo != page) {
            mPage = new Page();
            mPageNo = page;
            mPageList.add(mPage);
        }
        Item localItem = new Item(rl, null);
        mPage.addItem(localItem);
        mPlayWindow.getPlayContainerArray().put(position, rl);
    }
}
