/*
 * Builds Retrofit service proxies for device CGI endpoints, the user-auth service, alarm servers
 * and shadow servers, and keeps many of them in static maps so repeated lookups reuse one proxy
 * per endpoint. Most Observable-returning methods wrap a matching synchronous getDirect... style
 * method: they emit its proxy once and complete, or call EmitterUtils.onError with a fixed code
 * when it returns null, and they run and deliver on Schedulers.io(). The builder methods choose a
 * converter (SimpleXml for XML APIs, Gson with HTML escaping disabled for JSON) and an OkHttp
 * client from OkHttpUtil, based on TLS, logging and auth flags. Device lookups that need HTTP auth
 * also register a DeviceAuthHeaderInterceptor per device umid in
 * SDKVariates.authHeaderInterceptorMap and refresh it with the device passed in. The user, alarm
 * and shadow caches clear themselves before each insert, so each holds at most one address at a
 * time.
 */
package com.taltalia.qvweb.publico.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.Alarm.api.AlarmApi;
import com.taltalia.qvweb.Alarm.api.AlarmJsonApi;
import com.taltalia.qvweb.device.api.DeviceApi;
import com.taltalia.qvweb.device.api.DeviceJsonApi;
import com.taltalia.qvweb.device.common.HttpDeviceConst;
import com.taltalia.qvweb.publico.intercept.DeviceAuthHeaderInterceptor;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.qvweb.userauth.api.UserApi;
import com.taltalia.qvweb.userauth.api.UserJsonApi;
import com.taltalia.shadow.http.QvShadowApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Static factory and cache for Retrofit service proxies. Apart from deviceApiMap, the maps below are
 * plain HashMaps with no locking of their own, and callers reach them from io threads.
 */
public abstract class RetrofitUtil {
    /**
     * Keyed by a string built from scheme, host, port and either a log suffix or an auth marker
     * plus umid. It is shared by getDirectDeviceApi, getDeviceApiNoOpenAuthApi and
     * getUnbindDeviceApiUrl, so their keys live in one namespace, and being public it can be read
     * or evicted from outside.
     */
    public static final Map<String, DeviceApi> deviceApiMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Keys here carry no scheme and no log suffix: either "host:port" or host+port+"_auth_"+umid,
     * as built in getDirectDeviceJsonApi.
     */
    public static final Map<String, DeviceJsonApi> deviceJsonApiMap = new HashMap<>();

    /**
     * The Pair's second value is the needCA flag the proxy was built with; a lookup with a
     * different flag rebuilds, and because the builder clears the map first, it holds at most one
     * entry.
     */
    private static final Map<String, Pair<UserApi, Boolean>> userApiMap = new HashMap<>();
    private static final Map<String, Pair<UserJsonApi, Boolean>> userJsonApiMap = new HashMap<>();

    /**
     * Same shape as userApiMap, but the second value is the logOpen flag the alarm client was
     * built with.
     */
    private static final Map<String, Pair<AlarmApi, Boolean>> alarmApiMap = new HashMap<>();
    /**
     * logOpen is not part of the key or the value here, so a cached proxy keeps whatever logging
     * setting it was first built with until the address changes.
     */
    private static final Map<String, AlarmJsonApi> alarmJsonApiMap = new HashMap<>();
    /**
     * Volatile so that the double-checked build in getAlarmTestApi publishes a fully constructed
     * proxy to other io threads.
     */
    public static volatile AlarmApi alarmTestApi;

    /**
     * Holds one address at a time; getShadowApi clears it before storing a new one.
     */
    private static final Map<String, QvShadowApi> qvShadowApiMap = new HashMap<>();

    /**
     * Defaults logOpen to true, so the result shares cache entries whose keys end in "_log-open".
     */
    public static Observable<DeviceApi> getDeviceApi(QvDevice device) {
        return getDeviceApi(device, true);
    }

    /**
     * Synchronous counterpart of the overload above, also with logging on.
     */
    public static DeviceApi getDirectDeviceApi(QvDevice device) {
        return getDirectDeviceApi(device, true);
    }

