package com.taltalia.eye.account.ui.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taltalia.eye.account.R;
import com.taltalia.eye.account.ui.contract.GoogleVerifyContract;
import com.taltalia.eye.sdk.qv.base.QvBasePresenter;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.userauth.bean.json.request.SetGoogleMfaInfoContent;
import com.taltalia.qvweb.userauth.bean.json.response.GoogleMfaChangeStateResp;
import com.taltalia.qvweb.userauth.bean.json.response.GoogleMfaCodeResp;

/**
 * Joins the authenticator screens to the cloud: the authenticator code of a login, turning MFA
 * on and off, and the lost-authenticator path.
 */
public class GoogleVerifyPresenter extends QvBasePresenter<GoogleVerifyContract.Model, GoogleVerifyContract.View> implements GoogleVerifyContract.Presenter {

    /**
     * The password the MFA screens are opened with (extra "intent_google_mfa_pwd"); it proves the
     * owner when a lost authenticator is reset.
     */
    private static final String EXTRA_PWD = "intent_google_mfa_pwd";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public GoogleVerifyPresenter(GoogleVerifyContract.Model m, GoogleVerifyContract.View v) {
        super(m, v);
    }

    @Override
    public void requestLogin(String userName, String pwd, Integer authType, boolean isLoading) {
        if (isLoading) {
            getV().showLoading();
        }
        getM().login(userName, pwd, authType, getSimpleLoadListener(code -> {
            if (code == 0) {
                getV().showLoginSuc();
            } else {
                getV().showResult(code);
            }
        }));
    }

    /**
     * Sends the authenticator code; the server then remembers this phone for mfaSaveTime seconds,
     * and the screen logs in again.
     */
    @Override
    public void setGoogleMfaInfo(int userId, String account, String code, int mfaSaveTime) {
        getV().showLoading();
        SetGoogleMfaInfoContent content = new SetGoogleMfaInfoContent(String.valueOf(userId), account, code, mfaSaveTime);
        getM().setGoogleMfaInfo(content, getSimpleLoadListener(ret -> {
            if (ret == 0) {
                getV().requestLogin(true);
            } else {
                getV().showResult(ret);
            }
        }));
    }

    @Override
    public void changeGoogleMfaState(int state) {
        getV().showLoading();
        getM().changeGoogleMfaState(state, result -> MAIN.post(() -> {
            if (!onResultBack(result)) {
                return;
            }
            // The cloud took the change; turning on still waits for the first code of the key.
            GoogleMfaChangeStateResp.Content content = result.getResult().getContent();
            getV().showGoogleMfaStateSuccessView(state, content == null ? null : content.getSecret());
        }));
    }

    @Override
    public void getGoogleRetryVerifyCode(String email) {
        requestRetryCode(email);
    }

    @Override
    public void getGoogleRetryVerifyCodePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            getV().showMessage(R.string.key_sdk_invaild_phone);
            return;
        }
        requestRetryCode(phone);
    }

    private void requestRetryCode(String account) {
        getV().showLoading();
        getM().getResetGoogleMfaCode(account, getScreenPassword(), getSimpleLoadListener(ret -> {
            if (ret == 0) {
                getV().showGetGoogleRetryVerifyCodeView();
            } else {
                getV().showResult(ret);
            }
        }));
    }

    /**
     * Checks the code sent for a lost authenticator; the reply carries the account's new key.
     */
    @Override
    public void verifyGoogleRetryCode(String account, String code) {
        if (TextUtils.isEmpty(code)) {
            getV().showMessage(R.string.taltalia_key_verify_code_empty);
            return;
        }
        getV().showLoading();
        getM().setResetGoogleMfaCode(account, code, result -> MAIN.post(() -> {
            if (!onResultBack(result)) {
                return;
            }
            GoogleMfaCodeResp.Content content = result.getResult().getContent();
            getV().showGoogleRetryVerifySuccessView(content == null ? "" : content.getSecret());
        }));
    }

    /**
     * Ends the loading of a request with data (on the main thread); false (after showing the
     * failure) when the screen is gone or the request failed.
     */
    private boolean onResultBack(QvResult<?> result) {
        if (!isViewAttached()) {
            return false;
        }
        getV().hideLoading();
        if (result.getCode() != 0 || result.getResult() == null) {
            getV().showResult(result.getCode() != 0 ? result.getCode() : -1);
            return false;
        }
        return true;
    }

    private String getScreenPassword() {
        Activity activity = getV().getActivity();
        return activity == null ? null : activity.getIntent().getStringExtra(EXTRA_PWD);
    }
}
