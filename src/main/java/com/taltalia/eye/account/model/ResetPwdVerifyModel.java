package com.taltalia.eye.account.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.account.contract.ResetPwdVerifyContract;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Verification step of the password reset.
 */
public class ResetPwdVerifyModel extends BaseModel implements ResetPwdVerifyContract.Model {

    @Override
    public void sendVerifyCode(int id, String account, SimpleLoadListener listener) {
        // Same dispatch as ResetPasswordModel: 0 is email, 1 is phone, and unknown ids report
        // -10004.
        switch (id) {
            case 0: // 通过邮箱重置密码
                QvOpenSDK.getInstance().resetPasswordSendByEmailVerifyCode(account, listener);
                break;
            case 1: // 通过手机重置密码
                QvOpenSDK.getInstance().resetPasswordSendByPhoneNum(account, listener);
                break;
            default:
                listener.onResult(-10004);
                break;
        }
    }

    @Override
    public void resetPassword(String account, String verifyCode, String pwd, SimpleLoadListener listener) {
        // The argument order differs from this method, because the SDK takes pwd before
        // verifyCode.
        QvOpenSDK.getInstance().resetPasswordSendByEmailVerify(account, pwd, verifyCode, listener);
    }
}
