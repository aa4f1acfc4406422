package com.taltalia.eye.device.net.config.ui.contract;

import com.taltalia.eye.device.add.common.IDeviceAddModel;
import com.taltalia.eye.device.add.common.IDeviceAddPresenter;
import com.taltalia.eye.device.add.common.IDeviceAddView;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.publico.entity.QvResult;

import io.reactivex.Observable;

import java.util.List;

public interface DeviceAddResetContract {
    interface Model extends IDeviceAddModel {
        /** Searches the network the phone is on (a device's hotspot) for devices. */
        Observable<QvResult<List<DeviceLanSearchInfo>>> searchHotspotDevice();
    }

    interface View extends IDeviceAddView {
        void jumpToInputRouterInfoPage();

        void showChooseConfigWay();

        /** Shows the reset hint for a kind of device (its category; -100 only the scroll hint). */
        void showHint(int lottieHint);

        void showSearchStandaloneDeviceSucceedView(DeviceLanSearchInfo lanDevice);

        void showStandaloneModeDialog();
    }

    interface Presenter extends IDeviceAddPresenter {
        void init();

        void next();

        void searchHotspotDevice();
    }
}
