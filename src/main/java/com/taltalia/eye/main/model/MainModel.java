/*
 * Supplies the stored login credentials as a User and forwards a device-share answer to the share
 * SDK.
 */
package com.taltalia.eye.main.model;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.main.contract.MainContract;
import com.taltalia.eye.publico.entity.AppInfo;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.publico.common.SimpleLoadListener;

public class MainModel extends BaseModel implements MainContract.Model {

    @Override
    public User getUser() {
        String account = AppInfo.getInstance().getAccount();
        String password = AppInfo.getInstance().getPassword();
        // A User is built only when both the stored account and password are non-empty; otherwise
        // callers get null.
        if(TextUtils.isEmpty(account) || TextUtils.isEmpty(password)){
            return null;
        }

        User user = new User();
        user.setAccount(account);
        user.setAuthCode("");
        user.setPwd(password);
        user.setType(0);
        return user;
    }

    @Override
    public void setDeviceShareStatus(String devUid,boolean isAccept, SimpleLoadListener listener) {
        // Acceptance is sent as 1 and rejection as 2; the listener receives the SDK's result code.
        QvShareSDK.getInstance().deviceAuditShare(devUid, "", isAccept ? 1 : 2, listener);
    }
}
