package com.taltalia.eye.publico.entity.subDevices;

import com.taltalia.eye.publico.entity.Device;

/**
 * A door lock attached to a channel of a device (a sub-device of type TYPE_LOCK whose parent code
 * is the channel's code). Its id is the lock number shown on the unlock panel.
 */
public class SubLock extends SubDevice {
    public SubLock(SubDeviceBean bean, Device device) {
        super(bean, device);
    }
}
