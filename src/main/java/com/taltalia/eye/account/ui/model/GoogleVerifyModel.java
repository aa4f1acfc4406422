/*
 * Each method hands its arguments to one cloud call and passes the screen's listener straight
 * through, so results reach the presenter unchanged. The model keeps no state of its own. Only
 * login changes an argument: a null auth type becomes 0.
 */
package com.taltalia.eye.account.ui.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.account.ui.contract.GoogleVerifyContract;
import com.taltalia.eye.publico.helper.UserHelper;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.userauth.bean.json.request.SetGoogleMfaInfoContent;
import com.taltalia.qvweb.userauth.bean.json.response.GoogleMfaChangeStateResp;
import com.taltalia.qvweb.userauth.bean.json.response.GoogleMfaCodeResp;

/**
 * The cloud calls of the authenticator screens; logins go through UserHelper like the login
 * screen's.
 */
public class GoogleVerifyModel extends BaseModel implements GoogleVerifyContract.Model {
    @Override
    public void login(String userName, String pwd, Integer authType, SimpleLoadListener listener) {
        // A null authType is sent as 0, the plain account login in LoginModel's terms.
        UserHelper.getInstance().userLogin(userName, pwd, authType == null ? 0 : authType, listener);
    }

    @Override
    public void setGoogleMfaInfo(SetGoogleMfaInfoContent content, SimpleLoadListener listener) {
        QvOpenSDK.getInstance().setGoogleMfaInfo(content, listener);
    }

    @Override
    public void changeGoogleMfaState(int state, LoadListener<GoogleMfaChangeStateResp> listener) {
        // The requested state is passed as given; the reply's content holds the key the presenter
        // shows.
        QvOpenSDK.getInstance().googleMfaChangeState(state, listener);
    }

    @Override
    public void getResetGoogleMfaCode(String account, String pwd, SimpleLoadListener listener) {
        // The account's password goes with the request for the lost-authenticator code.
        QvOpenSDK.getInstance().getResetGoogleMfaCode(account, pwd, listener);
    }

    @Override
    public void setResetGoogleMfaCode(String account, String code, LoadListener<GoogleMfaCodeResp> listener) {
        // The reply's content carries the account's new authenticator key.
        QvOpenSDK.getInstance().setResetGoogleMfaCode(account, code, listener);
    }
}
