/*
 * MVP contract for accepting a device share. The presenter gets a DeviceShareInfo through
 * setShareInfo and then acceptShare with a code. The view shows who shared, the bind result, or a
 * re-accept prompt keyed by an int share type.
 */
package com.taltalia.eye.share.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.share.entity.DeviceShareInfo;
import com.taltalia.publico.common.SimpleLoadListener;

public interface ShareAcceptContract {
    interface View extends IView {

        void showBindInfo(String sharerName, String sharerAccount);
        /**
         * Same as the two-argument form, plus the device name.
         */
        void showBindInfo(String sharerName, String sharerAccount, String deviceName);

        void showBindSuccess();

        void showReAcceptInfo(int shareType);
    }

    interface Presenter extends IPresenter {
        void setShareInfo(DeviceShareInfo info);

        /**
         * Only a code is passed, but the model needs a DeviceShareInfo, so setShareInfo must be
         * called first.
         */
        void acceptShare(String code);
    }

    interface Model extends IModel {
        void acceptShare(DeviceShareInfo shareInfo, SimpleLoadListener listener);
    }
}
