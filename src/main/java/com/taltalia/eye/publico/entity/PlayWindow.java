/*
 * Keeps the shared state of a paged grid of playback windows: the split count and the previous
 * one, the current page and selected index, the last selected position, the play mode and flags
 * for PTZ, dragging and window switching. Each grid cell has a global position, and its
 * RelativeLayout container is cached in playContainerArray. A lookup that misses asks
 * PlayWindowHelper for the container and stores it, except while a window change is flagged.
 * Index/position conversion, icon updates and image views are handed to PlayWindowHelper together
 * with this object. Split-count changes made through the five-argument setWindowNum are reported
 * to an OnWindowNumChangeListener.
 */
package com.taltalia.eye.publico.entity;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.publico.enumerate.PlayViewMode;
import com.taltalia.eye.publico.widget.playwindow.PagedDragDropGrid;
import com.taltalia.eye.publico.widget.playwindow.PlayCellLayout;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashMap;

public class PlayWindow {
    public static final int DIGITAL_ZOOM_MODE = 0;
    public static final int PTZ_MODE = 1;
    public static final int NORMAL_MODE = 2;
    /**
     * Marks int values as one of the three mode constants above, as setPlayMode does; with SOURCE
     * retention it is not kept in the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayMode {
    }

    /**
     * Background states per position; -1 is also what getWindowBgState returns for a position
     * never set.
     */
    public static final int WINDOW_BG_STATE_NO_SET = -1;
    public static final int WINDOW_BG_STATE_BLACK = 0;
    public static final int WINDOW_BG_STATE_LOGO = 1;
    public static final int WINDOW_BG_STATE_LOGO_IDLE = 2;
    @Retention(RetentionPolicy.SOURCE)
    public @interface WindowBgState {
    }

    /**
     * Split counts the grid can show; getWindowNum and getLastWindowNum fall back to NUM_FOUR.
     */
    public static final int NUM_ONE = 1;
    public static final int NUM_FOUR = 4;
    public static final int NUM_NINE = 9;
    public static final int NUM_SIXTEEN = 16;
    public static final int NUM_SIXTY_FOUR = 64;

    /**
     * Cache of cell containers keyed by global position, filled lazily by getPlayContainer and
     * reordered by swapLayout.
     */
    private SparseArray<RelativeLayout> playContainerArray = new SparseArray<>();
    private SparseBooleanArray isRecordList = new SparseBooleanArray();
    private SparseIntArray windowBgStateArray = new SparseIntArray();
    private PlayViewMode playViewMode = PlayViewMode.TILE_MODE;
    private LinkedHashMap<Integer, String> lastStateDesList = new LinkedHashMap<>();
    private PagedDragDropGrid pagedDragDropGrid;
    private OnWindowNumChangeListener windowNumChangeListener;
    // 当前分屏数（1、4、9、16 or 64）
    private int windowNum;
    //当前页
    private int currentPage = 0;
    //当前选中的播放条目
    private int currentIndex = 0;
    //上次的分屏数（1、4、9、16 or 64）
    private int lastWindowNum = -1;
    //上次页码和选中的窗口索引
    private ItemPosition lastItemPosition = new ItemPosition();
    //播放窗口的宽度
    private int playViewWidth = -1;
    //数字放大的窗口位置(globalPosition)
    private int zoomPosition = -1;
    //当前播放模式 1: PTZ_MODE; 2: NORMAL_MODE; 0: DIGITAL_ZOOM_MODE;
    private int playMode = NORMAL_MODE;
    //是否加载PTZ界面
    private boolean isAttachPtzView = false;
    //控制拖拽刷新数据
    private boolean isAllStop = false;
    //切换窗口标志
    private volatile boolean isChangeWindow = false;
    //双击全屏
    private boolean isDoubleTapPlayWindow = false;
    public int drawableWidth = 0, drawableHeight = 0;
    public boolean isCompleted = false;

