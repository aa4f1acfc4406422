package com.taltalia.qvweb.Alarm;

import android.content.Context;
import android.text.TextUtils;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.utils.SpUtil;

/**
 * The push token of this client: mode 1 is FCM, mode 0 Getui. The token of the current mode is
 * SDKVariates.CID, and the push server is told of it for the logged-in account.
 */
public class QvPushHelper {

    /**
     * A push service delivered a (new) token.
     */
    public static void PushModeInit(Context context, int mode, String token) {
        LogUtil.i("push token of mode " + mode);
        if (mode == 1) {
            SpUtil.getInstance().setAppFcmPushToken(token);
        } else {
            SpUtil.getInstance().setAppGTPushToken(token);
        }
        if (mode == SDKVariates.PUSH_TOKEN_TYPE) {
            SDKVariates.CID = token;
            refreshToken(TextUtils.isEmpty(SDKVariates.ACCOUNT_ID) ? "0" : SDKVariates.ACCOUNT_ID);
        }
    }

    /**
     * Moves pushes to the other service, with the token it gave last.
     */
    public static void PushModeSwitch(int mode) {
        SDKVariates.PUSH_TOKEN_TYPE = mode;
        String token = mode == 1 ? SpUtil.getInstance().getAppFcmPushToken() : SpUtil.getInstance().getAppGTPushToken();
        if (TextUtils.isEmpty(token)) {
            LogUtil.i("no push token for mode " + mode);
            SDKVariates.CID = "";
            return;
        }
        SDKVariates.CID = token;
        refreshToken(TextUtils.isEmpty(SDKVariates.ACCOUNT_ID) ? "0" : SDKVariates.ACCOUNT_ID);
    }

    /**
     * Registers the current token with the push server for accountId.
     */
    public static void refreshToken(String accountId) {
        if (TextUtils.isEmpty(SDKVariates.CID)) {
            LogUtil.i("no push token yet");
            return;
        }
        QvPushServerManager.getInstance().registerToken(accountId, code -> LogUtil.i("push token registered: " + code));
    }
}
