/*
 * Declares the parts of the recording plan screen. The model reads the device's record config as a
 * DeviceAllInfoResp for a given uid. Its setter takes no uid and writes a plan type together with
 * a list of QvDeviceVideoProgramInfo. The view shows the type and can show or hide a time
 * selection built from that same list type.
 */
package com.taltalia.eye.device.config.iot.ui.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.device.bean.respond.DeviceAllInfoResp;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.util.List;

/**
 * The recording plan of an IoT camera: all day (0), on alarm (1) or timed (2).
 */
public interface DeviceVideoProgramContract {

    interface Model extends IDeviceModel {
        /**
         * The record config the device reports.
         */
        void getAllInfo(String uid, LoadListener<DeviceAllInfoResp> listener);

        void setVideoProgramType(int type, List<QvDeviceVideoProgramInfo> list, SimpleLoadListener listener);
    }

    interface View extends IDeviceView {
        void showVideoType(int type);

        /**
         * Takes the same list type the model's setter writes; hideTimeSelectView is its
         * counterpart.
         */
        void showTimeSelectView(List<QvDeviceVideoProgramInfo> list);

        void hideTimeSelectView();

        void showView();

        void hideView();
    }

    interface Presenter extends IDevicePresenter {
        void getVideoProgram(String uid);

        void setVideoProgramType(int type, List<QvDeviceVideoProgramInfo> list);
    }
}
