/*
 * Supports sharing a device from a search screen. It finds a user by account, shares the whole
 * device or chosen sub-devices with that user directly, or obtains an invitation for sharing by
 * code. SDK results are wrapped in QvResult for LoadListener callbacks, and a failure carries only
 * the SDK code. The invitation methods wrap the SDK result in a DeviceShareInfo tagged with a
 * share mode: "whole" for the full device, or the caller's value for sub-devices. ShareAcceptModel
 * later reads that mode to choose which accept call to make.
 */
package com.taltalia.eye.share.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.share.contract.FriendsDeviceShareSearchContract;
import com.taltalia.eye.share.entity.DeviceShareInfo;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendsDeviceShareSearchModel extends BaseModel implements FriendsDeviceShareSearchContract.Model {

    @Override
    public void queryUser(String userAccount, LoadListener<User> callback) {
        QvShareSDK.getInstance().friendsSearch(userAccount, rst -> {
            if (rst.retSuccess()) {
                // The SDK result is the found user, wrapped in an app User.
                callback.onResult(new QvResult<>(new User(rst.getResult())));
            } else {
                callback.onResult(new QvResult<>(rst.getCode()));
            }
        });
    }

    @Override
    public void addDeviceShare(String devUid, User user, SimpleLoadListener callback) {
        QvShareSDK.getInstance().deviceAddShare(devUid, Collections.singletonList(user.toQvUser()), callback);
    }

    @Override
    public void deviceShareMore(String devUid, LoadListener<DeviceShareInfo> callback) {
        QvShareSDK.getInstance().shareDeviceGetInvitationCode(devUid, rst ->{
            if (rst.retSuccess()) {
                // The "whole" mode matches the check in ShareAcceptModel.acceptShare, which sends
                // it down the invitation-code accept path.
                DeviceShareInfo deviceShareInfo = new DeviceShareInfo(devUid, rst.getResult(), "whole");
                callback.onResult(new QvResult<>(deviceShareInfo));
            } else {
                callback.onResult(new QvResult<>(rst.getCode()));
            }
        });
    }

    @Override
    public void addSubDeviceShare(String devUid, User user, List<? extends SubDevice> channelList, SimpleLoadListener callback) {
        // Channels are converted in order, one SDK sub-device per channel.
        List qvSubDevices = new ArrayList<>(channelList.size());
        for (SubDevice subDevice : channelList) {
            qvSubDevices.add(subDevice.toQvSubDevice());
        }
        QvShareSDK.getInstance().subDevicesAddShare(devUid, user.toQvUser(), qvSubDevices, callback);
    }

    @Override
    public void subDeviceShareMore(String devUid, List<? extends SubDevice> channels, String shareMode, LoadListener<DeviceShareInfo> callback) {
        List qvSubDevices = new ArrayList<>(channels.size());
        for (SubDevice subDevice : channels) {
            qvSubDevices.add(subDevice.toQvSubDevice());
        }

        // The invite covers only the converted channels, not the whole device.
        QvShareSDK.getInstance().subDevicesGenerateShareInvite(devUid, qvSubDevices, rst -> {
            if (rst.retSuccess()) {
                DeviceShareInfo deviceShareInfo = new DeviceShareInfo(devUid, rst.getResult(), shareMode);
                callback.onResult(new QvResult<>(deviceShareInfo));
            } else {
                callback.onResult(new QvResult<>(rst.getCode()));
            }
        });
    }
}
