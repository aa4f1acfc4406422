package com.taltalia.qvnet.device.entity;

import java.io.Serializable;

/**
 * One alarm event a device channel can raise (motion, human, video loss, ...) and whether the
 * device reports it. eventType is the device's event code.
 */
public class QvAlarmEvent implements Serializable {
    private int eventType;
    private boolean enable;

    public QvAlarmEvent() {
    }

    public QvAlarmEvent(int eventType, boolean enable) {
        this.eventType = eventType;
        this.enable = enable;
    }

    public int getEventType() {
        return eventType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
