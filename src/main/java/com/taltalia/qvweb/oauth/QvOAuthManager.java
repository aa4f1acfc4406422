/*
 * Gets an OAuth access token for the logged-in user as an RxJava Observable, by reusing a stored
 * token, running a refresh grant, or running a password grant with account and password.
 * getNewTokenLocked lets one fetch run at a time: the caller that starts it subscribes
 * getAccessToken(id, account, pwd) to a size-one ReplaySubject, and callers arriving while
 * mRefreshing is set get that same subject. Each fetch first resolves a service URL through
 * QvLocationManager and drops the cached Retrofit API when that URL changes. It then chooses a
 * path from the exp times inside the stored tokens and saves new tokens per user id through
 * QvOAuthSpUtil. init must run so that login events supply the user that the no-argument
 * getAccessToken needs.
 */
package com.taltalia.qvweb.oauth;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.oauth.api.OAuthApi;
import com.taltalia.qvweb.oauth.bean.QvTokenTimeInfo;
import com.taltalia.qvweb.oauth.bean.response.GetTokenResp;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.HttpException;

/**
 * Single instance built by SingletonHolder; user, currentUrl, oAuthApi and the replay subject are
 * shared by every token request.
 */
public class QvOAuthManager {
    private final Gson gson = new Gson();
    /**
     * Markers passed from the decision stage of startGetAccessToken to its second flatMap; any
     * other string reaching that stage is emitted as a ready access token.
     */
    private static final String ORDER_REFRESH_TOKEN = "order_refresh_token";
    private static final String ORDER_GET_TOKEN = "order_get_token";
    private QvUser user;
    private String currentUrl;
    private OAuthApi oAuthApi;

    /**
     * True while a fetch started by getNewTokenLocked is running; it is cleared by the success map
     * in getAccessToken(id, ...) and on each path where the retry predicate gives up.
     */
    private final AtomicBoolean mRefreshing = new AtomicBoolean(false);
    private final Object getTokenLock = new Object();
    /**
     * Replays the last value or error of the current fetch to every subscriber, including those
     * that subscribe after it finished.
     */
    private ReplaySubject<String> mReplaySubject;
    private boolean isInit;

    /**
     * With SUPPORT_PUSH_AWS_V2 on and no Qv account logged in, SESSION_ID is emitted in place of a
     * token. Otherwise the stored user's credentials go through the shared fetch. With no user or
     * an empty id, the result is an error whose message is -10016.
     */
    public Observable<String> getAccessToken() {
        if (SDKConfig.SUPPORT_PUSH_AWS_V2 && !SpUtil.getInstance().isQvAccountLogin()) {
            return Observable.create(emitter -> {
                emitter.onNext(SDKVariates.SESSION_ID);
                emitter.onComplete();
            });
        } else if (user != null && !TextUtils.isEmpty(user.getId())) {
            return getNewTokenLocked(user.getId(), user.getAccount(), user.getPwd());
        } else {
            LogUtil.e("user info is null");
            return Observable.error(new Throwable(String.valueOf(-10016)));
        }
    }

    private QvOAuthManager() {
    }

    /**
     * Runs startGetAccessToken on the io scheduler with at most one retry. For example, if a
     * stored token is rejected, the first attempt fails while a token is still stored, so it is
     * cleared and the chain resubscribes; the second run finds no token and does a password grant.
     * A failure with no stored token is not retried: HTTP 403 just fails, and any other error
     * first asks QvLocationManager to research service type 4.
     */
    public Observable<String> getAccessToken(final String id, final String account, final String pwd) {
        return startGetAccessToken(id, account, pwd)
                .subscribeOn(Schedulers.io())
                .retry(new Predicate<Throwable>() {
                    // One counter per returned Observable, so the second failure always ends
                    // retrying and releases mRefreshing.
                    int retryCount = 0;
                    @Override
                    public boolean test(Throwable throwable) {
                        retryCount++;
                        if (retryCount > 1) {
                            mRefreshing.set(false);
                            return false;
                        }
                        if (TextUtils.isEmpty(QvOAuthSpUtil.getInstance().getAuthAccessToken(id))) {
                            if (throwable instanceof HttpException) {
                                HttpException httpException = (HttpException) throwable;
                                if (httpException.code() == 403) {
                                    mRefreshing.set(false);
                                    return false;
                                }
                            }
                            QvLocationManager.getInstance().researchCurrentService(4);
                            mRefreshing.set(false);
                            return false;
                        }
                        clearToken(id);
                        LogUtil.i("clear cache, retry");
                        return true;
                    }
                }).map(s -> {
                    mRefreshing.set(false);
                    return s;
                });
    }

