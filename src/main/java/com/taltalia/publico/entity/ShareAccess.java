package com.taltalia.publico.entity;

import java.io.Serializable;

/**
 * Share-access state of a device (access through another account's share): whether the device
 * supports it, whether it is enabled and switched on, whether its alarms are forwarded, and the
 * last failure.
 */
public class ShareAccess implements Serializable {
    private static final long serialVersionUID = 1L;

    public int support;
    public int shareAccessEnable;
    public int shareAccessSwitch;
    public int shareAccessAlarm;
    public int failCode;
    public String failMsg;
}
