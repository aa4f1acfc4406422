/*
 * Declares the model, view and presenter for the device management list, extending the shared
 * device-list contract. The presenter queries the device list, optionally with a sync refresh,
 * deletes devices, and acts on an operation item chosen for a device. The model builds each
 * device's operation items, and the view shows them in a pop-up window. The view also handles
 * navigation to the QR scan, import, preview, configuration, sharing and detail screens.
 */
package com.taltalia.eye.device.manage.contract;

import com.taltalia.eye.device.manage.common.BaseDeviceListContract;
import com.taltalia.eye.device.manage.entity.DeviceOperationItem;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;

import io.reactivex.Observable;

import java.util.List;

public interface DeviceManageContract {

    interface Model extends BaseDeviceListContract.Model {
        Observable<AppComResult<List<Device>>> queryDeviceList(final boolean refreshSync);
        Observable<AppComResult> deleteDevice(final Device device);
        List<DeviceOperationItem> getDeviceOperationItemList(final Device device);
    }

    interface View extends BaseDeviceListContract.View {
        void showDeviceOperationPopWindow(Device device, List<DeviceOperationItem> items);
        void hideDeviceOperationPopWindow();
        @Deprecated
        void showAddDeviceDialog();
        void jumpToQrScanView();        // 跳转扫二维码添加设备
        void jumpToImportHsDev();
        void jumpToPreview(final String deviceId);
        void jumpToDeviceConfigurationView(final String deviceId, final boolean deviceLocalSetting);
        void jumpToDeviceShareView(final String deviceId);
        @Override
        void showQueryDeviceListSucceedView(List<Device> deviceList);
        void showQueryDeviceListFailView();
        void showUpdateDeviceListView(List<Device> deviceList);
        void showDeleteDeviceDialog(String deviceName);
        void jumpToDeviceDetailView(String deviceId);
    }

    interface Presenter extends BaseDeviceListContract.Presenter {
        void queryDeviceList(final boolean refreshSync);
        void dealDeviceOperationLogic(Device device, int itemID);
        void moreDeviceOperationSwitch(Device device);
        void deleteDevice(final Device device);
    }
}
