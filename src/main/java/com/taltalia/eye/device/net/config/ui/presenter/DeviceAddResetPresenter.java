/*
 * Runs the reset step of network set-up. init shows the hint for the device category and, for add
 * type 2 with an unknown default way, asks the user to choose one. next opens the standalone
 * dialog for add type 3 and the router page for other types. searchHotspotDevice checks for Wi-Fi
 * and, on newer Android, first requests the Wi-Fi network without internet. It then searches the
 * LAN and offers the first device that fits.
 */
package com.taltalia.eye.device.net.config.ui.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;

import com.taltalia.eye.device.add.common.BaseDeviceAddPresenter;
import com.taltalia.eye.device.net.config.R;
import com.taltalia.eye.device.net.config.ui.contract.DeviceAddResetContract;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceConfigInfo;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvStringUtils;

import java.util.List;

/**
 * First step of the network set-up: the device is reset, then the router page follows; a device
 * running on its own (add type 3) is instead looked for on the hotspot the phone has joined.
 */
public class DeviceAddResetPresenter extends BaseDeviceAddPresenter<DeviceAddResetContract.Model, DeviceAddResetContract.View>
        implements DeviceAddResetContract.Presenter {

    /**
     * Kept so that the network request can be released after the search or on destroy.
     */
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;

    public DeviceAddResetPresenter(DeviceAddResetContract.Model model, DeviceAddResetContract.View rootView) {
        super(model, rootView);
    }

    private int getConfigDefault() {
        DeviceConfigInfo configInfo = getDeviceAddInfo().getDeviceConfigInfo();
        // Missing config info counts as -1, an unknown way.
        return configInfo == null ? -1 : configInfo.getConfigDefault();
    }

    @Override
    public void init() {
        DeviceConfigInfo configInfo = getDeviceAddInfo().getDeviceConfigInfo();
        if (configInfo != null) {
            getV().showHint(configInfo.getCategory());
        }
        // Only Wi-Fi set-up (2) and the router page (1) are ways the app knows.
        if (getAddType() == 2 && getConfigDefault() != 1 && getConfigDefault() != 2) {
            // For example, add type 2 with default 0, or with no config info (-1), reaches here;
            // default 1 or 2 does not.
            getV().showChooseConfigWay();
        }
    }

    @Override
    public void next() {
        if (getAddType() == 3) {
            getV().showStandaloneModeDialog();
            return;
        }
        // An unknown way is only logged; the router page opens for every add type but 3.
        if (getConfigDefault() != 1 && getConfigDefault() != 2) {
            LogUtil.e("unknown add type: " + getConfigDefault());
        }
        getV().jumpToInputRouterInfoPage();
    }

    @Override
    public void searchHotspotDevice() {
        if (!NetworkUtils.isWifiConnected(getContext())) {
            getV().showMessage(R.string.key_device_disconnect_hotspot_tip);
            return;
        }
        // The search waits until Android hands out the Wi-Fi network (which has no internet).
        if (Build.VERSION.SDK_INT > 26) {
            // Above API 26, the search starts only from onAvailable of the network request.
            searchFocusWifi();
        } else {
            // At API 26 and below, the search starts at once on the current network.
            dealSearchHotspotDevice();
        }
    }

    private void searchFocusWifi() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        // Any earlier request is released first, so this presenter keeps at most one registered
        // callback.
        releaseFocusWifi();
        // Removing the internet capability lets a hotspot without internet still satisfy the
        // request.
        NetworkRequest request = new NetworkRequest.Builder()
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // onAvailable is called on a ConnectivityManager thread; the model's search
                // delivers its result on the main thread.
                dealSearchHotspotDevice();
            }
        };
        connectivityManager.requestNetwork(request, networkCallback);
    }

    private void releaseFocusWifi() {
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            // Nulling the callback turns a second release into a no-op.
            networkCallback = null;
        }
    }

    @Override
    public void onDestroy() {
        // A search still pending is disposed with the presenter, so its request is released here.
        releaseFocusWifi();
        super.onDestroy();
    }

    private void dealSearchHotspotDevice() {
        getM().searchHotspotDevice()
                .subscribe(new CustomObserver<QvResult<List<DeviceLanSearchInfo>>>(this, true, false) {
                    @Override
                    public void onCustomNext(QvResult<List<DeviceLanSearchInfo>> ret) {
                        super.onCustomNext(ret);
                        // The request is released on both a result and an error, once the search
                        // has answered.
                        releaseFocusWifi();
                        if (!isViewAttached()) return;
                        if (!ret.retSuccess()) {
                            getV().showResult(ret.getCode());
                            return;
                        }
                        DeviceLanSearchInfo found = null;
                        // When nothing fits, the message shown is the reason for the last device
                        // checked; an empty list leaves the timeout message.
                        int errorMsgId = R.string.general_query_timeout;
                        for (DeviceLanSearchInfo info : ret.getResult()) {
                            Device device = info.getDevice();
                            String oemId = info.getOemId();
                            // A device is refused if it lacks an OEM id containing "A" in either
                            // case, or lacks direct-connection support. For example, the OEM id
                            // "xa1" passes the first test.
                            if (oemId == null || !oemId.toUpperCase().contains("A") || !device.isSupportDirectConn()) {
                                errorMsgId = R.string.key_device_standalone_no_support;
                            } else if (checkHotspotNameValid(device.getCid())) {
                                // A device on its own hotspot signs in with this fixed user.
                                device.setDevUserName("adminapp2");
                                found = info;
                                break;
                            } else {
                                // A device from another hotspot sets the timeout message, and the
                                // loop moves on to the next device.
                                errorMsgId = R.string.general_query_timeout;
                            }
                        }
                        if (found == null) {
                            getV().showMessage(errorMsgId);
                        } else if (DeviceManager.isExistDevice(found.getDevice().getIp())) {
                            getV().showMessage(R.string.device_exist);
                        } else {
                            getV().showSearchStandaloneDeviceSucceedView(found);
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        releaseFocusWifi();
                    }
                });
    }

    /**
     * The hotspot's name must end like the device id (a device of another hotspot is refused); no
     * name known lets it pass.
     */
    private boolean checkHotspotNameValid(String uid) {
        String ssid = QvNetUtil.getCurrentWifiName();
        // An empty current Wi-Fi name passes every device, so the first supported device is taken.
        return TextUtils.isEmpty(ssid) || QvStringUtils.compareStrLast4Char(ssid, uid);
    }
}
