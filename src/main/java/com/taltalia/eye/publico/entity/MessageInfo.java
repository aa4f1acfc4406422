package com.taltalia.eye.publico.entity;

import java.io.Serializable;

/**
 * The alarm message a playback was opened from, passed to the playback screen.
 */
public class MessageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
