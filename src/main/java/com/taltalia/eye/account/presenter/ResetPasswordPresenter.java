package com.taltalia.eye.account.presenter;

import android.text.TextUtils;

import com.taltalia.eye.R;
import com.taltalia.eye.account.contract.ResetPasswordContract;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.eye.sdk.qv.base.QvBasePresenter;
import com.taltalia.eye.sdk.qv.listener.impl.QvLoadListenerImpl;

public class ResetPasswordPresenter extends QvBasePresenter<ResetPasswordContract.Model, ResetPasswordContract.View> implements ResetPasswordContract.Presenter {
    public ResetPasswordPresenter(ResetPasswordContract.Model m, ResetPasswordContract.View v) {
        super(m, v);
    }

    @Override
    public void initEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            // Prefill rule: with phone reset enabled any account is shown, otherwise only one that
            // contains an @.
            if (AppConfig.IS_SUPPORT_RESET_PWD_BY_PHONE || email.contains("@")) {
                getV().showEmail(email);
            }
        }
    }

    @Override
    public void requestResetPassword(final String email) {
        if (TextUtils.isEmpty(email)) {
            // The empty-input hint depends on phone support: a generic message, or one that asks
            // for an email.
            int inputError = AppConfig.IS_SUPPORT_RESET_PWD_BY_PHONE ? R.string.general_input_empty : R.string.input_email;
            getV().showMessage(inputError);
            return;
        }
        if (!AppConfig.IS_SUPPORT_RESET_PWD_BY_PHONE && !email.contains("@")) {
            getV().showMessage(R.string.email_error);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(App.getInstance())) {
            getV().showMessage(R.string.net_error);
            return;
        }
        getV().showLoading();
        // Channel id: an @ means email (0) and anything else means phone (1), matching the model's
        // switch.
        int id = email.contains("@") ? 0 : 1;
        getM().sendVerifyCode(id, email, getSimpleLoadListener(new QvLoadListenerImpl<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                getV().showSendVerifyCodeSucceedView(email);
            }
        }));
    }

    private String disposeEmail(String email) {
        String nameString = email.substring(0, email.indexOf('@'));
        StringBuilder builder = new StringBuilder();

        if (nameString.length() > 3) {
            for (int i = 3; i < nameString.length(); i++) {
                builder.append('*');
            }

            return email.replaceAll(email.substring(3, email.indexOf('@')), builder.toString());
        } else {
            for (int i = 0; i < nameString.length(); i++) {
                builder.append('*');
            }

            return email.replaceAll(nameString, builder.toString());
        }
    }
}
