package com.taltalia.eye.account.ui.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.account.entity.card.UserCard;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Contract of the registration code screen: resend the code (by e-mail or, for a phone
 * registration, by SMS), or register the account with it.
 */
public interface RegisterVerifyContract {
    interface View extends IView {
        /**
         * True for a phone registration, false for an e-mail one.
         */
        boolean getRegisterType();

        void showRegisterSucceed(String account, String pwd);

        void showSendVerifyCodeSucceedView();
    }

    interface Model extends IModel {
        void sendVerifyCode(boolean isPhone, String account, SimpleLoadListener listener);

        void register(boolean isPhone, UserCard card, String verifyCode, SimpleLoadListener listener);
    }

    interface Presenter extends IPresenter {
        void sendVerifyCode(String account);

        void requestRegister(UserCard userCard, String verifyCode);
    }
}
