package com.taltalia.eye.publico.event;

/**
 * Posted when the device shadow reported a new arming state of a device.
 */
public class MessageDeviceShadowArmingChangeEvent {
    public String uid;
    public int state;

    public MessageDeviceShadowArmingChangeEvent(String uid, int state) {
        this.uid = uid;
        this.state = state;
    }
}
