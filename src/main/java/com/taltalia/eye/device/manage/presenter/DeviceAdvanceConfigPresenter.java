package com.taltalia.eye.device.manage.presenter;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.device.manage.contract.DeviceAdvanceConfigContract;
import com.taltalia.eye.publico.entity.Device;

public class DeviceAdvanceConfigPresenter extends BaseDevicePresenter<DeviceAdvanceConfigContract.Model
		, DeviceAdvanceConfigContract.View> implements DeviceAdvanceConfigContract.Presenter {

	public DeviceAdvanceConfigPresenter(DeviceAdvanceConfigContract.Model model, DeviceAdvanceConfigContract.View rootView) {
		super(model, rootView);
	}

	@Override
	public void queryCurrentState() {
		Device device = getDevice();
		boolean own = !device.isShareDevice();
		// Codes as in DeviceAdvanceConfigActivity.showOrHideView: 0 verification code, 1 unlock,
		// 2 Wi-Fi, 3 talk mode, 4 time sync, 5 shortcut, 6 thumbnail. Rows 1, 5 and 6 open no
		// screen here, so they stay hidden.
		getV().showOrHideView(0, own && device.isBindDevice());
		getV().showOrHideView(1, false);
		// A device on a mobile network has no Wi-Fi to switch.
		getV().showOrHideView(2, own && !device.isLtDevice());
		getV().showOrHideView(3, device.getDeviceAbility().isSupportTalk());
		getV().showOrHideView(4, own);
		getV().showOrHideView(5, false);
		getV().showOrHideView(6, false);
		getV().showTalkMode(device.getTalkMode());
	}

	@Override
	public void setTalkMode(int type) {
		// The talk mode is a setting of the app, kept on the device record; nothing is sent.
		getM().setTalkMode(type);
		getV().showTalkMode(type);
	}

	@Override
	public void timeSync() {
		getV().showLoading();
		getM().timeSync(getSimpleLoadListener(ret -> {
			if (ret == 0) {
				getV().showMessage(R.string.key_device_manager_time_sync_success);
			} else {
				getV().showResult(ret);
			}
		}));
	}
}
