/*
 * Looks accounts up through the share SDK's friend search and submits transfers through the cloud
 * transfer API.
 */
package com.taltalia.eye.setting.ui.view.deviceTransfer.model;

import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.setting.ui.view.deviceTransfer.contract.SelectUserToTransferContract;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.openapi.impl.QvTransferApi;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.velvelix.mvpart.mvp.BaseModel;

import java.util.List;

public class SelectUserToTransferModel extends BaseModel implements SelectUserToTransferContract.Model {

    /**
     * The account is looked up as the share search does (same cloud query).
     */
    @Override
    public void queryUser(String account, LoadListener<User> listener) {
        QvShareSDK.getInstance().friendsSearch(account, result -> {
            // A found account is wrapped in a User inside a successful QvResult, while a failure
            // passes on only the error code, so the presenter can tell a missing account from
            // other errors.
            if (result.retSuccess()) {
                listener.onResult(new QvResult<>(new User(result.getResult())));
            } else {
                listener.onResult(new QvResult<>(result.getCode()));
            }
        });
    }

    @Override
    public void submitTransfer(int userId, String account, List<String> duids, SimpleLoadListener listener) {
        // The listener gets the API's result code, and the presenter treats 0 as success.
        QvTransferApi.getInstance().submitTransferenceDevice(userId, account, duids, listener);
    }
}
