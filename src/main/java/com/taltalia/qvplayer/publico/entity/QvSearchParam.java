package com.taltalia.qvplayer.publico.entity;

import java.io.Serializable;

/**
 * What a record search asks the device for: files of one channel between two times.
 * mediaType 1 asks for recordings and 0 for pictures; recordType is the device's record-type mask
 * (0 = all); streamType 1 is the main stream and 2 the sub stream. subCode names the sub-device of
 * an NVR/VSU when the search is for one.
 */
public class QvSearchParam implements Serializable {
    private int mediaType = 1;
    private int recordType;
    private int streamType = 1;
    private int chNo = 1;
    private QvDateTime startTime;
    private QvDateTime endTime;
    private String subCode;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getChNo() {
        return chNo;
    }

    public void setChNo(int chNo) {
        this.chNo = chNo;
    }

    public QvDateTime getStartTime() {
        return startTime;
    }

    public void setStartTime(QvDateTime startTime) {
        this.startTime = startTime;
    }

    public QvDateTime getEndTime() {
        return endTime;
    }

    public void setEndTime(QvDateTime endTime) {
        this.endTime = endTime;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    @Override
    public String toString() {
        return "QvSearchParam{mediaType=" + mediaType + ", recordType=" + recordType + ", streamType=" + streamType
                + ", chNo=" + chNo + ", startTime=" + startTime + ", endTime=" + endTime + ", subCode=" + subCode + '}';
    }
}
