package com.taltalia.eye.device.manage.presenter;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.device.manage.contract.DeviceConfigContract;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceAbility;
import com.taltalia.eye.publico.helper.DeviceHelper;

public class DeviceConfigPresenter extends BaseDevicePresenter<DeviceConfigContract.Model
		, DeviceConfigContract.View> implements DeviceConfigContract.Presenter {

	public DeviceConfigPresenter(DeviceConfigContract.Model model, DeviceConfigContract.View rootView) {
		super(model, rootView);
	}

	@Override
	public void queryCurrentState() {
		Device device = getDevice();
		DeviceAbility ability = device.getDeviceAbility();
		// A shared device only gets the rows a guest may use: its details and deleting it.
		boolean own = !device.isShareDevice();
		getV().showName(device.getDeviceName());
		getV().showNameStatus(own);
		// Codes as in DeviceConfigActivity.showOrHideView: 0 name, 1 control, 2 share, 3 push,
		// 4 alarm, 5 record schedule, 6 advanced, 7 detail, 8 delete, 9 battery.
		getV().showOrHideView(0, true);
		getV().showOrHideView(1, own);
		getV().showOrHideView(2, own && device.isBindDevice());
		// The push row opens no screen here.
		getV().showOrHideView(3, false);
		getV().showOrHideView(4, own && (ability.isSupportMotion() || ability.isSupportCryDetection()
				|| ability.isSupportHumanDetection() || ability.isSupportPir()));
		getV().showOrHideView(5, own && ability.isSupportRecord());
		getV().showOrHideView(6, own);
		getV().showOrHideView(7, true);
		getV().showOrHideView(8, true);
		// The battery row stays hidden while the battery level is not known (no icon).
		Integer batterIcon = DeviceHelper.getInstance().getBatterIconRes(device);
		getV().showOrHideView(9, device.isBatterDevice() && batterIcon != null);
	}

	@Override
	public void deleteDevice() {
		getV().showLoading();
		getM().deleteDevice(getSimpleLoadListener(ret -> {
			if (ret == 0) {
				getV().showDeleteSuccess();
			} else {
				getV().showResult(ret);
			}
		}));
	}
}
