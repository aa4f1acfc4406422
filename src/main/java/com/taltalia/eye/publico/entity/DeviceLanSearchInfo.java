package com.taltalia.eye.publico.entity;

/**
 * A device found by a LAN search, with how it is added, its OEM id, its TLS port and whether it
 * is already in the device list.
 */
public class DeviceLanSearchInfo {
    private Device device;
    private DeviceConfigInfo deviceConfigInfo;
    private String oemId;
    private int tlsPort;
    private boolean added;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public DeviceConfigInfo getDeviceConfigInfo() {
        return deviceConfigInfo;
    }

    public void setDeviceConfigInfo(DeviceConfigInfo deviceConfigInfo) {
        this.deviceConfigInfo = deviceConfigInfo;
    }

    public String getOemId() {
        return oemId;
    }

    public int getTlsPort() {
        return tlsPort;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    /**
     * A VSU device (door station or VSU camera), by its add model.
     */
    public boolean isVsuDevice() {
        if (deviceConfigInfo != null) {
            return deviceConfigInfo.getModel() == Device.MODEL_VSU;
        }
        return device != null && device.isVsuDevice();
    }
}
