/*
 * Toggles a device's human detection and human trace flags and keeps the view in step. Each switch
 * sends the inverse of the stored flag. Only on return code 0 does it write the new flag to the
 * device, save it with update() and redraw through showState.
 */
package com.taltalia.eye.device.manage.presenter;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.device.manage.contract.DeviceHumanDetectionContract;
import com.taltalia.eye.publico.entity.Device;

public class DeviceHumanDetectionPresenter extends BaseDevicePresenter<DeviceHumanDetectionContract.Model
		, DeviceHumanDetectionContract.View> implements DeviceHumanDetectionContract.Presenter {

	public DeviceHumanDetectionPresenter(DeviceHumanDetectionContract.Model model, DeviceHumanDetectionContract.View rootView) {
		super(model, rootView);
        // Draws the stored state during construction, so the view must be ready when the presenter
        // is built.
        showState();
	}

	@Override
	public void humanDetectionSwitch() {
		Device device = getDevice();
        getV().showLoading();

		boolean isOpen = !device.isHumanDetection();
        getM().setHumanDetection(isOpen, getSimpleLoadListener(ret -> {
        	getV().showResult(ret);
			if (ret == 0) {
				device.setHumanDetection(isOpen);
				device.update();
				showState();
			}
		}));
	}

	@Override
	public void humanTraceSwitch() {
        Device device = getDevice();
        getV().showLoading();

        boolean isOpen = !device.isHumanTrace();
        getM().setHumanTrace(isOpen, getSimpleLoadListener(ret -> {
            getV().showResult(ret);
            if (ret == 0) {
                device.setHumanTrace(isOpen);
                device.update();
                showState();
            }
        }));
	}

    private void showState(){
        Device device = getDevice();
        // The trace row is visible only while human detection is on, whatever the trace flag
        // holds.
        getV().showOrHideHumanTrace(device.isHumanDetection());
        getV().showHumanDetectionState(device.isHumanDetection());
        getV().showHumanTraceState(device.isHumanTrace());
    }
}
