package com.taltalia.eye.account.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Contract of the older login screen: account and password login, or the visitor (no-login)
 * mode.
 */
public interface LoginContract {
    interface View extends IView {
        void showUserName(String userName);

        /**
         * Shows the mask in place of a saved password.
         */
        void showMaskPwd();

        void watchPwdEditChanged();

        void showLoginSuc();
    }

    interface Model extends IModel {
        String getUserName();

        String getPwd();

        void login(String userName, String pwd, SimpleLoadListener listener);

        void noLoginInit(SimpleLoadListener listener);
    }

    interface Presenter extends IPresenter {
        void init();

        void requestLogin(String userName, String pwd);

        void noLogin();
    }
}
