/*
 * Drives the login screen. init pre-fills stored credentials from the model. noLogin and
 * requestLogin show loading, call the model, and map its result code to a view call, with 0
 * meaning success. requestLogin rejects bad input before any network work, in this order: user
 * name format, empty fields, then connectivity.
 */
package com.taltalia.eye.account.ui.presenter;

import android.text.TextUtils;

import com.taltalia.eye.account.R;
import com.taltalia.eye.account.ui.contract.LoginContract;
import com.taltalia.eye.publico.entity.AppInfo;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.eye.sdk.qv.base.QvBasePresenter;
import com.taltalia.qvlib.base.QvBaseApp;

public class LoginPresenter extends QvBasePresenter<LoginContract.Model, LoginContract.View> implements LoginContract.Presenter {

    public LoginPresenter(LoginContract.Model m, LoginContract.View v) {
        super(m, v);
    }

    @Override
    public void init() {
        String userName = getM().getUserName();
        String password = getM().getPwd();

        // The user name is shown on its own. The stored password is filled in only when a user
        // name also exists, and watchPwdEditChanged starts only after the view holds that
        // password.
        if (!TextUtils.isEmpty(userName)) {
            getV().showUserNameNew(userName);
        }
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            getV().showPassword(password);
            getV().watchPwdEditChanged();
        }
    }

    @Override
    public void noLogin() {
        getV().showLoading();

        // The view's showResult receives any non-zero code.
        getM().noLoginInit(getSimpleLoadListener(resultCode -> {
            if (resultCode == 0) {
                getV().showLoginSuc();
            } else {
                getV().showResult(resultCode);
            }
        }));
    }

    @Override
    public void requestLogin(String userName, String password, Boolean isEmail, Integer rgn) {

        // 验证输入格式
        if (isEmail != null) {
            // The format check runs only when isEmail is given; a null isEmail goes straight to
            // the empty-field checks.
            if (isEmail) {
                if (userName.contains("@")) {
                    getV().showMessage(R.string.username_format_error);
                    return;
                }
            } else {
                if (!userName.contains("@")) {
                    getV().showMessage(R.string.username_error);
                    return;
                }
            }
        }

        if (TextUtils.isEmpty(userName)) {
            getV().showMessage(R.string.input_email_phone);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            getV().showMessage(R.string.key_password_cannot_empty);
            return;
        }

        //不显示登录失败，网络异常，直接提示“网络不可用”
        if (!NetworkUtils.isNetworkAvailable(QvBaseApp.getInstance())) {
            getV().showMessage(R.string.key_network_unavailable);
            return;
        }

        // A password equal to the fixed fifteen-character mask string is replaced by the password
        // stored in AppInfo, so a pre-filled field never sends the mask itself.
        String finalPassword = null;

        // 掩码密码表示使用已保存的密码
        if (password.equals("\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf")) {
            finalPassword = AppInfo.getInstance().getPassword();
        } else {
            finalPassword = password;
        }

        getV().showLoading(true);

        // The model receives the resolved password. For the verification result code, the view
        // instead gets the typed password, which is still the mask when the saved one was used.
        getM().login(userName, finalPassword, rgn, getSimpleLoadListener(resultCode -> {
            if (resultCode == 0) {
                // 登录成功
                getV().showLoginSuc();
            } else if (resultCode == 100101004){
                // 需要 Google 协议验证
                getV().jumpToGoogleVerification(userName, password, rgn);
            }else {
                // 显示登录失败原因
                getV().showResult(resultCode);
            }
        }));
    }
}
