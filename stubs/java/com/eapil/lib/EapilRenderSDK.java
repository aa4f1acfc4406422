// Stand-in for the Eapil fisheye render SDK (com.eapil.lib, vendor library with native code, not served here):
// no renderer runs here, so initialising does nothing and no callback is ever made.
package com.eapil.lib;

import android.content.Context;

public class EapilRenderSDK {
    private static final EapilRenderSDK INSTANCE = new EapilRenderSDK();

    private EapilRenderSDK() {
    }

    /** (Spelled as the SDK spells it.) */
    public static EapilRenderSDK getInstace() {
        return INSTANCE;
    }

    public void initEapilRenderSDK(Context context, String appKey, EapilSDKCallback callback) {
    }
}
