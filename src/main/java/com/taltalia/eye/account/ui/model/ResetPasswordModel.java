/*
 * Sends the reset code for the forgotten-password screen. id picks the channel: 0 for e-mail, 1
 * for SMS. Any other id makes no cloud call and answers the listener with -10004 at once.
 */
package com.taltalia.eye.account.ui.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.account.ui.contract.ResetPasswordContract;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;

public class ResetPasswordModel extends BaseModel implements ResetPasswordContract.Model {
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
                // Called synchronously on the caller's thread, before this method returns.
                listener.onResult(-10004);
                break;
        }
    }
}
