package com.taltalia.openapi;

import com.taltalia.publico.utils.LogUtil;

/**
 * Helpers shared by the SDK facades.
 */
public class QvOpenComHelper {

    /**
     * Writes a failed request's error code to the SDK log, with the kind of failure it is.
     */
    public static void showErrorCodeInfo(int error) {
        String kind;
        if (error == 0) {
            return;
        } else if (error == -999) {
            kind = "server refused the channel";
        } else if (error < 0) {
            kind = "client error";
        } else {
            kind = "server result";
        }
        LogUtil.e("request failed, " + kind + ": " + error);
    }
}
