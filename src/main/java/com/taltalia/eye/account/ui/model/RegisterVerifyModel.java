package com.taltalia.eye.account.ui.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.account.entity.card.UserCard;
import com.taltalia.eye.account.ui.contract.RegisterVerifyContract;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Registration with a code: the code goes by SMS to a phone account and by e-mail to an e-mail
 * account; the account is created with the card's account and password.
 */
public class RegisterVerifyModel extends BaseModel implements RegisterVerifyContract.Model {
    @Override
    public void sendVerifyCode(boolean isPhone, String account, SimpleLoadListener listener) {
        if (isPhone) {
            QvOpenSDK.getInstance().accountRegisterSendVerifyCode(account, listener);
        } else {
            QvOpenSDK.getInstance().accountRegisterSendEmailVerifyCode(account, listener);
        }
    }

    @Override
    public void register(boolean isPhone, UserCard card, String verifyCode, SimpleLoadListener listener) {
        if (isPhone) {
            QvOpenSDK.getInstance().accountRegisterByPhoneNum(card.getAccount(), card.getPassword(), verifyCode, listener);
        } else {
            QvOpenSDK.getInstance().accountRegisterByEmail(card.getAccount(), card.getPassword(), verifyCode, listener);
        }
    }
}
