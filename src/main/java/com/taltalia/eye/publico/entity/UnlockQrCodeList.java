package com.taltalia.eye.publico.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

/**
 * Reads the unlock QR codes of a device passed between screens as JSON.
 */
public class UnlockQrCodeList {
    private UnlockQrCodeList() {
    }

    /**
     * The QR code in json, or null for none (a new code) or unreadable text.
     */
    public static QvDeviceUnlockQrCodeInfo.QrCode getQvDeviceUnlockQrCode(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, QvDeviceUnlockQrCodeInfo.QrCode.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
