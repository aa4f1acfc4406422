package com.taltalia.eye.account.ui.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.account.entity.card.UserCard;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Contract of the reset code screen: resend the code, or set the new password with it.
 */
public interface ResetPwdVerifyContract {
    interface View extends IView {
        void showSendVerifyCodeSucceedView();

        void showResetPasswordSucceedView(String account, String pwd);
    }

    interface Model extends IModel {
        /**
         * id 0 sends the code by e-mail, 1 by SMS.
         */
        void sendVerifyCode(int id, String account, SimpleLoadListener listener);

        void resetPassword(String account, String verifyCode, String pwd, SimpleLoadListener listener);
    }

    interface Presenter extends IPresenter {
        void sendVerifyCode(String account);

        /**
         * Checks the code and both passwords on the phone before the server is asked.
         */
        void resetPassword(UserCard user, String verifyCode, String pwd, String confirmPwd);
    }
}
