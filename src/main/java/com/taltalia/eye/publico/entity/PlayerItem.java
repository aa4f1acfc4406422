package com.taltalia.eye.publico.entity;

import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

/**
 * One play window of the preview screens: its position (tag), the channel it plays and the view
 * it draws on, with the window's play state (playing, recording, sound on, thumbnail countdown,
 * the unlock number asked for, the last states shown and the pending UI actions).
 */
public class PlayerItem {
    public boolean isPlaying;
    public boolean isRecording;
    public boolean isQueryFps;
    public boolean isFilterDeviceVersionCheck;
    public int lastPlayState = -1;
    public int lastPlayStatus = -1;
    public int thumbnailCount;
    public Runnable playStateAction;
    public Runnable windowStateAction;

    private int tag;
    private Channel channel;
    private MyGLSurfaceView surfaceView;
    private boolean needAudio;
    private boolean callPreview;
    private int thumbnailCountDown;
    private int unlockNum;
    private QvDeviceOsdInfo deviceOsdInfo;

    public PlayerItem() {
    }

    public PlayerItem(Boolean needAudio) {
        this.needAudio = needAudio != null && needAudio;
    }

    public PlayerItem(int tag, Channel channel, MyGLSurfaceView surfaceView) {
        this.tag = tag;
        this.channel = channel;
        this.surfaceView = surfaceView;
    }

    public int getTag() {
        return tag;
    }

    public Channel getChannel() {
        return channel;
    }

    public Device getDevice() {
        return channel == null ? null : channel.getDevice();
    }

    public MyGLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public boolean isNeedAudio() {
        return needAudio;
    }

    public void setNeedAudio(boolean needAudio) {
        this.needAudio = needAudio;
    }

    /**
     * Marks the window as opened by an incoming call.
     */
    public void setCallPreview(boolean callPreview) {
        this.callPreview = callPreview;
    }

    public int getThumbnailCountDown() {
        return thumbnailCountDown;
    }

    public void setThumbnailCountDown(int thumbnailCountDown) {
        this.thumbnailCountDown = thumbnailCountDown;
    }

    public int getUnlockNum() {
        return unlockNum;
    }

    public void setUnlockNum(int unlockNum) {
        this.unlockNum = unlockNum;
    }

    public void setDeviceOsdInfo(QvDeviceOsdInfo deviceOsdInfo) {
        this.deviceOsdInfo = deviceOsdInfo;
    }
}
