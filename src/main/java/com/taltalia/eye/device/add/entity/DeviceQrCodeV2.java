package com.taltalia.eye.device.add.entity;

/**
 * The network-cloud QR data a device reports (JSON, read with Gson): "u" its id and "m" its model
 * (for example "NVR...", "IPC...").
 */
public class DeviceQrCodeV2 {
    private String u;
    private String m;

    public String getU() {
        return u;
    }

    public String getM() {
        return m;
    }
}
