package com.taltalia.eye.publico.entity;

/**
 * The last firmware upgrade of a device as the upgrade screen saw it: its state (1 started,
 * 2 succeeded, 3 failed), the version it had and the one it upgraded to, and when.
 */
public class DeviceUpgradeStatus {
    public int status;
    public String currentVersion;
    public String newVersion;
    public String time;

    public DeviceUpgradeStatus(int status, String currentVersion, String newVersion, String time) {
        this.status = status;
        this.currentVersion = currentVersion;
        this.newVersion = newVersion;
        this.time = time;
    }
}
