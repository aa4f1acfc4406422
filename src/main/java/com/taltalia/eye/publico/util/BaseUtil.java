package com.taltalia.eye.publico.util;

import android.content.Context;
import android.text.TextUtils;

import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.qvweb.publico.entity.FailInfo;

/**
 * Shows why a cloud or device request failed.
 */
public class BaseUtil {
    private BaseUtil() {
    }

    /**
     * Shows the failure's message, or (when it has none, or showCodeMessage is true and the code
     * is known) the message of its error code.
     */
    public static void handleFiled(FailInfo failInfo, Context context, boolean showCodeMessage) {
        if (failInfo == null || context == null) {
            return;
        }
        String message = failInfo.getMsg();
        if (showCodeMessage || TextUtils.isEmpty(message)) {
            String codeMessage = QvSdkErrorUtil.getSdkResult(failInfo.getCode());
            if (!TextUtils.isEmpty(codeMessage)) {
                message = codeMessage;
            }
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showS(message);
        }
    }
}
