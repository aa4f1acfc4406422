package com.taltalia.qvweb.device.entity;

/**
 * Firmware state of a device: status (1 up to date, 2 upgrading, 4 a newer firmware exists) and
 * the version and release time of the newest firmware.
 */
public class QvDeviceUpgradeStatusInfo {
    private int status;
    private String version;
    private String time;

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public String getTime() {
        return time;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
