/*
 * Motion-alarm model that forwards the motion-detection switch and sensitivity, the alarm program
 * schedule (read and write), and a separate move-detection switch to QvDeviceSDK for the inherited
 * uid. All results are delivered asynchronously to the listeners.
 */
package com.taltalia.eye.device.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.device.manage.contract.DeviceMotionAlarmConfigContract;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;

import java.util.List;

public class DeviceMotionAlarmConfigModel extends BaseDeviceModel implements DeviceMotionAlarmConfigContract.Model {
    @Override
    public void setDeviceMotionDetectionSwitchState(boolean isOpenStatusOfDeviceMotionDetectionSwitch, int sensitivity, SimpleLoadListener listener) {
        // Sensitivity is sent only together with the switch state, so changing either one resends
        // both.
        QvDeviceSDK.getInstance().setMotionDetection(uid, isOpenStatusOfDeviceMotionDetectionSwitch, sensitivity, listener);
    }

    @Override
    public void setAlarmMotionDetectionProgramSchedule(List<QvDeviceAlarmProgramInfo> programInfo, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().setAlarmProgram(uid, programInfo, listener);
    }

    @Override
    public void getAlarmMotionDetectionProgramSchedule(LoadListener<List<QvDeviceAlarmProgramInfo>> requestListener) {
        QvDeviceSDK.getInstance().getAlarmProgram(uid, requestListener);
    }

    @Override
    public void setMoveDetectionState(boolean switchState, SimpleLoadListener listener){
        // setMoveDetectionInfo is a separate SDK call from setMotionDetection and takes only an
        // on/off state.
        QvDeviceSDK.getInstance().setMoveDetectionInfo(uid, switchState, listener);
    }
}
