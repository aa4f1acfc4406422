/*
 * Manages the user session and the request and reply exchange that runs over an HTTP up channel
 * and a pushed down channel. Outgoing requests are wrapped in Tasks and registered by id, then
 * posted. When a reply arrives on the down channel, handleDownChannelResponse matches it by its
 * sequence number, removes the task and calls the task's listeners on the main or io scheduler.
 * Logins store the session and account ids and keep the current qvUser, which reLogin reuses when
 * the server reports an expired session or the down channel is reinitialised. Device shadow
 * callbacks and pushed dynamic-password messages update the device tables in QvVariates and notify
 * the registered listeners.
 */
package com.taltalia.openapi.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.openapi.QvOpenComHelper;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceCache;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.ShareAccess;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvweb.publico.common.UpChannelManager;
import com.taltalia.qvweb.publico.entity.QvAccountInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.QvAuthXmlParsing;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.qvweb.userauth.UserAuthJsonRequestHelper;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.request.Envelope;
import com.taltalia.qvweb.userauth.bean.response.DevDynamicPwdResp;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;
import com.taltalia.qvweb.userauth.bean.response.UserLoginResp;
import com.taltalia.shadow.QvShadowHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import org.simpleframework.xml.core.Persister;

/**
 * Singleton that is also the login checker passed to DownChannelManager.checkConnect and the down
 * channel's init listener, so initComplete is called back on this instance.
 */
