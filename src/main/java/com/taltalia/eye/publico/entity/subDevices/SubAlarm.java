package com.taltalia.eye.publico.entity.subDevices;

import com.taltalia.eye.publico.entity.Device;

/**
 * An alarm input attached to a device (a sub-device of type TYPE_ALARM). Its arming mode is kept
 * in the stored bean; a negative mode means unknown.
 */
public class SubAlarm extends SubDevice {
    public SubAlarm(SubDeviceBean bean, Device device) {
        super(bean, device);
    }

    public int getMode() {
        return bean.getIntArg1();
    }

    public void setMode(int mode) {
        bean.setIntArg1(mode);
    }

    /**
     * Stores the changed bean.
     */
    public boolean update() {
        return bean.update();
    }
}
