/*
 * Holds four int values of a channel's recording state in a plain mutable holder; nothing here
 * checks or converts them, so each getter returns exactly what the constructor or the matching
 * setter last stored.
 */
package com.taltalia.publico.entity;

/**
 * Recording state of a channel: channel, state, type and the camera index.
 */
public class QvDeviceRecordInfo {
    private int channelNo;
    private int recordState;
    private int recordType;
    private int pCamera;

    /**
     * The empty constructor leaves all four values at 0, so a 0 read back may mean the value was
     * never set.
     */
    public QvDeviceRecordInfo() {
    }

    public QvDeviceRecordInfo(int channelNo, int recordState, int recordType, int pCamera) {
        this.channelNo = channelNo;
        this.recordState = recordState;
        this.recordType = recordType;
        this.pCamera = pCamera;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getRecordState() {
        return recordState;
    }

    public void setRecordState(int recordState) {
        this.recordState = recordState;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    /**
     * The accessors for pCamera are named getpCamera and setpCamera, with a lowercase p after get
     * and set.
     */
    public int getpCamera() {
        return pCamera;
    }

    public void setpCamera(int pCamera) {
        this.pCamera = pCamera;
    }

}
