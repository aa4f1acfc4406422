/*
 * MVP contract for entering device info when adding by IP. The presenter gives a default
 * DeviceAddInfo and adds an IoT device by IP. The model's addDevice emits a Boolean for a
 * DeviceCard. The view reports success or opens manual IP entry.
 */
package com.taltalia.eye.device.add.contract;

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
        void showAddIpIotDeviceSucceedView(DeviceAddInfo deviceAddInfo);
    }

    interface Presenter extends IDeviceAddPresenter {
        DeviceAddInfo getManualIpAddDefaultIotDeviceAddInfo();
        void addIpIotDevice(DeviceAddInfo deviceAddInfo);
    }
}
