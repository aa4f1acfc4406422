package com.taltalia.eye.device.manage.presenter;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.device.manage.contract.DeviceAlarmConfigContract;
import com.taltalia.eye.publico.entity.DeviceAbility;

public class DeviceAlarmConfigPresenter extends BaseDevicePresenter<DeviceAlarmConfigContract.Model
		, DeviceAlarmConfigContract.View> implements DeviceAlarmConfigContract.Presenter {

	public DeviceAlarmConfigPresenter(DeviceAlarmConfigContract.Model model, DeviceAlarmConfigContract.View rootView) {
		super(model, rootView);
	}

	@Override
	public void queryStatus() {
		getV().showLoading();
		// The abilities are read again from the device. If that fails, the code is shown and the
		// rows follow the abilities the device record already holds.
		getM().getAllInfo(getSimpleLoadListener(ret -> {
			if (ret != 0) {
				getV().showResult(ret);
			}
			DeviceAbility ability = getDevice().getDeviceAbility();
			// 0 motion, 1 cry, 2 human body, 3 PIR, as in DeviceAlarmConfigActivity.
			getV().showOrHideView(0, ability.isSupportMotion());
			getV().showOrHideView(1, ability.isSupportCryDetection());
			getV().showOrHideView(2, ability.isSupportHumanDetection());
			getV().showOrHideView(3, ability.isSupportPir());
		}));
	}
}
