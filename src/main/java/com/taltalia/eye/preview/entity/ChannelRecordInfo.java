/*
 * Holds one channel's recording switch and recording type, along with its channel number and
 * pCamera value. These are either passed in directly or copied from a QvDeviceRecordInfo, and the
 * RECORD_* constants name the state and type values.
 */
package com.taltalia.eye.preview.entity;

import com.taltalia.publico.entity.QvDeviceRecordInfo;

public class ChannelRecordInfo {
    public static final int RECORD_STATE_CLOSE = 0;
    public static final int RECORD_STATE_OPEN = 1;
    public static final int RECORD_TYPE_ALARM = 1;
    public static final int RECORD_TYPE_TIMER = 0;
    public static final int RECORD_TYPE_MANUAL = 4;
    /**
     * At -1, "no record" stays distinct from the timer type, which uses 0.
     */
    public static final int RECORD_TYPE_NO_RECORD = -1;


    private int channelNo;//通道号
    private long pCamera;
    private int recordState;//录像开关
    private int recordType;//录像类型

    /**
     * Stores the values as given, without checking them against the RECORD_* constants.
     */
    public ChannelRecordInfo(int channelNo, long pCamera, int recordState, int recordType) {
        this.channelNo = channelNo;
        this.pCamera = pCamera;
        this.recordState = recordState;
        this.recordType = recordType;
    }

    /**
     * A null source returns at once and leaves every field at 0. That reads as RECORD_STATE_CLOSE
     * and RECORD_TYPE_TIMER, not RECORD_TYPE_NO_RECORD.
     */
    public ChannelRecordInfo(QvDeviceRecordInfo qvRecordInfo) {
        if (qvRecordInfo == null) return;
        this.recordState = qvRecordInfo.getRecordState();
        this.recordType = qvRecordInfo.getRecordType();
        this.channelNo = qvRecordInfo.getChannelNo();
        this.pCamera = qvRecordInfo.getpCamera();
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public long getpCamera() {
        return pCamera;
    }

    public void setpCamera(long pCamera) {
        this.pCamera = pCamera;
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

    @Override
    public String toString() {
        return "ChannelRecordInfo{" +
                "channelNo=" + channelNo +
                ", pCamera=" + pCamera +
                ", recordState=" + recordState +
                ", recordType=" + recordType +
                '}';
    }
}
