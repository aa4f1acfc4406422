/*
 * Joins the recording-plan screen to its presenter and model. The model reads the device's
 * information, then writes a plan type together with its list of time slots in one call. The view
 * shows the type and either shows the slot picker with a list or hides it.
 */
package com.taltalia.eye.device.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;
import java.util.List;

/**
 * The recording plan of a camera: always, on alarm or by schedule.
 */
public interface DeviceVideoProgramContract {
    interface View extends IDeviceView {
        void showTimeSelectView(List<QvDeviceVideoProgramInfo> list);

        void hideTimeSelectView();

        void showVideoType(int videoType);
    }

    interface Model extends IDeviceModel {
        void getAllInfo(SimpleLoadListener listener);

        void setVideoProgramType(int type, List<QvDeviceVideoProgramInfo> qvDeviceVideoProgramInfos, SimpleLoadListener listener);
    }

    interface Presenter extends IDevicePresenter {
        void getVideoProgram();

        void setVideoProgramType(int type, List<QvDeviceVideoProgramInfo> infoList);
    }
}
