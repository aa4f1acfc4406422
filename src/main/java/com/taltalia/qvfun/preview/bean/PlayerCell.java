/*
 * Holds the views of one window cell, so the grid adapter and the live view reach them without
 * searching the layout again, together with the state shown in that window: the bound PlayerItem,
 * the last status, and the OSD views, time formatting and OSD info set after construction. The
 * constructor finds only the fixed views. Everything else stays null or at its start value until
 * its setter is called.
 */
package com.taltalia.qvfun.preview.bean;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltalia.eye.publico.entity.PlayerItem;
import com.taltalia.eye.publico.widget.MyStrokeTextView;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.preview.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The views of one window of the single-device live view (play_item cell) and what it shows: the
 * player's surface goes into the surface frame; add / play / refresh buttons, the loading wheel
 * and the status text lie over it; the OSD channel name and time are found on first use.
 */
public class PlayerCell {
    /**
     * The root view itself; the grid places it and the adapter attaches the cell's gestures to it.
     */
    private final FrameLayout flBackground;
    private final FrameLayout flSurface;
    private final ImageView ivAdd;
    private final ImageView ivPlay;
    private final ImageView ivRefresh;
    private final ProgressBar pbLoading;
    private final TextView tvStatus;
    /**
     * tvChannel, tvTime and ivBatter are not looked up in the constructor and stay null until
     * their setters run.
     */
    private MyStrokeTextView tvChannel;
    private MyStrokeTextView tvTime;
    private ImageView ivBatter;
    /**
     * PlayAdapter sets this when it binds the window and sets it to null when the window is
     * emptied.
     */
    private PlayerItem playerItem;
    /**
     * -1 means no status shown yet; emptying the window sets it back to -1.
     */
    private int previewStatus = -1;
    /**
     * Starts at 0, which is neither of the hold values.
     */
    private int showStatus;
    /**
     * The date, its format and the OSD info are kept on the cell and are null until set, so
     * readers must expect null.
     */
    private Date date;
    private SimpleDateFormat simpleDateFormat;
    private QvDeviceOsdInfo deviceOsdInfo;

    public PlayerCell(View root) {
        // The cast needs the layout's root to be a FrameLayout; any other root fails here with
        // ClassCastException.
        flBackground = (FrameLayout) root;
        // Each lookup gives null when the layout lacks that id.
        flSurface = root.findViewById(R.id.fl_surface);
        ivAdd = root.findViewById(R.id.iv_add);
        ivPlay = root.findViewById(R.id.iv_play);
        ivRefresh = root.findViewById(R.id.iv_refresh);
        pbLoading = root.findViewById(R.id.pb_loading);
        tvStatus = root.findViewById(R.id.tv_status);
    }

    public FrameLayout getFlBackground() {
        return flBackground;
    }

    /** Where the player's surface is put. */
    public FrameLayout getFlSurface() {
        return flSurface;
    }

    public ImageView getIvAdd() {
        return ivAdd;
    }

    public ImageView getIvPlay() {
        return ivPlay;
    }

    public ImageView getIvRefresh() {
        return ivRefresh;
    }

    public ProgressBar getPbLoading() {
        return pbLoading;
    }

    public TextView getTvStatus() {
        return tvStatus;
    }

    public MyStrokeTextView getTvChannel() {
        return tvChannel;
    }

    public void setTvChannel(MyStrokeTextView tvChannel) {
        this.tvChannel = tvChannel;
    }

    public MyStrokeTextView getTvTime() {
        return tvTime;
    }

    public void setTvTime(MyStrokeTextView tvTime) {
        this.tvTime = tvTime;
    }

    public ImageView getIvBatter() {
        return ivBatter;
    }

    public void setIvBatter(ImageView ivBatter) {
        this.ivBatter = ivBatter;
    }

    public PlayerItem getPlayerItem() {
        return playerItem;
    }

    public void setPlayerItem(PlayerItem playerItem) {
        this.playerItem = playerItem;
    }

    /** The last window status shown (see PreviewContract.View.showWindowStatus). */
    public int getPreviewStatus() {
        return previewStatus;
    }

    public void setPreviewStatus(int previewStatus) {
        this.previewStatus = previewStatus;
    }

    /** -100 / -101 while the status text is held back. */
    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public SimpleDateFormat getSimpleDateFormat() {
        return simpleDateFormat;
    }

    public void setSimpleDateFormat(SimpleDateFormat simpleDateFormat) {
        this.simpleDateFormat = simpleDateFormat;
    }

    public QvDeviceOsdInfo getDeviceOsdInfo() {
        return deviceOsdInfo;
    }

    public void setDeviceOsdInfo(QvDeviceOsdInfo deviceOsdInfo) {
        this.deviceOsdInfo = deviceOsdInfo;
    }
}
