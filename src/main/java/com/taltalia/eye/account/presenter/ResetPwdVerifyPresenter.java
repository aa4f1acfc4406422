package com.taltalia.eye.account.presenter;

import android.text.TextUtils;

import com.taltalia.eye.R;
import com.taltalia.eye.account.contract.ResetPwdVerifyContract;
import com.taltalia.eye.account.entity.card.UserCard;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.util.InputCheckUtil;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.eye.sdk.qv.base.QvBasePresenter;
import com.taltalia.eye.sdk.qv.listener.impl.QvLoadListenerImpl;

/**
 * Final reset step. It resends the code and sets the new password under the same input rules as
 * registration.
 */
public class ResetPwdVerifyPresenter extends QvBasePresenter<ResetPwdVerifyContract.Model, ResetPwdVerifyContract.View> implements ResetPwdVerifyContract.Presenter {

    public ResetPwdVerifyPresenter(ResetPwdVerifyContract.Model m, ResetPwdVerifyContract.View v) {
        super(m, v);
    }

    @Override
    public void sendVerifyCode(String account) { // 请求发送验证码
        // account must not be null, because contains is called on it with no empty check.
        if (!NetworkUtils.isNetworkAvailable(App.getInstance())) {
            getV().showMessage(R.string.net_error);
            return;
        }
        getV().showLoading();
        // Same @ rule as ResetPasswordPresenter: 0 is email and 1 is phone.
        int id = account.contains("@") ? 0 : 1;
        getM().sendVerifyCode(id, account, getSimpleLoadListener(new QvLoadListenerImpl<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                getV().showSendVerifyCodeSucceedView();
            }
        }));
    }

    @Override
    public void resetPassword(final UserCard user, String verifyCode,
                              final String pwd, String confirmPwd) {
        // Checks stop at the first failure. The network is tested only after every local rule
        // passes.
        if (TextUtils.isEmpty(verifyCode)) {
            getV().showMessage(R.string.account_input_verify_code);
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            getV().showMessage(R.string.input_pwd);
            return;
        }

        if (TextUtils.isEmpty(confirmPwd)) {
            getV().showMessage(R.string.input_confirm_pass);
            return;
        }

        if (!pwd.equals(confirmPwd)) {
            getV().showMessage(R.string.different_password);
            return;
        }

        // Same 6 to 16 inclusive length and format rules as registration.
        if (!(pwd.length() >= 6 && pwd.length() <= 16)) {
            getV().showMessage(R.string.account_register_password_6_16_character);
            return;
        }
        if (!InputCheckUtil.checkPassword(pwd)) {
            getV().showMessage(R.string.account_register_password_format_error);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(App.getInstance())) {
            getV().showMessage(R.string.net_error);
            return;
        }
        getV().showLoading();
        getM().resetPassword(user.getAccount(), verifyCode, pwd, getSimpleLoadListener(new QvLoadListenerImpl<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // The view receives the new password as it was typed, not a value from the server
                // reply.
                getV().showResetPasswordSucceedView(user.getAccount(), pwd);
            }
        }));
    }
}
