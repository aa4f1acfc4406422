/*
 * Declares the model, view and presenter roles of the debug screen. The presenter reads settings
 * and runs tests, and it pushes results to the view through the show methods. It calls the model
 * to reset app data before asking the view to restart the app.
 */
package com.taltalia.eye.debug.contract;

import android.content.Intent;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

public interface DebugContract {

    interface Model extends IModel {
        void resetAppInfo();
    }

    interface View extends IView {

        void showId(String id, boolean isMainOem);

        void showPushMode(int pushMode);

        void showPushState(String state);

        void showDebugModeSwitchView(boolean isDebugMode);

        void showSwitchServerDialog();

        void showServerAddressView(String address);

        void showServiceTestInfo(String info, boolean isSuccess);

        void showServerOperateOptionDialog();

        void restartApp();

        void sendLog(Intent intent);
    }

    interface Presenter extends IPresenter {

        void getDebugInfo();

        void debugModeSwitch();

        void switchServerAndRestart(String serviceIp, String hostServiceIp);

        /**
         * In the presenter, true starts a new test and false only cancels a test that is still
         * running.
         */
        void serverTest(boolean isTest);

        void sendAppLog();

        void switchServerId(String id);

        void sendSystemLog();
    }
}
