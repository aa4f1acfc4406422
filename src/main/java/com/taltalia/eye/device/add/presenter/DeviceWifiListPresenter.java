/*
 * Drives the Wi-Fi selection step. It scans nearby networks and, for a tapped network, tries a
 * passwordless connect only when the network already exists and is marked connectable; otherwise
 * it asks for a password. A password connect saves the SSID and password through the model on
 * success. Connect results are written back with setConnectAble so the next tap takes the right
 * path. A -2 failure records the SSID in targetWifi, and checkCurrentWifi later reports success
 * once the phone's current Wi-Fi matches it.
 */
package com.taltalia.eye.device.add.presenter;

import android.net.wifi.ScanResult;

import com.taltalia.eye.R;
import com.taltalia.eye.device.add.common.BaseDeviceAddPresenter;
import com.taltalia.eye.device.add.contract.DeviceWifiListContract;
import com.taltalia.eye.publico.util.MyObserver;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvWifiUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Des:设备 wifi 配置 Presenter
 */
public class DeviceWifiListPresenter extends BaseDeviceAddPresenter<DeviceWifiListContract.Model,
        DeviceWifiListContract.View> implements DeviceWifiListContract.Presenter {

    /**
     * Set only after a -2 connect result; null means there is no pending target to match.
     */
    private String targetWifi = null;

    public DeviceWifiListPresenter(DeviceWifiListContract.Model model, DeviceWifiListContract.View rootView) {
        super(model, rootView);
    }

    /****************************************************Override Methods**********************************************************************/

    @Override
    public void getWifiList() {
        // The refresh indicator shown here is hidden on both success and error.
        getV().showRefresh();
        getM().getScanList().observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<List<ScanResult>>(mDisposable, this) {
            @Override
            public void onMyNext(List<ScanResult> wifiList) {
                getV().hideRefresh();
                // An empty scan shows a combined error message, and if the location check returns
                // false it also opens the location settings request.
                if (wifiList.size() > 0) {
                    getV().showWifiList(wifiList);
                } else {
                    boolean isGpsOrWifiOpen = QvWifiUtil.CheckLocationService();
                    String errorMessage = getString(R.string.key_network_unavailable) + "\n" + getString(R.string.key_wifi_config_hint);
                    getV().showGetWifiListFail(errorMessage);
                    if (!isGpsOrWifiOpen) {
                        QvWifiUtil.DisplayLocationSettingsRequest(getV().getActivity());
                    }
                }
            }

            @Override
            public void onMyError(Throwable e) {
                getV().hideRefresh();
            }
        });
    }

    @Override
    public void connectTargetWifi(final ScanResult scanResult) {
        // For example, tapping a network that exists and is connectable tries an empty password. A
        // network that is unknown or marked unconnectable goes straight to the password dialog.
        final boolean isExist = QvWifiUtil.getInstance().isWifiExist(scanResult);
        LogUtil.i("is exist: " + isExist);
        if (isExist) {
            final boolean isConnectAble = QvWifiUtil.getInstance().isConnectAble(scanResult);
            LogUtil.i("connect able: " + isConnectAble);
            if (isConnectAble) {
                getV().showLoading();
                QvWifiUtil.getInstance().connectTargetWifi(mContext, scanResult, "", true,
                        new QvWifiUtil.CallBack() {
                            @Override
                            public void onConnect() {
                                // The connectable flag is stored before the view check, so it is
                                // kept even if the screen has been left.
                                QvWifiUtil.getInstance().setConnectAble(scanResult, true);
                                if (!isViewAttached()) {
                                    return;
                                }
                                getV().hideLoading();
                                getV().showConnectWifiSuccess();
                            }

                            @Override
                            public void onDisConnect(int ret) {
                                if (isViewAttached()) {
                                    getV().hideLoading();
                                }
                                // A non -2 failure marks the network unconnectable so the next tap
                                // asks for a password, and the dialog opens now. A -2 result keeps
                                // it connectable, records the SSID and shows the failure dialog
                                // with false.
                                if (ret != -2) {
                                    QvWifiUtil.getInstance().setConnectAble(scanResult, false);
                                    showInputPasswordDialog(scanResult);
                                } else {
                                    QvWifiUtil.getInstance().setConnectAble(scanResult, true);
                                    targetWifi = QvWifiUtil.GetRealSsid(scanResult.SSID);
                                    if (isViewAttached()) {
                                        getV().showConnectWifiFailDialog(false, QvWifiUtil.GetRealSsid(scanResult.SSID));
                                    }

                                }
                            }
                        });
            } else {
                showInputPasswordDialog(scanResult);
            }
        } else {
            showInputPasswordDialog(scanResult);

        }
    }

    @Override
    public void connectTargetWifi(ScanResult scanResult, String password) {
        getV().showLoading();
        // The model saves credentials only in onConnect, so a failed attempt stores nothing.
        QvWifiUtil.getInstance().connectTargetWifi(mContext, scanResult, password, false, false,
                new QvWifiUtil.CallBack() {
                    @Override
                    public void onConnect() {
                        QvWifiUtil.getInstance().setConnectAble(scanResult, true);
                        getM().saveWifiInfo(QvWifiUtil.GetRealSsid(scanResult.SSID), password);
                        if (isViewAttached()) {
                            getV().hideLoading();
                            getV().showConnectWifiSuccess();
                        }
                    }

                    @Override
                    public void onDisConnect(int ret) {
                        // The network is marked unconnectable first; the -2 branch restores it to
                        // connectable, records targetWifi and passes false to the dialog instead
                        // of true.
                        QvWifiUtil.getInstance().setConnectAble(scanResult, false);
                        if (!isViewAttached()) {
                            return;
                        }
                        getV().hideLoading();
                        if (ret != -2) {
                            getV().showConnectWifiFailDialog(true, QvWifiUtil.GetRealSsid(scanResult.SSID));
                        } else {
                            targetWifi = QvWifiUtil.GetRealSsid(scanResult.SSID);
                            QvWifiUtil.getInstance().setConnectAble(scanResult, true);
                            getV().showConnectWifiFailDialog(false, QvWifiUtil.GetRealSsid(scanResult.SSID));
                        }
                    }
                });
    }

    /**
     * 在 Wi-Fi 列表界面检查当前是否连接上了目标 Wi-Fi
     */
    @Override
    public void checkCurrentWifi() {
        // Checks targetWifi for null before comparing, and shows success again on each call while
        // the current Wi-Fi name still matches.
        if (targetWifi != null && targetWifi.equals(QvNetUtil.getCurrentWifiName())) {
            getV().showConnectWifiSuccess();
        }
    }

    /**
     * Routes every password prompt through one view check, so callbacks arriving after the screen
     * closes do nothing.
     */
    private void showInputPasswordDialog(ScanResult scanResult) {
        if (isViewAttached()) {
            getV().showInputPasswordDialog(scanResult);
        }
    }

}
