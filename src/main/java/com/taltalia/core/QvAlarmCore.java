/*
 * Wraps the alarm server's web API as RxJava Observables, shared through a single process-wide
 * instance. Nearly every request first goes through checkLogin or checkLoginJson. These reuse the
 * session while isLogin is set and the login is still inside maxAge, and otherwise run loginAlarm
 * before handing out the API. A nonzero result in a response header becomes an error through
 * EmitterUtils. Many chains then retry once through a predicate that clears cookies and connection
 * state and looks up the service again. Login and logout share the startingLogin counter, so a
 * logout waits up to 30 seconds for logins in flight.
 */
package com.taltalia.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.taltalia.compat.QvCompatManager;
import com.taltalia.compat.QvCompatManager2;
import com.taltalia.openapi.QvOpenApiTdkSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.openapi.impl.QvAwsManager;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDateUtil;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.Alarm.AlarmJsonRequestHelper;
import com.taltalia.qvweb.Alarm.AlarmRequestHelper;
import com.taltalia.qvweb.Alarm.QvPushHelper;
import com.taltalia.qvweb.Alarm.api.AlarmApi;
import com.taltalia.qvweb.Alarm.api.AlarmJsonApi;
import com.taltalia.qvweb.Alarm.bean.json.response.AlarmConfigV2Resp;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListQueryReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetPushConfig;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.Alarm.bean.response.AlarmCommonHandleResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmDeviceListUnreadQueryResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmListDelResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmListQueryResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmListReadedUpdateResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmLoginResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmPushResStateResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmServerLogoutResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmSimpleResp;
import com.taltalia.qvweb.device.bean.respond.DeviceAlarmQueryResp;
import com.taltalia.qvweb.device.entity.QvAlarmPushStateInfo;
import com.taltalia.qvweb.device.entity.QvAlarmQueryDeviceConfig;
import com.taltalia.qvweb.openapitdk.bean.request.PushRegisterTokenReq;
import com.taltalia.qvweb.openapitdk.bean.request.ServerTypeToken;
import com.taltalia.qvweb.persistentcookiejar.CookieHelper;
import com.taltalia.qvweb.publico.common.QvSimpleObserver;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.QvCACertificationUtil;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLException;

import kotlin.Pair;

import retrofit2.HttpException;

/**
 * Holds the cached server address and CA flag for the alarm service as instance state, and the
 * login flags and timestamps as static state. The constructor is private, so getInstance is the
 * only way to get an object.
 */
public class QvAlarmCore {

    /**
     * Filled lazily by getAlarmApi and getAlarmJsonApi from QvLocationManager using service type
     * 1. An empty value forces that lookup again, which is how clear() sends the next request to a
     * freshly chosen server. loginAlarm also persists this value so a later logout can reach the
     * same server.
     */
    private String currentConnectUrl;//当前email 登录服务的链接
    /**
     * Set true only at the end of a successful loginAlarm. It is cleared at the start of
     * loginAlarm, in clear(), in the retry predicates and on code 1012 in getAlarmPushTime.
     * checkLogin trusts it only together with isInLimitedTime.
     */
    private static boolean isLogin;
    /**
     * Used as the count in retry(count, predicate). A failed chain is resubscribed at most once,
     * and only when the predicate returns true. The resubscription repeats the whole chain,
     * including the login check in front of the request.
     */
    private static final int ALARM_RETRY_COUNT = 1;//告警Api请求重试此书
    /**
     * Session lifetime in seconds, read only by isInLimitedTime. That check subtracts a 10 second
     * margin before comparing it with the time elapsed since savedTime.
     */
    public static int maxAge;//登录有效期s
    /**
     * While true, checkAlarmRetry refuses every retry. It starts true. In this file only the 1012
     * path of getAlarmQueryResp sets it false, which turns retries on for every chain that uses
     * checkAlarmRetry.
     */
    public static volatile boolean isLogoutAlarm = true;//是否注销了告警（用于判断retry是否需要重新登录和触发重试）

    /**
     * Wall-clock milliseconds from System.currentTimeMillis, taken when loginAlarm succeeds. It
     * stays 0 until the first successful login.
     */
    public static long savedTime = 0;//登录的时间戳
    /**
     * Paired with currentConnectUrl: the two are set together by the lazy lookup, persisted
     * together at login and reset together by clear().
     */
    private boolean needCA;//当前email登录服务的链接，是否需要验证CA
    /**
     * Only one listener is kept, and addUserLoginSimpleLoadListener replaces it. checkAlarmRetry
     * calls it with 0 when its background account re-login fails.
     */
    private SimpleLoadListener userLoginSimpleLoadListener;//用户重新登录失败时的回调

    //正在进行的告警登录数，注销告警前会等待其归零
    private static final AtomicInteger startingLogin = new AtomicInteger(0);

    /**
     * Increments the in-flight login counter that alarmServerLogout polls. Every increment must be
     * matched by exactly one stopLoginAlarm, or logouts will wait out their full 30 second
     * timeout.
     */
    public static void startLoginAlarm() {
        LogUtil.i("startLoginAlarm:"+startingLogin.incrementAndGet());
    }

    /**
     * Decrements the counter. loginAlarm calls it once on success and once on error, so the count
     * returns to its previous value whichever way the login ends.
     */
    public static void stopLoginAlarm() {
        LogUtil.i("stopLoginAlarm:"+startingLogin.decrementAndGet());
    }

    /**
     * Private, so the only instance is the one created by SingletonHolder.
     */
    private QvAlarmCore() {

    }

    /**
     * Converts the status flags to the integers the request expects: enabled becomes 1 or 0,
     * shared becomes 1 or 0. No channel or detail index is sent, and the detail bitmask is boxed
     * to a Long so the Long overload is chosen. For example, an enabled, shared status with detail
     * 6 sends enable=1, ifShare=1, detailPlus=6.
     */
    public Observable<Integer> setAlarmPush(String devId, QvAlarmStatus alarmStatus) {
        return setAlarmPush(devId, null, alarmStatus.isEnable() ? 1 : 0, alarmStatus.getIfShare() ? 1 : 0, null, Long.valueOf(alarmStatus.getDetail()));
    }

    /**
     * Same flag conversion as above, but for a specific channel and detail index. It sends the
     * status's string detailPlus instead of the numeric bitmask, so it resolves to the String
     * overload.
     */
    public Observable<Integer> setAlarmPushEx(String devId, Integer chn, Integer detail, QvAlarmStatus alarmStatus) {
        return setAlarmPushEx(devId, chn, alarmStatus.isEnable() ? 1 : 0, alarmStatus.getIfShare() ? 1 : 0, detail, alarmStatus.getDetailPlus());
    }

    /**
     * Per-channel form of the numeric variant. The caller's detail index is sent alongside the
     * status bitmask, which is converted with Long.valueOf.
     */
    public Observable<Integer> setAlarmPush(String devId, Integer chn, Integer detail, QvAlarmStatus alarmStatus) {
        return setAlarmPush(devId, chn, alarmStatus.isEnable() ? 1 : 0, alarmStatus.getIfShare() ? 1 : 0, detail, Long.valueOf(alarmStatus.getDetail()));
    }

