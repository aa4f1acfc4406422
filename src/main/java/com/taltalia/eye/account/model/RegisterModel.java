package com.taltalia.eye.account.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.account.contract.RegisterContract;
import com.taltalia.eye.account.entity.card.UserCard;
import com.taltalia.eye.publico.listener.LoadListener;
import com.taltalia.eye.sdk.core.helper.SdkUserCoreHelper;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Register model. The SDK helper does the registration, and the open SDK sends the verification
 * email.
 */
public class RegisterModel extends BaseModel implements RegisterContract.Model {
    @Override
    public void userRegisterByEmail(UserCard card, LoadListener<String, String> listener) {
        SdkUserCoreHelper.getInstance().userRegisterByEmail(card, listener);
    }

    @Override
    public void sendRegisterEmailVerifyCode(String account, SimpleLoadListener listener) { // 发送邮箱验证
        // The outcome reaches the listener as an int code, and the presenter treats 0 as sent.
        QvOpenSDK.getInstance().accountRegisterSendEmailVerifyCode(account, listener);
    }
}
