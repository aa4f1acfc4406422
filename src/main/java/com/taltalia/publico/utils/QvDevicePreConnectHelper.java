package com.taltalia.publico.utils;

import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.entity.QvDevice;

/**
 * Opens the P2P links of the known cloud devices in the background when the SDK starts, so that
 * the first preview does not wait for the link.
 */
public class QvDevicePreConnectHelper {
    private static final QvDevicePreConnectHelper INSTANCE = new QvDevicePreConnectHelper();

    public static QvDevicePreConnectHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        ThreadPoolExecutorUtil.getInstance().referThread(() -> {
            for (QvDevice device : QvVariates.getDeviceList()) {
                if (device.isLocalMode() || device.getUmid() == null) {
                    continue;
                }
                NetworkPortUtil.getDevicePort(device.getUmid(), false);
            }
        });
    }
}