    /**
     * Follows the pattern most requests here use. checkLogin supplies a logged-in AlarmApi,
     * AlarmRequestHelper builds the body, a header result of 0 emits 0 and completes, and any
     * other result errors. The error may trigger one resubscription of the whole chain through
     * checkAlarmRetry.
     */
    private Observable<Integer> setAlarmPushEx(String devId, Integer chn, int enable, int ifShare, Integer detail, String detailPlus) {
        LogUtil.i("setAlarmPush: " + devId + " " + enable + " " + ifShare + " " + (detailPlus != null ? detailPlus : ""));
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmCommonHandleResp>>) alarmApi -> alarmApi.setAlarmPush(
                AlarmRequestHelper.getAlarmSettingsReq(devId, chn, enable, ifShare, detail, detailPlus)))
                .flatMap((Function<AlarmCommonHandleResp, Observable<Integer>>) alarmCommonHandleResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    // Any nonzero result becomes an error carrying that code. checkAlarmRetry
                    // recovers a code with Integer.parseInt(throwable.getMessage()), so a message
                    // that is not a number is treated as code 0.
                    if (alarmCommonHandleResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmCommonHandleResp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                })).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Same chain as setAlarmPushEx but with a numeric detailPlus. Null is allowed there, and the
     * log line then prints an empty string for it. The deprecated setAlarmPush(devId, enable)
     * passes null for chn, detail and detailPlus.
     */
    private Observable<Integer> setAlarmPush(String devId, Integer chn, int enable, int ifShare, Integer detail, Long detailPlus) {
        LogUtil.i("setAlarmPush: " + devId + " " + enable + " " + ifShare + " " + (detailPlus != null ? detailPlus : ""));
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmCommonHandleResp>>) alarmApi -> alarmApi.setAlarmPush(
                AlarmRequestHelper.getAlarmSettingsReq(devId, chn, enable, ifShare, detail, detailPlus)))
                .flatMap((Function<AlarmCommonHandleResp, Observable<Integer>>) alarmCommonHandleResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    if (alarmCommonHandleResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmCommonHandleResp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                })).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Builds the request with getSubDeviceAlarmSettingsReq so the sub-device id travels with the
     * channel and detail. Otherwise it matches the numeric setAlarmPush chain, including the
     * single checked retry.
     */
    private Observable<Integer> setSubDeviceAlarmPush(String devId, Integer chn, int enable, int ifShare, Integer detail, String subDeviceId, Long detailValue) {
        LogUtil.i("setAlarmPush: " + devId + " " + enable + " " + ifShare + " " + (detailValue != null ? detailValue : ""));
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmCommonHandleResp>>) alarmApi -> alarmApi.setAlarmPush(
                AlarmRequestHelper.getSubDeviceAlarmSettingsReq(devId, chn, enable, ifShare, detail, detailValue, subDeviceId)))
                .flatMap((Function<AlarmCommonHandleResp, Observable<Integer>>) alarmCommonHandleResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    if (alarmCommonHandleResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmCommonHandleResp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                })).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Public entry for the numeric sub-device setting. It converts the status flags exactly as
     * setAlarmPush does.
     */
    public Observable<Integer> setSubDeviceAlarmPush(String devId, Integer chn, Integer detail, String subDeviceId, QvAlarmStatus alarmStatus) {
        return setSubDeviceAlarmPush(devId, chn, alarmStatus.isEnable() ? 1 : 0, alarmStatus.getIfShare() ? 1 : 0, detail, subDeviceId, Long.valueOf(alarmStatus.getDetail()));
    }

    /**
     * Public entry for the string sub-device setting. It forwards the status's detailPlus text
     * instead of its bitmask.
     */
    public Observable<Integer> setSubDeviceAlarmPushEx(String devId, Integer chn, Integer detail, String subDeviceId, QvAlarmStatus alarmStatus) {
        return setSubDeviceAlarmPushEx(devId, chn, alarmStatus.isEnable() ? 1 : 0, alarmStatus.getIfShare() ? 1 : 0, detail, subDeviceId, alarmStatus.getDetailPlus());
    }

    /**
     * String-detail twin of the numeric sub-device chain. The same request helper name is used,
     * with a String argument in the detail position.
     */
    private Observable<Integer> setSubDeviceAlarmPushEx(String devId, Integer chn, int enable, int ifShare, Integer detail, String subDeviceId, String detailPlus) {
        LogUtil.i("setAlarmPush: " + devId + " " + enable + " " + ifShare + " " + (detailPlus != null ? detailPlus : ""));
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmCommonHandleResp>>) alarmApi -> alarmApi.setAlarmPush(
                AlarmRequestHelper.getSubDeviceAlarmSettingsReq(devId, chn, enable, ifShare, detail, detailPlus, subDeviceId)))
                .flatMap((Function<AlarmCommonHandleResp, Observable<Integer>>) alarmCommonHandleResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    if (alarmCommonHandleResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmCommonHandleResp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                })).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Unlike the settings calls, this chain has no retry. A nonzero header result or a transport
     * error reaches the subscriber on the first failure.
     */
    public Observable<Integer> setUpdateToken(boolean token) {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmSimpleResp>>) alarmApi -> alarmApi.setUpdateToken(
                AlarmRequestHelper.setUpdateToken(token)))
                .flatMap((Function<AlarmSimpleResp, Observable<Integer>>) alarmSimpleResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    if (alarmSimpleResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmSimpleResp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                }));

    }

    /**
     * Collapses the detailed status into 1 when any detail bit is set and 0 otherwise, querying
     * with no channel, ifShare 0 and detail subscription off. For example, a server reply with no
     * detail but ifpush 1 becomes Long.MAX_VALUE in queryAlarmDetailSettings, which is greater
     * than 0, so this returns 1.
     */
    @Deprecated
    public Observable<Integer> queryAlarmSettings(String devId) {
        return queryAlarmDetailSettings(devId, false, null, 0)
                .map((Function<QvAlarmStatus, Integer>) alarmStatus -> alarmStatus.getDetail() > 0L ? 1 : 0);
    }

    /**
     * Queries with ifShare fixed at 1 and no channel.
     */
    public Observable<QvAlarmStatus> queryAlarmSettings(String devId, boolean isDetailSubscribed) {
        return queryAlarmDetailSettings(devId, isDetailSubscribed, null, 1);
    }

    /**
     * Same as the two-argument form, with the caller's detail value sent in the channel position
     * of queryAlarmDetailSettings.
     */
    public Observable<QvAlarmStatus> queryAlarmSettings(String devId, boolean isDetailSubscribed, Integer detail) {
        return queryAlarmDetailSettings(devId, isDetailSubscribed,detail,1);
    }

    /**
     * Sends only the enable flag: ifShare 0, no channel, no detail index and a null detailPlus.
     */
    @Deprecated
    public Observable<Integer> setAlarmPush(String devId, int enable) {
        return setAlarmPush(devId, null, enable, 0, null, null);
    }

    /**
     * Turns the server's settings reply into a QvAlarmStatus. The detail subscription flag goes
     * out as 1 or 0 and is copied back into the result unchanged. Which QvAlarmStatus constructor
     * is used depends on SDKConfig.SUPPORT_EXPAND_ALARM.
     */
    private Observable<QvAlarmStatus> queryAlarmDetailSettings(String devId, boolean isDetailSubscribed, Integer chNo, int ifShare) {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmCommonHandleResp>>) alarmApi -> alarmApi.queryAlarmSettings(
                AlarmRequestHelper.getAlarmSettingsQueryReq(devId, isDetailSubscribed ? 1 : 0, chNo, ifShare)))
                .flatMap((Function<AlarmCommonHandleResp, Observable<QvAlarmStatus>>) alarmCommonHandleResp -> Observable.create((ObservableOnSubscribe<QvAlarmStatus>) emitter -> {
                    if (alarmCommonHandleResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmCommonHandleResp.getHeader().getResult());
                        return;
                    }
                    AlarmCommonHandleResp.Content content = alarmCommonHandleResp.getContent();
                    long detail = 0;
                    QvAlarmStatus detailStatus;
                    // The expanded form also carries a detailPlus string. When the server sends
                    // none, it falls back to "ALL" if push is on and "NONE" if it is off.
                    if (SDKConfig.SUPPORT_EXPAND_ALARM) {
                        String detailPlus = content.getDetailplus() != null ? content.getDetailplus() : (content.getIfpush() != 0 ? "ALL" : "NONE");
                        // The server's detail wins when present. Without one, push on means every
                        // bit set (Long.MAX_VALUE) and push off leaves 0. For example, detail null
                        // with ifpush 1 yields detail Long.MAX_VALUE and, in the expanded form,
                        // detailPlus "ALL".
                        if (content.getDetail() != null) {
                            detail = content.getDetail();
                        } else if (content.getIfpush() != 0) {
                            detail = Long.MAX_VALUE;
                        }
                        detailStatus = new QvAlarmStatus(detailPlus, detail, isDetailSubscribed, content.getIfpush() != 0);
                    } else {
                        if (content.getDetail() != null) {
                            detail = content.getDetail();
                        } else if (content.getIfpush() != 0) {
                            detail = Long.MAX_VALUE;
                        }
                        detailStatus = new QvAlarmStatus(detail, isDetailSubscribed, content.getIfpush() != 0);
                    }
                    // Logs the bitmask in binary so each set bit can be read against its position.
                    LogUtil.i("detail: " + Long.toBinaryString(detailStatus.getDetail()) + " detailPlus:" + content.getDetailplus());
                    emitter.onNext(detailStatus);
                    emitter.onComplete();
                })).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Identical to queryAlarmDetailSettings except that the request helper receives an extra
     * trailing argument of 3. The reply is mapped with the same detail and detailPlus fallbacks.
     */
    private Observable<QvAlarmStatus> queryAlarmDetailSettingsShareAccess(String devId, boolean isDetailSubscribed, Integer chNo, int ifShare) {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmCommonHandleResp>>) alarmApi -> alarmApi.queryAlarmSettings(
                AlarmRequestHelper.getAlarmSettingsQueryReq(devId, isDetailSubscribed ? 1 : 0, chNo, ifShare,3)))
                .flatMap((Function<AlarmCommonHandleResp, Observable<QvAlarmStatus>>) alarmCommonHandleResp -> Observable.create((ObservableOnSubscribe<QvAlarmStatus>) emitter -> {
                    if (alarmCommonHandleResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmCommonHandleResp.getHeader().getResult());
                        return;
                    }
                    AlarmCommonHandleResp.Content content = alarmCommonHandleResp.getContent();
                    long detail = 0;
                    QvAlarmStatus alarmStatus;
                    if (SDKConfig.SUPPORT_EXPAND_ALARM) {
                        String detailPlus = content.getDetailplus() != null ? content.getDetailplus() : (content.getIfpush() != 0 ? "ALL" : "NONE");
                        if (content.getDetail() != null) {
                            detail = content.getDetail();
                        } else if (content.getIfpush() != 0) {
                            detail = Long.MAX_VALUE;
                        }
                        alarmStatus = new QvAlarmStatus(detailPlus, detail, isDetailSubscribed, content.getIfpush() != 0);
                    } else {
                        if (content.getDetail() != null) {
                            detail = content.getDetail();
                        } else if (content.getIfpush() != 0) {
                            detail = Long.MAX_VALUE;
                        }
                        alarmStatus = new QvAlarmStatus(detail, isDetailSubscribed, content.getIfpush() != 0);
                    }
                    LogUtil.i("detail: " + Long.toBinaryString(alarmStatus.getDetail()) + " detailPlus:" + content.getDetailplus());
                    emitter.onNext(alarmStatus);
                    emitter.onComplete();
                })).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Sub-device form of the settings query. getSubDeviceAlarmSettingsQueryReq adds the sub-device
     * id, and the reply is mapped with the same fallbacks.
     */
    private Observable<QvAlarmStatus> querySubDeviceAlarmDetailSettings(String devId, boolean isDetailSubscribed, Integer chNo, int ifShare,String subDevId) {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmCommonHandleResp>>) alarmApi -> alarmApi.queryAlarmSettings(
                AlarmRequestHelper.getSubDeviceAlarmSettingsQueryReq(devId, isDetailSubscribed ? 1 : 0, chNo, ifShare, subDevId)))
                .flatMap((Function<AlarmCommonHandleResp, Observable<QvAlarmStatus>>) alarmCommonHandleResp -> Observable.create((ObservableOnSubscribe<QvAlarmStatus>) emitter -> {
                    if (alarmCommonHandleResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmCommonHandleResp.getHeader().getResult());
                        return;
                    }
                    AlarmCommonHandleResp.Content content = alarmCommonHandleResp.getContent();
                    long detail = 0;
                    QvAlarmStatus detailStatus;
                    if (SDKConfig.SUPPORT_EXPAND_ALARM) {
                        String detailPlus = content.getDetailplus() != null ? content.getDetailplus() : (content.getIfpush() != 0 ? "ALL" : "NONE");
                        if (content.getDetail() != null) {
                            detail = content.getDetail();
                        } else if (content.getIfpush() != 0) {
                            detail = Long.MAX_VALUE;
                        }
                        detailStatus = new QvAlarmStatus(detailPlus, detail, isDetailSubscribed, content.getIfpush() != 0);
                    } else {
                        if (content.getDetail() != null) {
                            detail = content.getDetail();
                        } else if (content.getIfpush() != 0) {
                            detail = Long.MAX_VALUE;
                        }
                        detailStatus = new QvAlarmStatus(detail, isDetailSubscribed, content.getIfpush() != 0);
                    }
                    LogUtil.i("detail: " + Long.toBinaryString(detailStatus.getDetail()) + " detailPlus:" + content.getDetailplus());
                    emitter.onNext(detailStatus);
                    emitter.onComplete();
                })).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Sub-device query with the same trailing argument of 3 as the share-access variant. Mapping
     * and retry behave as in the other settings queries.
     */
    private Observable<QvAlarmStatus> querySubDeviceAlarmDetailSettingsShareAccess(String devId, boolean isDetailSubscribed, Integer chNo, int ifShare,String subDevId) {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmCommonHandleResp>>) alarmApi -> alarmApi.queryAlarmSettings(
                AlarmRequestHelper.getSubDeviceAlarmSettingsQueryReq(devId, isDetailSubscribed ? 1 : 0, chNo, ifShare,subDevId,3)))
                .flatMap((Function<AlarmCommonHandleResp, Observable<QvAlarmStatus>>) alarmCommonHandleResp -> Observable.create((ObservableOnSubscribe<QvAlarmStatus>) emitter -> {
                    if (alarmCommonHandleResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmCommonHandleResp.getHeader().getResult());
                        return;
                    }
                    AlarmCommonHandleResp.Content content = alarmCommonHandleResp.getContent();
                    long detail = 0;
                    QvAlarmStatus alarmStatus;
                    if (SDKConfig.SUPPORT_EXPAND_ALARM) {
                        String detailPlus = content.getDetailplus() != null ? content.getDetailplus() : (content.getIfpush() != 0 ? "ALL" : "NONE");
                        if (content.getDetail() != null) {
                            detail = content.getDetail();
                        } else if (content.getIfpush() != 0) {
                            detail = Long.MAX_VALUE;
                        }
                        alarmStatus = new QvAlarmStatus(detailPlus, detail, isDetailSubscribed, content.getIfpush() != 0);
                    } else {
                        if (content.getDetail() != null) {
                            detail = content.getDetail();
                        } else if (content.getIfpush() != 0) {
                            detail = Long.MAX_VALUE;
                        }
                        alarmStatus = new QvAlarmStatus(detail, isDetailSubscribed, content.getIfpush() != 0);
                    }
                    LogUtil.i("detail: " + Long.toBinaryString(alarmStatus.getDetail()) + " detailPlus:" + content.getDetailplus());
                    emitter.onNext(alarmStatus);
                    emitter.onComplete();
                })).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Defaults reset to true, allowing one re-login on code 1012.
     */
    public Observable<List<String>> getAlarmPushTime() {
        return getAlarmPushTime(true);
    }
    /**
     * Reads the push time window from the client-query-config endpoint and returns it as a
     * two-element list [start, end]. This chain has no retry predicate, so the only recovery is
     * the single 1012 re-login below.
     */
    public Observable<List<String>> getAlarmPushTime(boolean reset) {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmPushResStateResp>>) alarmApi -> alarmApi.getAlarmPushResState(
                AlarmRequestHelper.getSimpleReq("client-query-config")))
                .flatMap((Function<AlarmPushResStateResp, Observable<List<String>>>) resp -> {
                    // Clearing isLogin makes the recursive call's checkLogin run loginAlarm before
                    // asking again. Passing reset false stops a second 1012 from recursing. Only
                    // this case inspects the header result; otherwise the content is read
                    // directly.
                    if (resp.getHeader().getResult() == 1012 && reset) {
                        LogUtil.e("dev=1183===触发重新请求，reset=false");
                        isLogin = false;
                        return getAlarmPushTime(false);
                    }

                    List<String> pushTime = new ArrayList<>(2);
                    String start = resp.getContent().getPushTime().getStart();
                    String end = resp.getContent().getPushTime().getEnd();
                    // The full-day window 00:00:00 to 23:59:59 is returned as received. Any other
                    // window is converted below.
                    if (!(start.equals("00:00:00") && end.equals("23:59:59"))) {
                        // Each time is prefixed with a fixed date only to make a full date-time
                        // string. QvDateUtil turns it into a millisecond value, and dateToStr
                        // formats that back as HH:mm:ss, so only the time-of-day part reaches the
                        // caller.
                        String startTmp = "2000-11-11 " + resp.getContent().getPushTime().getStart();
                        String endTmp = "2000-11-11 " + resp.getContent().getPushTime().getEnd();
                        long start2 = QvDateUtil.getStringToUtcDate(startTmp);
                        long end2 = QvDateUtil.getStringToUtcDate(endTmp);
                        start = QvDateUtil.dateToStr(start2, "HH:mm:ss");
                        end = QvDateUtil.dateToStr(end2, "HH:mm:ss");
                    }
                    pushTime.add(start);
                    pushTime.add(end);
                    return Observable.just(pushTime);
                })
                .onErrorResumeNext((Function<Throwable, ObservableSource<List<String>>>) throwable -> {
                    LogUtil.e("获取告警推送配置失败", throwable);
                    return Observable.error(throwable);
                });
    }

    /**
     * Sends the whole push configuration object through setPushConfig. It has no retry, so the
     * first failure reaches the subscriber.
     */
    public Observable<Integer> setAlarmPushConfig(AlarmSetPushConfig pushConfig) {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmSimpleResp>>) alarmApi -> alarmApi.setAlarmPushConfig(
                AlarmRequestHelper.setPushConfig(pushConfig)))
                .flatMap((Function<AlarmSimpleResp, Observable<Integer>>) alarmCommonHandleResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    if (alarmCommonHandleResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmCommonHandleResp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                }));
    }

    /**
     * 设置告警推送时间段
     * @param start 开始时间，如 HH:mm:ss
     * @param end 结束时间，如 HH:mm:ss
     * @return 返回结果
     */
    public Observable<Integer> setAlarmPushTime(String start, String end) {
        // The times are sent as given. getAlarmPushTime converts the times it reads back, so
        // callers pass values in the format they expect to read. There is no retry on failure.
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmSimpleResp>>) alarmApi -> alarmApi.setAlarmPushResState(
                AlarmRequestHelper.setPushTime(start,end)))
                .flatMap((Function<AlarmSimpleResp, Observable<Integer>>) alarmSimpleResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    if (alarmSimpleResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmSimpleResp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                }));

    }

    /**
     * Uses the same client-query-config endpoint as getAlarmPushTime but reads the resource push
     * flag, sound and eventPushPlus. Unlike that method, it rejects any nonzero header result.
     */
    public Observable<QvAlarmPushStateInfo> getAlarmPushResState() {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmPushResStateResp>>) alarmApi -> alarmApi.getAlarmPushResState(
                AlarmRequestHelper.getSimpleReq("client-query-config")))
                .flatMap((Function<AlarmPushResStateResp, Observable<QvAlarmPushStateInfo>>) alarmPushResStateResp -> Observable.create((ObservableOnSubscribe<QvAlarmPushStateInfo>) emitter -> {
                    if (alarmPushResStateResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmPushResStateResp.getHeader().getResult());
                        return;
                    }
                    // Only a server value of exactly 1 means enabled. Null, 0 or any other number,
                    // such as 2, all map to false.
                    Boolean pushResStatus = alarmPushResStateResp.getContent().getPushResStatus() == null ? false : (alarmPushResStateResp.getContent().getPushResStatus() == 1);
                    String soundType = alarmPushResStateResp.getContent().getSound();
                    String eventPushPlus = alarmPushResStateResp.getContent().getEventPushPlus();
                    QvAlarmPushStateInfo info = new QvAlarmPushStateInfo(pushResStatus, soundType, eventPushPlus);
                    emitter.onNext(info);
                    emitter.onComplete();
                }));
    }

    /**
     * Writes the flags from the info object through setPushResState. It has no retry.
     */
    public Observable<Integer> setAlarmPushResState(QvAlarmPushStateInfo info) {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmSimpleResp>>) alarmApi -> alarmApi.setAlarmPushResState(
                AlarmRequestHelper.setPushResState(info)))
                .flatMap((Function<AlarmSimpleResp, Observable<Integer>>) alarmSimpleResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    if (alarmSimpleResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmSimpleResp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                }));
    }

    /**
     * 获取告警请求的结果
     */
    public Observable<QvAlarmQueryDeviceConfig> getAlarmQueryResp(AlarmQueryDeviceContent content) {
        // First attempt, with one 1012 reset still allowed.
        return getAlarmQueryResp(content, false);
    }

    /**
     * Queries device open state. On code 1012 with the reset not yet used, it drops the session
     * and runs the same query again with hasReset set to true.
     */
    public Observable<QvAlarmQueryDeviceConfig> getAlarmQueryResp(AlarmQueryDeviceContent content, boolean hasReset) {
        return checkLogin()
                .flatMap((Function<AlarmApi, ObservableSource<DeviceAlarmQueryResp>>) alarmApi ->
                        alarmApi.alarmDeviceOpenState(AlarmRequestHelper.getQueryAlarmInfo(content)))
                .flatMap((Function<DeviceAlarmQueryResp, Observable<QvAlarmQueryDeviceConfig>>) resp ->
                        Observable.create((ObservableOnSubscribe<QvAlarmQueryDeviceConfig>) emitter -> {
                            if (resp.getHeader().getResult() != 0) {
                                if (resp.getHeader().getResult() == 1012 && !hasReset) { // 重置后再请求一次
                                    // Turning this flag off enables checkAlarmRetry's retries from
                                    // now on. The next lines clear the cached URL and login flag,
                                    // and then the alarm cookie, so the nested call's checkLogin
                                    // must log in again.
                                    isLogoutAlarm = false;
                                    QvAlarmCore.getInstance().clear();
                                    CookieHelper.getInstance().clearAlarmCookie();
                                    // The nested subscription forwards its value, error and
                                    // completion into this emitter. setDisposable ties its
                                    // lifetime to the outer subscriber, so disposing the outer
                                    // chain also disposes the nested one.
                                    emitter.setDisposable(getAlarmQueryResp(content, true).subscribe(emitter::onNext, emitter::onError, emitter::onComplete));
                                } else {
                                    EmitterUtils.onError(emitter, resp.getHeader().getResult());
                                }
                                return;
                            }
                            List<DeviceAlarmQueryResp.AlarmDevice> alarmDeviceList = resp.getContent().getDevice();
                            // The result passed here is always 0, because nonzero results returned
                            // earlier.
                            QvAlarmQueryDeviceConfig alarmStatusSignal = new QvAlarmQueryDeviceConfig(resp.getHeader().getResult(), alarmDeviceList);
                            emitter.onNext(alarmStatusSignal);
                            emitter.onComplete();
                        }));
    }

    /**
     * Uses the same alarmDeviceOpenState endpoint as getAlarmQueryResp, but with a request built
     * to set the state. It has no 1012 handling and no retry.
     */
    public Observable<Integer> setAlarmStatusResp(AlarmQueryDeviceContent content) {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<DeviceAlarmQueryResp>>) alarmApi -> alarmApi.alarmDeviceOpenState(
                AlarmRequestHelper.setAlarmOpenStatus(content)))
                .flatMap((Function<DeviceAlarmQueryResp, Observable<Integer>>) alarmQueryResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    if (alarmQueryResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmQueryResp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                }));
    }

    /**
     * Goes through the JSON API and its own login check. The header is not examined here, so the
     * content object is emitted as received. Failures still get one checked retry.
     */
    public Observable<AlarmQueryDeviceContent> getAlarmSettingsQueryV2(AlarmQueryDeviceContent content) {
        return checkLoginJson().flatMap((Function<AlarmJsonApi, ObservableSource<AlarmConfigV2Resp>>) alarmJsonApi -> alarmJsonApi.getAlarmSettingsQueryV2(AlarmJsonRequestHelper.getAlarmSettingsQueryV2(content)))
                .flatMap((Function<AlarmConfigV2Resp, Observable<AlarmQueryDeviceContent>>) alarmConfig -> Observable.create((ObservableOnSubscribe<AlarmQueryDeviceContent>) emitter -> {
                    emitter.onNext(alarmConfig.content);
                    emitter.onComplete();
                })).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * JSON counterpart of the setter. A nonzero header result becomes an error and may be retried
     * once.
     */
    public Observable<Integer> setAlarmSettingsQueryV2(AlarmQueryDeviceContent content) {
        return checkLoginJson().flatMap((Function<AlarmJsonApi, ObservableSource<AlarmConfigV2Resp>>) alarmJsonApi -> alarmJsonApi.setAlarmSettingsQueryV2(AlarmJsonRequestHelper.setAlarmSettingsQueryV2(content)))
                .flatMap((Function<AlarmConfigV2Resp, Observable<Integer>>) alarmConfigResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    if (alarmConfigResp.header.getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmConfigResp.header.getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                })).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * 初始化clientId
     */
    public void initParams(String clientInfo, int clientType, String uuid, String cLanguageType) {
        SDKVariates.CID = clientInfo;
        SDKVariates.CLIENT_TYPE = clientType;
        SDKVariates.UUID = uuid;
        SDKVariates.NOTIFY_LANGUAGE = cLanguageType;
        // Builds the alarm client id from the client type, app id and uuid. For example, client
        // type 3, app id 12 and uuid "abc" give "003-12-abc". Because the prefix is the fixed text
        // "00", client type 12 would give "0012-12-abc".
        SDKVariates.ALARM_CLIENT_ID = "00" + clientType + "-" + SDKVariates.APP_ID + "-" + uuid;
        LogUtil.i("client id = " + SDKVariates.ALARM_CLIENT_ID);
    }

    /**
     * Ignores empty ids and ids equal to the stored one, so repeated delivery of the same token
     * does nothing.
     */
    public void initCid(String cid) {
        //保存FCM的CID
        if (!TextUtils.isEmpty(cid) && !cid.equals(SDKVariates.CID)) {
            // The token registration below reads SDKVariates.CID, so it must be stored before
            // those steps run.
            SDKVariates.CID = cid;
            //如果账号已经登录,则直接登录告警并上报token
            if (!TextUtils.isEmpty(SDKVariates.ACCOUNT_ID)) {
                // Fire-and-forget re-login. loginAlarm moves its work onto the io scheduler
                // itself, so this subscribe call does not block the caller.
                loginAlarm().subscribe(new QvSimpleObserver<Integer>() {
                    @Override
                    public void onNext(@NonNull Integer integer) {
                        LogUtil.i("init alarm ret " + integer);
                    }
                });
                // With token V2, registration goes through QvPushHelper keyed by the account id.
                // Otherwise it is sent only when a user object exists, as a single "fcm" token
                // entry in PushRegisterTokenReq.
                if (SDKConfig.SUPPORT_PUSH_TOKEN_V2) {
                    QvPushHelper.refreshToken(SDKVariates.ACCOUNT_ID);
                } else if (QvVariates.getUser() != null) {
                    List<ServerTypeToken> list = new ArrayList<>(1);
                    list.add(new ServerTypeToken("fcm", SDKVariates.CID));
                    PushRegisterTokenReq registerTokenReq = new PushRegisterTokenReq(SDKVariates.APP_ID + "", SDKVariates.ALARM_CLIENT_ID, list);
                    LogUtil.i("registerTokenReq to string:", registerTokenReq.toString());
                    QvOpenApiTdkSDK.INSTANCE.pushToken(registerTokenReq, resultCode ->
                            LogUtil.i("push server onLogin pushToken result:", resultCode + ""));
                }
            } else if(SDKConfig.SUPPORT_PUSH_TOKEN_V2 && SDKConfig.isNoLoginMode() &&
                            !TextUtils.isEmpty(SDKVariates.ALARM_CLIENT_ID) &&
                            TextUtils.isEmpty(SpUtil.getInstance().getNoLoginUserName())) {
                LogUtil.i("no login mode push token");
                SDKVariates.isNoLoginModeAndNoUserNamePushToken = true;
                QvPushHelper.refreshToken("0");
            }
        }
    }

    /**
     * Stored as 1 or 0 and read by loginAlarm, which passes it to the compat manager when fetching
     * client info.
     */
    public void setUserFcmPush(boolean isSupportFcmPush) {
        SDKVariates.PUSH_TOKEN_TYPE = isSupportFcmPush ? 1 : 0;
    }

    /**
     * Logs the current account in to the alarm server; account id "0" is used when no user is set.
     * The order is: log out a different previously stored account, count the login as in flight,
     * resolve the API, fetch client info, send the login request, then save the session. isLogin
     * is cleared at once, so any checkLogin running meanwhile also starts its own login.
     */
    public Observable<Integer> loginAlarm() {
        isLogin = false;
        String accountId = "0";
        QvUser user = QvVariates.getUser();
        if (user != null) {
            accountId = user.getId();
        }

        LogUtil.i("alarm login account id: " + accountId);
        final String accountIdTmp = accountId;

        // Fetched from the second compat manager when loginAlarm is called, not when the
        // Observable is subscribed. Retries therefore reuse this value, while the first manager's
        // info is fetched again on each attempt.
        QvCompatManager2.PushClientInfo clientInfo = SDKVariates.getCompatManager2().getClientInfo(accountId);

        // One-element array used as a mutable flag inside the lambda. retry resubscribes the
        // chain, and without the flag each attempt would increment the counter while
        // stopLoginAlarm runs only once at the end.
        final boolean[] hasCountAdd = new boolean[] {false};
        return Observable.create(emitter -> logoutLastAccount(accountIdTmp).subscribeOn(Schedulers.io())
                .flatMap(integer -> {
                    // The counter is raised only after logoutLastAccount has finished. Otherwise
                    // the logout it triggers would wait on this very login and time out.
                    if (!hasCountAdd[0]) {
                        startLoginAlarm();
                        hasCountAdd[0] = true;
                    }
                    return getAlarmApi();
                }).flatMap((Function<AlarmApi, ObservableSource<QvCompatManager.PushClientInfo>>) alarmApi ->
                        SDKVariates.getCompatManager().getClientInfo(alarmApi, SDKVariates.PUSH_TOKEN_TYPE, accountIdTmp)
                )
                .flatMap((Function<QvCompatManager.PushClientInfo, ObservableSource<AlarmLoginResp>>) clientInfo1 ->
                        clientInfo1.getAlarmApi().loginAlarm(AlarmRequestHelper.getLoginReq(clientInfo1, clientInfo)))
                .flatMap((Function<AlarmLoginResp, Observable<Integer>>) alarmLoginResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter1 -> {
                    // A reply without a header errors with -1, so the later getResult call is
                    // never reached on null.
                    if (alarmLoginResp.getHeader() == null) {
                        EmitterUtils.onError(emitter1,-1);
                        return;
                    }

                    if (alarmLoginResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter1,alarmLoginResp.getHeader().getResult());
                        return;
                    }

                    // The hs block from the login reply goes to the compat manager only when both
                    // the content and hs are present.
                    if (alarmLoginResp.getContent() != null && alarmLoginResp.getContent().getHs() != null) {
                        AlarmLoginResp.Hs alarmLoginHs = alarmLoginResp.getContent().getHs();
                        SDKVariates.getCompatManager().setAlarmInfo(alarmLoginHs.getRecord(), alarmLoginHs.getServiceIp(), alarmLoginHs.getCustom(),alarmLoginHs.getType(), alarmLoginHs.getServicePort());
                    }
                    // Persists where and as whom this login happened. alarmServerLogout1,
                    // getLoginAccountUrl and logoutLastAccount read these values back to log out
                    // the same account on the same server.
                    SpUtil.getInstance().setCurrentAlarmLoginInfo(currentConnectUrl, accountIdTmp, SDKVariates.ALARM_CLIENT_ID, QvLocationManager.getInstance().getCurrentRegionId(), needCA);

                    // The flag and timestamp are set last, so checkLogin accepts the session only
                    // after every earlier step has succeeded.
                    isLogin = true;
                    savedTime = System.currentTimeMillis();
                    emitter1.onNext(0);
                    emitter1.onComplete();
                })).subscribeOn(Schedulers.io()).retry(1,checkAlarmLoginRetry()).subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // The counter is released before the caller is told, so a logout issued
                        // from the caller's callback does not wait on this login.
                        stopLoginAlarm();
                        emitter.onNext(0);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoginAlarm();
                        emitter.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Waits while any login is in flight, checking once per second. If the counter is still above
     * 0 after 30 sleeps, it errors with code 1019. For example, a login stuck at count 1 makes i
     * reach 30 after about 30 seconds, and the next check fails. subscribeOn(io) keeps the
     * sleeping off the caller's thread.
     */
    public Observable<Integer> alarmServerLogout() {
        return Observable.<Integer>create(emitter -> {
            int i = 0;
            while(startingLogin.get() > 0) {
                if (i >= 30) {
                    LogUtil.i("wait starting login  timeout");
                    EmitterUtils.onError(emitter,1019);
                    return;
                }
                SystemClock.sleep(1000);
                LogUtil.i("wait starting login:"+(++i)+" current:"+startingLogin.get());
            }

            emitter.onNext(0);
            emitter.onComplete();
        })
                .flatMap((Function<Integer, Observable<Integer>>) integer -> {
                    // Cloud doorbell builds log out through the OpenApi SDK. All others send a
                    // direct logout to the server recorded at login time.
                    if (SDKConfig.SUPPORT_CLOUD_DOORBELL) {
                        return alarmServerLogoutByOpenApi();
                    } else {
                        return alarmServerLogout1();
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * With no stored login, it completes with 0 and sends nothing. Otherwise it logs out the
     * stored account and client id on the server found by getLoginAccountUrl.
     */
    private Observable<Integer> alarmServerLogout1() {
        String lastAlarmLoginAccount = SpUtil.getInstance().getCurrentAlarmLoginAccountId();
        if (TextUtils.isEmpty(lastAlarmLoginAccount)) {
            return Observable.just(0).subscribeOn(Schedulers.io());
        } else {
            int region = SpUtil.getInstance().getCurrentAlarmLoginRegion();
            LogUtil.i("start logout account: " + lastAlarmLoginAccount);
            return getLoginAccountUrl().subscribeOn(Schedulers.io())
                            .flatMap((Function<Pair<String, Boolean>, ObservableSource<AlarmServerLogoutResp>>) pair -> {
                                // Builds an API directly against the stored address and CA flag,
                                // bypassing currentConnectUrl. That URL may already point to a
                                // different server.
                                AlarmApi alarmApi = RetrofitUtil.getDirectAlarmApi(pair.getFirst(), pair.getSecond());
                                if (alarmApi == null) {
                                    return Observable.error(new Throwable("alarm api is null!"));
                                } else {
                                    return alarmApi.alarmServerLogout(AlarmRequestHelper.alarmServerLogoutReq(
                                            SpUtil.getInstance().getCurrentAlarmLoginClient(), lastAlarmLoginAccount));
                                }
                            })
                            .flatMap((Function<AlarmServerLogoutResp, Observable<Integer>>) resp -> Observable.create((ObservableOnSubscribe<Integer>) emitter1 -> {
                                // On failure, the stored region, when there is one, is reported to
                                // QvLocationManager through setCacheFail before the error code is
                                // emitted.
                                if (resp.getHeader().getResult() != 0) {
                                    if (region >= 0) {
                                        QvLocationManager.getInstance().setCacheFail(region, 1);
                                    }
                                    EmitterUtils.onError(emitter1,resp.getHeader().getResult());
                                    return;
                                }
                                // Clears the stored login and the instance state only on success.
                                // A failed logout keeps the stored account, so the next login
                                // tries to log it out again.
                                SpUtil.getInstance().clearCurrentAlarmLoginInfo();
                                clear();
                                emitter1.onNext(0);
                                emitter1.onComplete();
                            }))
                            .retry(ALARM_RETRY_COUNT, checkAlarmLogoutRetry());
        }
    }

    /**
     * Logs when no login is stored, but calls logoutOpenApi anyway. A callback code of 0 clears
     * the stored login and instance state; any other code becomes an error.
     */
    private Observable<Integer> alarmServerLogoutByOpenApi() {
        String lastAlarmLoginAccount = SpUtil.getInstance().getCurrentAlarmLoginAccountId();
        if (TextUtils.isEmpty(lastAlarmLoginAccount)) {
            LogUtil.i("not have login alarm");
        }
        int region = SpUtil.getInstance().getCurrentAlarmLoginRegion();
        LogUtil.i("start logout account: " + lastAlarmLoginAccount + "  ;region:" + region);

        return Observable.create(emitter -> QvOpenApiTdkSDK.INSTANCE.logoutOpenApi(code -> {
            if (code == 0) {
                SpUtil.getInstance().clearCurrentAlarmLoginInfo();
                clear();
                emitter.onNext(0);
                emitter.onComplete();
            } else {
                EmitterUtils.onError(emitter, code);
            }
        }));
    }


    /**
     * Resets the instance's server choice and the login flag, and drops the cached test API so
     * alarmSendTestMessage rebuilds it. It does not touch savedTime or cookies; callers that need
     * cookies cleared call CookieHelper themselves.
     */
    public void clear() {
        currentConnectUrl = "";
        needCA = false;
        isLogin = false;
        RetrofitUtil.alarmTestApi = null;
    }

    /**
     * A date string D becomes the range "D 00:00:00" to "D 23:59:59". An empty or null date sends
     * empty strings for both ends.
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String account, int queryMessageIndex, int maxRecord,
                                                 String luid, String alarmType, String chNum, String date, Integer filterEvent) {
        String startString;
        String endString;
        if (TextUtils.isEmpty(date)) {
            startString = "";
            endString = "";
        } else {
            startString = date + " 00:00:00";
            endString = date + " 23:59:59";
        }

        return queryAlarmInfo(account, queryMessageIndex, maxRecord, luid, alarmType, chNum, startString, endString, filterEvent);
    }

    /**
     * Wraps the single device id and channel into one-element lists; a null argument becomes a
     * list holding one null. Alarm source is passed as null.
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String account, int queryMessageIndex, int maxRecord,
                                                 String luid, String alarmType, String chNum, String startString, String endString, Integer filterEvent) {

        List<String> ids = new ArrayList<>(1);
        ids.add(luid);

        List<String> chNums = new ArrayList<>(1);
        chNums.add(chNum);

        return queryAlarmInfo(account, queryMessageIndex, maxRecord, ids, alarmType, chNums, startString, endString, filterEvent, null);
    }

    /**
     * Variant without an alarm type that wraps the single alarm source into a list as well.
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String account, int queryMessageIndex, int maxRecord,
                                                 String luid, String chNum, String startString, String endString, Integer filterEvent, String alarmSource) {
        List<String> ids = new ArrayList<>(1);
        ids.add(luid);

        List<String> chNums = new ArrayList<>(1);
        chNums.add(chNum);

        List<String> alarmSources = new ArrayList<>(1);
        alarmSources.add(alarmSource);

        return queryAlarmInfo(account, queryMessageIndex, maxRecord, ids, chNums, startString, endString, filterEvent, alarmSources);
    }

    /**
     * Forwards with alarmType null.
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String account, int queryMessageIndex, int maxRecord,
                                                 List<String> deviceId, List<String> chList, String startString, String endString, Integer filterEvent, List<String> alarmSource) {
        return queryAlarmInfo(account, queryMessageIndex, maxRecord, deviceId, null, chList, startString, endString, filterEvent, alarmSource);
    }

    /**
     * Queries the alarm list and maps each record into a QvAlarmMsgItem, then copies the paging
     * and unread counters onto the QvAlarmMsg. An error result or transport failure gets one retry
     * checked by checkAlarmRetry.
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String account, int queryMessageIndex, int maxRecord,
                                                 List<String> deviceId, String alarmType, List<String> chList, String startString, String endString, Integer filterEvent, List<String> alarmSource) {
        return checkLogin().flatMap(new Function<AlarmApi, ObservableSource<AlarmListQueryResp>>() {
            @Override
            public ObservableSource<AlarmListQueryResp> apply(AlarmApi alarmApi) {
                return alarmApi.queryAlarmList(AlarmRequestHelper.getQueryAlarmListReq(account, queryMessageIndex, maxRecord, deviceId, alarmType, chList, startString, endString, filterEvent, alarmSource));
            }
        }).flatMap(new Function<AlarmListQueryResp, ObservableSource<QvAlarmMsg>>() {
            @Override
            public ObservableSource<QvAlarmMsg> apply(AlarmListQueryResp resp) {
                return Observable.create(new ObservableOnSubscribe<QvAlarmMsg>() {
                    @Override
                    public void subscribe(ObservableEmitter<QvAlarmMsg> emitter) {
                        if (resp.getRespHeader().getResult() != 0) {
                            EmitterUtils.onError(emitter,resp.getRespHeader().getResult());
                            return;
                        }
                        QvAlarmMsg qvAlarmEntity = new QvAlarmMsg();
                        List<AlarmListQueryResp.AlarmItem> alarmList = resp.getContent().getRecord().getAlarmList();
                        List<QvAlarmMsgItem> msgList = new ArrayList<>();
                        for (AlarmListQueryResp.AlarmItem alarmItem : alarmList) {
                            QvAlarmMsgItem msgItem = new QvAlarmMsgItem();
                            msgItem.setId(alarmItem.getId());
                            msgItem.setAlarmId(alarmItem.getAlarmid());
                            String uhs = alarmItem.getUserhouseid();
                            // When the record carries a user house id, it is appended to the
                            // device id after a "￥" separator. For example, device "A1" with house
                            // "H7" becomes "A1￥H7"; with no house id, the device id is used
                            // unchanged.
                            String devId = TextUtils.isEmpty(uhs) ? alarmItem.getDevid() : alarmItem.getDevid() + "￥" + uhs;
                            msgItem.setDevId(devId);
                            msgItem.setChNum(alarmItem.getChno());
                            msgItem.setChName(alarmItem.getChname());
                            msgItem.setEvent(alarmItem.getEvent());
                            msgItem.setTime(alarmItem.getTime());
                            msgItem.setAlarmState(alarmItem.getAlarmstate());
                            msgItem.setAlarmInfo(alarmItem.getAlarminfo());
                            msgItem.setMsgState(alarmItem.getMsgstate());
                            msgItem.setMsgSaveType(alarmItem.getMsgsavetype());
                            msgItem.setDevtype(alarmItem.getDevtype());
                            msgItem.setPanelAnswered(alarmItem.getPanelAnswered());
                            if (alarmItem.getSensor() != null) {
                                msgItem.setSensorChannel(alarmItem.getSensor().getChannel());
                                msgItem.setSensorId(alarmItem.getSensor().getId());
                                msgItem.setSensorName(alarmItem.getSensor().getName());
                            }
                            msgItem.setSource(alarmItem.getSource());
                            msgItem.setSourceName(alarmItem.getSourceName());
                            msgItem.setResUrl(alarmItem.getResUrl());
                            msgItem.setSubResUrl(alarmItem.getSubResUrl());
                            msgList.add(msgItem);
                        }
                        qvAlarmEntity.setList(msgList);
                        // The list-level counters come from the reply's content, not the records,
                        // so they describe the server's full result and not just this page.
                        qvAlarmEntity.setMaxId(resp.getContent().getMaxid());
                        qvAlarmEntity.setUnreadCnt(resp.getContent().getUnreadcnt());
                        qvAlarmEntity.setTotalCnt(resp.getContent().getTotoalcnt());
                        qvAlarmEntity.setUnreadmax(resp.getContent().getUnreadmax());
                        qvAlarmEntity.setFilterevent(resp.getContent().getFilterevent());
                        qvAlarmEntity.setEventMode(resp.getContent().getEventmode());
                        emitter.onNext(qvAlarmEntity);
                        emitter.onComplete();
                    }
                });
            }
        }).retry(1, checkAlarmRetry());
    }

    /**
     * Event-type family of the list query. The date is expanded to the same full-day range as the
     * filterEvent family above.
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String account, int queryMessageIndex, int maxRecord,
                                                 String luid, String alarmType, String eventType, String chNum, String date) {
        String startString;
        String endString;
        if (TextUtils.isEmpty(date)) {
            startString = "";
            endString = "";
        } else {
            startString = date + " 00:00:00";
            endString = date + " 23:59:59";
        }

        return queryAlarmInfo(account, queryMessageIndex, maxRecord, luid, alarmType, eventType, chNum, startString, endString);
    }

    /**
     * Wraps the single device id and channel into one-element lists for the event-type query.
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String account, int queryMessageIndex, int maxRecord,
                                                 String luid, String alarmType, String eventType, String chNum, String startString, String endString) {

        List<String> ids = new ArrayList<>(1);
        ids.add(luid);

        List<String> chNums = new ArrayList<>(1);
        chNums.add(chNum);

        return queryAlarmInfo(account, queryMessageIndex, maxRecord, ids, alarmType, eventType, chNums, startString, endString);
    }

    public Observable<QvAlarmMsg> queryAlarmInfo(String account, int queryMessageIndex, int maxRecord,
                                                 List<String> deviceId, List<String> chList, String startString, String endString) {
        // Forwards with both alarm type and event type null.
        return queryAlarmInfo(account, queryMessageIndex, maxRecord, deviceId, null, null, chList, startString, endString);
    }

    /**
     * Uses the request overload that carries eventType and has no filterEvent or alarm source. Its
     * record mapping adds the house id and entrance fields.
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String account, int queryMessageIndex, int maxRecord,
                                                 List<String> deviceIds, String alarmType, String eventType, List<String> chList, String startString, String endString) {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmListQueryResp>>) alarmApi ->
                alarmApi.queryAlarmList(AlarmRequestHelper.getQueryAlarmListReq(account, queryMessageIndex, maxRecord, deviceIds, alarmType, eventType, chList, startString, endString)))
                .flatMap((Function<AlarmListQueryResp, Observable<QvAlarmMsg>>) resp -> Observable.create((ObservableOnSubscribe<QvAlarmMsg>) emitter -> {
                    if (resp.getRespHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,resp.getRespHeader().getResult());
                        return;
                    }

                    QvAlarmMsg qvAlarmEntity = new QvAlarmMsg();

                    List<AlarmListQueryResp.AlarmItem> alarmList = resp.getContent().getRecord().getAlarmList();
                    List<QvAlarmMsgItem> msgList = new ArrayList<>();
                    for (AlarmListQueryResp.AlarmItem alarmItem : alarmList) {
                        QvAlarmMsgItem msgItem = new QvAlarmMsgItem();
                        msgItem.setId(alarmItem.getId());
                        msgItem.setAlarmId(alarmItem.getAlarmid());

                        String uhs = alarmItem.getUserhouseid();
                        String devId;
                        // With a house id, the id is stored on its own and also used as the suffix
                        // for both the device id and the entrance device id. For example, entrance
                        // "E2" with house "H7" becomes "E2￥H7"; without a house id, no entrance id
                        // is set.
                        if (!TextUtils.isEmpty(uhs)) {
                            msgItem.setUserHouseId(uhs);
                            devId = alarmItem.getDevid()+"￥"+uhs;

                            String entranceId = alarmItem.getEntrancedeviceid();
                            if (!TextUtils.isEmpty(entranceId)) {
                                msgItem.setEntranceId(entranceId+"￥"+uhs);
                            }
                        } else {
                            devId = alarmItem.getDevid();
                        }

                        // The entrance key name is copied whether or not a house id exists.
                        msgItem.setEntranceKeyName(alarmItem.getEntrancekeyname());
                        msgItem.setDevId(devId);
                        msgItem.setChNum(alarmItem.getChno());
                        msgItem.setChName(alarmItem.getChname());
                        msgItem.setEvent(alarmItem.getEvent());
                        msgItem.setTime(alarmItem.getTime());
                        msgItem.setAlarmState(alarmItem.getAlarmstate());
                        msgItem.setAlarmInfo(alarmItem.getAlarminfo());
                        msgItem.setMsgState(alarmItem.getMsgstate());
                        msgItem.setMsgSaveType(alarmItem.getMsgsavetype());
                        msgItem.setDevtype(alarmItem.getDevtype());
                        msgItem.setPanelAnswered(alarmItem.getPanelAnswered());
                        if (alarmItem.getSensor() != null) {
                            msgItem.setSensorChannel(alarmItem.getSensor().getChannel());
                            msgItem.setSensorId(alarmItem.getSensor().getId());
                            msgItem.setSensorName(alarmItem.getSensor().getName());
                        }
                        msgItem.setSource(alarmItem.getSource());
                        msgItem.setSourceName(alarmItem.getSourceName());
                        msgItem.setResUrl(alarmItem.getResUrl());
                        msgItem.setSubResUrl(alarmItem.getSubResUrl());
                        msgList.add(msgItem);
                    }
                    qvAlarmEntity.setList(msgList);
                    qvAlarmEntity.setMaxId(resp.getContent().getMaxid());
                    qvAlarmEntity.setUnreadCnt(resp.getContent().getUnreadcnt());
                    qvAlarmEntity.setTotalCnt(resp.getContent().getTotoalcnt());
                    qvAlarmEntity.setUnreadmax(resp.getContent().getUnreadmax());
                    qvAlarmEntity.setFilterevent(resp.getContent().getFilterevent());
                    qvAlarmEntity.setEventMode(resp.getContent().getEventmode());
                    emitter.onNext(qvAlarmEntity);
                    emitter.onComplete();
                })).retry(1, checkAlarmRetry());
    }
    /**
     * Takes a ready-built request content. The reply's sequence number is copied onto the result,
     * and device ids are used unchanged, without the house suffix the other list queries add.
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(AlarmListQueryReqContent content) {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmListQueryResp>>) alarmApi ->
                alarmApi.queryAlarmList(AlarmRequestHelper.getQueryAlarmListReq(content)))
                .flatMap((Function<AlarmListQueryResp, Observable<QvAlarmMsg>>) resp -> Observable.create((ObservableOnSubscribe<QvAlarmMsg>) emitter -> {
                    if (resp.getRespHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,resp.getRespHeader().getResult());
                        return;
                    }

                    QvAlarmMsg qvAlarmEntity = new QvAlarmMsg();
                    qvAlarmEntity.seq = resp.getRespHeader().getSeq();

                    List<AlarmListQueryResp.AlarmItem> alarmList = resp.getContent().getRecord().getAlarmList();
                    List<QvAlarmMsgItem> msgList = new ArrayList<>();
                    for (AlarmListQueryResp.AlarmItem alarmItem : alarmList) {
                        QvAlarmMsgItem msgItem = new QvAlarmMsgItem();
                        msgItem.setId(alarmItem.getId());
                        msgItem.setAlarmId(alarmItem.getAlarmid());
                        msgItem.setDevId(alarmItem.getDevid());
                        msgItem.setChNum(alarmItem.getChno());
                        msgItem.setChName(alarmItem.getChname());
                        msgItem.setEvent(alarmItem.getEvent());
                        msgItem.setTime(alarmItem.getTime());
                        msgItem.setAlarmState(alarmItem.getAlarmstate());
                        msgItem.setAlarmInfo(alarmItem.getAlarminfo());
                        msgItem.setMsgState(alarmItem.getMsgstate());
                        msgItem.setMsgSaveType(alarmItem.getMsgsavetype());
                        // Only this mapping copies the answered flag onto each item.
                        msgItem.setAnswered(alarmItem.getAnswered());
                        msgItem.setDevtype(alarmItem.getDevtype());
                        msgItem.setPanelAnswered(alarmItem.getPanelAnswered());
                        if (alarmItem.getSensor() != null) {
                            msgItem.setSensorChannel(alarmItem.getSensor().getChannel());
                            msgItem.setSensorId(alarmItem.getSensor().getId());
                            msgItem.setSensorName(alarmItem.getSensor().getName());
                        }
                        msgItem.setSource(alarmItem.getSource());
                        msgItem.setSourceName(alarmItem.getSourceName());
                        msgItem.setResUrl(alarmItem.getResUrl());
                        msgItem.setSubResUrl(alarmItem.getSubResUrl());
                        msgList.add(msgItem);
                    }
                    qvAlarmEntity.setList(msgList);
                    qvAlarmEntity.setMaxId(resp.getContent().getMaxid());
                    qvAlarmEntity.setUnreadCnt(resp.getContent().getUnreadcnt());
                    qvAlarmEntity.setTotalCnt(resp.getContent().getTotoalcnt());
                    qvAlarmEntity.setUnreadmax(resp.getContent().getUnreadmax());
                    qvAlarmEntity.setFilterevent(resp.getContent().getFilterevent());
                    qvAlarmEntity.setEventMode(resp.getContent().getEventmode());
                    emitter.onNext(qvAlarmEntity);
                    emitter.onComplete();
                })).retry(1, checkAlarmRetry());
    }


    /**
     * Fetches unread counts per device. Each item keeps only its id, device id, time and unread
     * counters, and the list-level total and unread fields are not set.
     */
    public Observable<QvAlarmMsg> getDeviceUnreadRecord(int queryMessageIndex, int maxRecord) {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmDeviceListUnreadQueryResp>>) alarmApi -> alarmApi.getDeviceUnreadRecord(AlarmRequestHelper.getDeviceUnreadRecord(queryMessageIndex, maxRecord)))
                .flatMap((Function<AlarmDeviceListUnreadQueryResp, Observable<QvAlarmMsg>>) resp -> Observable.create((ObservableOnSubscribe<QvAlarmMsg>) emitter -> {
                    if (resp.getRespHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,resp.getRespHeader().getResult());
                        return;
                    }
                    QvAlarmMsg qvAlarmMsg = new QvAlarmMsg();
                    List<AlarmDeviceListUnreadQueryResp.AlarmItem> alarmList = resp.getContent().getRecord().getAlarmList();
                    List<QvAlarmMsgItem> msgList = new ArrayList<>();
                    for (AlarmDeviceListUnreadQueryResp.AlarmItem alarmItem : alarmList) {
                        QvAlarmMsgItem msgItem = new QvAlarmMsgItem();
                        msgItem.setId(alarmItem.getId());
                        msgItem.setDevId(alarmItem.getDevid());
                        msgItem.setTime(alarmItem.getTime());
                        msgItem.setUnreadcnt(alarmItem.getUnreadcnt());
                        msgItem.setUnreadMax(alarmItem.getUnreadmax());
                        msgList.add(msgItem);
                    }
                    qvAlarmMsg.setList(msgList);
                    qvAlarmMsg.setMaxId(resp.getContent().getMaxid());
                    qvAlarmMsg.setEventMode(resp.getContent().getEventmode());
                    emitter.onNext(qvAlarmMsg);
                    emitter.onComplete();
                })).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Sends a prepared record-state request. A nonzero result errors and may be retried once.
     */
    public Observable<Integer> setAlarmRecordState(AlarmSetRecordStateReqContent setStateContent) {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmListDelResp>>) alarmApi -> alarmApi.setRecordState(
                AlarmRequestHelper.setRecordState(setStateContent)))
                .flatMap((Function<AlarmListDelResp, Observable<Integer>>) alarmCommonHandleResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    if (alarmCommonHandleResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmCommonHandleResp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                })).retry(1, checkAlarmRetry());
    }

    /**
     * Deletes records by id. The list goes to getDelAlarmListReq as given.
     */
    public Observable<Integer> deleteAlarmList(List<String> idList) {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmListDelResp>>) alarmApi -> alarmApi.deleteAlarmList(
                AlarmRequestHelper.getDelAlarmListReq(idList)))
                .flatMap((Function<AlarmListDelResp, Observable<Integer>>) alarmRemoveListReqResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    if (alarmRemoveListReqResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmRemoveListReqResp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                })).retry(1, checkAlarmRetry());
    }

    /**
     * chno is unboxed with intValue when the request is built at subscription time, so it must not
     * be null.
     */
    public Observable<Integer> delAlarmList(String account, String deviceId, String alarmId, Integer chno) {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmListDelResp>>) alarmApi -> alarmApi.deleteAlarmList(
                AlarmRequestHelper.getDelAlarmListReq(account, deviceId, alarmId, chno.intValue())))
                .flatMap((Function<AlarmListDelResp, Observable<Integer>>) alarmRemoveListReqResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    if (alarmRemoveListReqResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmRemoveListReqResp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                })).retry(1, checkAlarmRetry());
    }

    /**
     * Deletes using a prepared request content, with the standard single checked retry.
     */
    public Observable<Integer> delAlarmList(AlarmListDelReqContent delContent) {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmListDelResp>>) alarmApi -> alarmApi.deleteAlarmList(
                AlarmRequestHelper.getDelAlarmListReq(delContent)))
                .flatMap((Function<AlarmListDelResp, Observable<Integer>>) alarmRemoveListReqResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    if (alarmRemoveListReqResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmRemoveListReqResp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                })).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }


    /**
     * Deletes records identified by channel name and time rather than channel number.
     */
    public Observable<Integer> delAlarmList(String account, String devId, String alarmId, String chName, String time) {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmListDelResp>>) alarmApi -> alarmApi.deleteAlarmList(
                AlarmRequestHelper.getDelAlarmListReq(account, devId, alarmId, chName, time)))
                .flatMap((Function<AlarmListDelResp, Observable<Integer>>) alarmRemoveListReqResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    if (alarmRemoveListReqResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmRemoveListReqResp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                })).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }


    /**
     * Marks the given record ids as read, with one checked retry.
     */
    public Observable<Integer> updateAlarmListReaded(List<String> idList) {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmListReadedUpdateResp>>) alarmApi -> alarmApi.updateReadedAlarmList(
                AlarmRequestHelper.getUpdateAlarmListReadedReq(idList)))
                .flatMap((Function<AlarmListReadedUpdateResp, Observable<Integer>>) alarmPushReadedUpdateResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    if (alarmPushReadedUpdateResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmPushReadedUpdateResp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                })).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Builds the record-state request from a type and a record list, then follows the same path as
     * setAlarmRecordState.
     */
    public Observable<Integer> alarmSetRecordState(int recordType, List<AlarmSetRecordStateReqContent.Record> recordList) {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmListDelResp>>) alarmApi -> alarmApi.setRecordState(
                AlarmRequestHelper.setRecordState(recordType, recordList)))
                .flatMap((Function<AlarmListDelResp, Observable<Integer>>) alarmPushReadedUpdateResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    if (alarmPushReadedUpdateResp.getHeader().getResult() != 0) {
                        EmitterUtils.onError(emitter,alarmPushReadedUpdateResp.getHeader().getResult());
                        return;
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                })).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Resolves the server only when no URL is cached, so every request after the first reuses the
     * same server until clear() empties it.
     */
    public Observable<AlarmApi> getAlarmApi() {
        if (TextUtils.isEmpty(currentConnectUrl)) {
            currentConnectUrl = QvLocationManager.getInstance().getCurrentUrl(1);
            needCA = QvLocationManager.getInstance().getCurrentUrlNeedCA(1);
        }

        return RetrofitUtil.getAlarmApi(currentConnectUrl, needCA);
    }

    /**
     * Same lazy lookup as getAlarmApi. The JSON and form APIs share currentConnectUrl and needCA,
     * so both always target the same server.
     */
    public Observable<AlarmJsonApi> getAlarmJsonApi() {
        if (TextUtils.isEmpty(currentConnectUrl)) {
            currentConnectUrl = QvLocationManager.getInstance().getCurrentUrl(1);
            needCA = QvLocationManager.getInstance().getCurrentUrlNeedCA(1);
        }

        return RetrofitUtil.getAlarmJsonApi(currentConnectUrl, needCA);
    }

    /**
     * Makes the login decision at subscription time, so a retry resubscribing the chain checks the
     * session again.
     */
    private Observable<AlarmApi> checkLogin() {
        // Starting from just(0) on io moves the check and any loginAlarm it triggers off the
        // caller's thread.
        return Observable.just(0).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<AlarmApi>>() {
            @Override
            public ObservableSource<AlarmApi> apply(Integer integer) {
                // A valid session needs both the flag and the time window. If either fails, the
                // request waits for loginAlarm and then resolves the API, which may now point to a
                // newly chosen server.
                if (isLogin && isInLimitedTime()) {
                    return getAlarmApi();
                }
                return loginAlarm().flatMap((Function<Integer, ObservableSource<AlarmApi>>) integer1 ->
                        getAlarmApi());
            }
        });
    }

    /**
     * JSON twin of checkLogin: the same session test, returning AlarmJsonApi.
     */
    private Observable<AlarmJsonApi> checkLoginJson() {
        return Observable.just(0).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<AlarmJsonApi>>() {
            @Override
            public ObservableSource<AlarmJsonApi> apply(Integer integer) {
                if (isLogin && isInLimitedTime()) {
                    return getAlarmJsonApi();
                }
                return loginAlarm().flatMap((Function<Integer, ObservableSource<AlarmJsonApi>>) integer1 ->
                        getAlarmJsonApi());
            }
        });
    }

    /**
     * Counts the session as expired 10 seconds before maxAge runs out, and clears the alarm cookie
     * when it does. For example, with maxAge 3600 the limit is 3590000 ms, so 3595000 ms after
     * savedTime the check fails. With maxAge 0 the limit is -10000 ms, so every check fails.
     */
    private static boolean isInLimitedTime() {
        long currentTime = System.currentTimeMillis();
        //比后台的maxAge少10秒
        boolean isTime;
        if (currentTime - savedTime > (maxAge - 10) * 1000L) {
            isTime = false;
            LogUtil.i("alarm time out: " + (currentTime - savedTime) + " maxAge:" + maxAge);
            CookieHelper.getInstance().clearAlarmCookie();
        } else {
            isTime = true;
        }
        return isTime;
    }

    /**
     * Returns the raw client-query-config reply without checking its header result, and with no
     * retry.
     */
    public Observable<AlarmPushResStateResp> getAlarmPushConfig() {
        return checkLogin().flatMap((Function<AlarmApi, ObservableSource<AlarmPushResStateResp>>) alarmApi ->
                alarmApi.getAlarmPushResState(AlarmRequestHelper.getSimpleReq("client-query-config")))
                .flatMap((Function<AlarmPushResStateResp, Observable<AlarmPushResStateResp>>) resp ->
                        Observable.create((ObservableOnSubscribe<AlarmPushResStateResp>) emitter -> {
                            emitter.onNext(resp);
                            emitter.onComplete();
                        }));
    }
    /**
     * The holder class is loaded on the first getInstance call, which creates the instance lazily
     * under the JVM's class-initialization locking.
     */
    private static class SingletonHolder {
        private static final QvAlarmCore instance = new QvAlarmCore();
    }

    public static QvAlarmCore getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Share-access settings query with ifShare fixed at 1.
     */
    public Observable<QvAlarmStatus> queryAlarmSettingsShareAccess(String devId, boolean isDetailSubscribed, Integer chNo) {
        return queryAlarmDetailSettingsShareAccess(devId,isDetailSubscribed,chNo,1);
    }

    /**
     * Sub-device settings query with ifShare fixed at 1.
     */
    public Observable<QvAlarmStatus> querySubDeviceAlarmSettings(String devId, boolean isDetailSubscribed, Integer chNo,String subDevId) {
        return querySubDeviceAlarmDetailSettings(devId, isDetailSubscribed,chNo,1,subDevId);
    }

    /**
     * Sub-device share-access query with ifShare fixed at 1.
     */
    public Observable<QvAlarmStatus> querySubDeviceAlarmSettingsShareAccess(String devId, boolean isDetailSubscribed, Integer chNo,String subDevId) {
        return querySubDeviceAlarmDetailSettingsShareAccess(devId, isDetailSubscribed,chNo,1,subDevId);
    }

    /**
     * Logs out only when a stored account exists and differs from the one logging in. The same
     * account keeps its server session.
     */
    private Observable<Integer> logoutLastAccount(String currentAccount) {
        String lastAlarmLoginAccount = SpUtil.getInstance().getCurrentAlarmLoginAccountId();
        if (!TextUtils.isEmpty(lastAlarmLoginAccount) && !lastAlarmLoginAccount.equals(currentAccount)) {
            // Any logout failure is turned into a normal 0, so a failed logout of the old account
            // never blocks the new login.
            return Observable.create(emitter -> alarmServerLogout().subscribe(new QvSimpleObserver<Integer>() {
                @Override
                public void onError(@NonNull Throwable e) {
                    super.onError(e);
                    emitter.onNext(0);
                    emitter.onComplete();
                }


                @Override
                public void onNext(@NonNull Integer integer) {
                    emitter.onNext(0);
                    emitter.onComplete();
                }
            }));
        }
        return Observable.just(0);
    }

    /**
     * Does not go through checkLogin. It builds the test API from currentConnectUrl as currently
     * cached, which is empty after clear().
     */
    public Observable<Integer> alarmSendTestMessage(String tst, String token, int type, int resServerType) {
        return RetrofitUtil.getAlarmTestApi(currentConnectUrl).flatMap(new Function<AlarmApi, ObservableSource<AlarmSimpleResp>>() {
            @Override
            public ObservableSource<AlarmSimpleResp> apply(AlarmApi alarmTestApi) {
                return alarmTestApi.sendTestMessage(AlarmRequestHelper.sendTestMessage(tst, token, type, resServerType));
            }
        }).flatMap((Function<AlarmSimpleResp, Observable<Integer>>) testResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            if (testResp.getHeader().getResult() != 0) {
                EmitterUtils.onError(emitter,testResp.getHeader().getResult());
                return;
            }
            emitter.onNext(0);
            emitter.onComplete();
        })).retry(1, checkAlarmRetry());
    }

    /**
     * Decides whether a failed request is retried, and prepares state for the retry. SSL failures
     * refresh CA certificates and stop. A parsed code of 404 clears the cookie and login flag and
     * waits 2 seconds. Any other code, including 0 when none could be parsed, clears all
     * connection state and picks a new service before retrying.
     */
    private Predicate<Throwable> checkAlarmRetry() {
        return new Predicate<Throwable>() {
            @Override
            public boolean test(Throwable throwable) {
                if (isLogoutAlarm) {
                    LogUtil.i("checkAlarmRetry filter,is logout alarm");
                    return false;
                }

                // Stays 0 when the throwable is neither an HttpException nor an error whose
                // message parses as an integer. Such failures follow the non-404 branch.
                int httpCode = 0;
                try {
                    if (throwable instanceof SSLException) {
                        QvCACertificationUtil.INSTANCE.updateCACertification();
                        return false;
                    }

                    if (throwable instanceof HttpException) {
                        httpCode = HttpException.class.cast(throwable).response().code();
                    } else {
                        httpCode = Integer.parseInt(throwable.getMessage());
                    }
                } catch (Exception ignore) {
                }
                LogUtil.i("alarm retry check: " + throwable.toString() + "; code = " + httpCode);
                if (httpCode != 404) {
                    CookieHelper.getInstance().clearAlarmCookie();
                    clear();
                    QvLocationManager.getInstance().researchCurrentService(1);
                    // When the session is not a Qv account login, the stored user is logged in to
                    // AWS again in the background, followed by loginAlarm. The predicate returns
                    // true without waiting for this.
                    if (!SpUtil.getInstance().isQvAccountLogin()) {
                        QvUser user = QvVariates.getUser();
                        QvAwsManager.getInstance().userLoginAws(user.getAccount(), user.getPwd(), 0, new LoadListener<QvUser>() {
                            @Override
                            public void onResult(QvResult<QvUser> result) {
                                if (result.retSuccess()) {
                                    loginAlarm().subscribe(new QvSimpleObserver<Integer>() {
                                        @Override
                                        public void onNext(@NonNull Integer integer) {

                                        }
                                    });
                                } else {
                                    // Reports a failed account re-login to the registered
                                    // listener, with 0 as the value.
                                    if (userLoginSimpleLoadListener != null) {
                                        userLoginSimpleLoadListener.onResult(0);
                                    }
                                }
                            }
                        });
                    } else {
                        // For Qv account logins the predicate only waits one second before
                        // allowing the retry. The retried checkLogin then logs in, since clear()
                        // has reset isLogin.
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            return false;
                        }
                    }
                } else {
                    //Web地址无效，清鉴权cookie，重新鉴权
                    CookieHelper.getInstance().clearAlarmCookie();
                    isLogin = false;
                    try {
                        Thread.sleep(2000);
                    } catch (Exception e) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    /**
     * Logout version of the retry check. It has no isLogoutAlarm gate and never re-logs the
     * account in, so a failed logout is retried once after the same cookie and server reset.
     */
    private Predicate<Throwable> checkAlarmLogoutRetry() {
        return new Predicate<Throwable>() {

            @Override
            public boolean test(Throwable throwable) {
                int httpCode = 0;
                try {
                    if (throwable instanceof SSLException) {
                        QvCACertificationUtil.INSTANCE.updateCACertification();
                        return false;
                    }

                    if (throwable instanceof HttpException) {
                        httpCode = HttpException.class.cast(throwable).response().code();
                    } else {
                        httpCode = Integer.parseInt(throwable.getMessage());
                    }
                } catch (Exception ignore) {
                }
                LogUtil.i("alarm retry check: " + throwable.toString() + "; code = " + httpCode);
                if (httpCode != 404) {
                    CookieHelper.getInstance().clearAlarmCookie();
                    clear();
                    QvLocationManager.getInstance().researchCurrentService(1);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ignore) {
                        return false;
                    }
                } else {
                    //Web地址无效，清鉴权cookie，重新鉴权
                    CookieHelper.getInstance().clearAlarmCookie();
                    isLogin = false;
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException ignore) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    /**
     * Login version of the retry check. Its non-404 branch keeps cookies and the cached URL, only
     * resetting isLogin and asking QvLocationManager to search for the service again. Both
     * branches wait 2 seconds.
     */
    private Predicate<Throwable> checkAlarmLoginRetry() {
        return new Predicate<Throwable>() {
            @Override
            public boolean test(Throwable throwable) {
                int httpCode = 0;
                try {
                    if (throwable instanceof SSLException) {
                        QvCACertificationUtil.INSTANCE.updateCACertification();
                        return false;
                    }

                    if (throwable instanceof HttpException) {
                        httpCode = HttpException.class.cast(throwable).response().code();
                    } else {
                        httpCode = Integer.parseInt(throwable.getMessage());
                    }
                } catch (Exception ignore) {
                }
                LogUtil.i("alarm retry check: " + throwable.toString() + "; code = " + httpCode);
                if (httpCode != 404) {
                    isLogin = false;
                    QvLocationManager.getInstance().researchCurrentService(1);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException ignore) {
                        return false;
                    }
                } else {
                    //Web地址无效，清鉴权cookie，重新鉴权
                    CookieHelper.getInstance().clearAlarmCookie();
                    isLogin = false;
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException ignore) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    /**
     * Finds the server the stored login used. A stored region of 0 or more wins and is resolved
     * through QvLocationManager for service type 1. Otherwise the stored address and CA flag are
     * used. With neither, it errors.
     */
    private Observable<Pair<String, Boolean>> getLoginAccountUrl() {
        int region = SpUtil.getInstance().getCurrentAlarmLoginRegion();
        String url = SpUtil.getInstance().getCurrentAlarmLoginAddress();
        boolean isCA = SpUtil.getInstance().getCurrentAlarmAddressWithCA();

        if (region >= 0) {
            return QvLocationManager.getInstance().queryTargetServiceEx(region, 1);
        } else if (!TextUtils.isEmpty(url)) {
            return Observable.just(new Pair<>(url, isCA));
        }

        return Observable.error(new Throwable("not find account alarm info!"));
    }

    /**
     * Replaces any earlier listener. Only the last one set is called by checkAlarmRetry.
     */
    public void addUserLoginSimpleLoadListener(SimpleLoadListener simpleLoadListener) {
        userLoginSimpleLoadListener = simpleLoadListener;
    }

}
