/*
 * Joins the PIR detection screen to its presenter and model. The model reads the whole PIR
 * configuration as one QvDevicePIRConfigInfo and writes it back as one object. A change to the
 * switch, sensitivity or schedule is therefore sent as a full configuration.
 */
package com.taltalia.eye.device.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.device.entity.QvDevicePIRConfigInfo;
import java.util.List;

/**
 * The PIR (body heat) detection of a camera: on/off, sensitivity, schedule.
 */
public interface DevicePIRAlarmConfigContract {
    interface View extends IDeviceView {
        void showPIREnable(boolean enable);

        void showSensitivity(int sensitivity);

        void showSchedule(List<QvDevicePIRConfigInfo.Schedule> scheduleList);

        void showSaveSuccess();
    }

    interface Model extends IDeviceModel {
        void getPIRInfo(LoadListener<QvDevicePIRConfigInfo> listener);

        void setPIRInfo(QvDevicePIRConfigInfo info, SimpleLoadListener listener);
    }

    interface Presenter extends IDevicePresenter {
        void queryDeviceState();

        void switchPIRDetection();

        void setDetectionSensitivity(int value);

        /**
         * Takes no schedule argument, unlike the list that showSchedule receives.
         */
        void setPIRScheduleConfig();
    }
}
