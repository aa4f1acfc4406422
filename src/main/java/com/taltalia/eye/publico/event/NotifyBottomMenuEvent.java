package com.taltalia.eye.publico.event;

/**
 * Posted to close the pop-ups of the preview's bottom menu.
 */
public class NotifyBottomMenuEvent {
}
