/*
 * Reads the networks the doorbell sees, then the one it is on, and splits the list so the current
 * network is shown apart from the others. It also sends a new network to the device. Results that
 * arrive after the view detaches are dropped.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceConfigWifiContract;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the networks the doorbell sees, with the one it is on, and moves it to another.
 */
public class DeviceConfigWifiPresenter extends BaseDevicePresenter<DeviceConfigWifiContract.Model, DeviceConfigWifiContract.View>
        implements DeviceConfigWifiContract.Presenter {

    public DeviceConfigWifiPresenter(DeviceConfigWifiContract.Model model, DeviceConfigWifiContract.View view) {
        super(model, view);
    }

    @Override
    public void getWifiList() {
        getV().showRefresh(true);
        getM().getWifiList(result -> {
            // A result that arrives after the view detaches is ignored.
            if (!isViewAttached()) return;
            // Refresh stops before the error check, so it also ends on failure.
            getV().showRefresh(false);
            if (!result.retSuccess()) {
                getV().showResult(result.getCode());
                return;
            }
            // A null list counts as empty; the current network is still shown.
            List<QvDeviceWifiInfo> list = result.getResult() == null ? new ArrayList<>() : result.getResult();
            // This read's success is not checked; a null result leaves ssid null, so nothing
            // matches and every network goes to others.
            getM().getCurrentWifi(current -> {
                if (!isViewAttached()) return;
                String ssid = current.getResult() == null ? null : current.getResult().getSsid();
                QvDeviceWifiInfo seen = null;
                List<QvDeviceWifiInfo> others = new ArrayList<>();
                for (QvDeviceWifiInfo info : list) {
                    // Every entry whose ssid equals the current one is left out of others, and the
                    // last of them is used for the signal and lock.
                    if (info.getSsid() != null && info.getSsid().equals(ssid)) {
                        seen = info;
                    } else {
                        others.add(info);
                    }
                }
                // The signal and lock are known only when the network is in the list.
                getV().showCurrentStatus(ssid, seen == null ? 0 : seen.getRssi(), seen == null ? null : seen.isEncrypt(), seen == null);
                getV().showWifiList(others);
            });
        });
    }

    @Override
    public void setWifi(String ssid, String password) {
        getV().showLoading();
        // The result code decides between the success view and showResult, with 0 meaning success.
        getM().setWifi(ssid, password, getSimpleLoadListener(code -> {
            if (code == 0) {
                getV().showSetWifiSuccess();
            } else {
                getV().showResult(code);
            }
        }));
    }
}
