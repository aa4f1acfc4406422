package com.taltalia.eye.publico.event;

/**
 * Posted when the signed-in account changed (login, logout, switch to no-login mode).
 */
public class MessageLoginChangeEvent {
}
