/*
 * Forwards share-configuration changes for one device and one user to the QvShareSDK singleton,
 * converting app entities to SDK forms with toQvUser and toQvSubDevice. Most methods hand the
 * caller's listener straight to a single SDK call, so the SDK result reaches the caller unchanged.
 * modifyDeviceShare is the exception: it chains a permission update and then a weekday and period
 * schedule update, and stops at the first non-zero result. The class holds no state of its own.
 */
package com.taltalia.eye.share.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.share.contract.DeviceShareConfigContract;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.publico.common.SimpleLoadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceShareConfigModel extends BaseDeviceModel implements DeviceShareConfigContract.Model {

    @Override
    public void addShare(String devUId, User user, SimpleLoadListener callback) {
        QvShareSDK.getInstance().deviceAddShare(devUId, Collections.singletonList(user.toQvUser()), callback);
    }

    @Override
    public void modifyDeviceShare(User user, Device device, SimpleLoadListener callback) {
        // Permissions are changed first. A non-zero result is reported, and the return skips the
        // schedule update, so the callback fires once in either case.
        QvShareSDK.getInstance().friendsSharePermissionModify(user.toQvUser(), device.getCid(), user.getPowers(), rst -> {
            if (rst != 0) {
                callback.onResult(rst);
                return;
            }
            // Only reached when the permission step returned 0. The original callback is passed
            // on, so the schedule update's result becomes the final answer.
            QvShareSDK.getInstance().friendsShareTimeModify(user.toQvUser(), device.getCid(), user.getWeekdays(), user.getPeriods(), callback);
        });
    }

    @Override
    public void removeDeviceShare(User user, String cid, SimpleLoadListener callback) {
        QvShareSDK.getInstance().friendsCancelSharedDevices(user.toQvUser(), Collections.singletonList(cid), callback);
    }

    @Override
    public void modifyRemark(User user, String newName, SimpleLoadListener callback) {
        QvShareSDK.getInstance().friendsMemoNameEdit(user.toQvUser(), newName, callback);
    }

    @Override
    public void setSubDevicesShare(String devUId, User selectUser, List<? extends SubDevice> channelList, SimpleLoadListener listener) {
        // Converts every channel in list order. An empty channelList sends an empty list to the
        // SDK for this user.
        List qvSubDevices = new ArrayList<>(channelList.size());
        for (SubDevice subDevice : channelList) {
            qvSubDevices.add(subDevice.toQvSubDevice());
        }
        QvShareSDK.getInstance().subDevicesAddShare(devUId, selectUser.toQvUser(), qvSubDevices, listener);
    }
}
