/*
 * Drives the device Wi-Fi screen: a refresh asks the model for the networks the device sees and
 * lists them, and a chosen network with its password is sent back through the model. Both calls
 * show the failure code in the view instead of their normal result.
 */
package com.taltalia.eye.device.manage.presenter;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.device.manage.contract.DeviceConfigWifiContract;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceConfigWifiPresenter extends BaseDevicePresenter<DeviceConfigWifiContract.Model
		, DeviceConfigWifiContract.View> implements DeviceConfigWifiContract.Presenter {

	public DeviceConfigWifiPresenter(DeviceConfigWifiContract.Model model, DeviceConfigWifiContract.View rootView) {
		super(model, rootView);
	}

	@Override
	public void getWifiList() {
		getV().showRefresh(true);
		getM().getWifiList(getLoadListener(result -> {
			// The refresh spinner stops before the result is checked, so it also stops on failure.
			getV().showRefresh(false);
			if (!result.retSuccess()) {
				getV().showResult(result.getCode());
				return;
			}
			// The model gives no current network (the device record holds none), so the
			// current-network row is hidden and every network is listed.
			getV().showCurrentStatus(null, 0, null);
			// A successful reply with no list still draws an empty list.
			List<QvDeviceWifiInfo> list = result.getResult() == null ? new ArrayList<>() : result.getResult();
			getV().showWifiList(list);
		}));
	}

	@Override
	public void setWifi(String ssid, String password) {
		getV().showLoading();
		getM().setWifi(ssid, password, getSimpleLoadListener(ret -> {
			if (ret == 0) {
				getV().showSetWifiSuccess();
			} else {
				getV().showResult(ret);
			}
		}));
	}
}
