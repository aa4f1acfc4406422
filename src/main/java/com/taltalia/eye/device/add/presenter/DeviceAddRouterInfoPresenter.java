/*
 * Collects the router Wi-Fi name and password for device setup, then sends the flow either to
 * voice setup or to joining the device's own hotspot. getCurrentWifiInfo prefills the current SSID
 * with the password the model stored for it, and setWifi checks the entry, saves or removes the
 * password and writes both values into the shared DeviceAddInfo. For config default 1,
 * connectDeviceAp scans for a network that DeviceHelper matches to the device uid, and
 * connectTargetWifi joins it. isFindingWifi is cleared once hotspot setup begins, so later prefill
 * calls no longer overwrite the fields.
 */
package com.taltalia.eye.device.add.presenter;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.taltalia.eye.device.add.common.BaseDeviceAddPresenter;
import com.taltalia.eye.device.add.contract.DeviceAddRouterInfoContract;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.util.MyObserver;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvlib.util.QvWifiUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DeviceAddRouterInfoPresenter extends BaseDeviceAddPresenter<DeviceAddRouterInfoContract.Model, DeviceAddRouterInfoContract.View>
        implements DeviceAddRouterInfoContract.Presenter {
    /**
     * Once this is false, getCurrentWifiInfo does nothing, because the current SSID may then be
     * the device hotspot rather than the router.
     */
    private boolean isFindingWifi = true;

    public DeviceAddRouterInfoPresenter(DeviceAddRouterInfoContract.Model model, DeviceAddRouterInfoContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void getCurrentWifiInfo() {
        if (!isFindingWifi) return;
        getDeviceAddInfo().getDeviceConfigInfo().getConfigDefault();
        String currentWifi = QvNetUtil.getCurrentWifiName();
        // Passwords are keyed by SSID, so this finds whatever setWifi last saved for this name.
        String wifiPassword = getM().getRouterPassword(currentWifi);
        if (!isViewAttached()) {
            return;
        }
        getV().showCurrentWifiInfo(currentWifi, wifiPassword);
    }

    @Override
    public boolean isAppIsSavePassword() {
        return getM().isAppIsSavePassword();
    }

    @Override
    public void setAppIsSavePassword(boolean isSave) {
        getM().setAppIsSavePassword(isSave);
    }

    @Override
    public void setWifi(String wifiNameStr, String wifiPassword) {
        DeviceAddInfo deviceAddInfo = getDeviceAddInfo();
        // An empty password passes, but one to seven characters are rejected; e.g. length 5 shows
        // the too-short prompt, while 0 or 8 go on.
        if (wifiPassword.length() > 0 && wifiPassword.length() < 8) {
            getV().showPasswordTooShort();
            return;
        }
        // The network check comes before saving, so a failed check leaves stored passwords and
        // DeviceAddInfo untouched.
        if (!QvNetUtil.isNetworkConnected(getV().getActivity())) {
            getV().showNetworkUnavailable();
            return;
        }
        if (getM().isAppIsSavePassword()) {
            getM().setRouterPassword(wifiNameStr, wifiPassword);
        } else {
            // With saving turned off, any password stored earlier for this SSID is removed rather
            // than kept.
            getM().removeRouterPassword(wifiNameStr);
        }

        deviceAddInfo.setTargetName(wifiNameStr);
        deviceAddInfo.setTargetPassword(wifiPassword);

        if (!isViewAttached()) {
            return;
        }
        // Any config default other than 1 leads to voice setup; only 1 uses the device hotspot.
        if (deviceAddInfo.getDeviceConfigInfo().getConfigDefault() != 1) {
            getV().showVoiceWifiSet();
        } else { //ap配置
            isFindingWifi = false;
            connectDeviceAp(deviceAddInfo);
        }
    }

    /**
     * With the AP name already known it connects at once; otherwise it scans, and if the first
     * scan holds no matching network it scans once more and uses that list.
     */
    private void connectDeviceAp(DeviceAddInfo deviceAddInfo) {
        if (TextUtils.isEmpty(deviceAddInfo.getApName())) {
            getV().showLoading();
            QvWifiUtil.getInstance().getWifiList(true)
                    .flatMap((scanResultList) ->
                            findTargetWifi(scanResultList, deviceAddInfo.getUid()) != null
                                    ? Observable.create(e -> {
                                // Re-emits the first scan so that the subscriber receives the list
                                // that matched.
                                e.onNext(scanResultList);
                                e.onComplete();
                            }) : QvWifiUtil.getInstance().getWifiList(true))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<List<ScanResult>>(mDisposable, this) {
                        @Override
                        public void onMyNext(List<ScanResult> scanResultList) {
                            if (!isViewAttached()) {
                                return;
                            }
                            // The match is looked up again here because the list may come from the
                            // second scan instead.
                            ScanResult scanResult = findTargetWifi(scanResultList, deviceAddInfo.getUid());
                            if (scanResult != null) {
                                // Storing the real SSID lets a later call skip the scan and
                                // connect directly.
                                deviceAddInfo.setApName(QvWifiUtil.GetRealSsid(scanResult.SSID));
                                connectTargetWifi(deviceAddInfo);
                            } else {
                                LogUtil.i("target is null");
                                showConfigFail();
                            }
                        }

                        @Override
                        public void onMyError(Throwable e) {
                            super.onMyError(e);
                            showConfigFail();
                        }

                        @Override
                        public void onMyComplete() {

                        }
                    });
        } else {
            connectTargetWifi(deviceAddInfo);
        }
    }

    private void connectTargetWifi(DeviceAddInfo deviceAddInfo) {
        // On Android Q the loading indicator is hidden during the connect call; on other versions
        // it is shown.
        if (QvSystemUtil.IsAndroidQ()) {
            getV().hideLoading();
        } else {
            getV().showLoading();
        }
        // QvWifiUtil reports through onConnect or onDisConnect, and both outcomes update the view
        // only while one is attached.
        QvWifiUtil.getInstance().connectTargetWifi(getV().getActivity(), deviceAddInfo.getApName(), deviceAddInfo.getUid(), true, new
                QvWifiUtil.CallBack() {
                    @Override
                    public void onConnect() {
                        if (!isViewAttached()) {
                            return;
                        }
                        getV().hideLoading();
                        // false marks the hotspot page as not failed; showConfigFail passes true
                        // for the failure case.
                        getV().showApWifiSet(false);
                    }

                    @Override
                    public void onDisConnect(int reason) {
                        LogUtil.i("onDisConnect: " + reason);
                        showConfigFail();
                    }
                });
    }

    /**
     * Returns the first scan result whose real SSID DeviceHelper accepts for the uid, or null for
     * an empty or non-matching list.
     */
    private ScanResult findTargetWifi(List<ScanResult> scanResultList, String uid) {
        for (ScanResult scanResult : scanResultList) {
            if (DeviceHelper.getInstance().isMyDevice(uid, QvWifiUtil.GetRealSsid(scanResult.SSID))) {
                LogUtil.i("find target wifi");
                return scanResult;
            }
        }
        return null;
    }

    private void showConfigFail() {
        if (!isViewAttached()) {
            return;
        }
        getV().hideLoading();
        getV().showApWifiSet(true);
    }
}
