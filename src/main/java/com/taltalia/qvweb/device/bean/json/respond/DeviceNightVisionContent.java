package com.taltalia.qvweb.device.bean.json.respond;

/**
 * Night vision mode of a camera: "smartled", "led", "ir" or "off".
 */
public class DeviceNightVisionContent {
    private String mode;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
