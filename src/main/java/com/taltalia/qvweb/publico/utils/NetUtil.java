/*
 * Answers network questions from the platform's ConnectivityManager and TelephonyManager: a live
 * feed of default-network changes, a one-shot reading of the active transport, and the operator
 * name. The two getters go through SDKVariates.applicationContext, so it must be set before they
 * are called; bindNetState takes its own Context instead.
 */
package com.taltalia.qvweb.publico.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;

public class NetUtil {
    public static final int NET_TYPE_NONE = 0;
    public static final int NET_TYPE_WIFI = 1;
    public static final int NET_TYPE_MOBILE = 2;
    public static final int NET_TYPE_OTHER = 3;

    public interface CallBack {
        void isAvailable(boolean available);
    }

    /**
     * Reports every change of the default network: true when one becomes usable, false when it is
     * lost.
     */
    public static void bindNetState(Context context, CallBack callBack) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            LogUtil.e("no connectivity service");
            return;
        }
        // Each call registers one more callback, so two calls report every change twice. The
        // platform invokes it on its own thread rather than the caller's, so callBack must switch
        // threads before touching UI.
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                callBack.isAvailable(true);
            }

            @Override
            public void onLost(Network network) {
                callBack.isAvailable(false);
            }
        });
    }

    /**
     * NET_TYPE_NONE, NET_TYPE_WIFI, NET_TYPE_MOBILE or NET_TYPE_OTHER for the active network.
     */
    public static int getAppNetType() {
        ConnectivityManager cm = (ConnectivityManager) SDKVariates.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NET_TYPE_NONE;
        }
        Network network = cm.getActiveNetwork();
        // A missing active network and capabilities already gone for it both end as NET_TYPE_NONE.
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        if (caps == null) {
            return NET_TYPE_NONE;
        }
        // Wi-Fi is tested before cellular, so a network carrying both transports reports
        // NET_TYPE_WIFI; any other transport, such as Ethernet, falls through to NET_TYPE_OTHER.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NET_TYPE_WIFI;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NET_TYPE_MOBILE;
        }
        return NET_TYPE_OTHER;
    }

    /**
     * Name of the mobile network operator, empty when there is none.
     */
    public static String getNetOperator() {
        TelephonyManager tm = (TelephonyManager) SDKVariates.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        // A missing telephony service or a null name both give "", so callers never see null.
        return name == null ? "" : name;
    }
}
