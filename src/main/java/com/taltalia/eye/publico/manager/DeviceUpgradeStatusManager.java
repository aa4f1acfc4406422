package com.taltalia.eye.publico.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltalia.eye.publico.App;

import java.util.HashMap;
import java.util.Map;

/**
 * Persists, per device cid, the last firmware upgrade status and the day it was queried,
 * as "status,yyyy-MM-dd".
 */
public class DeviceUpgradeStatusManager {

    private static final String SP_NAME = "device_upgrade_status";
    private static final String KEY_NEW_VERSION_STATUS = "device_new_version_status";

    private final SharedPreferences sp;

    public DeviceUpgradeStatusManager() {
        sp = App.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored map (a new copy; empty when nothing was stored)
     */
    public Map<String, String> getDeviceNewVersionStatus() {
        String json = sp.getString(KEY_NEW_VERSION_STATUS, null);
        Map<String, String> map = null;
        if (json != null) {
            try {
                map = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
                }.getType());
            } catch (Exception ignored) {
            }
        }
        return map != null ? map : new HashMap<>();
    }

    public void setDeviceNewVersionStatusMap(Map<String, String> map) {
        sp.edit().putString(KEY_NEW_VERSION_STATUS, new Gson().toJson(map)).apply();
    }
}
