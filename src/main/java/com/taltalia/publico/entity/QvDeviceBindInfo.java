package com.taltalia.publico.entity;

/**
 * Bind state of a device on the cloud: whether it is at its bind limit (already bound),
 * whether weak binding is supported, the bind count and mode.
 */
public class QvDeviceBindInfo {
    private boolean upperLimit;
    private int bindNum;
    private int bindMode;
    private Boolean supportWeakBind;

    public QvDeviceBindInfo() {
    }

    public QvDeviceBindInfo(boolean upperLimit, int bindNum, int bindMode, Boolean supportWeakBind) {
        this.upperLimit = upperLimit;
        this.bindNum = bindNum;
        this.bindMode = bindMode;
        this.supportWeakBind = supportWeakBind;
    }

    public boolean isUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(boolean upperLimit) {
        this.upperLimit = upperLimit;
    }

    public int getBindNum() {
        return bindNum;
    }

    public void setBindNum(int bindNum) {
        this.bindNum = bindNum;
    }

    public int getBindMode() {
        return bindMode;
    }

    public void setBindMode(int bindMode) {
        this.bindMode = bindMode;
    }

    public Boolean getSupportWeakBind() {
        return supportWeakBind;
    }

    public void setSupportWeakBind(Boolean supportWeakBind) {
        this.supportWeakBind = supportWeakBind;
    }

}
