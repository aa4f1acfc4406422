package com.taltalia.eye.publico.event;

/**
 * Posted when a device finished its first set-up (initialisation) after adding.
 */
public class MessageDeviceInitChangeEvent {
    public String uid;

    public MessageDeviceInitChangeEvent(String uid) {
        this.uid = uid;
    }
}
