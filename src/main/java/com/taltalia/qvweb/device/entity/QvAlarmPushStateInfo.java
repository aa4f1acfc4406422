package com.taltalia.qvweb.device.entity;

/**
 * The account's push options on the alarm server: whether pictures/videos come with pushes, the
 * push sound, and the extra push events ("eventPushPlus", comma separated event numbers).
 */
public class QvAlarmPushStateInfo {
    private Boolean pushResStatus;
    private String sound;
    private String eventPushPlus;

    public QvAlarmPushStateInfo(Boolean pushResStatus, String sound, String eventPushPlus) {
        this.pushResStatus = pushResStatus;
        this.sound = sound;
        this.eventPushPlus = eventPushPlus;
    }

    public Boolean getPushResStatus() {
        return pushResStatus;
    }

    public String getSound() {
        return sound;
    }

    public String getEventPushPlus() {
        return eventPushPlus;
    }

    public void setEventPushPlus(String eventPushPlus) {
        this.eventPushPlus = eventPushPlus;
    }
}
