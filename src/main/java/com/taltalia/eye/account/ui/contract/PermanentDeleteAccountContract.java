package com.taltalia.eye.account.ui.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Contract of the account deletion screen: a code is sent to the account's e-mail or phone, and
 * the account is deleted for good with it.
 */
public interface PermanentDeleteAccountContract {
    interface View extends IView {
        void showSendVerifyCodeSucceedView();

        void hideVertifyCodeDialog();

        /**
         * The account is gone: log out and return to the main screen.
         */
        void jumpPreview();
    }

    interface Model extends IModel {
        void requestSendVerifyCode(boolean isPhone, SimpleLoadListener listener);

        void unRegisterUser(String code, SimpleLoadListener listener);
    }

    interface Presenter extends IPresenter {
        void requestSendVerifyCode(boolean isPhone);

        void unRegisterUser(String code);
    }
}
