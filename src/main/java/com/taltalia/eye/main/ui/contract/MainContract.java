package com.taltalia.eye.main.ui.contract;

import android.content.Context;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.share.entity.card.DeviceShareCard;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * The main screen: side menu and tabs, the first-run guide and the device shares waiting for the
 * user's answer.
 */
public interface MainContract {

    interface Model extends IModel {
        /**
         * Accepts or rejects the share of the device; the listener gets the SDK result code.
         */
        void setDeviceShareStatus(String devUid, boolean isAccept, SimpleLoadListener listener);
    }

    interface View extends IView {
        /**
         * Opens the first-run guide.
         */
        void showGuide();

        /**
         * Shows the guide picture of the current tab the first time the tab is shown.
         */
        void showGuidePage();

        void showNewDeviceShareDialog(Context context, DeviceShareCard card);

        /**
         * The device list changed: the shown tab reloads it.
         */
        void refresh();

        /**
         * Closes the pop-ups of the preview's bottom menu.
         */
        void refreshBottomMenu();
    }

    interface Presenter extends IPresenter {
        /**
         * Runs once the main screen is set up.
         */
        void init();

        void setDeviceShareStatus(String devUid, boolean isAccept);

        void refreshDevListAndCheckNewShare();
    }
}
