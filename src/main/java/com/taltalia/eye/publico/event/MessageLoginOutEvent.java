package com.taltalia.eye.publico.event;

/**
 * Posted when the account was signed out.
 */
public class MessageLoginOutEvent {
}
