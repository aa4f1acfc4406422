/*
 * Control model for one device that forwards each video-switch, flip, LED, infrared and reboot
 * request to QvDeviceSDK using the inherited uid. Full device info instead goes through
 * DeviceHelper with the device object. Every call is asynchronous, and results arrive only through
 * the listener passed in.
 */
package com.taltalia.eye.device.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.device.manage.contract.DeviceControlContract;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SimpleLoadListener;

public class DeviceControlModel extends BaseDeviceModel implements DeviceControlContract.Model {
    @Override
    public void getDeviceAllInfo(SimpleLoadListener listener) {
        DeviceHelper.getInstance().getDeviceAllInfo(getDevice(), listener);
    }

    @Override
    public void setVideoSwitchState(int switchState, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().setVideoSwitchState(uid, switchState, listener);
    }

    @Override
    public void setScreenFlipState(int switchState, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().setScreenFlipState(uid, switchState, listener);
    }

    /**
     * The LED state is a boolean, while the video-switch and screen-flip methods take int states
     * that are passed through unchanged.
     */
    @Override
    public void setLedLightState(boolean switchState, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().deviceSetLedState(uid,switchState,listener);
    }

    @Override
    public void reboot(SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().setDeviceReboot(uid,listener);
    }

    @Override
    public void setInfraredLightMode(int mode, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().setInfraredLight(uid,mode,listener);
    }
}
