/*
 * Decides what the status page shows for a device being added, and binds it. queryStatus stops at
 * once when DeviceManager already holds the uid; it asks only for the bind state when config
 * default is -1, and otherwise asks the model for a state number that selects the bound, online,
 * offline or failure view. State 4 stores the device's direct status and makes bindDevice check
 * over the LAN against its local IP, while state 1 binds through the cloud model.
 * isConfigNewDevice is set from add type 0 at construction and decides whether an online device
 * waits for the user or is bound automatically.
 */
package com.taltalia.eye.device.add.presenter;

import android.text.TextUtils;

import com.taltalia.eye.R;
import com.taltalia.eye.device.add.common.BaseDeviceAddPresenter;
import com.taltalia.eye.device.add.contract.DeviceAddStatusQueryContract;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.MyObserver;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DeviceAddStatusQueryPresenter extends BaseDeviceAddPresenter<DeviceAddStatusQueryContract.Model, DeviceAddStatusQueryContract.View>
        implements DeviceAddStatusQueryContract.Presenter {
    /**
     * Set only by queryOnlineAndBindStatus, so bindDevice picks LAN or cloud according to the last
     * state that query received.
     */
    private boolean isLanAddMode = false;
    /**
     * Filled for state 4 only, and read for its local IP during LAN binding.
     */
    private QvDeviceOnlineStatus qvDeviceOnlineStatus;
    /**
     * Passed to several views, and when false an online result leads straight to bindDevice(null).
     */
    private boolean isConfigNewDevice;

    public DeviceAddStatusQueryPresenter(DeviceAddStatusQueryContract.Model model, DeviceAddStatusQueryContract.View rootView) {
        super(model, rootView);
        isConfigNewDevice = getAddType() == 0;
    }

    @Override
    public void queryStatus() {
        getV().showQuerying();
        // A uid already held by DeviceManager ends the query without calling the model.
        if (DeviceManager.getDevice(getDeviceAddInfo().getUid()) != null) {
            getV().showDeviceAdded();
            return;
        }
        // -1 skips the online check, so only the bind state is requested.
        if (getDeviceAddInfo().getDeviceConfigInfo().getConfigDefault() == -1) {
            queryBindStatus();
        } else {
            queryOnlineAndBindStatus();
        }
    }

    @Override
    public void bindDevice(String pwd) {
        DeviceAddInfo deviceAddInfo = getDeviceAddInfo();
        // A null or empty pwd keeps the auth code already in DeviceAddInfo, which is what the
        // automatic bindDevice(null) call depends on.
        if (!TextUtils.isEmpty(pwd)) {
            deviceAddInfo.setAuthCode(pwd);
        }
        getV().showLoading();
        if (isLanAddMode) { //lan
            // Return code 0 binds locally, 401 shows the password error, and any other code goes
            // to showResult.
            DeviceHelper.getInstance().checkLanConnectAble(qvDeviceOnlineStatus.getLocalIp(), deviceAddInfo.getAuthCode(), retCode -> {
                if (!isViewAttached()) {
                    return;
                }
                getV().hideLoading();
                if (retCode == 0) {
                    DeviceHelper.getInstance().bindDeviceOnLan(deviceAddInfo);
                    getV().showBindSuccess(isConfigNewDevice);
                } else if (retCode == 401) {
                    getV().showPasswordError();
                } else {
                    getV().showResult(retCode);
                }
            });

        } else { //cloud
            getM().bindDevice(result -> {
                if (!isViewAttached()) {
                    return;
                }
                getV().hideLoading();
                switch (result.getCode()) {
                    case 0:
                        // For cloud binding, configuration is offered only when the device is new
                        // and the server says it needs it; e.g. a new device with isNeedConfig
                        // false passes false.
                        getV().showBindSuccess(isConfigNewDevice && result.getResult().isNeedConfig());
                        break;

                    // These two codes get their own views; any other non-zero code goes to
                    // showResult.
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
    }

    @Override
    public void setAddType() {
        // Reuses the offline or add-able decision with the flag fixed at construction.
        checkDeviceAddType(isConfigNewDevice);
    }

    private void queryOnlineAndBindStatus() {
        getM().queryDeviceState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Integer>(mDisposable, this, true, false, getString(R.string.general_query_fail)) {
                    @Override
                    public void onMyNext(Integer state) {
                        super.onMyNext(state);
                        LogUtil.i("state = " + state);
                        switch (state) {
                            // States 2, 3 and 6 all lead to the bound view.
                            case 2:
                            case 3:
                            case 6:
                                getV().showDeviceBound();
                                break;

                            case 4:
                                // Case 4 has no break, so it falls into case 1: both states show
                                // the online view, and only state 4 stores the direct status.
                                qvDeviceOnlineStatus = DeviceHelper.getInstance().getDirectDeviceStatus(getDeviceAddInfo().getUid());
                            case 1:
                                // For state 1 this resets LAN mode to false, so a cloud bind
                                // follows even after an earlier query saw state 4.
                                isLanAddMode = state == 4;
                                getV().showDeviceOnline(isConfigNewDevice);
                                if (!isConfigNewDevice) {
                                    // A device that is not new is bound at once with the stored
                                    // auth code; a new device waits for the user.
                                    bindDevice(null);
                                }
                                break;

                            case 0:
                                // This path is chosen only when config default was not -1, so here
                                // the offline view is expected.
                                checkDeviceAddType(isConfigNewDevice);
                                break;

                            case 5:
                                getV().showQueryFail();
                                break;

                            // Any unlisted state leaves the querying view in place.
                            default:
                                break;
                        }
                    }

                    // Every failure route, including no network, ends in showQueryFail.
                    @Override
                    public void onMyError(Throwable e) {
                        super.onMyError(e);
                        getV().showQueryFail();
                    }

                    @Override
                    public void onMyError(EmitterUtils.ExtError error) {
                        super.onMyError(error);
                        getV().showQueryFail();
                    }

                    @Override
                    public void onNetworkUnavailable() {
                        super.onNetworkUnavailable();
                        getV().showQueryFail();
                    }
                });
    }

    private void queryBindStatus() {
        getM().queryDeviceBindState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Boolean>(mDisposable, this, true, false, getString(R.string.general_query_fail)) {
                    @Override
                    public void onMyNext(Boolean isBind) {
                        super.onMyNext(isBind);
                        LogUtil.i("state = " + isBind);
                        // true shows the bound view, and false goes to the add-able view.
                        if (isBind) {
                            getV().showDeviceBound();
                        } else {
                            showAddAble();
                        }
                    }

                    @Override
                    public void onMyError(Throwable e) {
                        super.onMyError(e);
                        getV().showQueryFail();
                    }

                    @Override
                    public void onMyError(EmitterUtils.ExtError error) {
                        super.onMyError(error);
                        getV().showQueryFail();
                    }

                    @Override
                    public void onNetworkUnavailable() {
                        super.onNetworkUnavailable();
                        getV().showQueryFail();
                    }
                });
    }

    @Override
    public void checkDeviceAddType(boolean isConfigNewDevice) {
        LogUtil.i("checkDeviceAddType: " + getDeviceAddInfo().getDeviceConfigInfo().getConfigDefault());
        // Only -1 avoids the offline view; e.g. -1 goes to showAddAble, while 1 shows offline.
        if (getDeviceAddInfo().getDeviceConfigInfo().getConfigDefault() != -1) {
            getV().showDeviceOffline(isConfigNewDevice);
        } else {
            showAddAble();
        }
    }

    private void showAddAble() {
        // A device flagged by isVsuDevice gets the direct-add view instead of the usual add-able
        // view.
        if (getDeviceAddInfo().isVsuDevice()) {
            getV().showDirectAdd();
        } else {
            getV().showDeviceAddAble();
        }
    }
}
