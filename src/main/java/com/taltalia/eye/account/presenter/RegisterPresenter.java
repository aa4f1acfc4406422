package com.taltalia.eye.account.presenter;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.account.contract.RegisterContract;
import com.taltalia.eye.account.entity.card.UserCard;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.util.InputCheckUtil;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvlib.util.LogUtil;

/**
 * First register step. It validates input and then only asks for an email code. It does not create
 * the account.
 */
public class RegisterPresenter extends BasePresenter<RegisterContract.Model, RegisterContract.View> implements RegisterContract.Presenter {
    public RegisterPresenter (RegisterContract.Model m, RegisterContract.View v) {
        super(m, v);
    }

    @Override
    public void requestRegister(String pwd, String confirmPwd, String email) {
        if (TextUtils.isEmpty(email)) {
            getV().showMessage(R.string.input_email);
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
        // Length bound is 6 to 16 inclusive: 5 characters fail, and 6 and 16 pass.
        if (!(pwd.length() >= 6 && pwd.length() <= 16)) {
            getV().showMessage(R.string.account_register_password_6_16_character);
            return;
        }
        // The only email check here is that an @ is present somewhere.
        if (!email.contains("@")) {
            getV().showMessage(R.string.email_error);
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

        // The card keeps the email as the account, along with the password, for the verification
        // step.
        final UserCard card = new UserCard(email, pwd);
        card.setEmail(email);

        getM().sendRegisterEmailVerifyCode(email, new SimpleLoadListener() {
            @Override
            public void onResult(int ret) {
                LogUtil.d("sendRegisterEmailVerifyCode ret = " + ret);
                // The reply can arrive after the screen is gone. Without this return, the view
                // calls below would reach a detached view.
                if (!isViewAttached()) return;
                getV().hideLoading();
                if (ret == 0) {
                    getV().showSendVerifyCodeSucceedView(card);
                } else {
                    // Non-zero codes are turned into text here, because this listener is not
                    // wrapped by getSimpleLoadListener.
                    String msgString = QvSdkErrorUtil.getMsgByErrorCode(ret);
                    getV().showMessage(msgString);
                }
            }
        });
    }
}
