package com.taltalia.eye.main.contract;

import android.content.Context;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.share.entity.card.DeviceShareCard;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * The (older) main screen: side menu and content, the stored account and the device shares
 * waiting for the user's answer.
 */
public interface MainContract {

    interface Model extends IModel {
        /**
         * The stored account, or null when no account and password are stored.
         */
        User getUser();

        /**
         * Accepts or rejects the share of the device; the listener gets the SDK result code.
         */
        void setDeviceShareStatus(String devUid, boolean isAccept, SimpleLoadListener listener);
    }

    interface View extends IView {
        void showNewDeviceShareDialog(Context context, DeviceShareCard card);

        /**
         * The device list changed: the shown content reloads it.
         */
        void refresh();
    }

    interface Presenter extends IPresenter {
        User getUser();

        void setDeviceShareStatus(String devUid, boolean isAccept);

        void refreshDevListAndCheckNewShare();
    }
}
