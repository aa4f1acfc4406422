package com.taltalia.eye.device.manage.presenter;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.device.manage.contract.DeviceCryDetectionContract;

public class DeviceCryDetectionPresenter extends BaseDevicePresenter<DeviceCryDetectionContract.Model
		, DeviceCryDetectionContract.View> implements DeviceCryDetectionContract.Presenter {
	/**
	 * The state last accepted by the device. Nothing reads it from the device, so the screen
	 * starts from off and sensitivity 1, and each change sends both values.
	 */
	private boolean switchState = false;
	private int sensitivity = 1;

	public DeviceCryDetectionPresenter(DeviceCryDetectionContract.Model model, DeviceCryDetectionContract.View rootView) {
		super(model, rootView);
		// The screen asks for no query, so the state is drawn at construction.
		showState();
	}

	@Override
	public void cryDetectionSwitch() {
		boolean open = !switchState;
		getV().showLoading();
		getM().setCryDetection(open, sensitivity, getSimpleLoadListener(ret -> {
			if (ret == 0) {
				switchState = open;
			} else {
				getV().showResult(ret);
			}
			showState();
		}));
	}

	@Override
	public void setSensitivity(int sensitivity) {
		getV().showLoading();
		// The value is sent and kept as the screen gives it. A refused change redraws the old
		// value, so the bar returns to it.
		getM().setCryDetection(switchState, sensitivity, getSimpleLoadListener(ret -> {
			if (ret == 0) {
				this.sensitivity = sensitivity;
			} else {
				getV().showResult(ret);
			}
			showState();
		}));
	}

	private void showState() {
		getV().showCryDetectionState(switchState, sensitivity);
	}
}
