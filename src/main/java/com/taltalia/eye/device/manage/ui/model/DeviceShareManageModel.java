/*
 * Loads the users a device is shared with and turns each SDK QvUser into the app's User, or
 * cancels one share or renames one user's memo through the share SDK. Which SDK query runs depends
 * on AppConfig.IS_SUPPORT_SUB_SHARE, read on every call. Either way, the callback gets a result
 * holding the list or, on failure, only the SDK's code.
 */
package com.taltalia.eye.device.manage.ui.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.device.manage.ui.contract.DeviceShareManageContract;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.publico.entity.QvUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DeviceShareManageModel extends BaseDeviceModel implements DeviceShareManageContract.Model {

    @Override
    public void getShareList(String devUId, LoadListener<List<User>> callback) {
        if (AppConfig.IS_SUPPORT_SUB_SHARE) {
            // With sub-share support the answer is a map keyed by device id. Only the entry whose
            // key equals devUId is kept, and that key is stored in each User built from it.
            QvShareSDK.getInstance().getAllDeviceShareTo(devUId, null, rst -> {
                if (rst.retSuccess()) {
                    List<User> userList = new ArrayList<>();
                    for (Map.Entry<String, List<QvUser>> entry : rst.getResult().entrySet()) {
                        if (devUId.equals(entry.getKey())) {
                            for (QvUser user : entry.getValue()) {
                                userList.add(new User(user, entry.getKey()));
                            }
                        }
                    }
                    callback.onResult(new QvResult<>(userList));
                } else {
                    callback.onResult(new QvResult<>(rst.getCode()));
                }
            });
        } else {
            QvShareSDK.getInstance().getDeviceShared(devUId, rst -> {
                if (rst.retSuccess()) {
                    // Without sub-share support the answer is this device's list alone, so each
                    // user is copied in order with no filtering.
                    List<User> userList = new ArrayList<>(rst.getResult().size());
                    for (QvUser qvUser : rst.getResult()) {
                        userList.add(new User(qvUser));
                    }
                    callback.onResult(new QvResult<>(userList));
                } else {
                    callback.onResult(new QvResult<>(rst.getCode()));
                }
            });
        }
    }

    @Override
    public void removeDeviceShare(String devUId, User user, SimpleLoadListener callback) {
        // The SDK takes a list of users, so the one user is wrapped in a one-element list.
        QvShareSDK.getInstance().deviceCancelShare(devUId, Collections.singletonList(user.toQvUser()), callback);
    }

    @Override
    public void modifyRemark(User user, String newName, SimpleLoadListener callback) {
        QvShareSDK.getInstance().friendsMemoNameEdit(user.toQvUser(), newName, callback);
    }
}
