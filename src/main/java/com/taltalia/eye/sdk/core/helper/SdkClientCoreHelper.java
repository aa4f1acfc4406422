package com.taltalia.eye.sdk.core.helper;

import com.taltalia.core.QvCore;

/**
 * App-side switches of the SDK client.
 */
public class SdkClientCoreHelper {
    private static class SingletonHolder {
        private static final SdkClientCoreHelper instance = new SdkClientCoreHelper();
    }

    public static SdkClientCoreHelper getInstance() {
        return SingletonHolder.instance;
    }

    private SdkClientCoreHelper() {
    }

    /** Turns the SDK's own logging (Java and native) on or off. */
    public void setSdkLogSwitch(boolean on) {
        QvCore.getInstance().setLogShown(on);
    }
}