public class QvAuthManager extends UpChannelManager implements DownChannelManager.OnCheckLoginListener,
        DownChannelManager.onDownChannelInitListener {
    /**
     * Optional observers told the code, or the QvResult, of every reLogin outcome before the
     * caller's own listener is called.
     */
    private SimpleLoadListener googleVerifyListener;
    private LoadListener<QvUser> googleVerifyQvUserListener;
    private SimpleLoadListener alarmListener;

    /**
     * Set to true only by a result-0 login reply. It is cleared when a login starts and whenever a
     * reply reports 100100001. The isLogin() override returns it.
     */
    public boolean isLogin;
    /**
     * Written only while holding the lock object. This lets initComplete and retryLogin check and
     * set it as one step, so that re-login attempts cannot overlap.
     */
    private volatile boolean isLoginRetrying;

    /**
     * User whose credentials reLogin sends again. It is set by a successful login, setRetryUser or
     * setQvUser, and cleared by cleanQvUser. While it is null, reLogin reports -1 and initComplete
     * does nothing.
     */
    private QvUser qvUser;
    private QvOpenSDK.OnDeviceInfoChangeListener onDeviceInfoChangeListener;
    private SimpleLoadListener userLoginSimpleLoadListener;
    private QvOpenSDK.OnCheckAccountDeletedListener onCheckAccountDeletedListener;
    private QvOpenSDK.OnCloudDoorbellInfoChangeListener onLicenseUnbindListener;

    /**
     * Replies are parsed on io threads or on the main thread, depending on the task, so each
     * thread keeps its own XML and JSON parser, created lazily.
     */
    private final ThreadLocal<Persister> threadLocalXml = new ThreadLocal<>();
    private final ThreadLocal<Gson> threadLocalJson = new ThreadLocal<>();
    /**
     * Lock guarding isLoginRetrying.
     */
    private final Object object = new Object();

    /**
     * The holder class is initialised on the first call, so the instance is created once, when it
     * is first needed.
     */
    public static QvAuthManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final QvAuthManager instance = new QvAuthManager();
    }

    /**
     * Registers the down channel message handler and this manager as its init listener, then wires
     * the three device shadow callbacks. Each shadow lambda returns null to satisfy the callback's
     * return type.
     */
    public void init() {
        DownChannelManager.getInstance().init(SDKVariates.applicationContext, new DownChannelManager.OnDownChannelListener() {
            @Override
            public void onReceiveMessage(String ret) {
                // A null message is only logged. Empty strings are filtered inside
                // handleDownChannelResponse.
                if (ret == null) {
                    LogUtil.i("response is null");
                    return;
                }
                handleDownChannelResponse(ret);
            }

            @Override
            public void onCookieClear() {
                LogUtil.e("onCookieClear");
            }
        });
        DownChannelManager.getInstance().setDownChannelInitListener(this);
        QvShadowHelper shadowHelper = QvShadowHelper.INSTANCE;
        // The changed doorbell record is merged first. The device listener hears of it only when
        // the merge succeeds, which requires devInfo to be non-null.
        shadowHelper.setOnCloudDoorbellInfoChange(devInfo -> {
            dealWithCloudDoorbellInfoChange(devInfo, result -> {
                if (result.retSuccess()) {
                    if (onDeviceInfoChangeListener != null) {
                        onDeviceInfoChangeListener.onChange(result.getResult());
                    }
                }
            });
            return null;
        });
        // The unbind and entrance-delete helpers report 0 only when their ids are non-empty. With
        // an empty id the inner listener is never called, so onLicenseUnbindListener is not told.
        shadowHelper.setOnLicenseUnbind(licenseId -> {
            dealWithCloudDoorbellUnbind(licenseId, ret -> {
                if (ret == 0) {
                    if (onLicenseUnbindListener != null) {
                        onLicenseUnbindListener.onLicenseUnbind(licenseId);
                    }
                }
            });
            return null;
        });
        shadowHelper.setOnCloudDoorbellEntranceDelete((licenseId, entranceId) -> {
            dealWithCloudDoorbellEntranceDelete(licenseId, entranceId, ret -> {
                if (ret == 0) {
                    if (onLicenseUnbindListener != null) {
                        onLicenseUnbindListener.onEntranceDelete(licenseId, entranceId);
                    }
                }
            });
            return null;
        });
    }

    /**
     * Called when the down channel finishes initialising. It logs the saved user in again. If that
     * fails with a code other than 0, -999 or 100100003, it tries once more after 5 seconds. For
     * example, if the first attempt returns -1, the timer fires, reLogin runs again, and the flag
     * is cleared whatever the second result is.
     */
    @Override
    public void initComplete() {
        if (qvUser == null) {
            LogUtil.i("no user");
            return;
        }
        // The check and the set happen under one lock, so two overlapping calls cannot both start
        // a re-login.
        synchronized (object) {
            if (isLoginRetrying) {
                LogUtil.i("is retrying login");
                return;
            }
            isLoginRetrying = true;
        }
        LogUtil.i("reLogin");
        reLogin(ret -> {
            // Any of these three codes ends the attempt without a timed retry.
            if (ret != 0 && ret != -999 && ret != 100100003) {
                LogUtil.e("try again");
                Observable.timer(5, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Long aLong) {
                                // The retrying flag stays set across the 5-second wait, so another
                                // initComplete or retryLogin in that window is ignored.
                                reLogin(ret -> setLoginRetrying(false));
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.e(e.toString());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                return;
            }
            setLoginRetrying(false);
        });
    }

    /**
     * Routes one pushed message to the task waiting for it. A message starting with '{' is JSON,
     * and its sequence number comes from the parsed header. Any other message is treated as XML,
     * and its sequence is cut from the raw text.
     */
    private void handleDownChannelResponse(String ret) {
        try {
            if (TextUtils.isEmpty(ret)) return;
            Task task;
            boolean isJson = false;
            UserAuthComResp resp = null;
            if (ret.startsWith("{")) {
                isJson = true;
                resp = getGson().fromJson(ret, UserAuthComResp.class);
                if (resp == null || resp.getHeader() == null) {
                    LogUtil.i("json resp is null");
                    return;
                }

                task = getTask(resp.getHeader().getSeq());
            } else {
                // In a message containing "<seq>42</seq>", the index of "<seq" plus 5 skips past
                // "<seq>" to the '4', and the substring up to "</seq>" is "42".
                int start = ret.indexOf("<seq") + 5;
                int end = ret.indexOf("</seq>");
                // A message with no closing seq tag has end -1. The only such message handled is
                // the get-device-token push, which is read as a DevDynamicPwdResp and merged like
                // a requested dynamic password.
                if (start < 0 || end < 0) {
                    if (ret.contains("<command>get-device-token</command>")) {
                        LoadListener<QvDevice> loadListener = result -> {
                            if (result.retSuccess()) {
                                if (onDeviceInfoChangeListener != null) {
                                    onDeviceInfoChangeListener.onChange(result.getResult());
                                }
                            }
                            // With open auth configured, the cached auth interceptors, device HTTP
                            // clients and device API maps are cleared once the pushed device data
                            // has been applied.
                            if (SDKConfig.IS_OPEN_AUTH) {
                                SDKVariates.authHeaderInterceptorMap.clear();
                                SDKVariates.deviceAuthOkHttpClient.clear();
                                RetrofitUtil.deviceApiMap.clear();
                                RetrofitUtil.deviceJsonApiMap.clear();
                            }
                        };
                        dealWithDynamicPwd(getPersiter().read(DevDynamicPwdResp.class, ret), loadListener);
                    }
                    return;
                }
                String seq = ret.substring(start, end);
                // A seq that is not numeric throws here. The outer catch only logs it, so no task
                // is completed.
                task = getTask(Integer.parseInt(seq));
            }

            // A reply whose seq matches no registered task is dropped. This happens, for example,
            // when sendData's error path has already removed the task.
            if (task == null) {
                return;
            }
            // The task is removed before parsing, so a second reply with the same seq finds
            // nothing and is ignored.
            removeTask(task);
            UserAuthComResp finalResp = resp;
            boolean finalIsJson = isJson;
            Observable.create(new ObservableOnSubscribe<UserAuthComResp>() {
                @Override
                public void subscribe(ObservableEmitter<UserAuthComResp> emitter) {
                    // A JSON reply is first parsed only as the common header. It is re-parsed into
                    // the task's full type only when the header result is 0, 100101000 or
                    // 100101004. Any other result travels on as the header-only object.
                    UserAuthComResp temp = finalResp;
                    try {
                        if (finalIsJson) {
                            int headerResult = temp.getHeader().getResult();
                            if (headerResult == 0 || headerResult == 100101000 || headerResult == 100101004) {
                                temp = (UserAuthComResp) getGson().fromJson(ret, task.getType());
                            }
                        } else {
                            // Tasks that want the raw reply only need the common header to pick a
                            // branch below, so the XML is not mapped to the full type.
                            if (task.getOriginalResponseListener() != null) {
                                temp = QvAuthXmlParsing.getCommonResp(ret);
                            } else {
                                temp = (UserAuthComResp) getPersiter().read(task.getType(), ret);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                        // A parse failure ends the stream with an error, which the observer's
                        // onError turns into a -1 failure for the task.
                        EmitterUtils.onError(emitter, -1);
                        return;
                    }
                    emitter.onNext(temp);
                    emitter.onComplete();
                }
            }).subscribeOn(task.isRunInMainThread() ? AndroidSchedulers.mainThread() : Schedulers.io())
                    .observeOn(task.isRunInMainThread() ? AndroidSchedulers.mainThread() : Schedulers.io())
                    .subscribe(new Observer<UserAuthComResp>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(final UserAuthComResp resp) {
                            // A reply without a header fails the task with -1.
                            if (resp.getHeader() == null) {
                                setTaskFail(task, -1);
                                return;
                            }

                            switch (resp.getHeader().getResult()) {
                                // The success listener gets the raw string when an original
                                // response listener is set, and the parsed object otherwise. An
                                // exception thrown by that listener is caught and reported to the
                                // order listener as -1, so the caller can hear from both.
                                case 0:
                                case 100101000:
                                    try {
                                        if (task.getOriginalResponseListener() != null) {
                                            task.getOriginalResponseListener().onResult(new QvResult<>(ret));
                                        } else {
                                            task.getLoadListener().onResult(new QvResult<>(resp));
                                        }
                                    } catch (Exception e) {
                                        LogUtil.printStackTrace(e);
                                        setTaskFail(task, -1);
                                    }
                                    break;
                                // The code is kept inside the result, for example
                                // QvResult(100101004, resp), so a login handler can still read the
                                // reply's content.
                                case 100101004:
                                    try {
                                        task.getLoadListener().onResult(new QvResult<>(resp.getHeader().getResult(), resp));
                                    } catch (Exception e) {
                                        LogUtil.printStackTrace(e);
                                        setTaskFail(task, -1);
                                    }
                                    break;
                                // The session is marked logged out. If retries remain and a user
                                // is saved, one retry is spent and the user logs in again. Code 0
                                // resends the same task under a new id. Codes 100100002, 100101001
                                // and 100101002 fail the task, notify the account-deleted listener
                                // and stop the device shadow. Any other code fails the task with
                                // 100100001.
                                case 100100001:
                                    isLogin = false;
                                    if (task.getRetryCount() > 0 && qvUser != null) {
                                        final Task task2 = task;
                                        task.setRetryCount(task.getRetryCount() - 1);
                                        reLogin(code -> {
                                            if (code == 0) {
                                                reSendData(task2);
                                            } else if (code == 100100002 || code == 100101001 || code == 100101002) {
                                                setTaskFail(task2, code);
                                                RxJavaUtils.Wait(0, () -> {
                                                    if (onCheckAccountDeletedListener != null) {
                                                        onCheckAccountDeletedListener.onDeleted();
                                                    }
                                                    QvShadowHelper.INSTANCE.stopDeviceShadow();
                                                });
                                            } else {
                                                setTaskFail(task2, 100100001);
                                            }
                                        });
                                    } else {
                                        setTaskFail(task, 100100001);
                                    }
                                    break;
                                // Any other header code is passed to the order listener as the
                                // failure code.
                                default:
                                    setTaskFail(task, resp.getHeader().getResult());
                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.e(e.toString());
                            setTaskFail(task, -1);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    <T extends UserAuthComResp, V> void sendData(Task<T, V> task) {
        // Core send path behind every sendData overload. The task is registered before the request
        // goes out, so a down channel reply can find it even if it arrives before the HTTP call
        // completes. The HTTP result is mapped to 0 and ignored in onNext. Success is reported
        // only when the down channel reply is matched, and failure here only when the up channel
        // call errors.
        LogUtil.d("send data: " + task.getId());
        // The switch to the current region group happens before the request is built and sent.
        if (task.isNeedUseCurrentGroup()) {
            QvLocationManager.getInstance().switchToCurrent();
        }
        addTask(task);
        DownChannelManager.getInstance()
                .checkConnect(task.isNeedLogin(), this)
                .flatMap(aBoolean -> task.getRequestBody().isJsonProtocol() ? sendJsonData(task) : sendXmlData(task))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.printStackTrace(e);
                        // If the task is no longer registered, it has already been completed or
                        // removed elsewhere, so the error is not reported a second time.
                        if (getTask(task.getId()) == null) {
                            LogUtil.i("task is null");
                            return;
                        }
                        removeTask(task);
                        // An error whose message is "-999" is passed on as -999. Every other
                        // failure becomes -1.
                        if ("-999".equals(e.getMessage())) {
                            task.getOrderListener().onResult(new QvResult<>(-999));
                        } else {
                            task.getOrderListener().onResult(new QvResult<>(-1));
                        }
                        // A 404 from the up channel is handed to
                        // DownChannelManager.dealWithNotFound after the listener has been told.
                        if (e.toString().contains("404")) {
                            LogUtil.i("up channel is 404 ,dealWith down channel");
                            DownChannelManager.getInstance().dealWithNotFound();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Only one listener is kept, and a later call replaces it. retryLogin calls it with 0 when its
     * re-login fails.
     */
    public void addUserLoginSimpleLoadListener(SimpleLoadListener listener) {
        this.userLoginSimpleLoadListener = listener;
    }

    /**
     * Token-based login. needLogin is false because this request itself opens the session, so
     * checkConnect must not require a login first. The reply goes through dealWithLoginResp, the
     * same as password login.
     */
    public void authorizeTokenLogin(QvUser user, LoadListener<QvUser> listener) {
        isLogin = false;
        Task authorizeTokenLoginTask = createTask(UserAuthRequestHelper.getAuthorizeTokenLoginReq(user), UserLoginResp.class, listener, resp -> dealWithLoginResp(user, resp.getResult(), listener));
        authorizeTokenLoginTask.setNeedLogin(false);
        sendData(authorizeTokenLoginTask);
    }

    @Override
    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Reply type for requests that only need the common header's result code.
     */
    public Class<UserAuthComResp> getComRespClass() {
        return UserAuthComResp.class;
    }

    public QvUser getQvUser() {
        return qvUser;
    }

    /**
     * Requests a device's dynamic password with an explicit cloud type. The reply is merged by
     * dealWithDynamicPwd, and the caller receives only a code: the merged device's QvResult code,
     * or the failure code from the order listener.
     */
    public void getDeviceDynamicPwd(String umid, int cloudType, SimpleLoadListener listener) {
        QvDevice qvDevice = new QvDevice();
        qvDevice.setUmid(umid);
        qvDevice.setCloudType(cloudType);
        LoadListener<QvDevice> loadListener = ret -> {
            listener.onResult(ret.getCode());
        };
        sendData(UserAuthRequestHelper.getDevDynamicPwd(qvDevice), DevDynamicPwdResp.class,
                loadListener,
                ret -> dealWithDynamicPwd(ret.getResult(), loadListener));
    }

    /**
     * A device that is not known directly, or has no license id, is refreshed through the dynamic
     * password request. A device with a license id is refreshed through the doorbell license
     * detail instead. If that detail yields no device, the merge reports -1.
     */
    public void getDeviceDynamicPwd(String umid, SimpleLoadListener simpleLoadListener) {
        QvDevice qvDevice = QvVariates.getDirectDevice(umid);
        if (qvDevice == null || qvDevice.getLicenseId() == null) {
            qvDevice = new QvDevice();
            qvDevice.setUmid(umid);
            LoadListener<QvDevice> loadListener = ret -> {
                simpleLoadListener.onResult(ret.getCode());
            };
            sendData(UserAuthRequestHelper.getDevDynamicPwd(qvDevice), DevDynamicPwdResp.class,
                    loadListener,
                    ret -> dealWithDynamicPwd(ret.getResult(), loadListener));
        } else {
            SDKVariates.getQvCloudDoorbellCompatManager().getLicenseDeviceDetail(qvDevice.getLicenseId(), qvDevice.getEntranceDeviceId(), ret -> {
                dealWithCloudDoorbellInfoChange(ret.getResult(), devInfoResp -> {
                    simpleLoadListener.onResult(devInfoResp.getCode());
                });
            });
        }


    }

    private <V extends UserAuthComResp> boolean checkResult(QvResult<V> result, SimpleLoadListener listener) {
        return checkResult(result, (LoadListener<Object>) ret -> listener.onResult(ret.getCode()));
    }

    private <T, V extends UserAuthComResp> boolean checkResult(QvResult<V> result, LoadListener<T> listener) {
        if (!result.retSuccess()) {
            listener.onResult(new QvResult<>(result.getCode()));
            return false;
        }
        int code = result.getResult().getHeader().getResult();
        if (code != 0 && code != 100101000) {
            listener.onResult(new QvResult<>(result.getResult().getHeader().getResult()));
            return false;
        }
        return true;
    }

    /**
     * Builds a listener that reduces a reply to one code. A transport failure passes its QvResult
     * code, a reply passes header.result, and an exception while reading the header passes -1.
     */
    private <T extends UserAuthComResp> LoadListener<T> dealWithComResp(SimpleLoadListener loader) {
        return ret -> {
            if (!ret.retSuccess()) {
                loader.onResult(ret.getCode());
                return;
            }
            try {
                loader.onResult(ret.getResult().getHeader().getResult());
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
                loader.onResult(-1);
            }
        };
    }

    /**
     * The caller's success path is originalResponseListener, which receives the raw reply string.
     * The reply itself is parsed only for its common header, to decide between success and
     * failure.
     */
    public <T extends UserAuthComResp, V> void sendData(QvRequestBody requestBody, boolean isNeedUseCurrentGroup, LoadListener<V> orderListener, LoadListener<String> originalResponseListener) {
        Task task = createTask(requestBody, true, isNeedUseCurrentGroup, false, null, orderListener, null, originalResponseListener);
        sendData(task);
    }

    /**
     * Shorthand for a request that needs login, does not switch group, and reports only a code.
     */
    void sendData(QvRequestBody requestBody, SimpleLoadListener loader) {
        sendData(false, true, requestBody, loader);
    }

    void sendData(boolean isNeedUseCurrentGroup, boolean isNeedLogin, QvRequestBody requestBody, SimpleLoadListener loader) {
        // Both listeners reduce to an int, so the caller sees one code whether the send fails or
        // the server answers.
        Task task = createTask(requestBody, getComRespClass(), ret -> loader.onResult(ret.getCode()), dealWithComResp(loader));
        task.setNeedUseCurrentGroup(isNeedUseCurrentGroup);
        task.setNeedLogin(isNeedLogin);
        sendData(task);
    }

    <T extends UserAuthComResp, V> void sendData(QvRequestBody requestBody, Class<T> type, LoadListener<V> orderListener, LoadListener<T> loadListener) {
        // Defaults to switching to the current group before sending.
        sendData(requestBody, true, type, orderListener, loadListener);
    }

    <T extends UserAuthComResp, V> void sendData(QvRequestBody requestBody, boolean isNeedUseCurrentGroup, Class<T> type, LoadListener<V> orderListener, LoadListener<T> loadListener) {
        sendData(createTask(requestBody, type, isNeedUseCurrentGroup, orderListener, loadListener));
    }

    <T extends UserAuthComResp, V> void sendData(QvRequestBody requestBody, boolean isNeedUseCurrentGroup, boolean isNeedLogin, Class<T> type, LoadListener<V> orderListener, LoadListener<T> loadListener) {
        sendData(createTask(requestBody, type, isNeedUseCurrentGroup, isNeedLogin, orderListener, loadListener));
    }

    <T extends UserAuthComResp, V> void reSendData(Task<T, V> task) {
        // A new id is taken because the old one was removed from the task table when its reply was
        // matched, and the resent request's reply must match the new id.
        task.setId(getRequestID());
        sendData(task);
    }

    private void dealWithCloudDoorbellEntranceDelete(String licenseId, String entranceId, SimpleLoadListener listener) {
        // Removes the entrance's device and reports 0. If either id is empty, nothing happens and
        // the listener is not called.
        if (!TextUtils.isEmpty(licenseId) && !TextUtils.isEmpty(entranceId)) {
            LogUtil.i("dealWithCloudDoorbellEntranceDelete:" + licenseId + "  entranceId:" + entranceId);
            QvVariates.deleteEntranceCloudDoorbellDevice(licenseId, entranceId);
            listener.onResult(0);
        }
    }

    private void dealWithCloudDoorbellUnbind(String licenseId, SimpleLoadListener listener) {
        // An empty license id returns without calling the listener.
        if (TextUtils.isEmpty(licenseId)) {
            return;
        }
        LogUtil.i("dealWithCloudDoorbellUnbind:" + licenseId);
        QvVariates.unbindCloudDoorbellDevice(licenseId);
        listener.onResult(0);
    }

    /**
     * Merges a pushed or fetched cloud doorbell record into the local tables. Records with an
     * entrance id are handled first, by comparing them with the device held for that entrance. A
     * record that falls through, including one whose umid matches, updates the direct device and
     * the device cache. Null input yields -1.
     */
    private void dealWithCloudDoorbellInfoChange(QvDevice qvDevice, LoadListener<QvDevice> loadListener) {
        if (qvDevice != null) {
            LogUtil.i("dealWithCloudDoorbellInfoChange:");
            if (!TextUtils.isEmpty(qvDevice.getEntranceDeviceId())) {
                if (TextUtils.isEmpty(qvDevice.getUmid())) {
                    // The entrance no longer has a device bound: drop the old one
                    QvDevice entranceDevice = QvVariates.getDeviceByEntranceId(qvDevice.getEntranceDeviceId());
                    if (entranceDevice != null) {
                        QvDeviceHelper.getInstance().updateDeviceInfo(entranceDevice.getUmid());
                        QvVariates.removeOldCloudDoorbellDevice(entranceDevice);
                    }
                    loadListener.onResult(new QvResult<>(qvDevice));
                    return;
                }
                // Example: entrance E holds umid A and the record says umid B. A gets
                // updateDeviceInfo and is removed, then B is added. If E holds nothing yet, B is
                // simply added.
                if (!TextUtils.isEmpty(qvDevice.getUmid())) {
                    QvDevice entranceDevice = QvVariates.getDeviceByEntranceId(qvDevice.getEntranceDeviceId());
                    if (entranceDevice == null) {
                        QvVariates.addNewCloudDoorbellDevice(qvDevice);
                        loadListener.onResult(new QvResult<>(qvDevice));
                        return;
                    }
                    if (!qvDevice.getUmid().equals(entranceDevice.getUmid())) {
                        QvDeviceHelper.getInstance().updateDeviceInfo(entranceDevice.getUmid());
                        QvVariates.removeOldCloudDoorbellDevice(entranceDevice);
                        QvVariates.addNewCloudDoorbellDevice(qvDevice);
                        loadListener.onResult(new QvResult<>(qvDevice));
                        return;
                    }
                }
            }

            QvDevice oldDevice = QvVariates.getDirectDevice(qvDevice.getUmid());
            boolean needUpdating = false;
            if (oldDevice != null) {
                // A pending modify-password cache is cleared whenever a new record for a stored
                // device arrives.
                if (oldDevice.getModifyDevicePasswordCache() != null) {
                    oldDevice.setModifyDevicePasswordCache(null);
                }

                // needUpdating is true when the stored key or password is missing or differs from
                // the new one. It is computed before updateDevice runs, so it compares against the
                // values stored until now.
                if (oldDevice.getDataEncodeKey() == null || !oldDevice.getDataEncodeKey().equals(qvDevice.getDataEncodeKey())
                        || oldDevice.getPassword() == null || !oldDevice.getPassword().equals(qvDevice.getPassword())) {
                    needUpdating = true;
                }
            }
            if (oldDevice != null) {
                QvVariates.updateDevice(oldDevice, qvDevice);
            }
            // needUpdating can only be true when oldDevice exists, so oldDevice is not null here.
            if (needUpdating) {
                QvDeviceHelper.getInstance().updateDeviceInfo(oldDevice.getUmid());
            }
            QvDeviceCache cacheDevice = QvVariates.getDeviceCache(qvDevice.getUmid());
            // A cache entry is replaced only when one already exists and its key or password
            // differs. No cache entry is created here.
            if (cacheDevice != null && (cacheDevice.getDataEncodeKey() == null || !cacheDevice.getDataEncodeKey().equals(qvDevice.getDataEncodeKey())
                    || cacheDevice.getPassword() == null || !cacheDevice.getPassword().equals(qvDevice.getPassword()))) {
                QvVariates.updateCacheDevice(new QvDeviceCache(qvDevice.getUmid(), qvDevice.getPassword(), qvDevice.getDataEncodeKey(), qvDevice.getPwdExpiredTime(), qvDevice.getProtocolType(), qvDevice.getTransparentBasedata(), qvDevice.getAuthCode()));
            }
            loadListener.onResult(new QvResult<>(qvDevice));
        } else {
            loadListener.onResult(new QvResult<>(-1));
        }
    }

    /**
     * Turns a dynamic password reply into a fresh QvDevice, merges it with the stored device and
     * cache, and hands the new device to the listener. A reply without content yields -1. Used
     * both for requested passwords and for the get-device-token push.
     */
    private void dealWithDynamicPwd(DevDynamicPwdResp devDynamicPwdResp, LoadListener<QvDevice> loadListener) {
        DevDynamicPwdResp.Content content = devDynamicPwdResp.getContent();
        if (content != null) {
            LogUtil.i("DevDynamicPwdResp:" + content.toString());
            QvDevice qvDevice = new QvDevice();
            qvDevice.setUmid(content.getDeviceid());
            qvDevice.setDataEncodeKey(content.getDataEncodeKey());
            qvDevice.setPwdExpiredTime(content.getPwdExpired());
            qvDevice.setTransparentBasedata(content.getTransparentBasedata());
            qvDevice.setIsDefaultOutAuthcode(content.getIsDefaultOutAuthcode());
            qvDevice.setDefaultOutAuthcode(content.getDefaultOutAuthCode());

            qvDevice.setPowers(content.getPowers());
            qvDevice.setWeekdays(content.getWeekdays());
            qvDevice.setPeriods(content.getPeriods());
            qvDevice.setAuthCode(content.getAuthCode());
            // Share fields are taken only when sub-shares are accepted. fromShare is copied only
            // when present, while shareMode is copied as is.
            if (SDKConfig.ACCEPT_SUB_SHARE) {
                if (content.getFromShare() != null) {
                    qvDevice.setFromShare(content.getFromShare());
                }
                qvDevice.setShareMode(content.getShareMode());
            }

            QvDevice oldDevice = QvVariates.getDirectDevice(content.getDeviceid());
            // The cloud type comes from isHsDevice when the reply has it. Otherwise the stored
            // device's type is kept, and a device that is not stored yet gets CLOUD_TYPE_QV.
            if (content.getIsHsDevice() != null){
                qvDevice.setDeviceCloudTypeInfo(content.getIsHsDevice());
            }else {
                if (oldDevice == null) {
                    LogUtil.i("old device is null");
                    qvDevice.setCloudType(QvDevice.CLOUD_TYPE_QV);
                }else{
                    LogUtil.i("old device :"+oldDevice.getCloudType());
                    qvDevice.setCloudType(oldDevice.getCloudType());
                }
            }
            LogUtil.i("device type:" + qvDevice.getCloudType());
            // Type 1 and unlisted types use the dynamic password directly as the device password.
            // Types 2, 3, 4 and 8 hand it to QvDeviceHelper to fill the device fields.
            switch (qvDevice.getCloudType()) {
                case 1:
                default:
                    qvDevice.setPassword(content.getDynamicPwd());
                    break;
                case 2:
                case 3:
                    QvDeviceHelper.getInstance().setHsDeviceInfoFromDynamicPassword(qvDevice, content.getDynamicPwd());
                    break;
                case 4:
                    QvDeviceHelper.getInstance().setHsDeviceInfoFromDynamicPassword(qvDevice, content.getDynamicPwd());
                    break;
                case 8:
                    QvDeviceHelper.getInstance().setIpAddDeviceInfoFromDynamicPassword(qvDevice, content.getDynamicPwd());
                    break;
            }

            boolean needUpdating = false;
            if (oldDevice != null) {
                if (oldDevice.getModifyDevicePasswordCache() != null) {
                    oldDevice.setModifyDevicePasswordCache(null);
                }

                // The key is compared with the reply's value, and the password with the one set by
                // the switch above.
                if (oldDevice.getDataEncodeKey() == null || !oldDevice.getDataEncodeKey().equals(content.getDataEncodeKey())
                        || oldDevice.getPassword() == null || !oldDevice.getPassword().equals(qvDevice.getPassword())) {
                    needUpdating = true;
                }

                // When both stored and new share access exist, a change in switch or enable forces
                // an update. The new ShareAccess takes enable, switch and alarm from the reply,
                // and keeps support and the fail code and message from the stored device.
                if ((oldDevice.getShareAccess() != null) && (content.getShareAccess() != null)) {
                    if ((oldDevice.getShareAccess().shareAccessSwitch != content.getShareAccess()._switch)
                            || (oldDevice.getShareAccess().shareAccessEnable != content.getShareAccess().enable)) {
                        needUpdating = true;
                    }
                    ShareAccess access = new ShareAccess();
                    access.shareAccessEnable = content.getShareAccess().enable;
                    access.shareAccessSwitch = content.getShareAccess()._switch;
                    access.shareAccessAlarm = content.getShareAccess().alarm;
                    access.support = oldDevice.getShareAccess().support;
                    access.failCode = oldDevice.getShareAccess().failCode;
                    access.failMsg = oldDevice.getShareAccess().failMsg;
                    qvDevice.setShareAccess(access);
                }
            }

            // A QV-type device whose reply has no password expiry is deleted. Otherwise a stored
            // device is updated, its attachment info is refreshed from the reply, and that info is
            // copied onto the new object. A device that is not stored yet is not added here.
            if ((qvDevice.getCloudType() == QvDevice.CLOUD_TYPE_QV) && TextUtils.isEmpty(qvDevice.getPwdExpiredTime())) {
                QvVariates.deleteDevice(qvDevice);
            } else if (oldDevice != null) {
                QvVariates.updateDevice(oldDevice, qvDevice, true);
                QvDeviceHelper.getInstance().updateAttachmentInfo(devDynamicPwdResp);
                qvDevice.setQvDeviceAttachmentInfo(oldDevice.getQvDeviceAttachmentInfo());
            }

            // needUpdating is set only inside the oldDevice branch, so oldDevice is not null here.
            if (needUpdating) {
                QvDeviceHelper.getInstance().updateDeviceInfo(oldDevice.getUmid());
            }
            QvDeviceCache cacheDevice = QvVariates.getDeviceCache(qvDevice.getUmid());
            if (cacheDevice != null && (cacheDevice.getDataEncodeKey() == null || !cacheDevice.getDataEncodeKey().equals(content.getDataEncodeKey())
                    || cacheDevice.getPassword() == null || !cacheDevice.getPassword().equals(qvDevice.getPassword()))) {
                QvDeviceCache deviceCache = new QvDeviceCache(qvDevice.getUmid(), qvDevice.getPassword(), qvDevice.getDataEncodeKey(), qvDevice.getPwdExpiredTime(), qvDevice.getProtocolType(), qvDevice.getTransparentBasedata(), qvDevice.getAuthCode());

                // With multiple accounts enabled, the cache entry also carries share access and
                // cloud type.
                if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                    deviceCache.setShareAccess(qvDevice.getShareAccess());
                    deviceCache.setCloudType(qvDevice.getCloudType());
                }
                QvVariates.updateCacheDevice(deviceCache);
            }

            loadListener.onResult(new QvResult<>(qvDevice));
        } else {
            loadListener.onResult(new QvResult<>(-1));
        }
    }


    private void dealWithLoginResp(QvUser qvUser, UserLoginResp loginResp, LoadListener<QvUser> loadListener) {
        LogUtil.i(loginResp.toString());
        // The session and account ids are stored before the result code is checked, so replies
        // with a non-zero result that carry them still update them.
        if (loginResp.getHeader().getSession() != null) {
            SDKVariates.SESSION_ID = loginResp.getHeader().getSession().getId();
        }
        if (loginResp.getContent() != null) {
            SDKVariates.ACCOUNT_ID = loginResp.getContent().getAccountId();
        }
        switch (loginResp.getHeader().getResult()) {
            // Marks the session logged in and keeps this user for later re-logins. It copies the
            // account fields from the reply and keeps an existing token unless the reply brings a
            // non-empty one. It then saves the account with the current region group and starts
            // the alarm login before reporting the user.
            case 0:
                isLogin = true;
                this.qvUser = qvUser;
                qvUser.setId(loginResp.getContent().getAccountId());
                qvUser.setNick(loginResp.getContent().getNick());
                if (!TextUtils.isEmpty(loginResp.getContent().getToken())) {
                    qvUser.setToken(loginResp.getContent().getToken());
                    qvUser.setExpire(loginResp.getContent().getExpire());
                }
                qvUser.setEmail(loginResp.getContent().getEmail());
                qvUser.setMobile(loginResp.getContent().getMobile());
                qvUser.setIsGuest(loginResp.getContent().getIsGuest());
                qvUser.setMfaTtl(loginResp.getContent().getMfaTtl());
                qvUser.setMfaStatus(loginResp.getContent().getMfaStatus());

                QvVariates.updateUser(qvUser);

                QvAccountInfo accountInfo = new QvAccountInfo();
                accountInfo.setAccount(qvUser.getAccount());
                accountInfo.setGroupId(QvLocationManager.getInstance().getCurrentRegionId());
                SpUtil.getInstance().setAccountInfo(accountInfo);
                QvAlarmCore.isLogoutAlarm = false;
                QvAlarmCore.getInstance().clear();
                // The alarm login's outcome goes only to alarmListener. An error is logged and
                // does not change the login result already being reported.
                QvAlarmCore.getInstance().loginAlarm().subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        LogUtil.i("报警服务器初始化成功 " + integer);

                        if (alarmListener != null) alarmListener.onResult(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("报警服务器初始化失败: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                loadListener.onResult(new QvResult<>(qvUser));
                break;
            // The reply names another region group. It is saved for the account, the location
            // manager switches to it, and the same login is sent again there.
            case 100101000:
                int targetGroupId = loginResp.getContent().getIpRegionId();
                SpUtil.getInstance().setAccountInfo(new QvAccountInfo(qvUser.getAccount(), targetGroupId));
                QvLocationManager.getInstance().switchToTargetGroup(targetGroupId);
                login(qvUser, loadListener);
                break;
            // The user is returned with its verify way set and the code kept in the result, rather
            // than as a plain failure.
            case 100101004:
                qvUser.setVerifyWay(loginResp.getContent().getVerifyWay());
                loadListener.onResult(new QvResult<>(loginResp.getHeader().getResult(), qvUser));
                break;
            default:
                loadListener.onResult(new QvResult<>(loginResp.getHeader().getResult()));
        }
    }

    /**
     * Logs the saved user in again, unless a retry is already running or the session is logged in.
     * The flag is cleared as soon as the attempt reports. userLoginSimpleLoadListener receives 0
     * when the attempt ends with any non-zero code.
     */
    public void retryLogin() {
        synchronized (object) {
            if (isLoginRetrying) {
                LogUtil.i("is retrying login");
                return;
            }
            if (isLogin) {
                return;
            }
            isLoginRetrying = true;
        }
        reLogin(ret -> {
            setLoginRetrying(false);
            if (ret != 0) {
                if (userLoginSimpleLoadListener != null) {
                    userLoginSimpleLoadListener.onResult(0);
                }
            }
        });
    }

    /**
     * Password login. A saved account record moves the location manager to that account's group
     * before the request is built. The address group id is only logged. When the account is not
     * marked as a Qv account login, QvAwsManager.userLoginAws handles it with the same listener
     * instead of the up channel.
     */
    void login(QvUser qvUser, LoadListener<QvUser> loadListener) {
        isLogin = false;
        QvAccountInfo accountInfo = SpUtil.getInstance().getAccountInfo(qvUser.getAccount());
        if (accountInfo != null) {
            int addressGroupId = SpUtil.getInstance().getAddressGroupId();
            int loginGroupId = accountInfo.getGroupId();
            LogUtil.i("now group id = " + addressGroupId + " , account group id = " + loginGroupId);
            QvLocationManager.getInstance().switchToTargetGroup(loginGroupId);
        }
        if (!SpUtil.getInstance().isQvAccountLogin()) {
            QvAwsManager.getInstance().userLoginAws(qvUser.getAccount(), qvUser.getPwd(), 0, loadListener);
        } else {
            Task task = createTask(UserAuthRequestHelper.getLoginReq(qvUser), UserLoginResp.class, loadListener, ret -> dealWithLoginResp(qvUser, ret.getResult(), loadListener));
            task.setNeedLogin(false);
            sendData(task);
        }
    }

    /**
     * Logs in the saved qvUser again. The two verify listeners hear the outcome first, then the
     * caller, all with the same code. SUPPORT_OPEN_MFA of 1 sets MFA status 2, 0 sets 0, and any
     * other value leaves it unchanged. Login mode 3 with a stored token uses token login, and
     * every other case uses password login.
     */
    public void reLogin(SimpleLoadListener simpleLoadListener) {
        if (qvUser == null) {
            LogUtil.i("no user, not reLogin");
            simpleLoadListener.onResult(-1);
            return;
        }
        LoadListener<QvUser> l = ret -> {
            LogUtil.i("reLogin ret = " + ret.getCode() + "=====" + googleVerifyListener);
            if (googleVerifyListener != null) googleVerifyListener.onResult(ret.getCode());
            if (googleVerifyQvUserListener != null) googleVerifyQvUserListener.onResult(ret);
            simpleLoadListener.onResult(ret.getCode());
        };

        if (SDKConfig.SUPPORT_OPEN_MFA == 1) {
            qvUser.setMfaStatus(2);
        } else if (SDKConfig.SUPPORT_OPEN_MFA == 0) {
            qvUser.setMfaStatus(0);
        }

        if (SDKConfig.getLoginMode() == 3 && !TextUtils.isEmpty(qvUser.getToken())) {
            authorizeTokenLogin(qvUser, l);
        } else {
            login(qvUser, l);
        }
    }

    private Persister getPersiter() {
        // Each thread gets its own Persister, created on its first use.
        if (threadLocalXml.get() == null) {
            threadLocalXml.set(new Persister());
        }
        return threadLocalXml.get();
    }

    private Gson getGson() {
        // Each thread gets its own Gson, created on its first use.
        if (threadLocalJson.get() == null) {
            threadLocalJson.set(new Gson());
        }
        return threadLocalJson.get();
    }

    private Observable<Integer> sendXmlData(Task task) {
        // Wraps the body in an XML envelope tagged with the task id, which the reply's seq later
        // matches. The HTTP body is discarded and mapped to 0, because the real reply arrives on
        // the down channel.
        return RetrofitUtil.getUserApi()
                .flatMap(userApi -> {
                    RequestBody requestBody = UserAuthRequestHelper.getRequestBody(task.getRequestBody().getRequestBody(), task.getId());
                    // The login mode selects which up channel endpoint is used
                    switch (SDKConfig.getLoginMode()) {
                        case 1:
                            return userApi.upChannelForFreeLogin(requestBody);
                        case 2:
                            return userApi.upChannelForThird(requestBody);
                        case 3:
                            return userApi.upChannelForDeli(requestBody);
                    }
                    return userApi.upChannel(requestBody);
                })
                .map(responseBody -> 0);
    }

    private Observable<Integer> sendJsonData(Task task) {
        // Same flow as sendXmlData, but with a JSON envelope and the JSON API, choosing the
        // endpoint the same way from the login mode.
        return RetrofitUtil.getUserJsonApi()
                .flatMap(userApi -> {
                    Envelope requestBody = UserAuthJsonRequestHelper.getRequestBody(task.getRequestBody().getRequestBody(), task.getId());
                    switch (SDKConfig.getLoginMode()) {
                        case 1:
                            return userApi.upChannelForFreeLogin(requestBody);
                        case 2:
                            return userApi.upChannelForThird(requestBody);
                        case 3:
                            return userApi.upChannelForDeli(requestBody);
                    }
                    return userApi.upChannel(requestBody);
                })
                .map(responseBody -> 0);
    }

    public void setGoogleVerifyQvUserListener(LoadListener<QvUser> googleVerifyQvUserListener) {
        this.googleVerifyQvUserListener = googleVerifyQvUserListener;
    }

    public void setLoginRetrying(boolean isLoginRetrying) {
        // Takes the same lock as the check-and-set in initComplete and retryLogin.
        synchronized (object) {
            this.isLoginRetrying = isLoginRetrying;
        }
    }

    public boolean isLoginRetrying() {
        synchronized (object) {
            return isLoginRetrying;
        }
    }

    public void setOnDeviceInfoChangeListener(QvOpenSDK.OnDeviceInfoChangeListener onDeviceInfoChangeListener) {
        this.onDeviceInfoChangeListener = onDeviceInfoChangeListener;
    }

    public void setGoogleVerifyListener(SimpleLoadListener googleVerifyListener) {
        this.googleVerifyListener = googleVerifyListener;
    }

    public void setAlarmListener(SimpleLoadListener alarmListener) {
        this.alarmListener = alarmListener;
    }

    public void setRetryUser(QvUser qvUser) {
        // Sets the user that reLogin, initComplete and 100100001 retries will log in. It has the
        // same effect as setQvUser.
        this.qvUser = qvUser;
    }


    public void cleanQvUser() {
        // After this call, reLogin reports -1, and initComplete and 100100001 replies no longer
        // attempt a re-login.
        this.qvUser = null;
    }

    protected void setTaskFail(Task task, int error) {
        // Shows the error code info, then reports the code to the task's order listener through
        // RxJavaUtils.Wait with a zero delay. The task is not removed from the table here.
        QvOpenComHelper.showErrorCodeInfo(error);
        RxJavaUtils.Wait(0, () -> {
            task.getOrderListener().onResult(new QvResult<>(error));
        });
    }

    public void setQvUser(QvUser qvUser) {
        this.qvUser = qvUser;
    }

    public void setOnCheckAccountDeletedListener(QvOpenSDK.OnCheckAccountDeletedListener onCheckAccountDeletedListener) {
        this.onCheckAccountDeletedListener = onCheckAccountDeletedListener;
    }

    public void setOnLicenseUnbindListener(QvOpenSDK.OnCloudDoorbellInfoChangeListener onLicenseUnbindListener) {
        this.onLicenseUnbindListener = onLicenseUnbindListener;
    }
}
