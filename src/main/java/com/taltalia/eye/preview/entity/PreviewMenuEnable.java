package com.taltalia.eye.preview.entity;

/**
 * Which optional buttons of the legacy live preview's bottom menu are usable for the channel in
 * the selected window: the smart light and the alarm output.
 */
public class PreviewMenuEnable {
    private boolean smartLightEnable;
    private boolean alarmOutEnable;

    public PreviewMenuEnable(boolean smartLightEnable, boolean alarmOutEnable) {
        this.smartLightEnable = smartLightEnable;
        this.alarmOutEnable = alarmOutEnable;
    }

    public boolean isSmartLightEnable() {
        return smartLightEnable;
    }

    public void setSmartLightEnable(boolean smartLightEnable) {
        this.smartLightEnable = smartLightEnable;
    }

    public boolean isAlarmOutEnable() {
        return alarmOutEnable;
    }

    public void setAlarmOutEnable(boolean alarmOutEnable) {
        this.alarmOutEnable = alarmOutEnable;
    }
}
