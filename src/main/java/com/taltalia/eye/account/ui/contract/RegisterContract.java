/*
 * Declares the MVP contract for registration. The presenter validates the form and asks the model
 * to send a verification code by phone or email. The view reports which registration mode is
 * active and shows the outcome.
 */
package com.taltalia.eye.account.ui.contract;

import androidx.annotation.NonNull;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.account.entity.card.UserCard;
import com.taltalia.eye.publico.listener.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;

public interface RegisterContract {

    interface View extends IView {
        void showSendVerifyCodeSucceedView(UserCard userCard, boolean isPhoneRegister);

        void showRegisterCompleted(String userName, String password);

        /**
         * The presenter reads this to choose phone or email validation and to pick the
         * verification channel, and passes it back into showSendVerifyCodeSucceedView.
         */
        boolean getPhoneRegisterState();
    }

    interface Model extends IModel {
        void userRegisterByEmail(@NonNull UserCard userCard , LoadListener<String, String> callBack);

        void sendRegisterEmailVerifyCode(String email, SimpleLoadListener callBack);

        /**
         * isMobile selects the phone or email channel, and key is the phone number or address the
         * user entered as the id.
         */
        void sendRegisterMobilePhoneOrEmailVerfyCode(boolean isMobile, String key, SimpleLoadListener callBack);

        void logout(SimpleLoadListener callBack);
    }

    interface Presenter extends IPresenter {
        void requestRegister(String userId, String password, String confirmPwd);

        void requestRegisterPhone(String userId, String password, String confirmPwd);

        void logout(String userId, String password, String confirmPwd);
    }
}
