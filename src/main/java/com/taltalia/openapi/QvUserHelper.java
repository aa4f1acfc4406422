/*
 * Keeps one shared helper that switches the SDK auth mode and passes login and logout results to
 * registered listeners. setAuthMode writes SDKConfig.loginMode and restarts the down channel once
 * it is initialised. When given a listener, it reports 0 either from the core's init callback or
 * from a 15-unit timeout, whichever runs first. The two race through switchAuthModeObservable.
 * setLoginRet and setLogoutRet call each listener in the order it was added.
 */
package com.taltalia.openapi;

import com.taltalia.core.QvCore;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.persistentcookiejar.CookieHelper;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class QvUserHelper {
    /**
     * Lazy holder: the instance is built the first time getInstance touches this class, and JVM
     * class initialisation makes that happen once.
     */
    private static class SingletonHolder {
        private static final QvUserHelper instance = new QvUserHelper();
    }

    public static QvUserHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Timeout from the latest setAuthMode call. Stopping it at the start of the next call also
     * makes the earlier init callback return early, because that callback checks isStop.
     */
    private QvObservable switchAuthModeObservable;
    /**
     * A plain ArrayList, so the same listener can be added twice. Adding or removing from inside
     * onLogin or onLogout during notification would throw ConcurrentModificationException.
     */
    private final List<QvUserLoginListener> userLoginListenerList = new ArrayList<>(1);

    private QvUserHelper() {
    }

    public interface QvUserLoginListener {
        void onLogin(QvUser user);
        void onLogout();
    }

    public void addUserLoginInterface(QvUserLoginListener userLoginListener) {
        userLoginListenerList.add(userLoginListener);
    }

    public void removeUserLoginInterface(QvUserLoginListener userLoginListener) {
        userLoginListenerList.remove(userLoginListener);
    }

    public void setAuthMode(int mode, @Nullable SimpleLoadListener listener) {
        LogUtil.i("setAuthMode: " + mode);
        if (switchAuthModeObservable != null){
            switchAuthModeObservable.stop();
        }

        // The pending timeout was already stopped above, so a repeat call with the same mode only
        // answers 0 and restarts nothing.
        if (SDKConfig.getLoginMode() == mode){
            if (listener != null){
                listener.onResult(0);
            }
            return;
        }
        SDKConfig.loginMode = mode;

        // Channel restart happens only after init, and the alarm cookie is cleared before it.
        if (DownChannelManager.getInstance().isInit()){
            CookieHelper.getInstance().clearAlarmCookie();
            DownChannelManager.getInstance().restart();
        }

        //设置CompatManager的免登录状态
        SDKVariates.getCompatManager2().noLoginEnable(SDKConfig.isNoLoginMode(), null);

        // With a null listener, no timeout or init listener is registered.
        if (listener != null) {
            // 超时仍未收到初始化回调时，直接回调结果
            QvObservable observable = RxJavaUtils.WaitEx(15, () -> {
                // Whichever path runs first stops the observable, and the other sees isStop and
                // returns, so onResult runs at most once.
                if (switchAuthModeObservable == null || switchAuthModeObservable.isStop()){
                    return;
                }
                QvCore.getInstance().setInitListener(null);
                switchAuthModeObservable.stop();
                LogUtil.e("set auth mode time out");
                listener.onResult(0);
            });
            switchAuthModeObservable = observable;
            QvCore.getInstance().setInitListener(() -> {
                if (observable.isStop()) return;
                observable.stop();
                QvCore.getInstance().setInitListener(null);
                // 延时300ms后再回调结果
                RxJavaUtils.Wait(300, () -> listener.onResult(0));
            });
        }
    }

    /**
     * Listeners hear only about success with a non-null user. That user first gets the current
     * region id and the given account.
     */
    public void setLoginRet(String accountOrDoorbellSn, QvResult<QvUser> loginResult) {
        if (loginResult == null) {
            return;
        }
        if (loginResult.retSuccess()){
            QvUser user = QvVariates.getUser();
            if (user == null){
                LogUtil.e("user is null!");
                return;
            }

            user.setIpRegionId(QvLocationManager.getInstance().getCurrentRegionId());
            user.setAccount(accountOrDoorbellSn);

            for (QvUserLoginListener userLoginListener : userLoginListenerList) {
                userLoginListener.onLogin(user);
            }
        }
    }

    public void setLogoutRet() {
        for (QvUserLoginListener userLoginListener : userLoginListenerList) {
            userLoginListener.onLogout();
        }
    }

}
