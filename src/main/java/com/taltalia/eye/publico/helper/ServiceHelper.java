package com.taltalia.eye.publico.helper;

import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;

/**
 * Texts of the results of the app's paid services (SMS alarm and its reminders).
 */
public class ServiceHelper {

    private static volatile ServiceHelper instance;

    private ServiceHelper() {
    }

    public static ServiceHelper getInstance() {
        if (instance == null) {
            synchronized (ServiceHelper.class) {
                if (instance == null) {
                    instance = new ServiceHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The message to show for a service result code.
     */
    public String showErrorRet(int code) {
        return QvSdkErrorUtil.getSdkResult(code);
    }
}
