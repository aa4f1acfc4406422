package com.taltalia.eye.sdk.core.helper;

import com.taltalia.eye.account.entity.card.UserCard;
import com.taltalia.eye.publico.listener.LoadListener;
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.openapi.QvOpenSDK;

/**
 * Account requests of the app screens over the cloud SDK; results come as success (the account)
 * or failure (the error text).
 */
public class SdkUserCoreHelper {
    private static class SingletonHolder {
        private static final SdkUserCoreHelper instance = new SdkUserCoreHelper();
    }

    public static SdkUserCoreHelper getInstance() {
        return SingletonHolder.instance;
    }

    private SdkUserCoreHelper() {
    }

    /** Registers the account of the card (its e-mail address, also used as the nickname). */
    public void userRegisterByEmail(UserCard card, LoadListener<String, String> listener) {
        String email = card.getAccount();
        QvOpenSDK.getInstance().accountRegisterByEmail(email, email, code -> {
            if (code == 0) {
                listener.onSuccess(email);
            } else {
                listener.onFail(QvSdkErrorUtil.getSdkResult(code));
            }
        });
    }

    /** Sends the password-reset mail to the address. */
    public void resetUserPwdByEmail(String email, LoadListener<String, String> listener) {
        QvOpenSDK.getInstance().resetPasswordSendByEmail(email, code -> {
            if (code == 0) {
                listener.onSuccess(email);
            } else {
                listener.onFail(QvSdkErrorUtil.getSdkResult(code));
            }
        });
    }
}
