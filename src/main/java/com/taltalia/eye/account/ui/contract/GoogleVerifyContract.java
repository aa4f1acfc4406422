package com.taltalia.eye.account.ui.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.userauth.bean.json.request.SetGoogleMfaInfoContent;
import com.taltalia.qvweb.userauth.bean.json.response.GoogleMfaChangeStateResp;
import com.taltalia.qvweb.userauth.bean.json.response.GoogleMfaCodeResp;

/**
 * Contract of the authenticator (MFA) screens: entering the authenticator code, turning MFA on
 * and off, and the lost-authenticator path (a code to the account's e-mail or phone, then a new
 * key). Each screen shows only the results of its own step, so the view methods do nothing unless
 * a screen overrides them.
 */
public interface GoogleVerifyContract {
    interface View extends IView {
        /**
         * Asks the screen to log in again with the account and password it was opened with.
         */
        default void requestLogin(boolean isLoading) {
        }

        default void showLoginSuc() {
        }

        /**
         * MFA was turned on (1) or off (0); key is the new authenticator key, empty when the
         * account keeps its key.
         */
        default void showGoogleMfaStateSuccessView(int mfaStatus, String key) {
        }

        /**
         * The lost-authenticator code was sent.
         */
        default void showGetGoogleRetryVerifyCodeView() {
        }

        /**
         * The lost-authenticator code was right; key is the account's new authenticator key.
         */
        default void showGoogleRetryVerifySuccessView(String key) {
        }
    }

    interface Model extends IModel {
        void login(String userName, String pwd, Integer authType, SimpleLoadListener listener);

        void setGoogleMfaInfo(SetGoogleMfaInfoContent content, SimpleLoadListener listener);

        void changeGoogleMfaState(int state, LoadListener<GoogleMfaChangeStateResp> listener);

        void getResetGoogleMfaCode(String account, String pwd, SimpleLoadListener listener);

        void setResetGoogleMfaCode(String account, String code, LoadListener<GoogleMfaCodeResp> listener);
    }

    interface Presenter extends IPresenter {
        void requestLogin(String userName, String pwd, Integer authType, boolean isLoading);

        void setGoogleMfaInfo(int userId, String account, String code, int mfaSaveTime);

        void changeGoogleMfaState(int state);

        void getGoogleRetryVerifyCode(String email);

        void getGoogleRetryVerifyCodePhone(String phone);

        void verifyGoogleRetryCode(String account, String code);
    }
}
