package com.taltalia.eye.account.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.account.contract.RegisterVerifyContract;
import com.taltalia.eye.account.entity.card.UserCard;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Second register step: resend the code, or register with it.
 */
public class RegisterVerifyModel extends BaseModel implements RegisterVerifyContract.Model {
    @Override
    public void sendVerifyCode(String account, SimpleLoadListener listener) {
        QvOpenSDK.getInstance().accountRegisterSendEmailVerifyCode(account, listener);
    }

    @Override
    public void userRegisterByEmail(UserCard card, String verifyCode, SimpleLoadListener listener) {
        // Only account and password are read from the card, so its email field is not passed on.
        QvOpenSDK.getInstance().accountRegisterByEmail(card.getAccount(), card.getPassword(), verifyCode, listener);
    }
}
