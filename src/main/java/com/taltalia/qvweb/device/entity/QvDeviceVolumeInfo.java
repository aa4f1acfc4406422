package com.taltalia.qvweb.device.entity;

/**
 * The speaker volume of a device: its current value and the range it may take.
 */
public class QvDeviceVolumeInfo {
    private int min;
    private int current;
    private int max;

    public int getMin() {
        return min;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getMax() {
        return max;
    }
}
