package com.taltalia.eye.publico.event;

/**
 * Posted to hide the Google verification (MFA) tip.
 */
public class GoogleVerityHideTipEvent {
}