    public SparseArray<RelativeLayout> getPlayContainerArray() {
        // Recreates the array if a setter stored null, so callers always get a non-null
        // SparseArray; getIsRecordList does the same for its flags.
        if (playContainerArray == null) playContainerArray = new SparseArray<>();
        return playContainerArray;
    }

    public void setPlayContainerArray(SparseArray<RelativeLayout> playContainerArray) {
        this.playContainerArray = playContainerArray;
    }

    public SparseBooleanArray getIsRecordList() {
        if (isRecordList == null) isRecordList = new SparseBooleanArray();
        return isRecordList;
    }

    public void setIsRecordList(SparseBooleanArray isRecordList) {
        this.isRecordList = isRecordList;
    }

    public SparseIntArray getWindowBgStateArray() {
        return windowBgStateArray;
    }

    public void setWindowBgStateArray(SparseIntArray windowBgStateArray) {
        this.windowBgStateArray = windowBgStateArray;
    }

    public LinkedHashMap<Integer, String> getLastStateDesList() {
        return lastStateDesList;
    }

    public void setLastStateDesList(LinkedHashMap<Integer, String> lastStateDesList) {
        this.lastStateDesList = lastStateDesList;
    }

    public PlayViewMode getPlayViewMode() {
        return playViewMode;
    }

    public void setPlayViewMode(PlayViewMode playViewMode) {
        this.playViewMode = playViewMode;
    }

    public PagedDragDropGrid getPagedDragDropGrid() {
        return pagedDragDropGrid;
    }

    public void setPagedDragDropGrid(PagedDragDropGrid pagedDragDropGrid) {
        this.pagedDragDropGrid = pagedDragDropGrid;
    }

    public int getWindowNum() {
        // Values below 1, including the initial 0, are replaced by NUM_FOUR and stored, so the
        // first read yields 4.
        if (windowNum < NUM_ONE) windowNum = NUM_FOUR;
        return windowNum;
    }

    public void setWindowNum(int windowNum) {
        // Only a real change moves the old count into lastWindowNum, and no listener is told; the
        // five-argument overload is the one that notifies.
        if (this.windowNum != windowNum) {
            lastWindowNum = this.windowNum;
            this.windowNum = windowNum;
        }
    }

    public int getLastWindowNum() {
        // A value below 1 is stored and returned as 4. This covers the initial -1, and also the 0
        // copied in when windowNum was set before it was ever read.
        if (lastWindowNum < NUM_ONE) lastWindowNum = NUM_FOUR;
        return lastWindowNum;
    }

