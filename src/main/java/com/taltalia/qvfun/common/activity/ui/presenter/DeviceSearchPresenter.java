/*
 * Drives the LAN device search screen: it refreshes the device list through the model and handles
 * the auth code for a chosen device. For that device it gets an auth code, checks it through the
 * model, and then shows success, a result code or the auth code dialog. Auth codes are cached per
 * lan mode id and IP in SpLanCacheUtil: checkDevice reads the cache, and getDevicesInfo writes it
 * after a successful check. Callbacks from the model return early when the view has detached.
 */
package com.taltalia.qvfun.common.activity.ui.presenter;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.eye.publico.util.DeviceTypeUtil;
import com.taltalia.eye.publico.util.SpLanCacheUtil;
import com.taltalia.qvfun.common.activity.ui.contract.DeviceSearchContract;
import com.taltalia.qvfun.common.activity.ui.model.DeviceSearchModel;
import com.taltalia.qvfun.common.activity.ui.view.DeviceSearchActivity;

public class DeviceSearchPresenter extends BasePresenter<DeviceSearchModel, DeviceSearchActivity> implements DeviceSearchContract.Presenter {

    /**
     * Search filter passed to the model; it stays 0, which keeps every result, until setType is
     * called.
     */
    private int type;

    public DeviceSearchPresenter(DeviceSearchActivity view) {
        super(new DeviceSearchModel(), view);
    }

    @Override
    public void checkDevice(DeviceLanSearchInfo deviceLanSearchInfo) {
        Device device =deviceLanSearchInfo.getDevice();
        // A cached code skips the dialog; with none, the dialog is shown and no request is made.
        String authCode = SpLanCacheUtil.getInstance().getLanAuthInfo(device.getLanModeId(),
                device.getIp());
        if (TextUtils.isEmpty(authCode)){
            getV().showAuthCodeDialog(deviceLanSearchInfo);
            return;
        }
        device.setAuthCode(authCode);
        getV().showLoading();
        getM().getDeviceInfo(deviceLanSearchInfo, code -> {
            if(!isViewAttached()) return;
            getV().hideLoading();
            if (code==0) {
                getV().showLanCheckSuccess(device);
            }else if (code == 401) {
                // authentication failed, ask for the auth code again
                getV().showAuthCodeDialog(deviceLanSearchInfo);
            }else {
                getV().showResult(code);
            }
        });
    }

    @Override
    public void getDevices() {
        getV().setRefreshing(true);
        getM().searchLanDevices(type, deviceLanList -> {
            if(!isViewAttached()) return;
            getV().setRefreshing(false);
            getV().showView(deviceLanList);
        });
    }

    /**
     * Expects the device to carry the auth code already. The code is saved to the cache only after
     * result 0, so a rejected code is never stored.
     */
    @Override
    public void getDevicesInfo(DeviceLanSearchInfo deviceLanSearchInfo) {
        getV().showLoading();
        Device device = deviceLanSearchInfo.getDevice();
        getM().getDeviceInfo(deviceLanSearchInfo, code -> {
            if(!isViewAttached()) return;
            getV().hideLoading();
            if (code == 0) {
                SpLanCacheUtil.getInstance().setLanAuthInfo(device.getLanModeId(),
                        device.getIp(), device.getAuthCode());
                getV().showLanCheckSuccess(device);
            }else {
                getV().showResult(code);
            }
        });
    }

    @Override
    public void setType(int type) {
        this.type = type;
        // Besides storing the filter, this starts loading the device config list and hides the
        // loading indicator when that load returns.
        DeviceTypeUtil.getInstance().getDeviceConfigListInfo(result -> getV().hideLoading());
    }
}
