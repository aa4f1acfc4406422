/*
 * Checks the router name and password the user typed, stores or drops the saved password as the
 * user chose, and writes both into the shared DeviceAddInfo. The flow then goes one of two ways:
 * the view is sent to the sound-wave set-up, or, when the device's config default is 1, the phone
 * is joined to the device's access point. The access point is found by a QvWifiUtil scan delivered
 * on the main thread and tied to mDisposable. A missing access point, a scan error or a failed
 * join all end in showConfigFail. isFindingWifi stops getCurrentWifiInfo once the access-point
 * join begins.
 */
package com.taltalia.eye.device.net.config.ui.presenter;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.taltalia.eye.device.add.common.BaseDeviceAddPresenter;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.net.config.ui.contract.DeviceAddRouterInfoContract;
import com.taltalia.eye.publico.entity.DeviceConfigInfo;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.util.MyObserver;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvlib.util.QvWifiUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Takes the router's Wi-Fi name and password for the device, then goes on to the sound-wave
 * set-up, or (router-page way, 1) joins the phone to the device's access point.
 */
public class DeviceAddRouterInfoPresenter extends BaseDeviceAddPresenter<DeviceAddRouterInfoContract.Model, DeviceAddRouterInfoContract.View>
        implements DeviceAddRouterInfoContract.Presenter {

    /** Longest Wi-Fi name and password a device takes, in UTF-8 bytes. */
    private static final int MAX_SSID_BYTES = 32;
    /**
     * Counted in UTF-8 bytes, not characters: a password of 10 characters that take 3 bytes each
     * is 30 bytes and is refused.
     */
    private static final int MAX_PASSWORD_BYTES = 28;
    /**
     * Counted in characters, unlike the two byte limits above.
     */
    private static final int MIN_PASSWORD_LENGTH = 8;

    /** Cleared once the phone is sent to the device's access point: the shown Wi-Fi stays. */
    private boolean isFindingWifi = true;

    public DeviceAddRouterInfoPresenter(DeviceAddRouterInfoContract.Model model, DeviceAddRouterInfoContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void getCurrentWifiInfo() {
        // After the join to the device's access point starts, the phone's current Wi-Fi is that
        // access point, so reading it would replace the router name the user typed.
        if (!isFindingWifi || !isViewAttached()) return;
        String currentWifi = QvNetUtil.getCurrentWifiName();
        getV().showCurrentWifiInfo(currentWifi, getM().getRouterPassword(currentWifi));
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
    public void setWifi(String ssid, String password) {
        // The checks run in order and the first one that fails shows its message and returns, so
        // nothing is saved and DeviceAddInfo is left unchanged; for example "café" is 5 bytes
        // here, not 4.
        if (ssid.getBytes(StandardCharsets.UTF_8).length > MAX_SSID_BYTES) {
            getV().showWifiTooLong();
            return;
        }
        // An open network has no password; a protected one needs at least 8 characters.
        if (password.length() > 0 && password.length() < MIN_PASSWORD_LENGTH) {
            getV().showPasswordTooShort();
            return;
        }
        if (password.getBytes(StandardCharsets.UTF_8).length > MAX_PASSWORD_BYTES) {
            getV().showPasswordTooLong();
            return;
        }
        // Connectivity is checked only after the input checks pass, so bad input is reported even
        // when offline.
        if (!QvNetUtil.isNetworkConnected(getContext())) {
            getV().showNetworkUnavailable();
            return;
        }
        // Runs on every accepted submit, so turning the save switch off also removes a password
        // saved earlier for this name.
        if (getM().isAppIsSavePassword()) {
            getM().setRouterPassword(ssid, password);
        } else {
            getM().removeRouterPassword(ssid);
        }
        DeviceAddInfo deviceAddInfo = getDeviceAddInfo();
        deviceAddInfo.setTargetName(ssid);
        deviceAddInfo.setTargetPassword(password);
        DeviceConfigInfo configInfo = deviceAddInfo.getDeviceConfigInfo();
        // A missing config info takes the sound-wave path too; only a configDefault of exactly 1
        // leads to the access-point join.
        if (configInfo == null || configInfo.getConfigDefault() != 1) {
            getV().showVoiceWifiSet();
        } else {
            isFindingWifi = false;
            connectDeviceAp(deviceAddInfo);
        }
    }

    /**
     * An access-point name already stored, from the device or from an earlier scan, skips the scan
     * altogether.
     */
    private void connectDeviceAp(DeviceAddInfo deviceAddInfo) {
        if (!TextUtils.isEmpty(deviceAddInfo.getApName())) {
            connectTargetWifi(deviceAddInfo);
            return;
        }
        // The device's access point is looked for in a scan (a second scan if the first missed it).
        getV().showLoading();
        // The flatMap scans again only when the first list lacks the device; the subscriber then
        // searches whichever list came last, so two misses end in showConfigFail.
        QvWifiUtil.getInstance().getWifiList(true)
                .flatMap(list -> findTargetWifi(list, deviceAddInfo.getUid()) != null
                        ? Observable.just(list) : QvWifiUtil.getInstance().getWifiList(true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<List<ScanResult>>(mDisposable) {
                    @Override
                    public void onMyNext(List<ScanResult> list) {
                        if (!isViewAttached()) return;
                        ScanResult scanResult = findTargetWifi(list, deviceAddInfo.getUid());
                        if (scanResult != null) {
                            // The name is stored on DeviceAddInfo, so a later call of
                            // connectDeviceAp joins directly.
                            deviceAddInfo.setApName(QvWifiUtil.GetRealSsid(scanResult.SSID));
                            connectTargetWifi(deviceAddInfo);
                        } else {
                            LogUtil.i("target is null");
                            showConfigFail();
                        }
                    }

                    @Override
                    public void onMyError(Throwable e) {
                        showConfigFail();
                    }
                });
    }

    private void connectTargetWifi(DeviceAddInfo deviceAddInfo) {
        // Loading is hidden on Android Q and later, per this check, and shown on older versions;
        // onConnect or showConfigFail hides it in both cases.
        if (QvSystemUtil.IsAndroidQ()) {
            getV().hideLoading();
        } else {
            getV().showLoading();
        }
        // The access point's password is the device id unless the device named another.
        String apPassword = TextUtils.isEmpty(deviceAddInfo.getApPassword()) ? deviceAddInfo.getUid() : deviceAddInfo.getApPassword();
        QvWifiUtil.getInstance().connectTargetWifi(getContext(), deviceAddInfo.getApName(), apPassword, true,
                new QvWifiUtil.CallBack() {
                    @Override
                    public void onConnect() {
                        if (!isViewAttached()) return;
                        getV().hideLoading();
                        // false marks the join as succeeded; showConfigFail passes true to the
                        // same view call.
                        getV().showApWifiSet(false);
                    }

                    @Override
                    public void onDisConnect(int reason) {
                        // The reason is only logged; every reason leads to the same failure
                        // screen.
                        LogUtil.i("onDisConnect: " + reason);
                        showConfigFail();
                    }
                });
    }

    /**
     * Returns the first scan result whose real SSID DeviceHelper matches to the uid, or null for
     * an empty list or no match.
     */
    private ScanResult findTargetWifi(List<ScanResult> list, String uid) {
        for (ScanResult scanResult : list) {
            if (DeviceHelper.getInstance().isMyDevice(uid, QvWifiUtil.GetRealSsid(scanResult.SSID))) {
                return scanResult;
            }
        }
        return null;
    }

    /**
     * Called from scan and join callbacks that can arrive after the view is gone, hence the attach
     * check.
     */
    private void showConfigFail() {
        if (!isViewAttached()) return;
        getV().hideLoading();
        getV().showApWifiSet(true);
    }
}
