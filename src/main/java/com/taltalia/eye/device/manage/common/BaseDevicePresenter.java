package com.taltalia.eye.device.manage.common;

import android.app.Activity;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.sdk.qv.base.QvBasePresenter;

/**
 * Base of the presenters of the one-device screens. A presenter made for a BaseDeviceActivity
 * starts with that screen's device (and hands it to its model); setDevice changes it.
 */
public class BaseDevicePresenter<M extends IDeviceModel, V extends IDeviceView> extends QvBasePresenter<M, V>
        implements IDevicePresenter {
    private Device device;

    public BaseDevicePresenter(M model, V view) {
        super(model, view);
        Activity activity = view == null ? null : view.getActivity();
        if (activity instanceof BaseDeviceActivity) {
            setDevice(((BaseDeviceActivity<?, ?>) activity).getDevice());
        }
    }

    @Override
    public void setDevice(Device device) {
        this.device = device;
        if (getM() != null) {
            getM().setDevice(device);
        }
    }

    @Override
    public Device getDevice() {
        return device;
    }
}
