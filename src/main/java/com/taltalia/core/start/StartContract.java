package com.taltalia.core.start;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

/**
 * The cold-start screen: the app-lock gate (password or biometric), the login and permission
 * conditions, then the hand-over to the next screen.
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
         * Start-up is done: the screen goes on to where the launch intent leads.
         */
        void showLoadingComplete(boolean isPasswordProtect);

        /**
         * The app lock asks for the start password (biometric first when it is on).
         */
        void showpass();

        void showPwdProtectDialog();
    }

    interface Presenter extends IPresenter {
        /**
         * Opens the app lock when the input matches the stored start password.
         */
        boolean checkPwd(String input);

        void onLoginStateChange(boolean isLoginSuccess);

        void setGetStoragePermission(boolean isGetStoragePermission);

        void start();
    }
}
