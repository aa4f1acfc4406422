package com.taltalia.eye.publico.event;

/**
 * Posted after the account name changed, so that the side bar shows it again.
 */
public class NotifySidebarUserName {
}
