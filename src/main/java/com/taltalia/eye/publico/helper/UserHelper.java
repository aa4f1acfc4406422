package com.taltalia.eye.publico.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taltalia.common.helper.RouterCenter;
import com.taltalia.eye.R;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.AppInfo;
import com.taltalia.eye.publico.event.MessageLoginChangeEvent;
import com.taltalia.eye.publico.event.MessageLoginOutEvent;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.DialogUtils;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKConst;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvlib.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Signing in and out of the cloud account, and working without one (no-login mode); keeps the
 * app's login state (AppVariate, SpUtil, the saved account in AppInfo) in step and tells the
 * screens (MessageLoginChangeEvent / MessageLoginOutEvent).
 */
public class UserHelper {

    private static final String ROUTE_LOGIN = "/account/login";

    private static volatile UserHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UserHelper() {
    }

    public static UserHelper getInstance() {
        if (instance == null) {
            synchronized (UserHelper.class) {
                if (instance == null) {
                    instance = new UserHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Signs in with the account; the listener gets the SDK code on the main thread.
     *
     * @param loginType 0 an account login, 2 a visitor account being upgraded
     */
    public void userLogin(String account, String password, int loginType, SimpleLoadListener listener) {
        QvOpenSDK.getInstance().setAuthMode(SDKConst.MODE_USER_LOGIN, r ->
                QvOpenSDK.getInstance().userLogin(account, password, loginType, null, result -> mainHandler.post(() -> {
                    if (result.retSuccess()) {
                        String accountId = result.getResult() == null ? null : result.getResult().getId();
                        AppInfo.getInstance().updateAppInfo(accountId, account, password);
                        AppVariate.setUser(result.getResult());
                        onLoggedIn();
                    }
                    LogUtil.i("user login ret = " + result.getCode());
                    listener.onResult(result.getCode());
                })));
    }

    /**
     * Switches to working without an account (and signs in its generated user when there is
     * one); the listener gets the SDK code on the main thread.
     *
     * @param force set up the mode again even when it is already on
     */
    public void noLoginInit(boolean force, SimpleLoadListener listener) {
        if (!force && SDKConfig.isNoLoginMode() && AppVariate.isLoginSuccess()) {
            listener.onResult(0);
            return;
        }
        QvOpenSDK.getInstance().setAuthMode(SDKConst.MODE_NO_LOGIN, r ->
                QvOpenSDK.getInstance().noLoginInit(code -> mainHandler.post(() -> {
                    if (code == 0) {
                        onLoggedIn();
                    }
                    listener.onResult(code);
                })));
    }

    private void onLoggedIn() {
        AppVariate.setLoggedIn(true);
        SpUtil.getInstance().setIsLogin(true);
        SpUtil.getInstance().setAppAuthMode(SDKConfig.getLoginMode());
        // Posted after the caller's listener has run: the login screen first marks the login
        // (AppVariate.loginSuccess), which the main screen takes with this event and clears.
        mainHandler.post(() -> EventBus.getDefault().post(new MessageLoginChangeEvent()));
    }

    /**
     * Signs out; see {@link #logout(Context, SimpleLoadListener)}.
     */
    public void logout(SimpleLoadListener listener) {
        logout(null, listener);
    }

    /**
     * Signs out of the account (the saved password is forgotten, the device list emptied).
     * With an activity, a waiting dialog shows meanwhile. The listener gets the SDK code on the
     * main thread.
     */
    public void logout(Context context, SimpleLoadListener listener) {
        Dialog waitDialog = context instanceof Activity && !((Activity) context).isFinishing()
                ? DialogUtils.showWaitDialog(context, context.getString(R.string.account_logout), false) : null;
        QvOpenSDK.getInstance().loginOut(code -> mainHandler.post(() -> {
            DialogUtils.closeDialog(waitDialog);
            if (code == 0) {
                // Leaving visitor mode too: the next register or login is an account's.
                QvOpenSDK.getInstance().setAuthMode(SDKConst.MODE_USER_LOGIN);
                AppVariate.setLoggedIn(false);
                SpUtil.getInstance().setIsLogin(false);
                SpUtil.getInstance().setAppAuthMode(SDKConst.MODE_USER_LOGIN);
                AppInfo.getInstance().updatePassword(null);
                DeviceManager.getDeviceList().clear();
                DeviceManager.getDeviceMap().clear();
                DeviceManager.getWaitAcceptShareDevList().clear();
                EventBus.getDefault().post(new MessageLoginOutEvent());
                EventBus.getDefault().post(new MessageLoginChangeEvent());
            }
            if (listener != null) {
                listener.onResult(code);
            }
        }));
    }

    /**
     * Asks the user to confirm signing out (the older settings screen) and then signs out with
     * that screen's waiting dialog; the listener gets the SDK code (0 when signed out). Cancelling
     * signs nothing out and calls nothing.
     */
    public void showConfirmLogoutDialog(androidx.fragment.app.Fragment fragment, SimpleLoadListener listener) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        new android.app.AlertDialog.Builder(context)
                .setMessage(R.string.account_logout_confirm)
                .setPositiveButton(R.string.key_confirm, (dialog, which) -> logout(fragment.getActivity(), listener))
                .setNegativeButton(R.string.key_cancel, null)
                .show();
    }

    /**
     * Opens the login screen.
     */
    public void requestLogin(Context context) {
        RouterCenter.INSTANCE.navigationActivity(context, ROUTE_LOGIN);
    }
}
