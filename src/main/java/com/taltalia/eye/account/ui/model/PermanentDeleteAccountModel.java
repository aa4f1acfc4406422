package com.taltalia.eye.account.ui.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.account.ui.contract.PermanentDeleteAccountContract;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Deletion of the logged-in account: a code to the account's phone or e-mail, then the deletion
 * with that code.
 */
public class PermanentDeleteAccountModel extends BaseModel implements PermanentDeleteAccountContract.Model {
    @Override
    public void requestSendVerifyCode(boolean isPhone, SimpleLoadListener listener) {
        QvOpenSDK.getInstance().accountUnregisterSendVerifyCode(isPhone, listener);
    }

    @Override
    public void unRegisterUser(String code, SimpleLoadListener listener) {
        QvOpenSDK.getInstance().accountUnregister(code, listener);
    }
}
