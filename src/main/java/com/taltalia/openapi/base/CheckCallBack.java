package com.taltalia.openapi.base;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.entity.QvDevice;

/**
 * Runs a device call once the device is known: with the device's API, the device, and the retry
 * hook of the check.
 */
public interface CheckCallBack {
    void onCheck(QvDeviceSDK.IDeviceApi deviceApi, QvDevice device, OnRetryCallBack onRetryCallBack);

    interface OnRetryCallBack {
        int getCount();

        void onRetry(int count);
    }
}
