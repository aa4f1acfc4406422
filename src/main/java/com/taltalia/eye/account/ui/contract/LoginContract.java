/*
 * Declares the MVP contract for the login screen. The presenter reads saved credentials from the
 * model and fills the view with them. It passes login attempts to the model, and the int code the
 * SimpleLoadListener callback receives decides which view method runs next.
 */
package com.taltalia.eye.account.ui.contract;

import androidx.annotation.Nullable;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.publico.common.SimpleLoadListener;

public interface LoginContract {

    interface View extends IView {
        void showPassword(String password);

        void showUserName(String userName);

        void watchPwdEditChanged();

        void showLoginSuc();

        void showMaskPwd();

        void showUserNameNew(String userName);

        /**
         * Called by the presenter for one specific login result code, with the user name, password
         * and region of that attempt.
         */
        void jumpToGoogleVerification(@Nullable String userName, @Nullable String password, @Nullable Integer rgn);
    }

    interface Model extends IModel {
        String getUserName();

        String getPwd();

        void noLoginInit(SimpleLoadListener callBack);

        void login(String userName, String password, Integer rgn, SimpleLoadListener callBack);
    }

    interface Presenter extends IPresenter {
        void init();

        void noLogin();

        void requestLogin(String userName, String password, Boolean isEmail, Integer rgn);
    }
}
