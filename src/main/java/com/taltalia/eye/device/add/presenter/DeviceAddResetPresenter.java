/*
 * Runs the reset step of adding a device and the search for a standalone device on its hotspot.
 * init shows a category hint and, for add type 2 with a config default other than 1 or 2, asks the
 * user to choose a configuration way; next opens the standalone dialog for add type 3 and
 * otherwise goes to router input. The standalone search needs a Wi-Fi connection first. On newer
 * systems it then asks ConnectivityManager for a Wi-Fi network without the internet capability and
 * starts the LAN search from that request's onAvailable. connectivityManager and networkCallback
 * are shared by searchFocusWifi, both search outcomes and onDestroy, and each of these unregisters
 * the held callback and clears it.
 */
package com.taltalia.eye.device.add.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;

import com.taltalia.eye.R;
import com.taltalia.eye.device.add.common.BaseDeviceAddPresenter;
import com.taltalia.eye.device.add.contract.DeviceAddResetContract;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvStringUtils;

import java.util.List;

public class DeviceAddResetPresenter extends BaseDeviceAddPresenter<DeviceAddResetContract.Model, DeviceAddResetContract.View>
        implements DeviceAddResetContract.Presenter {
    /**
     * Created on the first forced Wi-Fi search from the view's activity, then kept so that later
     * steps can unregister through it.
     */
    private ConnectivityManager connectivityManager;
    /**
     * Non-null only while a forced Wi-Fi request is registered; it is set to null after each
     * unregister, so later cleanup skips it.
     */
    private ConnectivityManager.NetworkCallback networkCallback;


    public DeviceAddResetPresenter(DeviceAddResetContract.Model model, DeviceAddResetContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void init() {
        // The hint needs the config info; without it nothing is shown and the choose-way prompt
        // below is skipped too.
        if (getDeviceAddInfo().getDeviceConfigInfo() != null) {
            getV().showHint(getDeviceAddInfo().getDeviceConfigInfo().getCategory());
        }
        if (getAddType() == 2 && getDeviceAddInfo().getDeviceConfigInfo() != null) {
            int wayToConfigNetwork = getDeviceAddInfo().getDeviceConfigInfo().getConfigDefault();
            // Defaults 1 and 2 are the ways next() accepts directly; any other value, e.g. 0,
            // makes the user pick a way first.
            if (wayToConfigNetwork != 1 && wayToConfigNetwork != 2) {
                getV().showChooseConfigWay();
            }
        }
    }

    @Override
    public void next() {
        if (getAddType() == 3) { //单机设备
            getV().showStandaloneModeDialog();
            return;
        }
        // Unlike init(), this reads the config info without a null check, so for add types other
        // than 3 the config info must be present.
        int wayToConfigNetwork = getDeviceAddInfo().getDeviceConfigInfo().getConfigDefault();
        if (wayToConfigNetwork == 1 || wayToConfigNetwork == 2) {
            getV().jumpToInputRouterInfoPage();
        } else {
            // An unknown default is only logged; the flow still goes to router input exactly as
            // for ways 1 and 2.
            LogUtil.e("unknown add type: " + getDeviceAddInfo().getDeviceConfigInfo().getConfigDefault());
            getV().jumpToInputRouterInfoPage();
        }
    }

    /**
     * 查找单机设备
     */
    @Override
    public void searchHotspotDevice() {
        boolean isWifiConnected = NetworkUtils.isWifiConnected(App.getInstance());
        // A failed Wi-Fi check ends the search with the hotspot tip and the model is never called.
        if (!isWifiConnected) {
            if (isViewAttached()) {
                getV().showMessage(R.string.key_device_disconnect_hotspot_tip);
            }
            return;
        }
        // On API 27 and above the search waits until the Wi-Fi network (which has no internet) is
        // granted through requestNetwork. Older versions search at once.
        if (Build.VERSION.SDK_INT > 26) { // 高于Android 8.0
            searchFocusWifi();
        } else {
            dealSearchHotspotDevice();
        }
    }

    /**
     * The search itself starts only from onAvailable, so if no matching network ever becomes
     * available no search runs.
     */
    private void searchFocusWifi() {
        LogUtil.e("强制wifi======》", "===========");
        // The connectivity service is fetched through the view's activity, so nothing can be done
        // without a view.
        if (getV() == null) return;
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getV().getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // Dropping the internet capability lets a device hotspot that has no internet match the
        // request.
        builder.removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        NetworkRequest request = builder.build();

        // Each call unregisters the earlier callback before replacing it, so only the most recent
        // request stays registered until the search ends.
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                LogUtil.e("强制wifi可用======》");
                // Each onAvailable call from ConnectivityManager starts one more search through
                // the model.
                dealSearchHotspotDevice();
            }
        };
        // The callback stays registered until a search result, a search error, the next search or
        // onDestroy unregisters it.
        connectivityManager.requestNetwork(request, networkCallback);
    }

    /**
     * Runs the model's LAN search and accepts the first entry whose OEM id contains an A, whose
     * device supports direct connection and whose CID passes the SSID check; that entry is shown,
     * otherwise a message explains the last rejection.
     */
    private void dealSearchHotspotDevice() {
        LogUtil.e("搜索单机设备======》");
        getM().searchHotspotDevice()
                .subscribe(new CustomObserver<QvResult<List<DeviceLanSearchInfo>>>(this, false, true) {

                    @Override
                    public void onCustomNext(QvResult<List<DeviceLanSearchInfo>> ret) {
                        super.onCustomNext(ret);
                        //取消之前强制wifi连接
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                                && connectivityManager != null && networkCallback != null) {
                            // The forced network is released before the view check, so it is freed
                            // even when the page has gone.
                            connectivityManager.unregisterNetworkCallback(networkCallback);
                            networkCallback = null;
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // A non-zero code is turned into text by QvSdkErrorUtil and the result
                        // list is not read.
                        if (ret.getCode() != 0) {
                            String retMsg = QvSdkErrorUtil.getMsgByErrorCode(ret.getCode());
                            getV().showMessage(retMsg);
                            return;
                        } else {
                            Device device = null;
                            boolean isSearchStandaloneSucceed = false;
                            // Starting at timeout means an empty list reports a timeout; each
                            // rejected entry overwrites it, e.g. entries [no direct support, SSID
                            // mismatch] end with the timeout message, while the reverse order ends
                            // with the no-support message.
                            int errorMsgId = R.string.general_query_timeout;
                            DeviceLanSearchInfo searchInfo = null;
                            for (DeviceLanSearchInfo deviceLanSearchInfo : ret.getResult()) {
                                String oemId = deviceLanSearchInfo.getOemId();
                                device = deviceLanSearchInfo.getDevice();
                                // toUpperCase makes the letter check case-insensitive, so an OEM
                                // id with a lower-case a also passes.
                                if (!oemId.toUpperCase().contains("A") || !device.isSupportDirectConn()) {
                                    errorMsgId = R.string.key_device_standalone_no_support;
                                } else {
                                    // 验证一下热点名称中是否含有指定的设备uid，这块是为了剔除串号设备。
                                    boolean isValid = checkHotspotNameValid(device.getCid());
                                    if (isValid) {
                                        // The matched device gets this fixed user name before it
                                        // reaches the view.
                                        device.setDevUserName("adminapp2");
                                        searchInfo = deviceLanSearchInfo;
                                        isSearchStandaloneSucceed = true;
                                        // break keeps device on the matched entry; without it,
                                        // device would end up holding a later entry's device.
                                        break;
                                    } else {
                                        errorMsgId = R.string.general_query_timeout;
                                    }
                                }
                            }

                            if (isSearchStandaloneSucceed && device != null && searchInfo != null) {
                                // A device whose IP is already known to DeviceManager is reported
                                // as existing instead of being offered again.
                                if (DeviceManager.isExistDevice(device.getIp())) {
                                    getV().showMessage(R.string.device_exist);
                                } else {
                                    getV().showSearchStandaloneDeviceSucceedView(searchInfo);
                                }
                            } else {
                                getV().showMessage(errorMsgId);
                            }
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        LogUtil.e("searchHotspotDevice onError e = " + e.getMessage());
                        if (isViewAttached()) {
                            // Only loading is hidden here; unlike a failed result code, an error
                            // shows no message.
                            getV().hideLoading();
                        }
                        //取消之前强制wifi连接
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                                && connectivityManager != null && networkCallback != null) {
                            connectivityManager.unregisterNetworkCallback(networkCallback);
                            networkCallback = null;
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // A search still pending is disposed with the presenter, so its forced Wi-Fi request is
        // released here.
        if (connectivityManager != null && networkCallback != null) {
            // Clearing the field after unregistering keeps the same callback from being
            // unregistered twice.
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        super.onDestroy();
    }

    /**
     * 验证一下热点名称中是否含有指定的设备uid，这块是为了剔除串号设备。
     */
    private boolean checkHotspotNameValid(String uid) {
        // An empty SSID counts as valid; otherwise the result comes from compareStrLast4Char on
        // the SSID and the uid.
        String ssid = QvNetUtil.getCurrentWifiName();
        LogUtil.i("checkHotspotNameValid ssid = " + ssid + ",uid = " + uid);
        return TextUtils.isEmpty(ssid) || QvStringUtils.compareStrLast4Char(ssid, uid);
    }
}
