/*
 * Refreshes device info through DeviceHelper and keeps the quick and biometric unlock switches as
 * bits of the local device entry's switch state, saving the entry with no device call.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUnlockConfigContract;

public class DeviceUnlockConfigModel extends BaseDeviceModel implements DeviceUnlockConfigContract.Model {

    @Override
    public void getAllInfo(SimpleLoadListener listener) {
        DeviceHelper.getInstance().getDeviceAllInfo(getDevice(), listener);
    }

    /**
     * Bits of the device's switch state (as Device reads them): biometric unlock, unlock without
     * asking the password.
     */
    private static final long SWITCH_BIOLOGICAL_UNLOCK = 1L << 1;
    /**
     * 1L << 2 is 4 and the biometric bit is 2, so the two switches never share a bit.
     */
    private static final long SWITCH_NO_PASSWORD_UNLOCK = 1L << 2;

    @Override
    public void setQuickUnlock(boolean open) {
        setSwitch(SWITCH_NO_PASSWORD_UNLOCK, open);
    }

    @Override
    public void setBiologicalUnlock(boolean open) {
        setSwitch(SWITCH_BIOLOGICAL_UNLOCK, open);
    }

    /**
     * Changes one bit and keeps all the others; a null state counts as 0.
     */
    private void setSwitch(long bit, boolean open) {
        Device device = getDevice();
        long state = device.getDeviceSwitchState() == null ? 0 : device.getDeviceSwitchState();
        // Opening ORs the bit in and closing ANDs with its complement. With state 6 (both on),
        // closing biometric gives 6 & ~2 = 4, so quick unlock stays on.
        device.setDeviceSwitchState(open ? state | bit : state & ~bit);
        // The change is saved on the entry right away, so it holds after the screen closes.
        device.save();
    }
}
