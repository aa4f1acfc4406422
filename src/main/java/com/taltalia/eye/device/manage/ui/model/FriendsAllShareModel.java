/*
 * Builds the two lists of the friends-share screen: devices this account shares out, each paired
 * with a receiving user, and devices shared in, each paired with its owner. Both first wait for
 * the device list to load through SdkDeviceCoreHelper and then read DeviceManager, so the pairing
 * sees the app's current devices. The share-in path also moves to the main thread before reading.
 * The remaining methods hand a single share or device to the share SDK or to the helper's delete.
 */
package com.taltalia.eye.device.manage.ui.model;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;
import com.taltalia.eye.device.manage.ui.contract.FriendsAllShareContract;
import com.taltalia.eye.share.entity.ShareInfo;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvFriendsInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.publico.entity.QvUser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FriendsAllShareModel extends BaseModel implements FriendsAllShareContract.Model {

    @Override
    public void getShareToList(LoadListener<List<ShareInfo>> callback) {
        // The shares are matched to the app's devices, so the device list is loaded first (the
        // tab may open before any other screen has loaded it).
        SdkDeviceCoreHelper.getInstance().queryLoadedDeviceList(true).subscribe(code -> QvShareSDK.getInstance().getAllDeviceShareTo(result -> {
            // The share query runs whatever code the device load emitted. Only a failure of the
            // share answer itself ends the call early, and it reports that answer's code.
            if (!result.retSuccess()) {
                callback.onResult(new QvResult<>(result.getCode()));
                return;
            }

            // The answer maps a device id to the users it is shared with. Each user becomes one
            // ShareInfo, so a device shared with three users gives three rows.
            Iterator<String> iterator = result.getResult().keySet().iterator();
            List<ShareInfo> shareToList = new ArrayList<>();
            while (iterator.hasNext()) {
                String cid = iterator.next();
                List<QvUser> userList = result.getResult().get(cid);
                if (userList == null) {
                    continue;
                }

                for (QvUser qvUser : userList) {
                    Device item = DeviceManager.getDevice(cid);
                    // The device is looked up again for every user, but the lookup depends only on
                    // the id. So when the id is unknown, the break drops all of that id's users,
                    // not just one, and the next id is tried.
                    if (item == null) {
                        LogUtil.e("device is null: " + cid);
                        break;
                    }
                    ShareInfo shareInfo = new ShareInfo(item, new User(qvUser, cid));
                    shareToList.add(shareInfo);
                }
            }
            callback.onResult(new QvResult<>(shareToList));
        }));
    }

    @Override
    public void getShareFormList(LoadListener<List<ShareInfo>> callback) {
        SdkDeviceCoreHelper.getInstance().queryLoadedDeviceList(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    // Shared-in devices are those the loaded list marks as shared, followed by
                    // invitations still waiting for acceptance, and this order is kept into the
                    // result.
                    List<Device> deviceList = new ArrayList<>();
                    List<Device> list = DeviceManager.getDeviceList();
                    for (Device device : list) {
                        if (device.isShareDevice()) {
                            deviceList.add(device);
                        }
                    }
                    deviceList.addAll(DeviceManager.getWaitAcceptShareDevList());

                    // With no such device the friends list is not fetched, and an empty list is
                    // returned as a success.
                    if (deviceList.size() == 0) {
                        callback.onResult(new QvResult<>(Collections.emptyList()));
                        return;
                    }

                    QvShareSDK.getInstance().getFriendsList(result -> {
                        if (!result.retSuccess()) {
                            callback.onResult(new QvResult<>(result.getCode()));
                            return;
                        }

                        List<ShareInfo> shareFromList = new ArrayList<>(deviceList.size());
                        for (Device device : deviceList) {
                            // Each device's owner is searched among the friends by account id.
                            // When none is found, a User is built from the device alone: its
                            // account id, an empty account and the device's memo name.
                            User user = findUser(result.getResult(), device.getAccountId());
                            if (user == null) {
                                user = new User();
                                user.setId(device.getAccountId());
                                user.setAccount("");
                                user.setMemoName(device.getMemoName());
                            }
                            ShareInfo shareInfo = new ShareInfo(device, user);
                            shareFromList.add(shareInfo);
                        }
                        callback.onResult(new QvResult<>(shareFromList));
                    });
                });
    }

    /**
     * Returns a new User for the first friend whose id equals accountId. It returns null when the
     * id is empty or no friend matches, and the caller then builds its own.
     */
    private User findUser(QvFriendsInfo friendsInfo, String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            return null;
        }

        for (QvUser qvUser : friendsInfo.getUserList()) {
            if (accountId.equals(qvUser.getId())) {
                return new User(qvUser);
            }
        }
        return null;
    }

    @Override
    public void modifyRemark(User user, String newName, SimpleLoadListener callback) {
        QvShareSDK.getInstance().friendsMemoNameEdit(user.toQvUser(), newName, callback);
    }

    @Override
    public void removeDeviceShare(ShareInfo shareInfo, SimpleLoadListener callback) {
        // Cancels only this one device, by its cid, for this one user.
        QvShareSDK.getInstance().friendsCancelSharedDevices(shareInfo.getUser().toQvUser(), Collections.singletonList(shareInfo.getDevice().getCid()), callback);
    }

    @Override
    public void acceptShare(ShareInfo shareInfo, SimpleLoadListener simpleLoadListener) {
    }

    @Override
    public void removeAllSubDeviceShare(ShareInfo shareInfo, SimpleLoadListener callback) {
        // an empty sub-device list clears all sub-device shares
        QvShareSDK.getInstance().subDevicesAddShare(shareInfo.getDevice().getCid(), shareInfo.getUser().toQvUser(), new ArrayList<>(), callback);
    }

    @Override
    public Observable<AppComResult> deleteDevice(DeviceCard deviceCard) {
        // Delete results are observed on the main thread.
        return SdkDeviceCoreHelper.getInstance().deleteDevice(deviceCard).observeOn(AndroidSchedulers.mainThread());
    }
}
