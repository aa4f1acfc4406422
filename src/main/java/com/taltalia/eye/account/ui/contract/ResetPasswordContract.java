package com.taltalia.eye.account.ui.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Contract of the forgotten-password screen: the account is checked and a reset code is sent to
 * it.
 */
public interface ResetPasswordContract {
    interface View extends IView {
        void showEmail(String email);

        void showSendEmailSucceed(String msg);

        /**
         * Receives the account the code was sent to.
         */
        void showSendVerifyCodeSucceedView(String account);
    }

    interface Model extends IModel {
        /**
         * id 0 sends the code by e-mail, 1 by SMS.
         */
        void sendVerifyCode(int id, String account, SimpleLoadListener listener);
    }

    interface Presenter extends IPresenter {
        void initEmail(String email);

        void requestResetPassword(String email);
    }
}
