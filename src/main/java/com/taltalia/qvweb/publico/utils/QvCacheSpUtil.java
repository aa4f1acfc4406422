package com.taltalia.qvweb.publico.utils;

import com.google.gson.Gson;
import com.taltalia.publico.entity.QvDeviceCache;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvEncrypt;

/**
 * Device data kept between runs: the cached passwords and keys of the account's devices, the data
 * keys of IP-added devices and the fish-eye OSD of each device.
 */
public class QvCacheSpUtil extends QvSpUtil {
    private static final String APP_DEVICE_CACHE = "adc";
    private static final String APP_DEVICE_IP_DATA_CACHE = "adidc_";
    private static final String FISH_EYE_OSD = "feo_";

    private final Gson gson = new Gson();

    public static QvCacheSpUtil getInstance() {
        return SingletonHolder.instance;
    }

    private QvCacheSpUtil() {
    }

    private static class SingletonHolder {
        private static final QvCacheSpUtil instance = new QvCacheSpUtil();
    }

    @Override
    protected String getSharePreferencesName() {
        return "qv_cache";
    }

    public QvDeviceCache[] getAppDeviceCache() {
        String json = getEncryptValue(APP_DEVICE_CACHE);
        if (json.isEmpty()) {
            return new QvDeviceCache[0];
        }
        try {
            QvDeviceCache[] caches = gson.fromJson(json, QvDeviceCache[].class);
            return caches != null ? caches : new QvDeviceCache[0];
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return new QvDeviceCache[0];
        }
    }

    public void setAppDeviceCache(QvDeviceCache[] caches) {
        setEncryptValue(APP_DEVICE_CACHE, caches == null ? "" : gson.toJson(caches));
    }

    /**
     * The data key of an IP-added device, stored under its uid and the hash of its auth code, so a
     * changed password does not reuse an old key.
     */
    public String getAppDeviceIpDataCache(String uid, String authCode) {
        return getEncryptValue(APP_DEVICE_IP_DATA_CACHE + uid + "_" + QvEncrypt.getMD5(authCode));
    }

    public void setAppDeviceIpDataCache(String uid, String authCode, String encodeKey) {
        setEncryptValue(APP_DEVICE_IP_DATA_CACHE + uid + "_" + QvEncrypt.getMD5(authCode), encodeKey);
    }

    public void removeFishEyeOsd(String uid) {
        remove(FISH_EYE_OSD + uid);
    }
}
