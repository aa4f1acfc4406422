package com.taltalia.eye.account.ui.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.account.ui.contract.LoginContract;
import com.taltalia.eye.publico.entity.AppInfo;
import com.taltalia.eye.publico.helper.UserHelper;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Login data: the saved account and password come from AppInfo; logins go through UserHelper,
 * which keeps the app's user state.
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
    public void noLoginInit(SimpleLoadListener callBack) {
        UserHelper.getInstance().noLoginInit(false, callBack);
    }

    /**
     * rgn is the login type: 0 (or null) an account login, 2 a visitor account being upgraded.
     */
    @Override
    public void login(String userName, String password, Integer rgn, SimpleLoadListener callBack) {
        UserHelper.getInstance().userLogin(userName, password, rgn == null ? 0 : rgn, callBack);
    }
}
