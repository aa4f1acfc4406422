package com.taltalia.eye.setting.ui.view.deviceTransfer.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.userauth.bean.json.response.TransferenceListBeanResp.ContentBean.TransferenceList.DevInfoArray;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.List;

/**
 * One device transfer: its devices (with whether they are online), accepting or refusing it (the
 * receiving account) and calling it off (the giving account).
 */
public interface SelectDeviceToTransferContract {

    interface Model extends IModel {
        /**
         * @param audit "accept" or "reject"
         */
        void auditTransferenceDevice(String audit, String code, int fromUuid, SimpleLoadListener listener);

        void cancelTransferenceDevice(int targetUuid, String code, SimpleLoadListener listener);
    }

    interface View extends IView {
        /**
         * 0 when the transfer was accepted, refused or called off.
         */
        void showTransferenceResult(int result);

        /**
         * The online state of this device is known (the list shows it).
         */
        void updateDevOnline(DevInfoArray devInfoArray);
    }

    interface Presenter extends IPresenter {
        void queryDevOnlineState(List<DevInfoArray> devInfoArray);

        void auditTransferenceDevice(String audit, String code, int fromUuid);

        void cancelTransferenceDevice(int targetUuid, String code);
    }
}
