package com.taltalia.eye.publico.event;

/**
 * Posted with the weak-network state of the visitor (no-login) mode.
 */
public class VisitorEventInfo {
    private final boolean message;

    public VisitorEventInfo(boolean message) {
        this.message = message;
    }

    public boolean getMessage() {
        return message;
    }
}
