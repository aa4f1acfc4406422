package com.taltalia.qvlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.taltalia.qvlib.base.QvBaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Wi-Fi scan and connect helpers over WifiManager.
 */
public class QvWifiUtil {
    /** Request code of the location settings screen opened by DisplayLocationSettingsRequest. */
    public static final int REQUEST_CODE_LOCATION_SETTINGS = 10;
    /** onDisConnect reason: the connection did not come up in time. */
    public static final int DISCONNECT_TIMEOUT = -1;
    /** onDisConnect reason: the system does not let apps switch Wi-Fi; the user must do it. */
    public static final int DISCONNECT_MANUAL = -2;
    private static final long CONNECT_TIMEOUT = 20_000L;
    private static final long SCAN_WAIT = 3_000L;

    private static volatile QvWifiUtil instance;
    private final Map<String, Boolean> connectAble = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface CallBack {
        void onConnect();

        void onDisConnect(int reason);
    }

    public static QvWifiUtil getInstance() {
        if (instance == null) {
            synchronized (QvWifiUtil.class) {
                if (instance == null) {
                    instance = new QvWifiUtil();
                }
            }
        }
        return instance;
    }

    private static WifiManager wifiManager(Context context) {
        Context ctx = context != null ? context : QvBaseApp.getInstance();
        return (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The SSID without the quotes that WifiInfo and WifiConfiguration put around it.
     */
    public static String GetRealSsid(String ssid) {
        if (ssid == null) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * True when a location provider (GPS or network) is on; Wi-Fi scan results need it.
     */
    public static boolean CheckLocationService() {
        QvBaseApp app = QvBaseApp.getInstance();
        if (app == null) {
            return false;
        }
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return lm.isLocationEnabled();
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isGooglePlayServiceAvailable(Context context) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Opens the system location settings; the result comes back to the activity with
     * REQUEST_CODE_LOCATION_SETTINGS.
     */
    public static void DisplayLocationSettingsRequest(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_LOCATION_SETTINGS);
    }

    /**
     * Emits the scan results on an io thread: one entry per SSID (the strongest), no hidden
     * networks. With startScan a fresh scan is asked for first.
     */
    public Observable<List<ScanResult>> getWifiList(boolean startScan) {
        return Observable.<List<ScanResult>>create(emitter -> {
            WifiManager wm = wifiManager(null);
            if (startScan) {
                wm.startScan();
                try {
                    Thread.sleep(SCAN_WAIT);
                } catch (InterruptedException e) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    throw e;
                }
            }
            Map<String, ScanResult> bySsid = new LinkedHashMap<>();
            List<ScanResult> results = wm.getScanResults();
            if (results != null) {
                for (ScanResult result : results) {
                    if (TextUtils.isEmpty(result.SSID)) {
                        continue;
                    }
                    ScanResult old = bySsid.get(result.SSID);
                    if (old == null || old.level < result.level) {
                        bySsid.put(result.SSID, result);
                    }
                }
            }
            emitter.onNext(new ArrayList<>(bySsid.values()));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * True when the system already holds a saved configuration for this network.
     */
    public boolean isWifiExist(ScanResult scanResult) {
        return findConfig(wifiManager(null), GetRealSsid(scanResult.SSID)) != null;
    }

    /**
     * Whether the last attempt on this network succeeded without asking for a password. Unknown
     * networks count as connectable.
     */
    public boolean isConnectAble(ScanResult scanResult) {
        synchronized (connectAble) {
            Boolean able = connectAble.get(GetRealSsid(scanResult.SSID));
            return able == null || able;
        }
    }

    public void setConnectAble(ScanResult scanResult, boolean able) {
        synchronized (connectAble) {
            connectAble.put(GetRealSsid(scanResult.SSID), able);
        }
    }

    /**
     * Connects to a scanned network. useSaved reuses the saved configuration when one exists;
     * otherwise a new one is made with the password.
     */
    public void connectTargetWifi(Context context, ScanResult scanResult, String password, boolean useSaved, CallBack callBack) {
        connectTargetWifi(context, scanResult, password, useSaved, true, callBack);
    }

    /**
     * As above; removeOld drops an existing saved configuration of the same SSID before a new one
     * is added.
     */
    public void connectTargetWifi(Context context, ScanResult scanResult, String password, boolean useSaved,
                                  boolean removeOld, CallBack callBack) {
        String capabilities = scanResult.capabilities == null ? "" : scanResult.capabilities;
        connect(context, GetRealSsid(scanResult.SSID), password, capabilities, useSaved, removeOld, callBack);
    }

    /**
     * Connects to a network known only by name (a device's own access point).
     */
    public void connectTargetWifi(Context context, String ssid, String password, boolean useSaved, CallBack callBack) {
        String capabilities = TextUtils.isEmpty(password) ? "" : "[WPA2-PSK]";
        connect(context, ssid, password, capabilities, useSaved, true, callBack);
    }

    private void connect(Context context, String ssid, String password, String capabilities, boolean useSaved,
                         boolean removeOld, CallBack callBack) {
        WifiManager wm = wifiManager(context);
        if (ssid.equals(currentSsid(wm))) {
            callBack.onConnect();
            return;
        }
        // From Android 10 an app can no longer switch the device's Wi-Fi network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            callBack.onDisConnect(DISCONNECT_MANUAL);
            return;
        }
        WifiConfiguration config = findConfig(wm, ssid);
        int networkId = -1;
        if (config != null && useSaved) {
            networkId = config.networkId;
        } else {
            if (config != null && removeOld) {
                wm.removeNetwork(config.networkId);
            }
            networkId = wm.addNetwork(createConfig(ssid, password, capabilities));
        }
        if (networkId < 0 || !wm.enableNetwork(networkId, true)) {
            callBack.onDisConnect(DISCONNECT_TIMEOUT);
            return;
        }
        waitConnected(wm, ssid, System.currentTimeMillis(), callBack);
    }

    private void waitConnected(WifiManager wm, String ssid, long start, CallBack callBack) {
        handler.postDelayed(() -> {
            if (ssid.equals(currentSsid(wm))) {
                callBack.onConnect();
            } else if (System.currentTimeMillis() - start > CONNECT_TIMEOUT) {
                callBack.onDisConnect(DISCONNECT_TIMEOUT);
            } else {
                waitConnected(wm, ssid, start, callBack);
            }
        }, 1000);
    }

    private static String currentSsid(WifiManager wm) {
        WifiInfo info = wm.getConnectionInfo();
        return info == null ? "" : GetRealSsid(info.getSSID());
    }

    @SuppressWarnings("MissingPermission")
    private static WifiConfiguration findConfig(WifiManager wm, String ssid) {
        List<WifiConfiguration> configs;
        try {
            configs = wm.getConfiguredNetworks();
        } catch (SecurityException e) {
            return null;
        }
        if (configs == null) {
            return null;
        }
        for (WifiConfiguration config : configs) {
            if (ssid.equals(GetRealSsid(config.SSID))) {
                return config;
            }
        }
        return null;
    }

    private static WifiConfiguration createConfig(String ssid, String password, String capabilities) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (capabilities.contains("WEP")) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (capabilities.contains("PSK") || capabilities.contains("WPA")) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }
}
