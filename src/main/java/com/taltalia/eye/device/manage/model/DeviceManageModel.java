/*
 * Device-management model that loads the device list, deletes devices through DeviceHelper, and
 * builds the action menu for one device. The menu keeps a fixed order of ids 0 to 4, and share and
 * remote configuration are added only when the device and login mode allow them.
 */
package com.taltalia.eye.device.manage.model;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.common.BaseDeviceListModel;
import com.taltalia.eye.device.manage.contract.DeviceManageContract;
import com.taltalia.eye.device.manage.entity.DeviceOperationItem;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class DeviceManageModel extends BaseDeviceListModel implements DeviceManageContract.Model {
    @Override
    public Observable<AppComResult<List<Device>>> queryDeviceList(boolean isRefresh) {
        // observeOn moves downstream emissions of the helper's list query onto the Android main
        // thread before subscribers receive them.
        return SdkDeviceCoreHelper.getInstance().queryDeviceList(isRefresh).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<AppComResult> deleteDevice(Device device) {
        return DeviceHelper.deleteDevice(device);
    }

    @Override
    public List<DeviceOperationItem> getDeviceOperationItemList(Device device) {
        List<DeviceOperationItem> list = new ArrayList<>();
        list.add(new DeviceOperationItem(0, R.drawable.device_icon_operation_preview,
                R.string.real_preview_menu));
        // 体验模式和共享设备不支持分享
        if (!AppVariate.isNoLoginMode() && !device.isShareDevice() && device.getAddType() != 5) {
            list.add(new DeviceOperationItem(1,
                    R.drawable.device_icon_operation_share, R.string.device_share));
        }

        // Remote configuration needs a non-shared device that is either IoT, or a VSU device that
        // is neither an HS cloud device nor IP-added. For example, a shared IoT device gets no id
        // 2 entry.
        boolean bRemoteAble =
                !device.isShareDevice() && (device.isIotDevice() ||
                        (device.isVsuDevice() && !device.isHsCloudDevice() && !device.isIpAdd()));
        if (bRemoteAble) {
            list.add(new DeviceOperationItem(2,
                    R.drawable.device_icon_operation_remote_configuration,
                    R.string.device_remote_configuration));
        }

        // Details and delete are always appended, so the shortest possible list is preview,
        // details, delete.
        list.add(new DeviceOperationItem(3, R.drawable.device_icon_operation_device_detail, R.string.device_info));
        list.add(new DeviceOperationItem(4, R.drawable.device_icon_operation_delete_device, R.string.device_delete));
        return list;
    }
}
