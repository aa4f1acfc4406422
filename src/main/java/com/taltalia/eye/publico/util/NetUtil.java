package com.taltalia.eye.publico.util;

import android.content.Context;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.common.Constants;

/**
 * The mobile-data warning of the play screens.
 */
public class NetUtil {
    private NetUtil() {
    }

    /**
     * Warns once that video plays over mobile data (unless the user already chose to continue).
     */
    public static void isShowMobileNetworkTip(Context context) {
        if (NetworkUtils.isMobileConnected(context) && !NetworkUtils.isWifiConnected(context) && !Constants.isClickedContinue) {
            ToastUtils.showL(context.getString(R.string.taltalia_key_globle_wifialert));
        }
    }
}
