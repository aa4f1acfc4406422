package com.taltalia.eye.publico.util;

import android.text.TextUtils;

import com.taltalia.eye.publico.entity.DeviceConfigInfo;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvResult;

import java.util.ArrayList;
import java.util.List;

/**
 * How each kind of device is added (DeviceConfigInfo), by category and by type name. The app
 * carries the table for the categories it offers: IoT devices (model 1) join the network by
 * Wi-Fi set-up (way 2), cameras (IPC, model 2) by the router page (way 1), recorders (UVR, NVR)
 * are cabled (no set-up, -1).
 */
public class DeviceTypeUtil {
    private static final DeviceTypeUtil INSTANCE = new DeviceTypeUtil();

    private final List<DeviceConfigInfo> configList = new ArrayList<>();

    private DeviceTypeUtil() {
        configList.add(config("IOT", 1, 0, 2));
        configList.add(config("UVR", 2, 5, -1));
        configList.add(config("IPC", 2, 6, 1));
        configList.add(config("NVR", 2, 11, -1));
    }

    public static DeviceTypeUtil getInstance() {
        return INSTANCE;
    }

    private static DeviceConfigInfo config(String type, int model, int category, int configDefault) {
        DeviceConfigInfo info = new DeviceConfigInfo();
        info.setType(type);
        info.setAlias(type);
        info.setModel(model);
        info.setCategory(category);
        info.setConfigDefault(configDefault);
        if (configDefault > 0) {
            info.setSupport(configDefault, 1);
        }
        return info;
    }

    /**
     * The configuration of a category, or null when the app does not add that category.
     */
    public DeviceConfigInfo getDeviceConfigInfo(int category) {
        for (DeviceConfigInfo info : configList) {
            if (info.getCategory() == category) {
                return info;
            }
        }
        return null;
    }

    /**
     * The configuration whose type name starts the given device type (for example "IPC" for
     * "IPC-2MP"), or null.
     */
    public DeviceConfigInfo getDeviceConfigInfo(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        String upper = type.toUpperCase();
        for (DeviceConfigInfo info : configList) {
            if (upper.startsWith(info.getAlias())) {
                return info;
            }
        }
        return null;
    }

    /**
     * An IoT device added without network set-up (it runs on its own, reached on the LAN).
     */
    public DeviceConfigInfo getStandaloneIotDeviceConfigInfo() {
        return config("IOT", 1, 0, -1);
    }

    /**
     * Hands back the configuration list the app knows.
     */
    public void getDeviceConfigListInfo(LoadListener<List<DeviceConfigInfo>> listener) {
        if (listener != null) {
            listener.onResult(new QvResult<>(new ArrayList<>(configList)));
        }
    }
}
