/*
 * Presenter for the reset-hint step; it only passes its model and view to BasePresenter and adds
 * no behavior of its own.
 */
package com.taltalia.eye.device.add.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.device.add.contract.DeviceAddResetHintContract;

public class DeviceAddResetHintPresenter extends BasePresenter<DeviceAddResetHintContract.Model, DeviceAddResetHintContract.View>
        implements DeviceAddResetHintContract.Presenter {

    public DeviceAddResetHintPresenter(DeviceAddResetHintContract.Model model, DeviceAddResetHintContract.View rootView) {
        super(model, rootView);
    }

}
