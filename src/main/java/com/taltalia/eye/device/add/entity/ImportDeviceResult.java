package com.taltalia.eye.device.add.entity;

/**
 * Outcome of importing one device: its position in the import and ret (0 imported, -1 failed).
 */
public class ImportDeviceResult {
    private final int index;
    private final int ret;

    public ImportDeviceResult(int index, int ret) {
        this.index = index;
        this.ret = ret;
    }

    public int getRet() {
        return ret;
    }
}
