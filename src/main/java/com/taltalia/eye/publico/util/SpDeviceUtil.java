package com.taltalia.eye.publico.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltalia.eye.publico.App;

/**
 * Settings kept per device ("eye_device" preferences): the devices known to have fisheye
 * channels, as a JSON map of cid to name.
 */
public class SpDeviceUtil {
    private static final String SP_NAME = "eye_device";
    private static final String FISH_EYE_DEVICE_LIST = "fish_eye_device_list";
    private static final SpDeviceUtil INSTANCE = new SpDeviceUtil();

    private SpDeviceUtil() {
    }

    public static SpDeviceUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getFishEyeDeviceList() {
        return sp().getString(FISH_EYE_DEVICE_LIST, "");
    }

    public void setFishEyeDeviceList(String list) {
        sp().edit().putString(FISH_EYE_DEVICE_LIST, list).apply();
    }
}
