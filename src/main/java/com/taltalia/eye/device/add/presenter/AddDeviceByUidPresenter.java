package com.taltalia.eye.device.add.presenter;

import com.taltalia.eye.device.add.contract.AddDeviceByUidContract;
import com.velvelix.mvpart.mvp.BasePresenter;

/**
 * The UID screen does its work itself; the presenter only joins it to its model.
 */
public class AddDeviceByUidPresenter extends BasePresenter<AddDeviceByUidContract.Model, AddDeviceByUidContract.View>
        implements AddDeviceByUidContract.Presenter {

    public AddDeviceByUidPresenter(AddDeviceByUidContract.Model model, AddDeviceByUidContract.View rootView) {
        super(model, rootView);
    }
}
