package com.taltalia.eye.publico.event;

/**
 * Posted to show the Google verification (MFA) tip.
 */
public class GoogleVerityTipEvent {
}
