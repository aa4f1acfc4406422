/*
 * Lists the Wi-Fi networks the phone can see and joins the phone to the one tapped. A one-argument
 * tap first tries a join without a password. It does this only when QvWifiUtil knows the network
 * and marks it connectable; otherwise the password dialog opens. The two-argument overload joins
 * with the typed password and saves it on success. Each result updates QvWifiUtil's connectable
 * flag, which steers the next tap. A result of -2 stores the network in targetWifi, and
 * checkCurrentWifi later reports success once the phone is on it.
 */
package com.taltalia.eye.device.net.config.ui.presenter;

import android.net.wifi.ScanResult;

import com.taltalia.eye.device.add.common.BaseDeviceAddPresenter;
import com.taltalia.eye.device.net.config.R;
import com.taltalia.eye.device.net.config.ui.contract.DeviceWifiListContract;
import com.taltalia.eye.publico.util.MyObserver;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvWifiUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * The Wi-Fi networks around the phone; a tap joins the phone to one (with its password when the
 * saved one does not work).
 */
public class DeviceWifiListPresenter extends BaseDeviceAddPresenter<DeviceWifiListContract.Model, DeviceWifiListContract.View>
        implements DeviceWifiListContract.Presenter {

    /** The network a join attempt was left to the system for (-2); success shows once on it. */
    private String targetWifi;

    public DeviceWifiListPresenter(DeviceWifiListContract.Model model, DeviceWifiListContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void getWifiList() {
        // Refresh is hidden on both a result and an error.
        getV().showRefresh();
        getM().getScanList().observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<List<ScanResult>>(mDisposable) {
            @Override
            public void onMyNext(List<ScanResult> wifiList) {
                if (!isViewAttached()) return;
                getV().hideRefresh();
                // An empty list is not shown; the failure message is shown instead.
                if (!wifiList.isEmpty()) {
                    getV().showWifiList(wifiList);
                    return;
                }
                // Android gives no scan results while location is off: the user is asked to turn it on.
                getV().showGetWifiListFail(getString(R.string.key_network_unavailable) + "\n" + getString(R.string.key_wifi_config_hint));
                // The message is shown whatever the location state; the settings request is made
                // only when the location service is off.
                if (!QvWifiUtil.CheckLocationService()) {
                    QvWifiUtil.DisplayLocationSettingsRequest(getV().getActivity());
                }
            }

            @Override
            public void onMyError(Throwable e) {
                if (isViewAttached()) getV().hideRefresh();
            }
        });
    }

    @Override
    public void connectTargetWifi(ScanResult scanResult) {
        QvWifiUtil wifiUtil = QvWifiUtil.getInstance();
        // A network that is unknown or marked not connectable goes straight to the password
        // dialog, with no join attempt.
        if (!wifiUtil.isWifiExist(scanResult) || !wifiUtil.isConnectAble(scanResult)) {
            showInputPasswordDialog(scanResult);
            return;
        }
        getV().showLoading();
        // The empty password relies on what the phone already has stored for this network.
        wifiUtil.connectTargetWifi(getContext(), scanResult, "", true, new QvWifiUtil.CallBack() {
            @Override
            public void onConnect() {
                // The flag is set before the attach check, so it is kept even if the screen has
                // closed.
                wifiUtil.setConnectAble(scanResult, true);
                if (!isViewAttached()) return;
                getV().hideLoading();
                getV().showConnectWifiSuccess();
            }

            @Override
            public void onDisConnect(int ret) {
                if (!isViewAttached()) return;
                getV().hideLoading();
                // Any code other than -2 marks the network not connectable, so the next tap on it
                // also opens the password dialog.
                if (ret != -2) {
                    wifiUtil.setConnectAble(scanResult, false);
                    showInputPasswordDialog(scanResult);
                } else {
                    // -2 leaves the network connectable and records its name for checkCurrentWifi.
                    wifiUtil.setConnectAble(scanResult, true);
                    targetWifi = QvWifiUtil.GetRealSsid(scanResult.SSID);
                    getV().showConnectWifiFailDialog(false, targetWifi);
                }
            }
        });
    }

    @Override
    public void connectTargetWifi(ScanResult scanResult, String password) {
        QvWifiUtil wifiUtil = QvWifiUtil.getInstance();
        getV().showLoading();
        wifiUtil.connectTargetWifi(getContext(), scanResult, password, false, false, new QvWifiUtil.CallBack() {
            @Override
            public void onConnect() {
                wifiUtil.setConnectAble(scanResult, true);
                // Saved only after a successful join, and before the attach check so it is not
                // lost when the screen closes.
                getM().saveWifiInfo(QvWifiUtil.GetRealSsid(scanResult.SSID), password);
                if (!isViewAttached()) return;
                getV().hideLoading();
                getV().showConnectWifiSuccess();
            }

            @Override
            public void onDisConnect(int ret) {
                // For example a wrong password, which is any code but -2, marks the network not
                // connectable, while -2 keeps it connectable.
                wifiUtil.setConnectAble(scanResult, ret == -2);
                if (!isViewAttached()) return;
                getV().hideLoading();
                if (ret != -2) {
                    // true here versus false for -2 lets the view tell a failed typed password
                    // apart from a join left to the system.
                    getV().showConnectWifiFailDialog(true, QvWifiUtil.GetRealSsid(scanResult.SSID));
                } else {
                    targetWifi = QvWifiUtil.GetRealSsid(scanResult.SSID);
                    getV().showConnectWifiFailDialog(false, targetWifi);
                }
            }
        });
    }

    @Override
    public void checkCurrentWifi() {
        // targetWifi is null until a -2 result and is never cleared afterwards, so a later check
        // keeps matching that network.
        if (targetWifi != null && targetWifi.equals(QvNetUtil.getCurrentWifiName())) {
            getV().showConnectWifiSuccess();
        }
    }

    private void showInputPasswordDialog(ScanResult scanResult) {
        // Callers reach this from join callbacks that can arrive after the view is gone.
        if (isViewAttached()) {
            getV().showInputPasswordDialog(scanResult);
        }
    }
}
