/*
 * Checks run in a fixed order and only the first failure is shown; the server is asked only after
 * every one passes. The e-mail-or-SMS choice for a resent code uses the same "@" test as
 * ResetPwdVerifyModel.resetPassword, so the resent code and the reset go through the same channel.
 * On success the card's account and the new password are handed to the view.
 */
package com.taltalia.eye.account.ui.presenter;

import android.text.TextUtils;

import com.taltalia.eye.account.R;
import com.taltalia.eye.account.entity.card.UserCard;
import com.taltalia.eye.account.ui.contract.ResetPwdVerifyContract;
import com.taltalia.eye.publico.util.InputCheckUtil;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.eye.sdk.qv.base.QvBasePresenter;
import com.taltalia.eye.sdk.qv.listener.impl.QvLoadListenerImpl;
import com.taltalia.qvlib.base.QvBaseApp;

/**
 * Last step of the password reset: resends the code, and sets the new password under the same
 * rules as registration (6 to 16 characters, InputCheckUtil's format).
 */
public class ResetPwdVerifyPresenter extends QvBasePresenter<ResetPwdVerifyContract.Model, ResetPwdVerifyContract.View> implements ResetPwdVerifyContract.Presenter {

    public ResetPwdVerifyPresenter(ResetPwdVerifyContract.Model m, ResetPwdVerifyContract.View v) {
        super(m, v);
    }

    @Override
    public void sendVerifyCode(String account) {
        // An empty account returns silently, with no message and no loading shown.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(QvBaseApp.getInstance())) {
            getV().showMessage(R.string.key_network_unavailable);
            return;
        }
        getV().showLoading();
        // An account with "@" resends by e-mail (0), any other by SMS (1), matching the
        // forgotten-password screen.
        getM().sendVerifyCode(account.contains("@") ? 0 : 1, account, getSimpleLoadListener(new QvLoadListenerImpl<Object>() {
            @Override
            public void onSuccess(Object o) {
                getV().showSendVerifyCodeSucceedView();
            }
        }));
    }

    @Override
    public void resetPassword(final UserCard user, String verifyCode, final String pwd, String confirmPwd) {
        // Example of the order: pwd "abc" and confirm "abd" report the mismatch, not the length,
        // because equality is checked first.
        if (TextUtils.isEmpty(verifyCode)) {
            getV().showMessage(R.string.account_input_verify_code);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            getV().showMessage(R.string.key_password_cannot_empty);
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            getV().showMessage(R.string.taltalia_key_confirmpwdempty);
            return;
        }
        if (!pwd.equals(confirmPwd)) {
            getV().showMessage(R.string.taltalia_key_notmatchpassword);
            return;
        }
        // Both bounds are inclusive: 6 and 16 characters pass, while 5 or 17 fail.
        if (pwd.length() < 6 || pwd.length() > 16) {
            getV().showMessage(R.string.taltalia_key_account_register_password_4_16_character);
            return;
        }
        // Runs only on passwords already within the length range.
        if (!InputCheckUtil.checkPassword(pwd)) {
            getV().showMessage(R.string.taltalia_key_account_register_password_format_error);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(QvBaseApp.getInstance())) {
            getV().showMessage(R.string.key_network_unavailable);
            return;
        }
        getV().showLoading();
        // The code is trimmed but the password is sent exactly as typed. The model picks the
        // e-mail or phone reset from the card's account.
        getM().resetPassword(user.getAccount(), verifyCode.trim(), pwd, getSimpleLoadListener(new QvLoadListenerImpl<Object>() {
            @Override
            public void onSuccess(Object o) {
                // pwd is the checked, untrimmed password that was sent, so the view gets the one
                // that now works.
                getV().showResetPasswordSucceedView(user.getAccount(), pwd);
            }
        }));
    }
}
