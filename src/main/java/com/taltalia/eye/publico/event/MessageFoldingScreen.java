package com.taltalia.eye.publico.event;

/**
 * Posted when a foldable phone was folded or unfolded, so that layouts are measured again.
 */
public class MessageFoldingScreen {
}
