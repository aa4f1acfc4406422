/*
 * Carries the fields of one share or transfer request push. The class has only the full
 * eight-argument constructor and no empty one, so every instance starts with each field given,
 * though any field can be replaced later through its setter.
 */
package com.taltalia.publico.entity;

/**
 * A device share or transfer request received by push.
 */
public class QvSharePushInfo {
    private String destName;
    private String srcAccountId;
    private String srcName;
    /**
     * requestType is a raw int; nothing here names its values, so callers compare it themselves.
     */
    private int requestType;
    /**
     * devInfo holds the device details as one String; it is not parsed here, so reading individual
     * values from it is left to the caller.
     */
    private String devInfo;
    private int notReadCount;
    private String additionalInfo;
    private String requestTime;

    /**
     * Arguments run in field order, destName first and requestTime last. With six String
     * parameters, two swapped Strings compile and are stored in each other's fields.
     */
    public QvSharePushInfo(String destName, String srcAccountId, String srcName, int requestType, String devInfo,
            int notReadCount, String additionalInfo, String requestTime) {
        this.destName = destName;
        this.srcAccountId = srcAccountId;
        this.srcName = srcName;
        this.requestType = requestType;
        this.devInfo = devInfo;
        this.notReadCount = notReadCount;
        this.additionalInfo = additionalInfo;
        this.requestTime = requestTime;
    }

    public String getDestName() {
        return destName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public String getSrcAccountId() {
        return srcAccountId;
    }

    public void setSrcAccountId(String srcAccountId) {
        this.srcAccountId = srcAccountId;
    }

    public String getSrcName() {
        return srcName;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getDevInfo() {
        return devInfo;
    }

    public void setDevInfo(String devInfo) {
        this.devInfo = devInfo;
    }

    public int getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(int notReadCount) {
        this.notReadCount = notReadCount;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

}
