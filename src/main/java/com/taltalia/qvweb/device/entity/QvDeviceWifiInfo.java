package com.taltalia.qvweb.device.entity;

/**
 * A Wi-Fi network a device sees: its name, signal strength and whether it needs a password.
 */
public class QvDeviceWifiInfo {
    private String ssid;
    private int rssi;
    private boolean encrypt;

    public String getSsid() {
        return ssid;
    }

    public int getRssi() {
        return rssi;
    }

    public boolean isEncrypt() {
        return encrypt;
    }
}
