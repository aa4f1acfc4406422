package com.taltalia.eye.publico.event;

/**
 * Posted when the device shadow (the cloud's copy of a device's state) of a device changed.
 */
public class MessageDeviceShadowChangeEvent {
    public String uid;

    public MessageDeviceShadowChangeEvent(String uid) {
        this.uid = uid;
    }
}
