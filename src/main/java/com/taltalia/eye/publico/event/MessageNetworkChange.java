package com.taltalia.eye.publico.event;

/**
 * Posted when the phone's network came up (true) or went away (false).
 */
public class MessageNetworkChange {
    private final boolean enable;

    public MessageNetworkChange(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
