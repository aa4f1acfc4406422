package com.taltalia.eye.account.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.account.contract.LoginContract;
import com.taltalia.eye.publico.entity.AppInfo;
import com.taltalia.eye.publico.helper.UserHelper;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Login data source. Saved credentials come from AppInfo, and login calls go through UserHelper.
 */
public class LoginModel extends BaseModel implements LoginContract.Model {
    @Override
    public String getUserName() {
        return AppInfo.getInstance().getAccount();
    }

    @Override
    public String getPwd() {
        return AppInfo.getInstance().getPassword();
    }

    @Override
    public void login(String userName, String pwd, SimpleLoadListener listener) {
        UserHelper.getInstance().userLogin(userName, pwd, 0, listener);
    }

    @Override
    public void noLoginInit(SimpleLoadListener listener) {
        // Passes the same false flag as login. The outcome is reported only through the listener.
        UserHelper.getInstance().noLoginInit(false, listener);
    }
}
