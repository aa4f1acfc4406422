package com.taltalia.eye.account.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.account.entity.card.UserCard;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Contract of the older registration code screen: resend the e-mail code, or register with it.
 */
public interface RegisterVerifyContract {
    interface View extends IView {
        void showSendVerifyCodeSucceedView();

        void showRegisterSucceed(String account, String pwd);
    }

    interface Model extends IModel {
        void sendVerifyCode(String account, SimpleLoadListener listener);

        void userRegisterByEmail(UserCard card, String verifyCode, SimpleLoadListener listener);
    }

    interface Presenter extends IPresenter {
        void sendVerifyCode(String account);

        void requestRegister(UserCard userCard, String verifyCode);
    }
}
