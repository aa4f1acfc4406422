package com.taltalia.eye.account.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.account.entity.card.UserCard;
import com.taltalia.eye.publico.listener.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Contract joining the register screen's view, model and presenter.
 */
public interface RegisterContract {
    interface View extends IView {
        void showRegisterCompleted(String account, String password);
        /**
         * Receives the card built from the entered email and password, for use in the verification
         * step.
         */
        void showSendVerifyCodeSucceedView(UserCard userCard);
    }

    interface Model extends IModel {
        void sendRegisterEmailVerifyCode(String account, SimpleLoadListener listener);
        void userRegisterByEmail(UserCard card, LoadListener<String,String> listener);
    }

    interface Presenter extends IPresenter {
        void requestRegister(String pwd, String confirmPwd, String email);
    }
}
