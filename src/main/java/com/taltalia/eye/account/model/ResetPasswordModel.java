package com.taltalia.eye.account.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.account.contract.ResetPasswordContract;
import com.taltalia.eye.publico.listener.LoadListener;
import com.taltalia.eye.sdk.core.helper.SdkUserCoreHelper;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;

public class ResetPasswordModel extends BaseModel implements ResetPasswordContract.Model {
    @Override
    public void resetPassword(String email, LoadListener<String, String> listener) {
        SdkUserCoreHelper.getInstance().resetUserPwdByEmail(email, listener);
    }

    @Override
    public void sendVerifyCode(int id, String account, SimpleLoadListener listener) {
        // 0 and 1 must match the ids the presenter derives from whether the account contains an @.
        switch (id) {
            case 0: // 通过邮箱重置密码
                QvOpenSDK.getInstance().resetPasswordSendByEmailVerifyCode(account, listener);
                break;
            case 1: // 通过手机重置密码
                QvOpenSDK.getInstance().resetPasswordSendByPhoneNum(account, listener);
                break;
            default:
                // Unknown ids still answer the listener, with code -10004, so it is not left
                // without a result.
                listener.onResult(-10004);
                break;
        }
    }
}
