/*
 * Both actions check their input, show loading and call the model with a listener from
 * getSimpleLoadListener. A non-zero code goes to showResult. On code 0 each action posts a
 * MessageDeviceChangeEvent for the device's cid before moving the view on, so other screens can
 * refresh.
 */
package com.taltalia.eye.device.add.ui.presenter;

import android.text.TextUtils;

import com.taltalia.eye.device.add.ui.contract.DeviceAddConfigContract;
import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent;
import com.taltalia.eye.publico.helper.DeviceHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Last step of adding: the new device gets its name, or a camera is joined to the device as a
 * channel. A device that still has its factory verification code is then asked for a new one.
 */
public class DeviceAddConfigPresenter extends BaseDevicePresenter<DeviceAddConfigContract.Model, DeviceAddConfigContract.View>
        implements DeviceAddConfigContract.Presenter {

    public DeviceAddConfigPresenter(DeviceAddConfigContract.Model model, DeviceAddConfigContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void modifyDeviceName(String devName) {
        // An empty name returns with no message and no loading shown.
        if (TextUtils.isEmpty(devName)) return;
        // The device is taken before the call, and the callback uses that same instance.
        Device device = getDevice();
        getV().showLoading();
        getM().modifyDeviceName(devName, getSimpleLoadListener(errorCode -> {
            if (errorCode != 0) {
                getV().showResult(errorCode);
                return;
            }
            // The local record is renamed and saved only after the model reports success.
            device.setDeviceName(devName);
            device.update();
            // A device that needs a time sync gets it here, once the name is set.
            if (device.isNeedTimeSync()) {
                DeviceHelper.getInstance().timeSync(device);
            }
            EventBus.getDefault().post(new MessageDeviceChangeEvent(device.getCid(), false));
            // A device still on its factory verification code goes on to the password step instead
            // of finishing.
            if (device.isDefaultAuthCode()) {
                getV().showConfigPassword();
            } else {
                getV().showConfigCompleted();
            }
        }));
    }

    @Override
    public void bindDeviceAsChannel(String ip, String name) {
        // If either value is empty the method returns silently.
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(name)) return;
        Device device = getDevice();
        getV().showLoading();
        getM().bindDeviceAsChannel(ip, name, getSimpleLoadListener(errorCode -> {
            if (errorCode != 0) {
                getV().showResult(errorCode);
                return;
            }
            EventBus.getDefault().post(new MessageDeviceChangeEvent(device.getCid(), false));
            getV().showConfigCompleted();
        }));
    }
}
