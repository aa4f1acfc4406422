package com.taltalia.eye.main.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

/**
 * The (older) launch screen: the start password, the login and permission conditions, then the
 * next screen.
 */
public interface StartContract {

    interface Model extends IModel {
        /**
         * True when the app lock (a start password) is switched on.
         */
        boolean isPwdProtect();

        /**
         * True while the first-run guide has not been completed.
         */
        boolean isAppIsStarted();
    }

    interface View extends IView {
        /**
         * Start-up is done: opens the given screen.
         */
        void showLoadingComplete(Class<?> cls);

        void showPwdProtectDialog();
    }

    interface Presenter extends IPresenter {
        void start();

        void onLoginStateChange(boolean isSuccess);

        /**
         * Opens the app lock when the input matches the stored start password.
         */
        boolean checkPwd(String password);

        void setGetStoragePermission(boolean flag);
    }
}
