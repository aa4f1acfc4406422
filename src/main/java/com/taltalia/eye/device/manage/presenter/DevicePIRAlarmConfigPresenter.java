/*
 * Edits a device's PIR detection settings through one QvDevicePIRConfigInfo object fetched by
 * queryDeviceState. The switch and sensitivity changes modify that object and then send it whole
 * with setPIRInfo. If the result code is not 0, they put the old value back, so the cached object
 * keeps matching what was last accepted.
 */
package com.taltalia.eye.device.manage.presenter;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.device.manage.contract.DevicePIRAlarmConfigContract;
import com.taltalia.qvweb.device.entity.QvDevicePIRConfigInfo;

public class DevicePIRAlarmConfigPresenter extends BaseDevicePresenter<DevicePIRAlarmConfigContract
        .Model, DevicePIRAlarmConfigContract.View> implements DevicePIRAlarmConfigContract.Presenter {

	/**
	 * Null until getPIRInfo succeeds. The switch and sensitivity methods do nothing while it is null;
	 * the schedule method requires a successful query first.
	 */
	private QvDevicePIRConfigInfo configInfo;

	public DevicePIRAlarmConfigPresenter(DevicePIRAlarmConfigContract.Model model, DevicePIRAlarmConfigContract.View rootView) {
		super(model, rootView);
	}

	@Override
	public void queryDeviceState() {
		// The switch reads off until the query succeeds. On failure it stays off and the code is
		// shown.
		getV().showPIREnable(false);
		getV().showLoading();
		getM().getPIRInfo(result -> {
			if (!isViewAttached()) return;
			getV().hideLoading();
			if (result.retSuccess()) {
				configInfo = result.getResult();
				getV().showPIREnable(configInfo.isEnable());
				getV().showSchedule(configInfo.getScheduleList());
				getV().showSensitivity(configInfo.getSensitivity());
			} else {
				getV().showResult(result.getCode());
			}
		});
	}

	@Override
	public void switchPIRDetection() {
		if (configInfo == null) return;
		boolean value = !configInfo.isEnable();
		configInfo.setEnable(value);
        getV().showLoading();
		getM().setPIRInfo(configInfo, getSimpleLoadListener(ret -> {
			if (ret != 0) {
				// Rollback trace: enabled true becomes false and is sent. On a non-zero code,
				// enable is set back to true and the code is shown.
				configInfo.setEnable(!value);
				getV().showResult(ret);
			} else {
				getV().showPIREnable(configInfo.isEnable());
			}
        }));
	}

	@Override
	public void setDetectionSensitivity(int value) {
		if (configInfo == null) return;
		// Kept so that a failed request can restore it.
		int old = configInfo.getSensitivity();
		configInfo.setSensitivity(value);
        getV().showLoading();
		getM().setPIRInfo(configInfo, getSimpleLoadListener(ret -> {
			if (ret != 0) {
				configInfo.setSensitivity(old);
				getV().showResult(ret);
			} else {
				getV().showSensitivity(configInfo.getSensitivity());
			}
        }));
	}

	@Override
	public void setPIRScheduleConfig() {
		getV().showLoading();
		// Sends the whole cached config, so any schedule edits must already be in configInfo.
		getM().setPIRInfo(configInfo, getSimpleLoadListener(ret -> {
			if (ret != 0) {
				getV().showResult(ret);
			} else {
				getV().showSaveSuccess();
			}
		}));
	}

}
