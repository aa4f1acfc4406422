package com.taltalia.qvweb.device.entity;

/**
 * The newest firmware for a device: its version and release time.
 */
public class QvDeviceLatestVersionInfo {
    private String version;
    private String releaseTime;

    public String getVersion() {
        return version;
    }

    public String getReleaseTime() {
        return releaseTime;
    }
}
