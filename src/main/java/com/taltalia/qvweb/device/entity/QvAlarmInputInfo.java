package com.taltalia.qvweb.device.entity;

/**
 * The alarm input (sensor contact) of a channel: whether it raises alarms and whether the
 * contact is normally "open" or "close".
 */
public class QvAlarmInputInfo {
    private int channelNo;
    private AlarmIn alarmin;

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public AlarmIn getAlarmin() {
        return alarmin;
    }

    public static class AlarmIn {
        private boolean enabled;
        private String type;

        public boolean getEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
