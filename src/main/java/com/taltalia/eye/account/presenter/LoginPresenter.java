package com.taltalia.eye.account.presenter;

import android.text.TextUtils;

import com.taltalia.eye.R;
import com.taltalia.eye.account.contract.LoginContract;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.entity.AppInfo;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.eye.sdk.qv.base.QvBasePresenter;

public class LoginPresenter extends QvBasePresenter<LoginContract.Model, LoginContract.View> implements LoginContract.Presenter {
    public LoginPresenter(LoginContract.Model m, LoginContract.View v) {
        super(m, v);
    }

    @Override
    public void init() {
        String userName = getM().getUserName();
        String pwd = getM().getPwd();

        // A saved user name is shown even when no password was saved.
        if (!TextUtils.isEmpty(userName)) {
            getV().showUserName(userName);
        }
        // Only when both are saved is the mask shown in place of the password, and edits to it are
        // watched.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {
            getV().showMaskPwd();
            getV().watchPwdEditChanged();
        }
    }

    @Override
    public void requestLogin(final String userName, String pwd) {
        // Checks run in order and stop at the first failure, so only one message appears. The
        // network is checked last.
        if (TextUtils.isEmpty(userName)) {
            getV().showMessage(R.string.input_email);
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            getV().showMessage(R.string.input_pwd);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(App.getInstance())) {
            getV().showMessage(R.string.net_error);
            return;
        }

        // The masked placeholder means the stored password is to be used
        if (pwd.equals("\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf")) {
            // If the view's mask text ever differs from these fifteen dots, the mask itself would
            // be sent as the password.
            pwd = AppInfo.getInstance().getPassword();
        }
        getV().showLoading(true);
        // Non-zero ret is passed to the view unchanged so it can show the result.
        getM().login(userName, pwd, getSimpleLoadListener(ret -> {
            if (ret == 0) {
                getV().showLoginSuc();
            } else {
                getV().showResult(ret);
            }
        }));
    }

    @Override
    public void noLogin() {
        // This entry does no input or network check, but it handles the result the same way as
        // requestLogin.
        getV().showLoading();
        getM().noLoginInit(getSimpleLoadListener(ret -> {
            if (ret == 0) {
                getV().showLoginSuc();
            } else {
                getV().showResult(ret);
            }
        }));
    }

}
