package com.taltalia.eye.account.ui.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.account.ui.contract.ResetPwdVerifyContract;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Verification step of the password reset: resend the code, or set the new password with it. An
 * account with "@" is an e-mail account, any other a phone number.
 */
public class ResetPwdVerifyModel extends BaseModel implements ResetPwdVerifyContract.Model {
    @Override
    public void sendVerifyCode(int id, String account, SimpleLoadListener listener) {
        switch (id) {
            case 0:
                QvOpenSDK.getInstance().resetPasswordSendByEmailVerifyCode(account, listener);
                break;
            case 1:
                QvOpenSDK.getInstance().resetPasswordSendByPhoneNum(account, listener);
                break;
            default:
                listener.onResult(-10004);
                break;
        }
    }

    @Override
    public void resetPassword(String account, String verifyCode, String pwd, SimpleLoadListener listener) {
        if (account.contains("@")) {
            QvOpenSDK.getInstance().resetPasswordSendByEmailVerify(account, pwd, verifyCode, listener);
        } else {
            QvOpenSDK.getInstance().resetPasswordByPhoneNumVerify(account, pwd, verifyCode, listener);
        }
    }
}