    /**
     * The lambda runs on each subscription, so the lookup happens at subscribe time on an io
     * thread, not when this method is called; a null result (non-positive port) becomes error
     * -10000 and nothing is emitted.
     */
    public static Observable<DeviceApi> getDeviceApi(QvDevice device, boolean logOpen) {
        return Observable.<DeviceApi>create(emitter -> {
            DeviceApi api = getDirectDeviceApi(device, logOpen);
            if (api == null) {
                EmitterUtils.onError(emitter, -10000);
            } else {
                emitter.onNext(api);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    public static DeviceApi getDirectDeviceApi(QvDevice device, boolean logOpen) {
        // Rejects a bad port before any cache or interceptor is touched; for example, port 0 logs
        // "port error : 0" and returns null.
        if (device.getCgiPort() <= 0) {
            LogUtil.e("port error : " + device.getCgiPort());
            return null;
        }
        String scheme = "http";
        if (device.isHsDevice() || device.isShareAccessIpDevice()) {
            scheme = "http";
        } else {
            scheme = SDKConfig.CGI_PROTOCOL;
        }
        // HS, VSU and share-access-IP devices take their own cgi scheme: any nonzero value selects
        // https and 0 selects http. All other devices keep SDKConfig.CGI_PROTOCOL.
        if (device.isHsDevice() || device.isVsuDevice() || device.isShareAccessIpDevice()) {
            scheme = device.getCgiScheme() != 0 ? "https" : "http";
        }
        String useIp = device.getUseIp();
        String everyIp;
        // Cache key examples with scheme "http", useIp "dev", port 8080: without auth and logOpen
        // true it is "httpdev:8080_log-open"; with auth it is "httpdev8080_auth_" plus umid, with
        // no colon and no log suffix, so the auth entry is reused whatever logOpen is.
        if (SDKConfig.IS_OPEN_AUTH) {
            boolean needAuth = device.getQvDeviceAbility().isSupportDeviceHttpAuth() || device.isIpDeviceSupportAuth;//是否需要设备 http 认证
            if (needAuth) {
                everyIp = scheme + useIp + device.getCgiPort() + "_auth" + "_" + device.getUmid();//带认证

                // The interceptor is looked up by umid, created if absent, and refreshed with this
                // device on every call, cache hits included, before the proxy lookup below.
                DeviceAuthHeaderInterceptor authHeaderInterceptor = SDKVariates.authHeaderInterceptorMap.get(device.getUmid());
                if (authHeaderInterceptor == null) {
                    authHeaderInterceptor = new DeviceAuthHeaderInterceptor();
                }
                authHeaderInterceptor.updateDevice(device);
                SDKVariates.authHeaderInterceptorMap.put(device.getUmid(), authHeaderInterceptor);
            } else {
                everyIp = scheme + useIp + ":" + device.getCgiPort() + (logOpen ? "_log-open" : "_log-close");
            }
        } else {
            everyIp = scheme + useIp + ":" + device.getCgiPort() + (logOpen ? "_log-open" : "_log-close");
        }

        // On a hit the stored proxy is returned as is, so a changed TLS flag for the same key
        // takes effect only after the entry is removed.
        DeviceApi devicehttpApi = deviceApiMap.get(everyIp);
        if (devicehttpApi == null) {
            String baseUrl = scheme + "://" + useIp + ":" + device.getCgiPort() + "/";
            Retrofit retrofitDeviceXml;
            // needAuth is computed from the same device fields as above, so the auth client is
            // chosen exactly when the key carries "_auth".
            if (SDKConfig.IS_OPEN_AUTH) {
                boolean needAuth = device.getQvDeviceAbility().isSupportDeviceHttpAuth() || device.isIpDeviceSupportAuth;//是否需要设备 http 认证
                retrofitDeviceXml = needAuth ? getXmlDeviceAuthRetrofit(baseUrl, device)
                        : getRetrofit(baseUrl, logOpen, device.isSupportTls());
            } else {
                retrofitDeviceXml = getRetrofit(baseUrl, logOpen, device.isSupportTls());
            }
            devicehttpApi = retrofitDeviceXml.create(DeviceApi.class);
            deviceApiMap.put(everyIp, devicehttpApi);
        }
        return devicehttpApi;
    }

    /**
     * Empties only the two user caches and the alarm XML cache; the device maps, alarm JSON,
     * shadow cache and alarmTestApi are left as they are, and the next lookup rebuilds what was
     * cleared.
     */
    public static void clearRetrofitApi() {
        userApiMap.clear();
        userJsonApiMap.clear();
        alarmApiMap.clear();
    }

    /**
     * Errors with -10019 when getDirectAlarmApi returns null, which happens for an empty address.
     */
    public static Observable<AlarmApi> getAlarmApi(String address, boolean logOpen) {
        return Observable.<AlarmApi>create(emitter -> {
            AlarmApi api = getDirectAlarmApi(address, logOpen);
            if (api == null) {
                EmitterUtils.onError(emitter, -10019);
            } else {
                emitter.onNext(api);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * JSON counterpart of getAlarmApi, with the same -10019 error for an empty address.
     */
    public static Observable<AlarmJsonApi> getAlarmJsonApi(String address, boolean logOpen) {
        return Observable.<AlarmJsonApi>create(emitter -> {
            AlarmJsonApi api = getDirectAlarmJsonApi(address, logOpen);
            if (api == null) {
                EmitterUtils.onError(emitter, -10019);
            } else {
                emitter.onNext(api);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Builds a new Retrofit on every call, with Gson over the cookie-aware alarm client that
     * OkHttpUtil picks by logOpen.
     */
    public static Retrofit getAlarmJsonRetrofit(String address, Context context, boolean logOpen) {
        return new Retrofit.Builder()
                .baseUrl(address)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getAlarmInstanceWithCookie(context, logOpen))
                .build();
    }

    /**
     * XML counterpart of getAlarmJsonRetrofit, using the same client factory.
     */
    public static Retrofit getAlarmRetrofit(String address, Context context, boolean logOpen) {
        return new Retrofit.Builder()
                .baseUrl(address)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getAlarmInstanceWithCookie(context, logOpen))
                .build();
    }

    /**
     * The proxy is not tied to an address: the first subscriber's address builds it, and later
     * subscriptions emit that same proxy whatever address they pass. There is no observeOn, so
     * delivery stays on the io subscribe thread.
     */
    public static Observable<AlarmApi> getAlarmTestApi(final String address) {
        return Observable.create(new ObservableOnSubscribe<AlarmApi>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AlarmApi> emitter) throws Exception {
                if (alarmTestApi == null) {
                    // The class lock plus a second null check keep two io threads from both
                    // building the proxy.
                    synchronized (RetrofitUtil.class) {
                        if (alarmTestApi == null) {
                            // Uses its own client from createBuilder2 with a 30 s connect timeout,
                            // 60 s read and write timeouts and the shared OkHttpUtil interceptor,
                            // not a cached OkHttpUtil instance.
                            Retrofit retrofit = new Retrofit.Builder()
                                    .baseUrl(address)
                                    .addConverterFactory(SimpleXmlConverterFactory.create())
                                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                    .client(OkHttpUtil.createBuilder2()
                                            .connectTimeout(30, TimeUnit.SECONDS)
                                            .readTimeout(60, TimeUnit.SECONDS)
                                            .writeTimeout(60, TimeUnit.SECONDS)
                                            .addInterceptor(OkHttpUtil.getInterceptor())
                                            .build())
                                    .build();
                            alarmTestApi = retrofit.create(AlarmApi.class);
                        }
                    }
                }
                emitter.onNext(alarmTestApi);
                emitter.onComplete();
            }

        }).subscribeOn(Schedulers.io());
    }

    /**
     * Builds a new Retrofit on every call: Gson over the cookie-aware auth client, with needCA
     * passed through to OkHttpUtil.
     */
    public static Retrofit getAuthDeleteRetrofit(String address, Context context, boolean needCA) {
        return new Retrofit.Builder()
                .baseUrl(address)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getAuthInstanceWithCookie(context, needCA))
                .build();
    }

    public static Retrofit getAuthJsonRetrofit(String address, Context context, boolean needCA) {
        return new Retrofit.Builder()
                .baseUrl(address)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getAuthInstanceWithCookie(context, needCA))
                .build();
    }

    /**
     * XML version of the auth builder; getDirectUserApiPair uses it for UserApi.
     */
    public static Retrofit getAuthRetrofit(String address, Context context, boolean needCA) {
        return new Retrofit.Builder()
                .baseUrl(address)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getAuthInstanceWithCookie(context, needCA))
                .build();
    }

    /**
     * Uses OkHttpUtil's normal client, with no context or cookie store; the fixed HttpDeviceConst
     * URLs below are built through it.
     */
    public static Retrofit getAwsAuthJsonRetrofit(String address) {
        return new Retrofit.Builder()
                .baseUrl(address)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getNormalClient())
                .build();
    }

    /**
     * Same emit/error pattern as getDeviceApi, but around the variant that never sets up device
     * auth.
     */
    public static Observable<DeviceApi> getDeviceApiNoOpenAuth(QvDevice device, boolean logOpen) {
        return Observable.<DeviceApi>create(emitter -> {
            DeviceApi api = getDeviceApiNoOpenAuthApi(device, logOpen);
            if (api == null) {
                EmitterUtils.onError(emitter, -10000);
            } else {
                emitter.onNext(api);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Ignores IS_OPEN_AUTH and device auth: the key always has a log suffix and the client comes
     * from getRetrofit.
     */
    public static DeviceApi getDeviceApiNoOpenAuthApi(QvDevice device, boolean logOpen) {
        if (device.getCgiPort() <= 0) {
            LogUtil.e("port error : " + device.getCgiPort());
            return null;
        }
        // HS devices start from http and others from CGI_PROTOCOL; HS and VSU devices then take
        // their cgi scheme, but share-access-IP devices are not included here.
        String scheme = device.isHsDevice() ? "http" : SDKConfig.CGI_PROTOCOL;
        if (device.isHsDevice() || device.isVsuDevice()) {
            scheme = device.getCgiScheme() != 0 ? "https" : "http";
        }
        String everyIp;
        //不带认证
        String useIp = device.getUseIp();
        // Same format as the non-auth keys in getDirectDeviceApi, so both methods hand out the
        // same cached proxy for the same device and log flag.
        everyIp = scheme + useIp + ":" + device.getCgiPort() + (logOpen ? "_log-open" : "_log-close");

        DeviceApi devicehttpApi = deviceApiMap.get(everyIp);
        if (devicehttpApi == null) {
            String baseUrl = scheme + "://" + useIp + ":" + device.getCgiPort() + "/";
            Retrofit retrofitDeviceXml = getRetrofit(baseUrl, logOpen, device.isSupportTls());
            devicehttpApi = retrofitDeviceXml.create(DeviceApi.class);
        }
        // The put also runs on a hit, where it rewrites the same value.
        deviceApiMap.put(everyIp, devicehttpApi);
        return devicehttpApi;
    }

    public static Observable<DeviceJsonApi> getDeviceJsonApi(QvDevice device) {
        return Observable.<DeviceJsonApi>create(emitter -> {
            DeviceJsonApi api = getDirectDeviceJsonApi(device);
            if (api == null) {
                EmitterUtils.onError(emitter, -10000);
            } else {
                emitter.onNext(api);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Each subscription builds a fresh proxy, because getDeviceXmlErrorHandlingApi does not cache.
     */
    public static Observable<DeviceApi> getDeviceXmlErrorApi(QvDevice device) {
        return Observable.<DeviceApi>create(emitter -> {
            DeviceApi api = getDeviceXmlErrorHandlingApi(device);
            if (api == null) {
                EmitterUtils.onError(emitter, -10000);
            } else {
                emitter.onNext(api);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Not cached: every call creates a new Retrofit and proxy on the XML-error clients, but it
     * still registers or refreshes the umid's interceptor when auth is needed.
     */
    public static DeviceApi getDeviceXmlErrorHandlingApi(QvDevice device) {
        if (device.getCgiPort() <= 0) {
            LogUtil.e("port error : " + device.getCgiPort());
            return null;
        }
        String scheme = device.isHsDevice() ? "http" : SDKConfig.CGI_PROTOCOL;
        if (device.isHsDevice() || device.isVsuDevice()) {
            scheme = device.getCgiScheme() != 0 ? "https" : "http";
        }
        String useIp = device.getUseIp();

        if (SDKConfig.IS_OPEN_AUTH) {
            boolean needAuth = device.getQvDeviceAbility().isSupportDeviceHttpAuth() || device.isIpDeviceSupportAuth;//是否需要设备 http 认证
            if (needAuth) {
                DeviceAuthHeaderInterceptor authHeaderInterceptor = SDKVariates.authHeaderInterceptorMap.get(device.getUmid());
                if (authHeaderInterceptor == null) {
                    authHeaderInterceptor = new DeviceAuthHeaderInterceptor();
                }
                authHeaderInterceptor.updateDevice(device);
                SDKVariates.authHeaderInterceptorMap.put(device.getUmid(), authHeaderInterceptor);
            }
        }

        String baseUrl = scheme + "://" + useIp + ":" + device.getCgiPort() + "/";
        Retrofit retrofitDeviceXml;
        if (SDKConfig.IS_OPEN_AUTH) {
            boolean needAuth = device.getQvDeviceAbility().isSupportDeviceHttpAuth() || device.isIpDeviceSupportAuth;//是否需要设备 http 认证
            retrofitDeviceXml = needAuth ? getXmlDeviceAuthXmlErrorRetrofit(baseUrl, device)
                    : getRetrofitXmlError(baseUrl, device.isSupportTls());
        } else {
            retrofitDeviceXml = getRetrofitXmlError(baseUrl, device.isSupportTls());
        }
        return retrofitDeviceXml.create(DeviceApi.class);
    }

    /**
     * Reuses the cached proxy only when the address matches and the stored logOpen equals the
     * requested one; for example, a proxy built with true is rebuilt, replacing the entry, when
     * called with false.
     */
    public static AlarmApi getDirectAlarmApi(String address, boolean logOpen) {
        if (TextUtils.isEmpty(address)) {
            LogUtil.e("alarm url is null");
            return null;
        }
        Pair<AlarmApi, Boolean> apiPair = alarmApiMap.get(address);
        if (apiPair == null) {
            apiPair = getDirectAlarmApiPair(address, logOpen);
        } else if (apiPair.getSecond() != logOpen) {
            apiPair = getDirectAlarmApiPair(address, logOpen);
        }
        return apiPair.getFirst();
    }

    @NonNull
    private static Pair<AlarmApi, Boolean> getDirectAlarmApiPair(String address, boolean logOpen) {
        // Clearing first keeps only the latest address, so switching alarm servers drops the old
        // proxy.
        alarmApiMap.clear();
        Retrofit retrofit = getAlarmRetrofit(address, SDKVariates.applicationContext, logOpen);
        AlarmApi api = retrofit.create(AlarmApi.class);
        Pair<AlarmApi, Boolean> apiPair = new Pair<>(api, logOpen);
        alarmApiMap.put(address, apiPair);
        return apiPair;
    }

    /**
     * logOpen only affects a cache miss, because the key is the address alone.
     */
    public static AlarmJsonApi getDirectAlarmJsonApi(String address, boolean logOpen) {
        if (TextUtils.isEmpty(address)) {
            LogUtil.e("alarm url is null");
            return null;
        }
        AlarmJsonApi userJsonApi = alarmJsonApiMap.get(address);
        if (userJsonApi == null) {
            alarmJsonApiMap.clear();
            Retrofit retrofit = getAlarmJsonRetrofit(address, SDKVariates.applicationContext, logOpen);
            userJsonApi = retrofit.create(AlarmJsonApi.class);
            alarmJsonApiMap.put(address, userJsonApi);
        }
        return userJsonApi;
    }

    /**
     * JSON device proxies use SDKConfig.CGI_PROTOCOL for every device type, and their key leaves
     * out the scheme; for example, useIp "dev", port 8080 without auth gives "dev:8080".
     */
    public static DeviceJsonApi getDirectDeviceJsonApi(QvDevice device) {
        if (device.getCgiPort() <= 0) {
            LogUtil.e("port error : " + device.getCgiPort());
            return null;
        }
        String everyIp = null;
        String useIp = device.getUseIp();
        if (SDKConfig.IS_OPEN_AUTH) {
            boolean needAuth = device.getQvDeviceAbility().isSupportDeviceHttpAuth() || device.isIpDeviceSupportAuth;//是否需要设备 http 认证
            if (needAuth) {
                everyIp = useIp + device.getCgiPort() + "_auth" + "_" + device.getUmid();//带认证

                // Same umid interceptor registration as in getDirectDeviceApi, so XML and JSON
                // proxies for one device refresh the same interceptor.
                DeviceAuthHeaderInterceptor authHeaderInterceptor = SDKVariates.authHeaderInterceptorMap.get(device.getUmid());
                if (authHeaderInterceptor == null) {
                    authHeaderInterceptor = new DeviceAuthHeaderInterceptor();
                    authHeaderInterceptor.updateDevice(device);
                }
                authHeaderInterceptor.updateDevice(device);
                SDKVariates.authHeaderInterceptorMap.put(device.getUmid(), authHeaderInterceptor);
            } else {
                everyIp = useIp + ":" + device.getCgiPort();
            }
        } else {
            everyIp = useIp + ":" + device.getCgiPort();
        }

        DeviceJsonApi deviceJsonApi = deviceJsonApiMap.get(everyIp);
        if (deviceJsonApi == null) {
            String baseUrl = SDKConfig.CGI_PROTOCOL + "://" + useIp + ":" + device.getCgiPort() + "/";
            Retrofit retrofitDevice;
            if (SDKConfig.IS_OPEN_AUTH) {
                boolean needAuth = device.getQvDeviceAbility().isSupportDeviceHttpAuth() || device.isIpDeviceSupportAuth;//是否需要设备 http 认证
                retrofitDevice = needAuth ? getJsonDeviceAuthRetrofit(baseUrl, device)
                        : getJsonRetrofit(baseUrl, device.isSupportTls());
            } else {
                retrofitDevice = getJsonRetrofit(baseUrl, device.isSupportTls());
            }
            deviceJsonApi = retrofitDevice.create(DeviceJsonApi.class);
            deviceJsonApiMap.put(everyIp, deviceJsonApi);
        }
        return deviceJsonApi;
    }

    /**
     * The address and needCA are read from DownChannelManager on each call, so a change takes
     * effect on the next call: a new address misses and clears the map, and the same address with
     * a different needCA rebuilds.
     */
    public static UserApi getDirectUserApi() {
        String address = DownChannelManager.getInstance().getRequestUrl();
        boolean needCA = DownChannelManager.getInstance().getNeedCA();
        if (TextUtils.isEmpty(address)) {
            LogUtil.e("auth address is null");
            return null;
        }
        Pair<UserApi, Boolean> apiPair = userApiMap.get(address);
        if (apiPair == null) {
            apiPair = getDirectUserApiPair(address, needCA);
        } else if (apiPair.getSecond() != needCA) {
            apiPair = getDirectUserApiPair(address, needCA);
        }
        return apiPair.getFirst();
    }

    /**
     * Clears before inserting, so the map never holds more than this one address.
     */
    @NonNull
    private static Pair<UserApi, Boolean> getDirectUserApiPair(String address, boolean needCA) {
        userApiMap.clear();
        UserApi api = getAuthRetrofit(address, SDKVariates.applicationContext, needCA)
                .create(UserApi.class);
        Pair<UserApi, Boolean> apiPair = new Pair<>(api, needCA);
        userApiMap.put(address, apiPair);
        return apiPair;
    }

    /**
     * Not cached: builds a fresh proxy against the fixed USER_AUTH_AWS address on every call.
     */
    public static UserJsonApi getDirectUserDeleteJsonApi() {
        String address = HttpDeviceConst.USER_AUTH_AWS;
        if (TextUtils.isEmpty(address)) {
            LogUtil.e("auth address is null");
            return null;
        }
        Retrofit retrofit = getAwsAuthJsonRetrofit(address);
        return retrofit.create(UserJsonApi.class);
    }

    /**
     * JSON twin of getDirectUserApi, with the same reuse rules keyed on address and needCA.
     */
    public static UserJsonApi getDirectUserJsonApi() {
        String address = DownChannelManager.getInstance().getRequestUrl();
        boolean needCA = DownChannelManager.getInstance().getNeedCA();
        if (TextUtils.isEmpty(address)) {
            LogUtil.e("auth address is null");
            return null;
        }
        Pair<UserJsonApi, Boolean> apiPair = userJsonApiMap.get(address);
        if (apiPair == null) {
            apiPair = getDirectUserJsonApiPair(address, needCA);
        } else if (apiPair.getSecond() != needCA) {
            apiPair = getDirectUserJsonApiPair(address, needCA);
        }
        return apiPair.getFirst();
    }

    @NonNull
    private static Pair<UserJsonApi, Boolean> getDirectUserJsonApiPair(String address, boolean needCA) {
        userJsonApiMap.clear();
        UserJsonApi api = getAuthJsonRetrofit(address, SDKVariates.applicationContext, needCA)
                .create(UserJsonApi.class);
        Pair<UserJsonApi, Boolean> apiPair = new Pair<>(api, needCA);
        userJsonApiMap.put(address, apiPair);
        return apiPair;
    }

    /**
     * Builds a fresh JSON proxy for USER_AUTH_AWS on every call, using the normal client.
     */
    public static UserJsonApi getDirectUserQvMigrateJsonApi() {
        String address = HttpDeviceConst.USER_AUTH_AWS;
        Retrofit retrofit = getAwsAuthJsonRetrofit(address);
        return retrofit.create(UserJsonApi.class);
    }

    /**
     * Uses USER_AUTH_SSO when the location manager has no current URL, and builds a new, uncached
     * proxy on every call.
     */
    public static UserJsonApi getDirectUserSsoJsonApi() {
        String address = QvLocationManager.getInstance().getCurrentUrl(10);
        if (TextUtils.isEmpty(address)) {
            LogUtil.e("auth address is null");
            address = HttpDeviceConst.USER_AUTH_SSO;
        }
        boolean needCA = DownChannelManager.getInstance().getNeedCA();
        return getAuthJsonRetrofit(address, SDKVariates.applicationContext, needCA).create(UserJsonApi.class);
    }

    /**
     * isCustomCA selects OkHttpUtil's custom-CA file-transfer client over the default one.
     */
    public static Retrofit getFileTransRetrofit(String address, boolean isCustomCA) {
        return new Retrofit.Builder()
                .baseUrl(address)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(isCustomCA ? OkHttpUtil.getDeviceFileTransWithCustomCAInstance() : OkHttpUtil.getFileTransInstance())
                .build();
    }

    /**
     * Gson over OkHttpUtil's file-transfer token client; a new Retrofit is built per call.
     */
    public static Retrofit getFileTransTokenRetrofit(String address) {
        return new Retrofit.Builder()
                .baseUrl(address)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getFileTransTokenInstance())
                .build();
    }

    protected static GsonConverterFactory getGsonConverterFactory() {
        return GsonConverterFactory.create(
                new GsonBuilder()
                        .disableHtmlEscaping()
                        .create());
    }

    /**
     * The client comes from getDeviceCgiAuthInstance(device), so it is tied to the device passed
     * in.
     */
    public static Retrofit getJsonDeviceAuthRetrofit(String address, QvDevice device) {
        return new Retrofit.Builder()
                .baseUrl(address)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getDeviceCgiAuthInstance(device))
                .build();
    }

    /**
     * Callers pass device.isSupportTls() as isCustomCA, choosing between the custom-CA and default
     * device CGI clients.
     */
    public static Retrofit getJsonRetrofit(String address, boolean isCustomCA) {
        return new Retrofit.Builder()
                .baseUrl(address)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(isCustomCA ? OkHttpUtil.getDeviceCgiWithCustomCAInstance(SDKVariates.applicationContext) : OkHttpUtil.getDeviceCgiInstance(SDKVariates.applicationContext))
                .build();
    }

    /**
     * getShadowApi builds its proxies through this builder.
     */
    public static Retrofit getNormalRetrofitWithCA(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getNormalClientWithCA())
                .build();
    }

    /**
     * Same emit/error pattern, error code -10000, around getDirectUserQvMigrateJsonApi.
     */
    public static Observable<UserJsonApi> getQvMigrateApi() {
        return Observable.<UserJsonApi>create(emitter -> {
            UserJsonApi api = getDirectUserQvMigrateJsonApi();
            if (api == null) {
                EmitterUtils.onError(emitter, -10000);
            } else {
                emitter.onNext(api);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Same pattern, around the start-up config proxy.
     */
    public static Observable<UserJsonApi> getQvStartUpConfigApi() {
        return Observable.<UserJsonApi>create(emitter -> {
            UserJsonApi api = getQvStartUpConfigJsonApi();
            if (api == null) {
                EmitterUtils.onError(emitter, -10000);
            } else {
                emitter.onNext(api);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Fixed USER_START_UP_URL, not cached, built over the normal client.
     */
    public static UserJsonApi getQvStartUpConfigJsonApi() {
        String address = HttpDeviceConst.USER_START_UP_URL;
        Retrofit retrofit = getAwsAuthJsonRetrofit(address);
        return retrofit.create(UserJsonApi.class);
    }

    /**
     * Picks one of four clients from two flags: custom CA with log gives
     * getDeviceCgiWithCustomCAInstance(context); custom CA without log gives
     * ...WithCustomCAInstance2(); default with log gives getDeviceCgiInstance(context); default
     * without log gives getDeviceCgiInstance2(). Because logOpen changes the client, device cache
     * keys carry the log suffix.
     */
    public static Retrofit getRetrofit(String address, boolean logOpen, boolean isCustomCA) {
        return new Retrofit.Builder()
                .baseUrl(address)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(isCustomCA ? logOpen ? OkHttpUtil.getDeviceCgiWithCustomCAInstance(SDKVariates.applicationContext) : OkHttpUtil.getDeviceCgiWithCustomCAInstance2() :
                        logOpen ? OkHttpUtil.getDeviceCgiInstance(SDKVariates.applicationContext) : OkHttpUtil.getDeviceCgiInstance2())
                .build();
    }

    /**
     * XML-error clients have no log variant; only the CA choice matters.
     */
    public static Retrofit getRetrofitXmlError(String address, boolean isCustomCA) {
        return new Retrofit.Builder()
                .baseUrl(address)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(isCustomCA ? OkHttpUtil.getDeviceCgiWithCustomCAXmlErrorInstance(SDKVariates.applicationContext)
                        : OkHttpUtil.getDeviceCgiXmlErrorInstance(SDKVariates.applicationContext))
                .build();
    }

    /**
     * Gson over OkHttpUtil's service file-transfer client; a new Retrofit is built per call.
     */
    public static Retrofit getServiceFileTransRetrofit(String address) {
        return new Retrofit.Builder()
                .baseUrl(address)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getServiceFileTransInstance())
                .build();
    }

    /**
     * Same client as getNormalRetrofitWithCA; a new Retrofit is built per call.
     */
    public static Retrofit getServiceJsonRetrofit(String address) {
        return new Retrofit.Builder()
                .baseUrl(address)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getNormalClientWithCA())
                .build();
    }

    /**
     * Single-entry cache: an empty address logs and returns null, and a new address clears the map
     * before its proxy is stored.
     */
    public static QvShadowApi getShadowApi(String address) {
        if (TextUtils.isEmpty(address)) {
            LogUtil.e("alarm url is null");
            return null;
        }
        QvShadowApi shadowApi = qvShadowApiMap.get(address);
        if (shadowApi == null) {
            qvShadowApiMap.clear();
            Retrofit retrofit = getNormalRetrofitWithCA(address);
            shadowApi = retrofit.create(QvShadowApi.class);
            qvShadowApiMap.put(address, shadowApi);
        }
        return shadowApi;
    }

    /**
     * Gson over OkHttpUtil's token client; a new Retrofit is built per call.
     */
    public static Retrofit getTokenRetrofit(String address) {
        return new Retrofit.Builder()
                .baseUrl(address)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getTokenInstance())
                .build();
    }

    /**
     * Same emit/error pattern, error code -10000, around getUnbindDeviceApiUrl.
     */
    public static Observable<DeviceApi> getUnbindDeviceApi(QvDevice device) {
        return Observable.<DeviceApi>create(emitter -> {
            DeviceApi api = getUnbindDeviceApiUrl(device);
            if (api == null) {
                EmitterUtils.onError(emitter, -10000);
            } else {
                emitter.onNext(api);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    public static DeviceApi getUnbindDeviceApiUrl(QvDevice device) {
        String useIp = device.getUseIp();
        String everyIp = device.getCgiScheme() + useIp;

        DeviceApi devicehttpApi = deviceApiMap.get(everyIp);
        if (devicehttpApi == null) {
            String baseUrl = "http" + "://" + useIp + "/";
            Retrofit retrofitDeviceXml = getRetrofit(baseUrl, true, device.isSupportTls());
            devicehttpApi = retrofitDeviceXml.create(DeviceApi.class);
            deviceApiMap.put(everyIp, devicehttpApi);
        }
        return devicehttpApi;
    }

    /**
     * Errors with -10000 when the auth address is empty.
     */
    public static Observable<UserApi> getUserApi() {
        return Observable.<UserApi>create(emitter -> {
            UserApi api = getDirectUserApi();
            if (api == null) {
                EmitterUtils.onError(emitter, -10000);
            } else {
                emitter.onNext(api);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Errors with -10000 only if USER_AUTH_AWS is empty.
     */
    public static Observable<UserJsonApi> getUserDeleteJsonApi() {
        return Observable.<UserJsonApi>create(emitter -> {
            UserJsonApi api = getDirectUserDeleteJsonApi();
            if (api == null) {
                EmitterUtils.onError(emitter, -10000);
            } else {
                emitter.onNext(api);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * JSON twin of getUserApi, with the same -10000 error for an empty address.
     */
    public static Observable<UserJsonApi> getUserJsonApi() {
        return Observable.<UserJsonApi>create(emitter -> {
            UserJsonApi api = getDirectUserJsonApi();
            if (api == null) {
                EmitterUtils.onError(emitter, -10000);
            } else {
                emitter.onNext(api);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * The wrapped method falls back to USER_AUTH_SSO, so the error branch is reached only if
     * building the proxy returns null.
     */
    public static Observable<UserJsonApi> getUserSsoJsonApi() {
        return Observable.<UserJsonApi>create(emitter -> {
            UserJsonApi api = getDirectUserSsoJsonApi();
            if (api == null) {
                EmitterUtils.onError(emitter, -10000);
            } else {
                emitter.onNext(api);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * XML auth builder used by getDirectDeviceApi; the client comes from
     * getDeviceCgiAuthInstance(device).
     */
    public static Retrofit getXmlDeviceAuthRetrofit(String address, QvDevice device) {
        return new Retrofit.Builder()
                .baseUrl(address)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getDeviceCgiAuthInstance(device))
                .build();
    }

    /**
     * XML auth builder for the error-handling path; the client comes from
     * getDeviceCgiAuthNewInstance(device).
     */
    public static Retrofit getXmlDeviceAuthXmlErrorRetrofit(String address, QvDevice device) {
        return new Retrofit.Builder()
                .baseUrl(address)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getDeviceCgiAuthNewInstance(device))
                .build();
    }
}
