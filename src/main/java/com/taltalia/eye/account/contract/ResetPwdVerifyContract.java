package com.taltalia.eye.account.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.account.entity.card.UserCard;
import com.taltalia.publico.common.SimpleLoadListener;

public interface ResetPwdVerifyContract {
    interface View extends IView {
        void showSendVerifyCodeSucceedView();

        void showResetPasswordSucceedView(String account, String password);
    }

    interface Model extends IModel {
        /**
         * mode follows the same rule as the reset-password model: 0 is email, 1 is phone.
         */
        void sendVerifyCode(int mode, String account, SimpleLoadListener listener);
        void resetPassword(String account, String verifyCode, String pwd, SimpleLoadListener listener);
    }

    interface Presenter extends IPresenter {
        void sendVerifyCode(String email);
        /**
         * Checks the code and both passwords locally before it calls the model.
         */
        void resetPassword(UserCard user, String verifyCode,
                           String pwd, String confirmPwd);
    }
}
