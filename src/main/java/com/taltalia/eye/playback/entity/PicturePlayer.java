/*
 * Keeps picture playback state per window, with each kind of value in its own sparse map keyed by
 * the integer window position. Each getter or setter reads or writes one window's entry. Every map
 * is reached through a getter that recreates it when its field is null, so callers never get a
 * null map. Download state is nested one level deeper, by window and then by picture slot.
 * Per-window download executors and runnable lists are created the first time they are asked for.
 * clearAllParamValue empties the playback maps for every window and initParamValue does it for one
 * window, and neither touches the search parameters or the executors.
 */
package com.taltalia.eye.playback.entity;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.taltalia.eye.publico.entity.Picture;
import com.taltalia.eye.publico.entity.SearchParam;
import com.taltalia.eye.publico.task.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class PicturePlayer {
    /**
     * Search parameters per window; neither clearAllParamValue nor initParamValue removes them, so
     * a window keeps its last search across resets.
     */
    private SparseArray<SearchParam>  searchParamArray          = new SparseArray<>();
    private SparseArray<Picture>      picturesArray             = new SparseArray<>();
    /**
     * Starting picture index per window; a window with no entry reads as 0 through
     * getStartPicIndex.
     */
    private SparseIntArray            startPicIndexArray        = new SparseIntArray();
    /** 是否正在播放抓拍 */
    private SparseBooleanArray        picIsPlaybackingArray     = new SparseBooleanArray();
    /** 该通道抓拍的数量 */
    private SparseIntArray            picCountArray             = new SparseIntArray();
    /**
     * The outer key is the window position, the inner key the picture slot and the value the
     * download state; getDownloadStateArray creates the inner maps when first needed.
     */
    private SparseArray<SparseIntArray> downloadStatesArray     = new SparseArray<>();
    /**
     * One executor per window, created on demand by getDownloadExecutor; the clear and init
     * methods never remove entries here, so a window gets back the same executor after a reset.
     */
    private volatile SparseArray<ExecutorService> downloadExecutorArray   = new SparseArray<>();
    /**
     * Per-window lists of download runnables; clear and init drop these lists while the entries in
     * downloadExecutorArray stay.
     */
    private volatile SparseArray<List<Runnable>> downloadRunnablesArray   = new SparseArray<>();
    /**
     * Index of the picture currently shown in each window; a window with no entry reads as 0.
     */
    private volatile SparseIntArray currShowPicIndexArray       = new SparseIntArray();
    private SparseBooleanArray        picIsPauseArray           = new SparseBooleanArray();
    private SparseBooleanArray        isManualSinglePlayArray   = new SparseBooleanArray();
    private SparseBooleanArray        isDraggingTimeShaftArray  = new SparseBooleanArray();

    public SparseArray<SearchParam> getSearchParamArray() {
        if (searchParamArray == null) {
            searchParamArray = new SparseArray<>();
        }
        return searchParamArray;
    }

    public SparseArray<Picture> getPicturesArray() {
        if (picturesArray == null) {
            picturesArray = new SparseArray<>();
        }
        return picturesArray;
    }

    public SparseIntArray getStartPicIndexArray() {
        if (startPicIndexArray == null) {
            startPicIndexArray = new SparseIntArray();
        }
        return startPicIndexArray;
    }

    /**
     * Accepts null; the next getStartPicIndexArray call then replaces it with an empty map.
     */
    public void setStartPicIndexArray(SparseIntArray startPicIndexArray) {
        this.startPicIndexArray = startPicIndexArray;
    }

    public SparseBooleanArray getPicIsPlaybackingArray() {
        if (picIsPlaybackingArray == null) {
            picIsPlaybackingArray = new SparseBooleanArray();
        }
        return picIsPlaybackingArray;
    }

    private SparseIntArray getPicCountArray() {
        if (picCountArray == null) {
            picCountArray = new SparseIntArray();
        }
        return picCountArray;
    }

    private SparseArray<SparseIntArray> getDownloadStatesArray() {
        if (downloadStatesArray == null) {
            downloadStatesArray = new SparseArray<>();
        }
        return downloadStatesArray;
    }

    private SparseArray<ExecutorService> getDownloadExecutorArray() {
        if (downloadExecutorArray == null) {
            downloadExecutorArray = new SparseArray<>();
        }
        return downloadExecutorArray;
    }

    private SparseArray<List<Runnable>> getDownloadRunnablesArray() {
        if (downloadRunnablesArray == null) {
            downloadRunnablesArray = new SparseArray<>();
        }
        return downloadRunnablesArray;
    }

    private SparseIntArray getCurrShowPicIndexArray() {
        if (currShowPicIndexArray == null) {
            currShowPicIndexArray = new SparseIntArray();
        }
        return currShowPicIndexArray;
    }

    private SparseBooleanArray getPicIsPauseArray() {
        if (picIsPauseArray == null) {
            picIsPauseArray = new SparseBooleanArray();
        }
        return picIsPauseArray;
    }

    public SparseBooleanArray getIsManualSinglePlayArray() {
        if (isManualSinglePlayArray == null) {
            isManualSinglePlayArray = new SparseBooleanArray();
        }
        return isManualSinglePlayArray;
    }

    public SparseBooleanArray getIsDraggingTimeShaftArray() {
        if (isDraggingTimeShaftArray == null) {
            isDraggingTimeShaftArray = new SparseBooleanArray();
        }
        return isDraggingTimeShaftArray;
    }

    public SearchParam getSearchParam(int position) {
        return getSearchParamArray().get(position);
    }

    public void setSearchParam(int position, SearchParam searchParam) {
        getSearchParamArray().put(position, searchParam);
    }

    public Picture getPictures(int position) {
        return getPicturesArray().get(position);
    }

    public void setPictures(int position, Picture pictures) {
        getPicturesArray().put(position, pictures);
    }

    public int getStartPicIndex(int position) {
        // SparseIntArray.get without a default returns 0 for a window never set, so a missing
        // entry looks the same as a stored index of 0.
        return getStartPicIndexArray().get(position);
    }

    public void setStartPicIndex(int position, int startPicIndex) {
        getStartPicIndexArray().put(position, startPicIndex);
    }

    public boolean getPicIsPlaybacking(int position) {
        return getPicIsPlaybackingArray().get(position, false);
    }

    public void setPicIsPlaybacking(int position, boolean isPlaybacking) {
        getPicIsPlaybackingArray().put(position, isPlaybacking);
    }

    public int getPicCount(int position) {
        return getPicCountArray().get(position, 0);
    }

    public void setPicCount(int position, int picCount) {
        getPicCountArray().put(position, picCount);
    }

    public int getDownloadState(int position, int picPos) {
        // Even a read creates and stores an empty inner map for the window if it has none; an
        // unknown picture slot reads as 0.
        return getDownloadStateArray(position).get(picPos, 0);
    }

    public void setDownloadState(int position, int picPos, int downloadState) {
        getDownloadStateArray(position).put(picPos, downloadState);
    }

    /**
     * Returns the window's inner slot map, storing a new empty one the first time, so the get and
     * set methods share one instance.
     */
    private SparseIntArray getDownloadStateArray(int position) {
        SparseIntArray stateArray = getDownloadStatesArray().get(position);
        if (stateArray == null) {
            stateArray = new SparseIntArray();
            getDownloadStatesArray().put(position, stateArray);
        }
        return stateArray;
    }

    /**
     * Drops the whole slot map for one window; the next read or write starts from an empty map.
     */
    public void removeDownloadStateArray(int position) {
        getDownloadStatesArray().remove(position);
    }

    public ExecutorService getDownloadExecutor(int position) {
        ExecutorService executor = getDownloadExecutorArray().get(position);
        if (executor == null) {
            // Built by ThreadPool.createDownloadExecutor with the argument 2 and cached, so
            // repeated calls for the same window return the same instance.
            executor = ThreadPool.createDownloadExecutor(2);
            getDownloadExecutorArray().put(position, executor);
        }
        return executor;
    }

    public ExecutorService getManualSingleDownloadExecutor() {
        // Not tied to any window: each call delegates to the ThreadPool singleton's single
        // download executor.
        return ThreadPool.getInstance().getDownloadSingleExecutor();
    }

    /**
     * Returns the window's live list, creating and storing an empty one on first use, so callers
     * add to the stored list directly.
     */
    public List<Runnable> getDownloadRunnableList(int position) {
        List<Runnable> runnableList = getDownloadRunnablesArray().get(position);
        if (runnableList == null) {
            runnableList = new ArrayList<>();
            getDownloadRunnablesArray().put(position, runnableList);
        }
        return runnableList;
    }

    public int getCurrShowPicIndex(int position) {
        return getCurrShowPicIndexArray().get(position);
    }

    public void setCurrShowPicIndex(int position, int currShowPicIndex) {
        getCurrShowPicIndexArray().put(position, currShowPicIndex);
    }

    public boolean getPicIsPause(int position) {
        // A window with no entry reads as false, the same default as the other boolean lookups.
        return getPicIsPauseArray().get(position);
    }

    public void setPicIsPause(int position, boolean isPause) {
        getPicIsPauseArray().put(position, isPause);
    }

    public boolean getIsManualSinglePlay(int position) {
        return getIsManualSinglePlayArray().get(position);
    }

    public void setIsManualSinglePlay(int position, boolean isManual) {
        getIsManualSinglePlayArray().put(position, isManual);
    }

    public boolean getIsDraggingTimeShaft(int position) {
        return getIsDraggingTimeShaftArray().get(position);
    }

    public void setIsDraggingTimeShaft(int position, boolean isDragging) {
        getIsDraggingTimeShaftArray().put(position, isDragging);
    }

    /**
     * Empties the playback maps for all windows and leaves searchParamArray and
     * downloadExecutorArray as they are.
     */
    public void clearAllParamValue() {
        getPicturesArray().clear();
        getStartPicIndexArray().clear();
        getPicIsPlaybackingArray().clear();
        getPicCountArray().clear();
        getDownloadStatesArray().clear();
        getDownloadRunnablesArray().clear();
        getCurrShowPicIndexArray().clear();
        getPicIsPauseArray().clear();
        getIsManualSinglePlayArray().clear();
        getIsDraggingTimeShaftArray().clear();
    }

    /** 初始化指定播放窗口的一些重要参数的数据值 */
    public void initParamValue(int position) {
        // Deletes this window's entry from the same ten maps that clearAllParamValue empties;
        // deleting a key that isn't there does nothing, so repeated calls change nothing more.
        getPicturesArray().delete(position);
        getStartPicIndexArray().delete(position);
        getPicIsPlaybackingArray().delete(position);
        getPicCountArray().delete(position);
        getDownloadStatesArray().delete(position);
        getDownloadRunnablesArray().delete(position);
        getCurrShowPicIndexArray().delete(position);
        getPicIsPauseArray().delete(position);
        getIsManualSinglePlayArray().delete(position);
        getIsDraggingTimeShaftArray().delete(position);
    }

    /**
     * Forgets the picture playback of one window (its channel changed): same as initParamValue.
     */
    public void resetParamValue(int position) {
        initParamValue(position);
    }
}
