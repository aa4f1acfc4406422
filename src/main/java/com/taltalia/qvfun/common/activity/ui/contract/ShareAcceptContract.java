package com.taltalia.qvfun.common.activity.ui.contract;

import com.taltalia.eye.share.entity.DeviceShareInfo;
import com.taltalia.publico.common.SimpleLoadListener;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

/**
 * Accepting a received share of a door station.
 */
public interface ShareAcceptContract {
    interface View extends IView {
        /**
         * The share's device and the account that shares it.
         */
        void showBindInfo(String cid, String accountId);

        /**
         * The share's device, its share code, and a name to give the device.
         */
        void showBindInfo(String cid, String shareCode, String deviceName);

        void showBindSuccess();

        /**
         * The share can no longer be accepted (hint says why).
         */
        void showReAcceptInfo(int hint);
    }

    interface Presenter extends IPresenter {
        void setShareInfo(DeviceShareInfo info);

        /**
         * Accepts the share, naming the device.
         */
        void bindDevice(String name);
    }

    interface Model extends IModel {
        void acceptShare(DeviceShareInfo info, SimpleLoadListener listener);
    }
}
