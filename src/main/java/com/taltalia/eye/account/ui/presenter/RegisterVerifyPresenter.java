/*
 * Runs the registration code screen. Each action checks its input and the network on the phone
 * first, and only then shows loading and calls the model. The view supplies the phone-or-e-mail
 * choice on every call. Only the success branch of the listener is written here; it sends the
 * result to the view.
 */
package com.taltalia.eye.account.ui.presenter;

import android.text.TextUtils;

import com.taltalia.eye.account.R;
import com.taltalia.eye.account.entity.card.UserCard;
import com.taltalia.eye.account.ui.contract.RegisterVerifyContract;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.eye.sdk.qv.base.QvBasePresenter;
import com.taltalia.eye.sdk.qv.listener.impl.QvLoadListenerImpl;
import com.taltalia.qvlib.base.QvBaseApp;

public class RegisterVerifyPresenter extends QvBasePresenter<RegisterVerifyContract.Model, RegisterVerifyContract.View> implements RegisterVerifyContract.Presenter {

    public RegisterVerifyPresenter(RegisterVerifyContract.Model m, RegisterVerifyContract.View v) {
        super(m, v);
    }

    @Override
    public void sendVerifyCode(String account) {
        // No loading is shown when offline, so the screen never waits on a request that was not
        // sent.
        if (!NetworkUtils.isNetworkAvailable(QvBaseApp.getInstance())) {
            getV().showMessage(R.string.key_network_unavailable);
            return;
        }
        getV().showLoading();
        // getRegisterType is read again on each call, so the channel follows the view's current
        // answer.
        getM().sendVerifyCode(getV().getRegisterType(), account, getSimpleLoadListener(new QvLoadListenerImpl<Object>() {
            @Override
            public void onSuccess(Object o) {
                getV().showSendVerifyCodeSucceedView();
            }
        }));
    }

    @Override
    public void requestRegister(final UserCard userCard, String verifyCode) {
        // The empty-code check runs before the network check, so a missing code is reported even
        // when offline.
        if (TextUtils.isEmpty(verifyCode)) {
            getV().showMessage(R.string.account_input_verify_code);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(QvBaseApp.getInstance())) {
            getV().showMessage(R.string.key_network_unavailable);
            return;
        }
        getV().showLoading();
        // Leading and trailing spaces are cut from the code before it is sent.
        getM().register(getV().getRegisterType(), userCard, verifyCode.trim(), getSimpleLoadListener(new QvLoadListenerImpl<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The account and password of the same card that was registered are handed to the
                // view.
                getV().showRegisterSucceed(userCard.getAccount(), userCard.getPassword());
            }
        }));
    }
}