    public void setLastWindowNum(int lastWindowNum) {
        this.lastWindowNum = lastWindowNum;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPlayViewWidth() {
        return playViewWidth;
    }

    public void setPlayViewWidth(int playViewWidth) {
        this.playViewWidth = playViewWidth;
    }

    public int getZoomPosition() {
        return zoomPosition;
    }

    public void setZoomPosition(int zoomPosition) {
        this.zoomPosition = zoomPosition;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(@PlayMode int playMode) {
        this.playMode = playMode;
    }

    public boolean isAttachPtzView() {
        return isAttachPtzView;
    }

    public void setAttachPtzView(boolean attachPtzView) {
        isAttachPtzView = attachPtzView;
    }

    public boolean isAllStop() {
        return isAllStop;
    }

    public void setAllStop(boolean allStop) {
        isAllStop = allStop;
    }

    public boolean isChangeWindow() {
        return isChangeWindow;
    }

    public void setChangeWindow(boolean changeWindow) {
        isChangeWindow = changeWindow;
    }

    public boolean isDoubleTapPlayWindow() {
        return isDoubleTapPlayWindow;
    }

    public void setDoubleTapPlayWindow(boolean doubleTapPlayWindow) {
        isDoubleTapPlayWindow = doubleTapPlayWindow;
    }

    public ItemPosition getLastItemPosition() {
        // Falls back to a fresh, unstored ItemPosition only if the field is null. The field starts
        // non-null and no method here reassigns it, so the setters below write into the held
        // object.
        return lastItemPosition == null ? new ItemPosition() : lastItemPosition;
    }

    public PlayWindow() {
    }

    public PlayWindow(PagedDragDropGrid pagedDragDropGrid) {
        this.pagedDragDropGrid = pagedDragDropGrid;
    }


    /**
     * Unlike the one-argument form, this assigns even when the count is unchanged and always
     * notifies the listener with the previous count. Going from 4 to 9 reports old 4, new 9 and
     * sets lastWindowNum to 4; going from 9 to 9 still reports but leaves lastWindowNum alone.
     */
    public void setWindowNum(int windowNum, int pageIndex, boolean isLayoutTypeChange, boolean isChangeWindow, int itemCount) {
        int oldWindowNum = this.windowNum;
        if (oldWindowNum != windowNum) {
            this.lastWindowNum = oldWindowNum;
        }
        this.windowNum = windowNum;
        if (windowNumChangeListener != null) {
            windowNumChangeListener.onWindowNumChange(oldWindowNum, windowNum, pageIndex, isLayoutTypeChange, isChangeWindow, itemCount);
        }
    }

    public void setOnWindowNumChangeListener(OnWindowNumChangeListener onWindowNumChangeListener) {
        windowNumChangeListener = onWindowNumChangeListener;
    }

    public interface OnWindowNumChangeListener {
        void onWindowNumChange(int oldWindowNum, int windowNum, int pageIndex, boolean isLayoutTypeChange, boolean isChangeWindow,int itemCount);
    }


    public int getPosition(int index) {
        // Conversions between a selection index and a global position are computed by
        // PlayWindowHelper from this window's state.
        return PlayWindowHelper.getPosition(index, this);
    }

    public int getCurrentPosition() {
        return PlayWindowHelper.getPosition(currentIndex, this);
    }

    public int getIndex(int position) {
        return PlayWindowHelper.getIndex(position, this);
    }

    public boolean isDigitalZoomMode() {
        return playMode == DIGITAL_ZOOM_MODE;
    }

    public boolean isPtzMode() {
        return playMode == PTZ_MODE;
    }

    public boolean isNormalMode() {
        return playMode == NORMAL_MODE;
    }

    /**
     * 交换Layout
     */

    public void swapLayout(int oldGlobalPos, int toGlobalPos) {
        // Swaps the cached containers of the two positions, then retags the add and refresh
        // buttons in each so their tags match the position they now occupy.
        RelativeLayout layoutOldGlobalPos = playContainerArray.get(oldGlobalPos);
        playContainerArray.put(oldGlobalPos, playContainerArray.get(toGlobalPos));
        playContainerArray.put(toGlobalPos, layoutOldGlobalPos);
        PlayWindowHelper.updateAddAndRefreshBtnTag(oldGlobalPos, playContainerArray.get(oldGlobalPos));
        PlayWindowHelper.updateAddAndRefreshBtnTag(toGlobalPos, playContainerArray.get(toGlobalPos));
    }


    public void clearAllLayout() {
        // Drops every cached container; later getPlayContainer calls resolve them again through
        // PlayWindowHelper.
        playContainerArray.clear();
    }


    public int getLastSlidePage() {
        return getLastItemPosition().pageIndex;
    }

    public void setLastSlidePage(int lastSlidePage) {
        getLastItemPosition().pageIndex = lastSlidePage;
    }

    public int getLastGlobalPos() {
        return getLastItemPosition().position;
    }

    public void setLastGlobalPos(int lastGlobalPos) {
        getLastItemPosition().position = lastGlobalPos;
    }

    public void setLastItemPosition(int pageIndex, int itemIndex, int position) {
        getLastItemPosition().set(pageIndex, itemIndex, position);
    }

    public void setLastItemPosition(ItemPosition lastItemPosition) {
        // Copies the three values into the held position rather than keeping the argument; null is
        // ignored.
        if (lastItemPosition == null) return;
        getLastItemPosition().set(lastItemPosition.pageIndex, lastItemPosition.itemIndex, lastItemPosition.position);
    }

    public boolean isChangeSelectWindow(int pageIndex, int itemIndex, int position) {
        // True when the stored page, item index or position differs from the given ones, as judged
        // by ItemPosition.equals with three ints.
        return !getLastItemPosition().equals(pageIndex, itemIndex, position);
    }

    public int getWindowBgState(int globalPosition) {
        // A position with no entry gives -1, the same as WINDOW_BG_STATE_NO_SET.
        return getWindowBgStateArray().get(globalPosition, -1);
    }

    public void putWindowBgState(int globalPosition, @WindowBgState int windowBgState) {
        getWindowBgStateArray().put(globalPosition, windowBgState);
    }

    public RelativeLayout getPlayContainer(int globalPosition) {
        RelativeLayout relativeLayout = getPlayContainerArray().get(globalPosition);
        // On a cache miss, resolves the container through PlayWindowHelper and caches it if
        // non-null. While isChangeWindow is set, the miss is not resolved and null is returned.
        if (relativeLayout == null) {
            if (!isChangeWindow()) {
                relativeLayout = PlayWindowHelper.getPlayContainer(globalPosition, this);
                if (relativeLayout != null) {
                    setPlayContainer(globalPosition, relativeLayout);
                }
            }
        }
        return relativeLayout;
    }

    public void setPlayContainer(int globalPosition, RelativeLayout container) {
        getPlayContainerArray().put(globalPosition, container);
    }

    public ImageView getIvPlayView(int globalPosition) {
        RelativeLayout container = getPlayContainer(globalPosition);
        // The container may be null when the lookup finds nothing and is passed on as is.
        return PlayWindowHelper.getIvPlayView(container);
    }

    public MyGLSurfaceView getSvPlayView(int globalPosition) {
        PlayCellLayout playCell = getPlayCellLayout(globalPosition);
        return playCell != null ? playCell.getSurfaceView() : null;
    }

    public void removeProgressBar(int pos) {
        PlayCellLayout playCell = getPlayCellLayout(pos);
        if(playCell != null) playCell.removeProgressBar();
    }

    public PlayCellLayout getPlayCellLayout(int globalPosition) {
        RelativeLayout container = getPlayContainer(globalPosition);
        return PlayWindowHelper.getPlayCell(container);
    }

    public void refreshPlayContainerArray() {
        // Requires a grid to have been set. Each child index is used as a global position, and its
        // cache entry is overwritten with whatever the helper returns, including null.
        int childCount = getPagedDragDropGrid().getChildCount();
        for (int globalPosition = 0; globalPosition < childCount; globalPosition++) {
            refreshPlayContainer(globalPosition);
        }
    }

    public void refreshPlayContainer(int globalPosition) {
        setPlayContainer(globalPosition, PlayWindowHelper.getPlayContainer(globalPosition, this));
    }

    public void refreshAndAdapterIvPlayView(int globalPosition) {
        PlayWindowHelper.setIvPlayView(globalPosition, this);
    }

    public void cleanIvPlayView(int pos) {
        PlayWindowHelper.cleanIvPlayView(pos, this);
        // Re-resolves the container after cleaning so the cache points at the current view.
        refreshPlayContainer(pos);
    }

    public void updateDevRecordIcon(Context context, int pos, int recordState) {
        RelativeLayout container;
        // During a window change only the cached container is used and no new lookup runs; a
        // missing entry reaches the helper as null.
        if (isChangeWindow()) {
            container = getPlayContainerArray().get(pos);
        } else {
            container = getPlayContainer(pos);
        }
        PlayWindowHelper.updateDevRecordIcon(context, recordState, container);
    }
}
