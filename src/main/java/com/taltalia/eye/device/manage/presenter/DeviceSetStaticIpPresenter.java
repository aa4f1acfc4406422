/*
 * Reads and writes how a device gets its network address: DHCP, or a fixed IP, gateway and subnet
 * mask. Writing builds a config object from the inputs, sends it through the model and reports
 * success or the error code to the view. Reading shows the config already held on the device when
 * there is one, and asks the model only when it is absent.
 */
package com.taltalia.eye.device.manage.presenter;

import android.text.TextUtils;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.device.manage.contract.DeviceSetStaticIpContract;
import com.taltalia.publico.entity.QvNetworkConfigInfo;

public class DeviceSetStaticIpPresenter extends BaseDevicePresenter<DeviceSetStaticIpContract.Model, DeviceSetStaticIpContract.View>
		implements DeviceSetStaticIpContract.Presenter{

	public DeviceSetStaticIpPresenter(DeviceSetStaticIpContract.Model model, DeviceSetStaticIpContract.View rootView) {
		super(model, rootView);
	}

	@Override
	public void setDeviceNetworkSetting(boolean auto, String ip, String gatWay, String subMask) {
		// In static mode all three fields must be non-empty, or the call returns silently without
		// showing loading. In DHCP mode the fields are sent as passed, even when empty or null.
		if (!auto){
			if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(gatWay) || TextUtils.isEmpty(subMask))
				return;
		}
		QvNetworkConfigInfo infoSet = new QvNetworkConfigInfo();
		infoSet.setDHCPMode(auto);
		infoSet.setIp(ip);
		infoSet.setGatWay(gatWay);
		infoSet.setSubMask(subMask);
		getV().showLoading();
		// A result code of 0 means success. Any other code goes to the view's generic result
		// display.
		getM().setDeviceNetworkSetting(infoSet, getSimpleLoadListener(code -> {
			if (code == 0){
				getV().showConfigSuccess();
			}else {
				getV().showResult(code);
			}
		}));
	}

	@Override
	public void getDeviceNetWorkSetting() {
		// A config already held on the device is shown at once, with no loading and no model
		// request.
		if (getDevice().getNetworkConfigInfo() != null) {
			showInfo();
			return;
		}
		getV().showLoading();
		getM().getDeviceNetworkSetting(getLoadListener(info -> {
			if (!info.retSuccess()){
				getV().showResult(info.getCode());
			}else {
				// On success the config is read back from the device, not from info. If the device
				// still holds none, showInfo returns without updating the view.
				showInfo();
			}
		}));
	}

	private void showInfo(){
		QvNetworkConfigInfo info = getDevice().getNetworkConfigInfo();
		if (info == null) return;
		getV().showNetworkSettingStatus(info.isDHCPMode(), info.getIp(), info.getGatWay(), info.getSubMask());
	}

}
