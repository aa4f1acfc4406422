package com.taltalia.eye.device.net.config.ui.presenter;

import com.taltalia.eye.device.net.config.ui.contract.DeviceAddResetHintContract;
import com.velvelix.mvpart.mvp.BasePresenter;

/**
 * The "cannot reset" hint is a page of text and one button; nothing to do here.
 */
public class DeviceAddResetHintPresenter extends BasePresenter<DeviceAddResetHintContract.Model, DeviceAddResetHintContract.View>
        implements DeviceAddResetHintContract.Presenter {

    public DeviceAddResetHintPresenter(DeviceAddResetHintContract.Model model, DeviceAddResetHintContract.View rootView) {
        super(model, rootView);
    }
}
