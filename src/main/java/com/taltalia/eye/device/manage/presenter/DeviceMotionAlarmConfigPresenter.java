/*
 * Manages the motion-alarm settings of the presenter's device: the motion detection switch and its
 * sensitivity, move detection, and the alarm schedule list. The switch state and sensitivity are
 * cached in fields by queryDeviceState, which must run first, and requests are built from those
 * cached values. Move detection reads and writes the device directly. Loading the schedule draws
 * the device's stored list at once, then replaces it with the queried list when the query returns
 * code 0.
 */
package com.taltalia.eye.device.manage.presenter;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.device.manage.contract.DeviceMotionAlarmConfigContract;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.widget.SensitivitySeekBarListener;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceMotionAlarmConfigPresenter extends BaseDevicePresenter<DeviceMotionAlarmConfigContract
		.Model, DeviceMotionAlarmConfigContract.View> implements DeviceMotionAlarmConfigContract.Presenter {
	/**
	 * Cached switch state. It stays false, and the sensitivity stays 1, until queryDeviceState
	 * copies both from the device.
	 */
	private boolean mdSwitchState = false;
	private int mSensitivity = 1;
	/**
	 * Backing list handed to the schedule view. It is cleared and refilled in place and never
	 * reassigned.
	 */
	private List<QvDeviceAlarmProgramInfo> timingList = new ArrayList<>();

	public DeviceMotionAlarmConfigPresenter(DeviceMotionAlarmConfigContract.Model model, DeviceMotionAlarmConfigContract.View rootView) {
		super(model, rootView);
	}

	@Override
	public void queryDeviceState() {
		Device device = getDevice();
		mdSwitchState = device.isMotionDetection();
		mSensitivity = device.getMotionDetectionSensitivity();
		showMotionDetectionState();
	}

	@Override
	public void switchMotionDetectionSwitchState() {
		getV().showLoading();
		// Sends the inverse of the cached switch with the cached sensitivity. The field flips only
		// on code 0.
		getM().setDeviceMotionDetectionSwitchState(!mdSwitchState, mSensitivity, getSimpleLoadListener(ret -> {
			if (ret == 0) {
                mdSwitchState = !mdSwitchState;
                getDevice().setMotionDetection(mdSwitchState);
                showMotionDetectionState();
            }
			else {
				// On failure the field still holds the old state. True therefore means the request
				// tried to turn detection off, which selects that message.
				if (mdSwitchState) {
					getV().showError(ret, mContext.getString(R.string.key_motion_detection_fail_to_turn_off));
				} else {
					getV().showError(ret, mContext.getString(R.string.key_motion_detection_fail_to_turn_on));
				}
			}
		}));
	}

    @Override
    public void switchMoveDetection() {
        getV().showLoading();
        boolean open = !getDevice().isMoveDetection();
        getM().setMoveDetectionState(open, getSimpleLoadListener(ret -> {
            if (ret == 0) {
                getDevice().setMoveDetection(open);
                // This change is saved with update() before the redraw.
                getDevice().update();
                showMotionDetectionState();
            } else {
                getV().showResult(ret);
            }
        }));
    }

	@Override
	public void setMotionDetectionSensitivity(final int value, final SensitivitySeekBarListener listener) {
		getV().showLoading();
		// Sensitivity is always sent with the switch set to true. On success the listener runs
		// before the device and the cached field take the new value.
		getM().setDeviceMotionDetectionSwitchState(true, value, getSimpleLoadListener(ret -> {
			if (ret == 0) {
                listener.callback();
                getDevice().setMotionDetectionSensitivity(value);
                mSensitivity = value;
            }
			else {
				getV().showError(ret, mContext.getString(R.string.key_setup_fail));
			}
		}));
	}

	@Override
	public void setAlarmMotionDetectionProgramSchedule(final List<QvDeviceAlarmProgramInfo> timingList) {
		getV().showLoading();
		getM().setAlarmMotionDetectionProgramSchedule(timingList, getSimpleLoadListener(ret -> {
			if (ret == 0) {
				getV().showMessage(R.string.operation_success);
			} else {
				getV().showError(ret, R.string.operation_fail);
			}
		}));
	}

	@Override
	public void getAlarmMotionDetectionProgramSchedule() {
		// A null stored list skips the early draw, but the query still runs.
		List<QvDeviceAlarmProgramInfo> timingList = getDevice().getAlarmProgramInfo();
		if (timingList != null) {
			this.timingList.clear();
			this.timingList.addAll(timingList);
			getV().showAlarmProgramView(this.timingList);
		}
		getV().showLoading();
		getM().getAlarmMotionDetectionProgramSchedule(result -> {
			if (!isViewAttached())return;
			getV().hideLoading();
			if (result.getCode() == 0) {
				this.timingList.clear();
				this.timingList.addAll(result.getResult());
				getDevice().setAlarmProgramInfo(this.timingList);
				getV().showAlarmProgramView(this.timingList);
			}
		});
	}

	private void showMotionDetectionState(){
		Device device = getDevice();
		LogUtil.i("motion detection switch : "+mdSwitchState);
		getV().showMotionDetectionSwitchState(mdSwitchState);
		getV().showOrHideMotionDetectionAlarm(mdSwitchState);
        getV().showMoveDetectionState(device.isMoveDetection());
		// Move detection is offered only while motion detection is on and the device ability
		// supports mobile tracking.
		getV().showOrHideMoveDetection(mdSwitchState&&device.getDeviceAbility().isSupportMobileTracking());
	}

	public interface Listener {
		void callback();
	}

}
