package com.taltalia.eye.account.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.publico.listener.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;

public interface ResetPasswordContract {
    interface View extends IView {
        void showEmail(String email);
        void showSendEmailSucceed(String email);
        /**
         * Receives the account the code was sent to.
         */
        void showSendVerifyCodeSucceedView(String account);
    }

    interface Model extends IModel {
        void resetPassword(String id, LoadListener<String,String> listener);
        /**
         * id selects the channel: 0 sends by email, 1 by phone, and any other value reports
         * -10004.
         */
        void sendVerifyCode(int id, String account, SimpleLoadListener listener);
    }

    interface Presenter extends IPresenter {
        void initEmail(String email);
        void requestResetPassword(String email);
    }
}