    /**
     * Builds the mapper used by both grant paths: it stores both tokens with the credentials under
     * id and passes the access token on. The computed expiry times only feed the log line.
     */
    private Function<GetTokenResp, String> dealWithTokenResp(String id, String account, String pwd) {
        return tokenResp -> {
            String accessToken = tokenResp.getAccess_token();
            String refreshToken = tokenResp.getRefresh_token();
            long currentTime = System.currentTimeMillis();
            long timeout = getTimeout(accessToken);
            long refreshTime = getTimeout(refreshToken);
            LogUtil.i("current: " + currentTime + " ,access: " + timeout
                            + " ,time: " + (timeout - currentTime)
                            + " ,refresh: " + refreshTime
                            + " ,time: " + (refreshTime - currentTime)
                    );
            QvOAuthSpUtil.getInstance().setAccountInfo(id, account, pwd, accessToken, refreshToken);

            return accessToken;
        };
    }

    /**
     * With no service URL resolved yet, this fails at once with -10016. Otherwise the OAuthApi is
     * built lazily on the io scheduler and kept until startGetAccessToken sees a different URL. A
     * Retrofit creation failure is logged and surfaces as error -1.
     */
    private Observable<OAuthApi> getApi() {
        return TextUtils.isEmpty(currentUrl) ? Observable.error(new Throwable(String.valueOf(-10016)))
                : Observable.<OAuthApi>create(emitter -> {
                    if (oAuthApi == null) {
                        try {
                            oAuthApi = RetrofitUtil.getServiceJsonRetrofit(currentUrl).create(OAuthApi.class);
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                        }
                    }

                    if (oAuthApi != null) {
                        emitter.onNext(oAuthApi);
                        emitter.onComplete();
                    } else {
                        EmitterUtils.onError(emitter, -1);
                    }
                }).subscribeOn(Schedulers.io());
    }

    private static class SingletonHolder {
        private static final QvOAuthManager instance = new QvOAuthManager();
    }

