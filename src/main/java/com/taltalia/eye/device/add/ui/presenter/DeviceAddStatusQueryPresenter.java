package com.taltalia.eye.device.add.ui.presenter;

import android.text.TextUtils;

import com.taltalia.eye.device.add.R;
import com.taltalia.eye.device.add.common.BaseDeviceAddPresenter;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.add.ui.contract.DeviceAddStatusQueryContract;
import com.taltalia.eye.publico.entity.DeviceConfigInfo;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.MyObserver;
import com.taltalia.publico.entity.QvDeviceBindInfo;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Checks whether the device can be added (not in the app yet, not bound to another account, and
 * reachable through the cloud or on the LAN), then binds it to the account or keeps it as a LAN
 * device.
 */
public class DeviceAddStatusQueryPresenter extends BaseDeviceAddPresenter<DeviceAddStatusQueryContract.Model, DeviceAddStatusQueryContract.View>
        implements DeviceAddStatusQueryContract.Presenter {

    /** Bind modes of the cloud: one account, or several accounts may bind the device. */
    private static final int BIND_MODE_MULTI_USER = 2;

    private final boolean isConfigNewDevice;
    /** The device answers only on the LAN (state 4); qvDeviceOnlineStatus holds its address. */
    private boolean isLanAddMode;
    private QvDeviceOnlineStatus qvDeviceOnlineStatus;

    public DeviceAddStatusQueryPresenter(DeviceAddStatusQueryContract.Model model, DeviceAddStatusQueryContract.View rootView) {
        super(model, rootView);
        isConfigNewDevice = getAddType() == 0;
    }

    /** How the device joins the network (-1: it is cabled, no set-up). */
    private int getConfigDefault() {
        DeviceConfigInfo configInfo = getDeviceAddInfo().getDeviceConfigInfo();
        return configInfo == null ? -1 : configInfo.getConfigDefault();
    }

    @Override
    public void queryStatus() {
        getV().showQuerying();
        if (DeviceManager.getDevice(getDeviceAddInfo().getUid()) != null) {
            getV().showDeviceAdded();
            return;
        }
        getM().queryDeviceBindInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<QvDeviceBindInfo>(mDisposable) {
                    @Override
                    public void onMyNext(QvDeviceBindInfo bindInfo) {
                        if (!isViewAttached()) return;
                        if (bindInfo.isUpperLimit()) {
                            getV().showDeviceBound(bindInfo.getBindMode() == BIND_MODE_MULTI_USER, null);
                        } else if (getConfigDefault() == -1) {
                            // A cabled device is added as it is found.
                            showAddAble();
                        } else {
                            queryOnlineState();
                        }
                    }

                    @Override
                    public void onMyError(Throwable e) {
                        if (isViewAttached()) getV().showQueryFail();
                    }

                    @Override
                    public void onMyError(EmitterUtils.ExtError error) {
                        if (isViewAttached()) getV().showQueryFail();
                    }

                    @Override
                    public void onNetworkUnavailable() {
                        if (isViewAttached()) getV().showQueryFail();
                    }
                });
    }

    private void queryOnlineState() {
        getM().queryDeviceOnlineState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Integer>(mDisposable) {
                    @Override
                    public void onMyNext(Integer state) {
                        LogUtil.i("state = " + state);
                        if (!isViewAttached()) return;
                        switch (state) {
                            case 4:
                                qvDeviceOnlineStatus = DeviceHelper.getInstance().getDirectDeviceStatus(getDeviceAddInfo().getUid());
                                // falls through: a LAN device is added like an online one
                            case 1:
                                isLanAddMode = state == 4;
                                getV().showDeviceOnline(isConfigNewDevice);
                                // A device that is not new is bound at once with its code.
                                if (!isConfigNewDevice) {
                                    bindDevice(null);
                                }
                                break;
                            default:
                                checkDeviceAddType(isConfigNewDevice);
                                break;
                        }
                    }

                    @Override
                    public void onMyError(Throwable e) {
                        if (isViewAttached()) getV().showQueryFail();
                    }
                });
    }

    @Override
    public void bindDevice(String pwd) {
        if (isLanAddMode) {
            connectDevice(pwd);
            return;
        }
        DeviceAddInfo deviceAddInfo = getDeviceAddInfo();
        if (!TextUtils.isEmpty(pwd)) {
            deviceAddInfo.setAuthCode(pwd);
        }
        getV().showLoading();
        getM().bindDevice(result -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            switch (result.getCode()) {
                case 0:
                    getV().showBindSuccess(isConfigNewDevice && result.getResult() != null && result.getResult().isNeedConfig());
                    break;
                case 100152003:
                    getV().showPasswordError();
                    break;
                case 100152005:
                    getV().showDeviceNeverOnline();
                    break;
                default:
                    getV().showResult(result.getCode());
                    break;
            }
        });
    }

    /**
     * Signs in to the device on the LAN with its password (pwd, or the one it came with) and keeps
     * it as a LAN device.
     */
    @Override
    public void connectDevice(String pwd) {
        DeviceAddInfo deviceAddInfo = getDeviceAddInfo();
        if (!TextUtils.isEmpty(pwd)) {
            deviceAddInfo.setAuthCode(pwd);
        }
        String ip = qvDeviceOnlineStatus != null && !TextUtils.isEmpty(qvDeviceOnlineStatus.getLocalIp())
                ? qvDeviceOnlineStatus.getLocalIp() : deviceAddInfo.getIp();
        getV().showLoading();
        getM().checkLanConnectAble(ip, deviceAddInfo.getAuthCode(), retCode -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (retCode == 0) {
                getM().bindDeviceOnLan();
                getV().showBindSuccess(isConfigNewDevice);
            } else {
                // 401: the password was refused, the user is asked for it.
                getV().showConnectDeviceFail(retCode == 401);
            }
        });
    }

    @Override
    public void setAddType() {
        checkDeviceAddType(isConfigNewDevice);
    }

    @Override
    public void checkDeviceAddType(boolean isConfigNewDevice) {
        LogUtil.i("checkDeviceAddType: " + getConfigDefault());
        // A device that joins the network by set-up is offline until it is set up.
        if (getConfigDefault() != -1) {
            getV().showDeviceOffline(isConfigNewDevice);
        } else {
            showAddAble();
        }
    }

    private void showAddAble() {
        // A VSU device is added by user name and password on the add page.
        if (getDeviceAddInfo().isVsuDevice()) {
            getV().showDirectAdd();
        } else {
            getV().showDeviceAddAble();
        }
    }
}
