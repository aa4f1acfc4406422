package com.taltalia.qvweb.device.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Sound and light deterrence of a device per channel: whether an alarm sets off the siren and
 * the warning light, and how the light flashes (selectMode "Solid", "Slow", "Medium", "Fast").
 * A ctrlState of -1 means the device does not support that part.
 */
public class QvDeviceSoundLightControlInfo implements Serializable {
    private List<ChannelInfo> channelList = new ArrayList<>();

    public List<ChannelInfo> getChannelList() {
        return channelList;
    }

    public static class ChannelInfo implements Serializable {
        private int channel;
        private AlarmLinkageSiren alarmLinkageSiren;
        private WarningLightLinkState warningLightLinkState;

        public AlarmLinkageSiren getAlarmLinkageSiren() {
            return alarmLinkageSiren;
        }

        public WarningLightLinkState getWarningLightLinkState() {
            return warningLightLinkState;
        }
    }

    public static class AlarmLinkageSiren implements Serializable {
        private int ctrlState;

        public int getCtrlState() {
            return ctrlState;
        }

        public void setCtrlState(int ctrlState) {
            this.ctrlState = ctrlState;
        }
    }

    public static class WarningLightLinkState implements Serializable {
        private int ctrlState;
        private LightMode lightMode;

        public int getCtrlState() {
            return ctrlState;
        }

        public void setCtrlState(int ctrlState) {
            this.ctrlState = ctrlState;
        }

        public LightMode getLightMode() {
            return lightMode;
        }

        public void setLightMode(LightMode lightMode) {
            this.lightMode = lightMode;
        }
    }

    public static class LightMode implements Serializable {
        private String selectMode;

        public String getSelectMode() {
            return selectMode;
        }

        public void setSelectMode(String selectMode) {
            this.selectMode = selectMode;
        }
    }
}
