package com.taltalia.eye.device.add.ui.presenter;

import com.taltalia.eye.device.add.ui.contract.AddDeviceByUidContract;
import com.velvelix.mvpart.mvp.BasePresenter;

/**
 * The UID screen does its work itself (checks, scanner, add page); the presenter only joins it to
 * its model.
 */
public class AddDeviceByUidPresenter extends BasePresenter<AddDeviceByUidContract.Model, AddDeviceByUidContract.View>
        implements AddDeviceByUidContract.Presenter {

    public AddDeviceByUidPresenter(AddDeviceByUidContract.Model model, AddDeviceByUidContract.View rootView) {
        super(model, rootView);
    }
}
