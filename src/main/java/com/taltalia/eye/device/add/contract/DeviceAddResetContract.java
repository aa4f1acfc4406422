/*
 * MVP contract for the reset step of adding a device. The model searches for hotspot devices and
 * emits the list wrapped in QvResult. The presenter offers init, next and that search. The view
 * can show a found standalone device, a standalone-mode dialog, a config-way chooser or a hint, or
 * open router-info input.
 */
package com.taltalia.eye.device.add.contract;

import com.taltalia.eye.device.add.common.IDeviceAddModel;
import com.taltalia.eye.device.add.common.IDeviceAddPresenter;
import com.taltalia.eye.device.add.common.IDeviceAddView;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.publico.entity.QvResult;

import io.reactivex.Observable;

import java.util.List;

public interface DeviceAddResetContract {
    interface Model extends IDeviceAddModel {
        Observable<QvResult<List<DeviceLanSearchInfo>>> searchHotspotDevice();
    }

    interface View extends IDeviceAddView {
        void jumpToInputRouterInfoPage();
        void showChooseConfigWay();
        void showSearchStandaloneDeviceSucceedView(DeviceLanSearchInfo deviceInfo);
        void showStandaloneModeDialog();
        void showHint(int messageRes);
    }

    interface Presenter extends IDeviceAddPresenter {
        void init();

        void next();

        void searchHotspotDevice();
    }
}
