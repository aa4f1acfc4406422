/*
 * Declares the model, view and presenter for a device's motion detection alarm settings, built on
 * the shared device interfaces. The model reads and writes a weekly alarm program held as a list
 * of QvDeviceAlarmProgramInfo. It also sets the motion detection switch together with its
 * sensitivity, and sets a separate move detection state. Each of these reports through a load
 * listener. The view shows the program and both switch states, and can show or hide the move
 * detection and motion alarm controls.
 */
package com.taltalia.eye.device.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.eye.publico.widget.SensitivitySeekBarListener;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;

import java.util.List;

public interface DeviceMotionAlarmConfigContract {
	interface Model extends IDeviceModel {
		void getAlarmMotionDetectionProgramSchedule(LoadListener<List<QvDeviceAlarmProgramInfo>> infoListListener);

		/**
		 * The switch state and the sensitivity are written in one call, so changing either one
		 * also needs the current value of the other.
		 */
		void setDeviceMotionDetectionSwitchState(final boolean switchState, final int sensitivity, final SimpleLoadListener listener);

		void setAlarmMotionDetectionProgramSchedule(final List<QvDeviceAlarmProgramInfo> list, final SimpleLoadListener infoListListener);

		void setMoveDetectionState(boolean newState, SimpleLoadListener listener);
	}

	interface View extends IDeviceView {
		void showAlarmProgramView(List<QvDeviceAlarmProgramInfo> list);

		void showMotionDetectionSwitchState(boolean newState);

		void showOrHideMoveDetection(boolean isShow);

		void showMoveDetectionState(boolean newState);

		void showOrHideMotionDetectionAlarm(boolean isShow);
	}

	interface Presenter extends IDevicePresenter {
		void switchMotionDetectionSwitchState();

		void switchMoveDetection();

		void setMotionDetectionSensitivity(int sensitivity, SensitivitySeekBarListener listener);

		void getAlarmMotionDetectionProgramSchedule();

		void setAlarmMotionDetectionProgramSchedule(final List<QvDeviceAlarmProgramInfo> list);

		void queryDeviceState();
	}
}
