package com.taltalia.eye.device.manage.entity;

/**
 * One entry of a device's operation menu: what it does (the operation number the presenter
 * switches on), its icon and its text.
 */
public class DeviceOperationItem {
    private final int operation;
    private final int resId;
    private final int strId;

    public DeviceOperationItem(int operation, int resId, int strId) {
        this.operation = operation;
        this.resId = resId;
        this.strId = strId;
    }

    public int getOperation() {
        return operation;
    }

    public int getResId() {
        return resId;
    }

    public int getStrId() {
        return strId;
    }
}
