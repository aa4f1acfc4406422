package com.taltalia.eye.alarm.entity;

import java.io.Serializable;

/**
 * An alarm event kind (server event code) with its name, as the alarm settings and filters list
 * it: whether the device has it on (enableState), whether push is subscribed for it
 * (subscribeState) and whether it is ticked in a filter (check).
 */
public class AlarmEvent implements Serializable {
    private int eventType;
    private String eventName;
    /** 1: the device raises this event. */
    private int enableState;
    /** 1: this event is pushed to the phone. */
    private int subscribeState;
    private boolean isCheck;

    public AlarmEvent() {
    }

    public AlarmEvent(int eventType, String eventName) {
        this.eventType = eventType;
        this.eventName = eventName;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getEnableState() {
        return enableState;
    }

    public void setEnableState(int enableState) {
        this.enableState = enableState;
    }

    public int getSubscribeState() {
        return subscribeState;
    }

    public void setSubscribeState(int subscribeState) {
        this.subscribeState = subscribeState;
    }

    public boolean isSubscribe() {
        return subscribeState == 1;
    }

    /** An independent copy (to compare against after the user's changes). */
    public AlarmEvent copy() {
        AlarmEvent event = new AlarmEvent(eventType, eventName);
        event.enableState = enableState;
        event.subscribeState = subscribeState;
        event.isCheck = isCheck;
        return event;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
