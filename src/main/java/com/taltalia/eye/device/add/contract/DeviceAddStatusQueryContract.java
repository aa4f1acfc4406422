/*
 * Contract for checking a device before adding it: the model queries its state and whether an
 * account holds it, and binds it, giving the bound QvDevice to a LoadListener. The presenter runs
 * the query, binds with a password and picks the add way. The view shows each outcome, from
 * querying through bound, online, offline, wrong password or failed query to choosing a config way
 * or adding directly.
 */
package com.taltalia.eye.device.add.contract;

import com.taltalia.eye.device.add.common.IDeviceAddModel;
import com.taltalia.eye.device.add.common.IDeviceAddPresenter;
import com.taltalia.eye.device.add.common.IDeviceAddView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvDevice;

import io.reactivex.Observable;

public interface DeviceAddStatusQueryContract {
    interface Model extends IDeviceAddModel {
        /**
         * The device's state: 0 offline, 1 online through the cloud, 4 online on the LAN only,
         * 2/3/6 bound to an account, 5 the query failed.
         */
        Observable<Integer> queryDeviceState();

        /** Whether an account holds the device. */
        Observable<Boolean> queryDeviceBindState();

        void bindDevice(LoadListener<QvDevice> listener);
    }

    interface View extends IDeviceAddView {
        void showQuerying();

        void showDeviceBound();

        void showDeviceAdded();

        void showDeviceOnline(boolean needConfigDevice);

        void showDeviceOffline(boolean needConfigDevice);

        void showBindSuccess(boolean needConfigDevice);

        void showPasswordError();

        void showQueryFail();

        void showDeviceAddAble();

        void showChooseConfigWay();

        void showDeviceNeverOnline();

        void showDirectAdd();
    }

    interface Presenter extends IDeviceAddPresenter {
        void queryStatus();

        void bindDevice(String pwd);

        void checkDeviceAddType(boolean isConfigNewDevice);

        void setAddType();
    }
}