    public static QvOAuthManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Reads a token's expiry: the second dot-separated segment is base64url-decoded and parsed as
     * JSON into QvTokenTimeInfo, and its exp in seconds is returned in milliseconds (exp 1700
     * gives 1700000). A null token, a missing segment or an unparsable payload gives 0, which
     * every caller treats as expired.
     */
    private long getTimeout(String token) {
        if (null != token) {
            try {
                String header = token.split("\\.")[1];
                String decode = new String(Base64.decode(header, Base64.URL_SAFE));
                QvTokenTimeInfo tokenTimeInfo = gson.fromJson(decode, QvTokenTimeInfo.class);

                return tokenTimeInfo.getExp() * 1000L;
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
        return 0;
    }

    /**
     * 获取token
     *
     * @param account 帐号
     * @param pwd 密码
     * @return Observable
     */
    private Observable<GetTokenResp> getToken(final String account, final String pwd) {
        // Password-grant form fields in insertion order; client_flag is 2 in no-login mode and 1
        // otherwise.
        final Map<String, String> params = new LinkedHashMap<>();
        params.put("grant_type", "password");
        params.put("client_id", SDKVariates.ALARM_CLIENT_ID);
        params.put("client_type", String.valueOf(SDKVariates.CLIENT_TYPE));
        params.put("oemid", SDKVariates.OEM_ID);
        params.put("appid", String.valueOf(SDKVariates.APP_ID));
        params.put("usr", account);
        params.put("pwd", pwd);
        params.put("region_id", String.valueOf(QvLocationManager.getInstance().getCurrentRegionId()));
        params.put("client_flag", SDKConfig.isNoLoginMode() ? "2" : "1");
        return getApi().flatMap(api -> api.getToken(params));
    }

    /**
     * 刷新token
     *
     * @param refreshToken refreshToken
     * @return Observable
     */
    private Observable<GetTokenResp> refreshToken(final String refreshToken) {
        // Refresh-grant form; the caller passes the refresh token stored for the user id.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", refreshToken);

        return getApi().flatMap(api -> api.refreshToken(params));
    }

    private Observable<String> startGetAccessToken(final String id, final String account, final String pwd) {
        // The service URL for type 4 is resolved before any token check; a URL different from the
        // last one clears oAuthApi so getApi builds a client for the new address.
        return QvLocationManager.getInstance().getCurrentService(4).flatMap((Function<String, ObservableSource<String>>) url -> {
            return Observable.<String>create(emitter -> {
                if (!Objects.equals(currentUrl, url)) {
                    currentUrl = url;
                    oAuthApi = null;
                }
                // A missing URL, id or account ends the request with -10016 before the stored
                // token is read.
                if (TextUtils.isEmpty(currentUrl) || TextUtils.isEmpty(id) || TextUtils.isEmpty(account)) {
                    EmitterUtils.onError(emitter, -10016);
                    return;
                }

                String accessToken = QvOAuthSpUtil.getInstance().getAuthAccessToken(id);
                if (!TextUtils.isEmpty(accessToken)) {
                    long token_timeout = getTimeout(accessToken);
                    long currentTime = System.currentTimeMillis();
                    // 剩余有效期超过5分钟才直接使用
                    long offset = 5 * 60 * 1000;
                    // Example: a stored token expiring in 10 minutes is emitted as is. One
                    // expiring in 3 minutes falls through: if the refresh token has more than 5
                    // minutes left a refresh is ordered, otherwise a password grant.
                    if (token_timeout - currentTime > offset) {
                        LogUtil.i("use cache token");
                        emitter.onNext(accessToken);
                        emitter.onComplete();
                        return;
                    } else {
                        if (getTimeout(QvOAuthSpUtil.getInstance().getAuthRefreshToken(id)) - System.currentTimeMillis() > offset) {
                            emitter.onNext(ORDER_REFRESH_TOKEN);
                            emitter.onComplete();
                            return;
                        }
                    }
                }
                // Reached when no access token is stored, or when both tokens are within 5 minutes
                // of expiry or unreadable.
                emitter.onNext(ORDER_GET_TOKEN);
                emitter.onComplete();
            }).flatMap((Function<String, ObservableSource<String>>) s -> {
                // Both grant branches save the response through dealWithTokenResp before the
                // access token is emitted.
                switch (s) {
                    case ORDER_REFRESH_TOKEN:
                        return refreshToken(QvOAuthSpUtil.getInstance().getAuthRefreshToken(id)).map(dealWithTokenResp(id, account, pwd));
                    case ORDER_GET_TOKEN:
                        return getToken(account, pwd).map(dealWithTokenResp(id, account, pwd));
                    default:
                        return Observable.just(s);
                }
            });
        });
    }

    /**
     * user is read once into a local so the null check and getId use the same object even if
     * logout clears the field meanwhile.
     */
    public void clearCurrentToken() {
        QvUser user = this.user;
        if (null != user) {
            clearToken(user.getId());
        }
    }

    public void clearToken(String id) {
        LogUtil.i("clearToken: " + id);
        QvOAuthSpUtil.getInstance().clearAccountInfo(id);
    }

    /**
     * Under getTokenLock, only the caller that flips mRefreshing from false to true creates a
     * fresh subject and starts the fetch into it. Callers that arrive while it runs receive that
     * same subject and get its token or error.
     */
    public Observable<String> getNewTokenLocked(String id, String account, String pwd) {
        synchronized (getTokenLock) {
            if (mRefreshing.compareAndSet(false, true)) {
                LogUtil.i("get token");
                mReplaySubject = ReplaySubject.createWithSize(1);
                getAccessToken(id, account, pwd).subscribe(mReplaySubject);
            } else {
                LogUtil.i("already get token wait");
            }
        }

        return mReplaySubject;
    }

    /**
     * The body runs once per instance: it registers service type 4 with QvLocationManager and a
     * login listener that stores the user on login and calls unInit on logout.
     */
    public void init() {
        if (isInit) {
            return;
        }
        isInit = true;
        QvLocationManager.getInstance().addQueryServiceType(4, true);
        QvUserHelper.getInstance().addUserLoginInterface(new QvUserHelper.QvUserLoginListener() {
            @Override
            public void onLogin(QvUser user) {
                QvOAuthManager.this.user = user;
            }

            @Override
            public void onLogout() {
                unInit();
            }
        });
    }

    /**
     * Only the user is dropped; stored tokens stay until clearToken removes them.
     */
    public void unInit() {
        user = null;
        LogUtil.i("unInit");
    }
}
