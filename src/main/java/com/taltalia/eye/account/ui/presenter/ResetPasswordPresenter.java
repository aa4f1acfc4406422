/*
 * Runs the forgotten-password screen. AppConfig.IS_SUPPORT_RESET_PWD_BY_PHONE decides whether any
 * account is accepted or only one containing "@". requestResetPassword trims the input and checks
 * it, then checks the network. It then picks e-mail or SMS from the trimmed text and asks the
 * model for a code. On success the same trimmed account goes to the view.
 */
package com.taltalia.eye.account.ui.presenter;

import android.text.TextUtils;

import com.taltalia.eye.account.R;
import com.taltalia.eye.account.ui.contract.ResetPasswordContract;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.eye.sdk.qv.base.QvBasePresenter;
import com.taltalia.eye.sdk.qv.listener.impl.QvLoadListenerImpl;
import com.taltalia.qvlib.base.QvBaseApp;

public class ResetPasswordPresenter extends QvBasePresenter<ResetPasswordContract.Model, ResetPasswordContract.View> implements ResetPasswordContract.Presenter {

    public ResetPasswordPresenter(ResetPasswordContract.Model m, ResetPasswordContract.View v) {
        super(m, v);
    }

    /**
     * With phone reset any account is filled in, otherwise only an e-mail address.
     */
    @Override
    public void initEmail(String email) {
        if (!TextUtils.isEmpty(email) && (AppConfig.IS_SUPPORT_RESET_PWD_BY_PHONE || email.contains("@"))) {
            getV().showEmail(email);
        }
    }

    @Override
    public void requestResetPassword(String email) {
        final String account = email == null ? "" : email.trim();
        if (TextUtils.isEmpty(account)) {
            // The prompt follows the config: a generic empty-input message when phone reset is
            // allowed, an e-mail prompt when it is not.
            getV().showMessage(AppConfig.IS_SUPPORT_RESET_PWD_BY_PHONE ? R.string.general_input_empty : R.string.input_email);
            return;
        }
        // The only e-mail format check here is that "@" appears somewhere in the account.
        if (!AppConfig.IS_SUPPORT_RESET_PWD_BY_PHONE && !account.contains("@")) {
            getV().showMessage(R.string.email_error);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(QvBaseApp.getInstance())) {
            getV().showMessage(R.string.key_network_unavailable);
            return;
        }
        getV().showLoading();
        // An account with "@" gets the code by e-mail (0), any other by SMS (1).
        int id = account.contains("@") ? 0 : 1;
        // account is final so the success callback can pass the exact trimmed text to the next
        // screen.
        getM().sendVerifyCode(id, account, getSimpleLoadListener(new QvLoadListenerImpl<Object>() {
            @Override
            public void onSuccess(Object o) {
                getV().showSendVerifyCodeSucceedView(account);
            }
        }));
    }
}
