package com.taltalia.eye.publico.event;

/**
 * Posted when the play screen turned to portrait (true) or landscape (false).
 */
public class MessageScreenChangeEvent {
    public boolean isPortrait;

    public MessageScreenChangeEvent(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }
}
