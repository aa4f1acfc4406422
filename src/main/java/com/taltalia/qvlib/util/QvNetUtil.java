/*
 * Answers connectivity questions through ConnectivityManager and WifiManager, falling back to the
 * application instance when no context is passed. Network type queries map the active network's
 * legacy type onto this class's NETWORK_ constants. Wi-Fi availability callbacks are registered
 * per context and kept in a static map, so unbindNetState can find and unregister the one that
 * bindNetState added. PingService runs the system ping command only when the returned Observable
 * is subscribed.
 */
package com.taltalia.qvlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.taltalia.qvlib.base.QvBaseApp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Network state helpers over ConnectivityManager and WifiManager.
 */
public class QvNetUtil {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_ETHERNET = 3;
    public static final int NETWORK_OTHER = 4;

    /**
     * Guarded by synchronizing on the map itself; unbindNetState must pass the same context that
     * bindNetState used, or the callback is not found.
     */
    private static final Map<Context, ConnectivityManager.NetworkCallback> netCallbacks = new HashMap<>();

    public interface NetStateCallBack {
        /**
         * @param isAvailable true when a Wi-Fi network became available, false when it was lost
         */
        void onNetState(boolean isAvailable);
    }

    private static ConnectivityManager getConnectivityManager(Context context) {
        // The application context is used for the system service, so the manager is not tied to an
        // activity's lifetime.
        Context ctx = context != null ? context : QvBaseApp.getInstance();
        if (ctx == null) {
            return null;
        }
        return (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null) {
            return false;
        }
        // getActiveNetworkInfo returns null when there is no default network, which is reported as
        // not connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * One of NETWORK_NONE, NETWORK_WIFI, NETWORK_MOBILE, NETWORK_ETHERNET, NETWORK_OTHER.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null) {
            return NETWORK_NONE;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any legacy type other than Wi-Fi, mobile or Ethernet, for example a VPN or Bluetooth
        // tether, is reported as NETWORK_OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NETWORK_ETHERNET;
            default:
                return NETWORK_OTHER;
        }
    }

    public static String getCurrentWifiName() {
        return getCurrentWifiName(QvBaseApp.getInstance());
    }

    /**
     * SSID of the connected Wi-Fi without quotes, or "" when there is none.
     */
    public static String getCurrentWifiName(Context context) {
        Context ctx = context != null ? context : QvBaseApp.getInstance();
        if (ctx == null) {
            return "";
        }
        WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return "";
        }
        WifiInfo info = wm.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        String ssid = QvWifiUtil.GetRealSsid(info.getSSID());
        // The platform returns this placeholder when the SSID cannot be read, and it is turned
        // into "" like the other no-Wi-Fi cases.
        return "<unknown ssid>".equals(ssid) ? "" : ssid;
    }

    /**
     * Reports Wi-Fi availability changes to the callback until unbindNetState is called with the
     * same context. A second bind for the same context replaces the first.
     */
    public static void bindNetState(Context context, NetStateCallBack callBack) {
        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null || callBack == null) {
            return;
        }
        // Dropping any earlier callback first keeps at most one registration per context;
        // otherwise a rebind would leave the old one active and report every change twice.
        unbindNetState(context);
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // With several Wi-Fi networks present, true can arrive more than once, once per
                // network.
                callBack.onNetState(true);
            }

            @Override
            public void onLost(Network network) {
                callBack.onNetState(false);
            }
        };
        // Only Wi-Fi transport is requested, so mobile or Ethernet networks coming and going are
        // never reported.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
        cm.registerNetworkCallback(request, networkCallback);
        synchronized (netCallbacks) {
            netCallbacks.put(context, networkCallback);
        }
    }

    public static void unbindNetState(Context context) {
        ConnectivityManager.NetworkCallback networkCallback;
        synchronized (netCallbacks) {
            // The entry is removed under the lock, but the system call is made outside it.
            networkCallback = netCallbacks.remove(context);
        }
        ConnectivityManager cm = getConnectivityManager(context);
        if (cm != null && networkCallback != null) {
            try {
                // unregisterNetworkCallback throws IllegalArgumentException for a callback that is
                // not registered; this is logged instead of being thrown to the caller.
                cm.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException e) {
                LogUtil.printStackTrace(e);
            }
        }
    }

    /**
     * Pings the host three times on an io thread and emits the ping summary ("host: ..." lines);
     * an unreachable host or a failing ping ends in onError.
     */
    public static Observable<String> PingService(final String host) {
        return Observable.<String>create(emitter -> {
            // "-c 3" sends three packets and "-w 5" ends the run after five seconds. The host is
            // its own argument, not run through a shell. An IOException from exec reaches the
            // subscriber as onError.
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "3", "-w", "5", host});
            StringBuilder summary = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Only the summary lines are kept: the packet-loss line and the min/avg/max
                    // round-trip line.
                    if (line.contains("packet loss") || line.contains("min/avg/max")) {
                        summary.append(line).append('\n');
                    }
                }
            }
            // waitFor is called only after stdout has been read to the end, so the child process
            // cannot block on a full output pipe; exit code 0 means replies came back.
            int exit = process.waitFor();
            if (exit == 0) {
                emitter.onNext(host + ": " + summary.toString().trim());
                emitter.onComplete();
            } else {
                emitter.onError(new Exception(host + ": ping failed " + summary.toString().trim()));
            }
        }).subscribeOn(Schedulers.io());
    }
}
