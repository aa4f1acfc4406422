/*
 * Stores and reads one auth code per pair of LAN id and IP address in the private "lan_cache"
 * preferences, through a lazily created single instance.
 */
package com.taltalia.eye.publico.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltalia.eye.publico.App;

/**
 * Remembers the auth code of a LAN-mode device, per LAN id and IP address.
 */
public class SpLanCacheUtil {

    private static final String SP_NAME = "lan_cache";
    private static final String KEY_AUTH = "lan_auth_";

    private static volatile SpLanCacheUtil instance;

    private SpLanCacheUtil() {
    }

    public static SpLanCacheUtil getInstance() {
        if (instance == null) {
            synchronized (SpLanCacheUtil.class) {
                // The volatile field lets the unlocked check see a fully built instance; this
                // second check stops two threads from each creating one.
                if (instance == null) {
                    instance = new SpLanCacheUtil();
                }
            }
        }
        return instance;
    }

    private SharedPreferences getSp() {
        return App.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String key(String lanId, String ip) {
        // Joins both parts, so lanId "L1" with ip "H2" becomes "lan_auth_L1_H2"; the same id at
        // another address is a separate entry.
        return KEY_AUTH + lanId + "_" + ip;
    }

    /**
     * @return the stored auth code, or "" when none
     */
    public String getLanAuthInfo(String lanId, String ip) {
        return getSp().getString(key(lanId, ip), "");
    }

    public void setLanAuthInfo(String lanId, String ip, String authCode) {
        getSp().edit().putString(key(lanId, ip), authCode).apply();
    }
}
