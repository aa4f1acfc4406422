/*
 * Contract of the screen where device details are entered. The model adds a device card and
 * returns an Observable<Boolean>. The presenter supplies the defaults for an IoT device added by
 * hand by its address, and adds it. The view either moves on to manual IP entry or shows the added
 * device by its uid.
 */
package com.taltalia.eye.device.add.ui.contract;

import com.taltalia.eye.device.add.common.IDeviceAddModel;
import com.taltalia.eye.device.add.common.IDeviceAddPresenter;
import com.taltalia.eye.device.add.common.IDeviceAddView;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;

import io.reactivex.Observable;

public interface DeviceInfoInputContract {
    interface Model extends IDeviceAddModel {
        Observable<Boolean> addDevice(DeviceCard deviceCard);
    }

    interface View extends IDeviceAddView {
        void jumpToManualIpAddView();

        void showAddIpIotDeviceSucceedView(String deviceUid);
    }

    interface Presenter extends IDeviceAddPresenter {
        /** Defaults of an IoT device added by hand by its address. */
        DeviceAddInfo getManualIpAddDefaultIotDeviceAddInfo();

        void addIpIotDevice(DeviceAddInfo deviceAddInfo);
    }
}
