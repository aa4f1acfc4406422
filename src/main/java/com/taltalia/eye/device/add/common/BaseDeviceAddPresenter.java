package com.taltalia.eye.device.add.common;

import android.app.Activity;

import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.velvelix.mvpart.mvp.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter of a step of device adding: it works on the device add info and add type of its
 * screen (a BaseDeviceAddActivity) and hands the info to its model.
 */
public class BaseDeviceAddPresenter<M extends IDeviceAddModel, V extends IDeviceAddView> extends BasePresenter<M, V>
        implements IDeviceAddPresenter {

    /** The presenter's subscriptions, cleared when it is destroyed. */
    protected CompositeDisposable mDisposable;

    private BaseDeviceAddActivity<?, ?> host;
    private DeviceAddInfo deviceAddInfo;
    private int addType;

    public BaseDeviceAddPresenter(M model, V view) {
        super(model, view);
        mDisposable = getDisposable();
        Activity activity = view == null ? null : view.getActivity();
        if (activity instanceof BaseDeviceAddActivity) {
            host = (BaseDeviceAddActivity<?, ?>) activity;
            addType = host.getAddType();
        }
        deviceAddInfo = host != null ? host.getDeviceAddInfo() : new DeviceAddInfo();
        if (model != null) {
            model.setDeviceAddInfo(deviceAddInfo);
        }
    }

    /**
     * The device being added, as its screen holds it now.
     */
    public DeviceAddInfo getDeviceAddInfo() {
        if (host != null && host.getDeviceAddInfo() != null) {
            return host.getDeviceAddInfo();
        }
        return deviceAddInfo;
    }

    /**
     * How the device is being added (see BaseDeviceAddActivity).
     */
    public int getAddType() {
        return addType;
    }
}
