package com.taltalia.eye.eventbus;

/**
 * Posted when the user answers a doorbell's call by refusing it (true) or takes it back (false);
 * the live preview marks the doorbell's channels with it.
 */
public class RefuseEvent {
    public final boolean isRefuse;

    public RefuseEvent(boolean isRefuse) {
        this.isRefuse = isRefuse;
    }
}
