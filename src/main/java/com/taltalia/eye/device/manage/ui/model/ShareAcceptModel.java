/*
 * Accepts a received share invitation. It chooses between the whole-device and sub-device accept
 * calls by the invitation's share mode, and passes the invitation's id, code, owner and source to
 * the share SDK.
 */
package com.taltalia.eye.device.manage.ui.model;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.device.manage.ui.contract.ShareAcceptContract;
import com.taltalia.eye.share.entity.DeviceShareInfo;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvlib.util.LogUtil;

public class ShareAcceptModel extends BaseModel implements ShareAcceptContract.Model {

    @Override
    public void acceptShare(DeviceShareInfo deviceShareInfo, SimpleLoadListener callback) {
        String shareMode = deviceShareInfo.getShareMode();
        LogUtil.i("acceptShare shareMode = " + shareMode);
        // An empty or missing mode counts as whole-device, so invitations without a mode still use
        // the whole-device call.
        if (TextUtils.isEmpty(shareMode) || "whole".equals(shareMode)) {
            //UDID类型：1-cid；2-uid;
            int udidType = 1;
            // Only an id starting with "um" is sent as type 2. For example, "um01" gives 2, and
            // any other id keeps 1.
            if (deviceShareInfo.getUid().startsWith("um")) {
                udidType = 2;
            }
            QvShareSDK.getInstance().shareDeviceAcceptInvitationCode(
                    deviceShareInfo.getUid(),
                    udidType,
                    deviceShareInfo.getShareCode(),
                    deviceShareInfo.getOwnerId(),
                    deviceShareInfo.getFrom(),
                    callback
            );
        } else {
            QvShareSDK.getInstance().subDevicesAcceptShareInvite(
                    deviceShareInfo.getUid(),
                    deviceShareInfo.getOwnerId(),
                    deviceShareInfo.getShareCode(),
                    deviceShareInfo.getFrom(),
                    callback
            );
        }
    }
}
