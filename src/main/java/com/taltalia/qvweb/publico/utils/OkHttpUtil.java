/*
 * Builds and caches the OkHttp clients the SDK uses for cloud services, device CGI calls and file
 * transfer, plus helpers for multipart parts, logging and string replacement. Three builder
 * families differ in TLS setup: createBuilder installs an accept-all trust manager,
 * createBuilderWithCustomCA checks servers against a BKS trust store from assets, and
 * createBuilder2WithCA/createBuilder3 use a client key store plus a server CA file that initSSL2
 * loads once into static fields. createBuilder2 and getNormalClient use the system trust store
 * prepared by initSSL. Getters add logging, language, cookie, token or device-auth interceptors
 * and keep most clients in volatile fields behind double-checked locking on the class.
 * clearClientByCAUpdate drops the CA-based state and the clients built on it, so the next getter
 * call reloads the CA file and rebuilds them.
 */
package com.taltalia.qvweb.publico.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.taltalia.core.QvCore;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.persistentcookiejar.CookieHelper;
import com.taltalia.qvweb.publico.intercept.AcceptLanguageHeaderInterceptor;
import com.taltalia.qvweb.publico.intercept.DeviceAuthHeaderInterceptor;
import com.taltalia.qvweb.publico.intercept.XmlErrorHandlingInterceptor;
import com.taltalia.qvweb.userauth.DownChannelManager;

import io.reactivex.annotations.Nullable;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.Pair;

import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.http.conn.ssl.AllowAllHostnameVerifier;

public class OkHttpUtil {

    /**
     * One shared instance is added to both the alarm client and the auth client.
     */
    private static final AcceptLanguageHeaderInterceptor mAcceptLanguageHeaderInterceptor = new AcceptLanguageHeaderInterceptor();

    private static final String CERTIFICATE_FORMAT = "X509";
    private static final String KEYSTORE_TYPE = "BKS";
    private static final String PROTOCOL_TYPE = "TLS";
    private static final String TRUSTSTORE_BKS_PASSWORD = "123456";
    private static final String CLIENT_BKS_PASSWORD = "123456";

    /**
     * System trust store state filled lazily by initSSL; it stays null if that setup throws.
     */
    private static SSLSocketFactory sslSocketFactory;
    private static X509TrustManager x509TrustManager;
    /**
     * Mutual-TLS state filled lazily by initSSL2 from the client key store and the server CA file,
     * and reset to null by clearClientByCAUpdate.
     */
    private static SSLSocketFactory sslSocketFactory2;
    private static X509TrustManager x509TrustManager2;
    private static volatile OkHttpClient mNormalOkHttpClient;
    private static volatile OkHttpClient mTokenOkHttpClient;
    private static volatile OkHttpClient mFileTokenOkHttpClient;
    private static volatile OkHttpClient mNormalOkHttpClientWithCA;
    private static volatile OkHttpClient mFileOkHttpClient;
    private static volatile OkHttpClient mFileOkHttpWithCustomCAClient;
    private static volatile OkHttpClient mGlideOkHttpClient;
    private static volatile OkHttpClient mCgiOkHttpClientXmlError;
    /**
     * Keeps at most 5 idle connections for 5 seconds; device CGI clients swap this in for the
     * 5-minute pool their builder set.
     */
    private static final ConnectionPool cgiConnectionPool = new ConnectionPool(5, 5, TimeUnit.SECONDS);
    private static final ConnectionPool commonConnectionPool = new ConnectionPool(5, 5, TimeUnit.MINUTES);
    private static final ConnectionPool channelConnectionPool = new ConnectionPool(5, 5, TimeUnit.MINUTES);
    private static volatile OkHttpClient mCgiOkHttpClient;
    private static volatile OkHttpClient mCgiOkHttpClient2;
    private static volatile OkHttpClient mCgiOkHttpWithCustomCAClient;
    private static volatile OkHttpClient mCgiOkHttpWithCustomCAClient2;
    private static volatile OkHttpClient mCgiOkHttpClient2XmlError;
    /**
     * Read by the token interceptors on every request rather than at build time, so setToken takes
     * effect without rebuilding a client.
     */
    private static String token;

    private static final Interceptor interceptor;
    private static final Interceptor cgiInterceptor;
    private static final QvAuthHttpLoggingInterceptor qvAuthHttpLoggingInterceptor;

    static {
        // Logs full request and response bodies through printLog, which splits long messages into
        // 2800-character pieces.
        interceptor = new QvHttpLoggingInterceptor(OkHttpUtil::printLog)
                .setLevel(QvHttpLoggingInterceptor.Level.BODY);

        // SDKConfig.DEBUG_HTTP switches between OkHttp's own logging interceptor and the project's
        // one; both write through printCgiLog under the okhttp-CGI tag.
        cgiInterceptor = SDKConfig.DEBUG_HTTP ?
                new HttpLoggingInterceptor(OkHttpUtil::printCgiLog).setLevel(HttpLoggingInterceptor.Level.BODY) :
                new QvHttpLoggingInterceptor(OkHttpUtil::printCgiLog)
                        .setLevel(QvHttpLoggingInterceptor.Level.BODY);

        qvAuthHttpLoggingInterceptor = new QvAuthHttpLoggingInterceptor(OkHttpUtil::printCgiLog)
                .setLevel(QvAuthHttpLoggingInterceptor.Level.BODY);
    }

    public static OkHttpClient.Builder createBuilder() {
        // A 20-second connect, read and write timeout is the default for this builder.
        return createBuilder(20);
    }

    public static OkHttpClient.Builder createBuilder2WithCA() {
        // Channel builders default to a 10-second timeout.
        return createBuilder2WithCA(10);
    }

    public static OkHttpClient.Builder createBuilderWithCustomCA() {
        return createBuilderWithCustomCA(20);
    }


    /**
     * The one timeout value is used for connect, read and write, and the 5-minute common pool is
     * set. Callers may still override any of these on the returned builder.
     */
    public static OkHttpClient.Builder createBuilder(int timeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .connectionPool(commonConnectionPool)
                .hostnameVerifier(new org.apache.http.conn.ssl.AllowAllHostnameVerifier())
                .retryOnConnectionFailure(true);

        // The device CGI and file clients are built here: devices answer https with their own
        // certificates at LAN or P2P (127.0.0.1) addresses, so any certificate and host is taken.
        try {
            final X509TrustManager xtm = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[]{};
                }
            };

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{xtm}, null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            builder.sslSocketFactory(sslSocketFactory, xtm);
        } catch (Exception e) {
            // On failure the builder is returned without a custom socket factory, so OkHttp falls
            // back to its platform default.
            LogUtil.printStackTrace(e);
        }

        return builder;
    }

    public static OkHttpClient.Builder createBuilder2WithCA(int timeout) {
        // initSSL2 does nothing once both CA fields are set, so only the first call reads the key
        // store files.
        initSSL2();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .connectionPool(channelConnectionPool)
                .hostnameVerifier(new org.apache.http.conn.ssl.AllowAllHostnameVerifier())
                .retryOnConnectionFailure(true);
        // without the CA key stores (initSSL2 failed) only plain http servers can be reached
        return sslSocketFactory2 != null ? builder.sslSocketFactory(sslSocketFactory2, x509TrustManager2) : builder;
    }

    /**
     * Unlike initSSL2, this reads the trust store from assets on every call and caches nothing. It
     * installs no key managers, so no client certificate is offered. If loading fails, the builder
     * keeps the platform default TLS setup.
     */
    public static OkHttpClient.Builder createBuilderWithCustomCA(int timeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .connectionPool(commonConnectionPool)
                .hostnameVerifier(new org.apache.http.conn.ssl.AllowAllHostnameVerifier())
                .retryOnConnectionFailure(true);

        try {
            KeyStore trustStore = KeyStore.getInstance(KEYSTORE_TYPE);
            InputStream trustStream = SDKVariates.applicationContext.getAssets().open(QvCore.TRUSTSTORE_PUB_DEVICE_KEY);
            try {
                trustStore.load(trustStream, TRUSTSTORE_BKS_PASSWORD.toCharArray());
            } finally {
                trustStream.close();
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(CERTIFICATE_FORMAT);
            trustManagerFactory.init(trustStore);
            SSLContext sslContext = SSLContext.getInstance(PROTOCOL_TYPE);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // Only the first trust manager from the factory is passed to OkHttp together with the
            // socket factory.
            X509TrustManager x509TrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            builder.sslSocketFactory(sslSocketFactory, x509TrustManager);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return builder;
    }

    /**
     * Writes the value in double quotes and percent-encodes only LF, CR and the double quote; for
     * example a"b becomes "a%22b". All other characters are copied unchanged.
     */
    private static StringBuilder appendQuotedString(StringBuilder target, String key) {
        target.append('"');

        for (int i = 0, len = key.length(); i < len; ++i) {
            char ch = key.charAt(i);
            switch (ch) {
                case '\n':
                    target.append("%0A");
                    break;
                case '\r':
                    target.append("%0D");
                    break;
                case '"':
                    target.append("%22");
                    break;
                default:
                    target.append(ch);
                    break;
            }
        }

        target.append('"');
        return target;
    }
    /**
     * Nulls the mutual-TLS fields together with the token, file-token, CA-normal, alarm and auth
     * clients. The next getter call then runs initSSL2 again, which re-reads the server CA file,
     * and builds fresh clients. Clients that do not use that key store are kept.
     */
    public static void clearClientByCAUpdate() {
        sslSocketFactory2 = null;
        x509TrustManager2 = null;
        mAuthOkHttpClientPair = null;
        mOkHttpClientPair = null;
        mTokenOkHttpClient = null;
        mFileTokenOkHttpClient = null;
        mNormalOkHttpClientWithCA = null;
    }


    /**
     * Runs initSSL first so the system trust store fields are set before they are passed to
     * sslSocketFactory. The timeouts are fixed at 10 seconds, and the callers here raise them
     * afterwards.
     */
    public static OkHttpClient.Builder createBuilder2() {
        initSSL();
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectionPool(channelConnectionPool)
                .hostnameVerifier(new org.apache.http.conn.ssl.AllowAllHostnameVerifier())
                .sslSocketFactory(sslSocketFactory, x509TrustManager)
                .retryOnConnectionFailure(true);
    }

    public static OkHttpClient.Builder createBuilder3() {
        // initSSL fills the system trust store fields for later callers; this builder itself only
        // installs the CA-store factory, and falls back to OkHttp's default when initSSL2 failed.
        initSSL();
        initSSL2();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectionPool(channelConnectionPool)
                .hostnameVerifier(new org.apache.http.conn.ssl.AllowAllHostnameVerifier())
                .retryOnConnectionFailure(true);
        return sslSocketFactory2 != null ? builder.sslSocketFactory(sslSocketFactory2, x509TrustManager2) : builder;
    }

    /**
     * Builds a multipart part with a hand-made Content-Disposition header. For name file and
     * filename a.jpg the header is form-data; name="file"; filename="a.jpg"; when filename is
     * null, the filename attribute is left out.
     */
    public static MultipartBody.Part createFormData(String name, @Nullable String filename, RequestBody body) {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        StringBuilder disposition = new StringBuilder("form-data; name=");
        appendQuotedString(disposition, name);
        if (filename != null) {
            disposition.append("; filename=");
            appendQuotedString(disposition, filename);
        }
        // The header is built through the reflective of() helper below, which returns null if that
        // reflection throws.
        return MultipartBody.Part.create(of("Content-Disposition", disposition.toString()), body);
    }

    /**
     * Holds the cached alarm client together with the useCA flag it was built with.
     */
    private volatile static Pair<OkHttpClient, Boolean> mOkHttpClientPair;

    /**
     * Returns one cached alarm client per useCA value. The first block rebuilds the client when
     * the cached flag differs from the requested one, and the second builds it on first use; both
     * recheck under the class lock. Calls that alternate useCA therefore build a new client on
     * each switch.
     */
    public static OkHttpClient getAlarmInstanceWithCookie(Context context, boolean useCA) {
        if (mOkHttpClientPair != null && mOkHttpClientPair.getSecond() != useCA) {
            synchronized (OkHttpUtil.class) {
                if (mOkHttpClientPair != null && mOkHttpClientPair.getSecond() != useCA) {
                    OkHttpClient mOkHttpClient = getAlarmOkHttpClient(context, useCA);
                    mOkHttpClientPair = new Pair<>(mOkHttpClient, useCA);
                }
            }
        }

        if (mOkHttpClientPair == null) {
            synchronized (OkHttpUtil.class) {
                if (mOkHttpClientPair == null) {
                    OkHttpClient mOkHttpClient = getAlarmOkHttpClient(context, useCA);
                    mOkHttpClientPair = new Pair<>(mOkHttpClient, useCA);
                }
            }
        }
        return mOkHttpClientPair.getFirst();
    }

    @NonNull
    private static OkHttpClient getAlarmOkHttpClient(Context context, boolean useCA) {
        CookieHelper.getInstance().initAlarmCookieJar(context);
        LogUtil.i("cookiejar:" + CookieHelper.getInstance().toString());
        // The timeouts set after the base builder replace its 10-second values. Interceptors run
        // in the order added, so the logging interceptor sees the request after the language and
        // cache-control interceptors have changed it.
        OkHttpClient client = (useCA ? createBuilder2WithCA() : createBuilder2())
                .addInterceptor(mAcceptLanguageHeaderInterceptor)
                .addInterceptor(new QvAlarmCacheControlInterceptor())
                .cookieJar(CookieHelper.getInstance().getAlarmCookieJar())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        return client;
    }

    private volatile static Pair<OkHttpClient, Boolean> mAuthOkHttpClientPair;

    /**
     * Uses the same flag-keyed caching as getAlarmInstanceWithCookie, but with the auth client and
     * the auth cookie jar.
     */
    public static OkHttpClient getAuthInstanceWithCookie(Context context, boolean useCA) {
        if (mAuthOkHttpClientPair != null && mAuthOkHttpClientPair.getSecond() != useCA) {
            synchronized (OkHttpUtil.class) {
                if (mAuthOkHttpClientPair != null && mAuthOkHttpClientPair.getSecond() != useCA) {
                    OkHttpClient mAuthOkHttpClient = getAuthOkHttpClient(context, useCA);
                    mAuthOkHttpClientPair = new Pair<>(mAuthOkHttpClient, useCA);
                }
            }
        }

        if (mAuthOkHttpClientPair == null) {
            synchronized (OkHttpUtil.class) {
                if (mAuthOkHttpClientPair == null) {
                    OkHttpClient mAuthOkHttpClient = getAuthOkHttpClient(context, useCA);
                    mAuthOkHttpClientPair = new Pair<>(mAuthOkHttpClient, useCA);
                }
            }
        }
        return mAuthOkHttpClientPair.getFirst();
    }

    @NonNull
    private static OkHttpClient getAuthOkHttpClient(Context context, boolean useCA) {
        CookieHelper.getInstance().initAuthCookieJar(context);
        LogUtil.i("cookiejar:" + CookieHelper.getInstance().toString());
        OkHttpClient client = (useCA ? createBuilder2WithCA() : createBuilder2())
                .addInterceptor(mAcceptLanguageHeaderInterceptor)
                .addInterceptor(chain -> {
                    Request originalRequest = chain.request();
                    // The time is taken before proceed, so lastRequestSucceedTime records when the
                    // successful request started, not when it finished.
                    long timeStart = System.currentTimeMillis();
                    Response response = chain.proceed(originalRequest);
                    if (response.isSuccessful()) {
                        DownChannelManager.getInstance().lastRequestSucceedTime = timeStart;
                        // OkHttp reports -1 when the response has no max-age, so only a positive
                        // value replaces the stored maxAge. A max-age of 0 also leaves the
                        // previous value in place.
                        int maxAge = response.cacheControl().maxAgeSeconds();
                        if (maxAge > 0) {
                            DownChannelManager.getInstance().maxAge = maxAge;
                        }
                    }
                    return response;
                })
                .cookieJar(CookieHelper.getInstance().getAuthCookieJar())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(35, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        return client;
    }

    /**
     * Keeps one auth interceptor and one client per device umid in the SDKVariates maps. The
     * interceptor is refreshed with the passed device on every call, and the cached client holds
     * that same instance, so later requests use the latest device data.
     */
    public static OkHttpClient getDeviceCgiAuthInstance(QvDevice device) {
        DeviceAuthHeaderInterceptor authHeaderInterceptor = SDKVariates.authHeaderInterceptorMap.get(device.getUmid());

        if (authHeaderInterceptor == null) {
            authHeaderInterceptor = new DeviceAuthHeaderInterceptor();
        }
        authHeaderInterceptor.updateDevice(device);

        SDKVariates.authHeaderInterceptorMap.put(device.getUmid(), authHeaderInterceptor);


        OkHttpClient client = SDKVariates.deviceAuthOkHttpClient.get(device.getUmid());

        if (client == null) {
            synchronized (OkHttpUtil.class) {
                // TLS-capable devices get the asset trust store builder, and others get the
                // accept-all builder. Setting cgiConnectionPool here replaces the common pool
                // chosen by the builder.
                client = (device.isSupportTls() ? createBuilderWithCustomCA() : createBuilder())
                        .addInterceptor(authHeaderInterceptor)
                        .addInterceptor(qvAuthHttpLoggingInterceptor)
                        .connectionPool(cgiConnectionPool)
                        .build();
            }
        }
        SDKVariates.deviceAuthOkHttpClient.put(device.getUmid(), client);
        return client;
    }

    /**
     * Same as getDeviceCgiAuthInstance, but the client is cached under umid plus _xml-error and
     * also has XmlErrorHandlingInterceptor, so a device can hold both clients at once.
     */
    public static OkHttpClient getDeviceCgiAuthNewInstance(QvDevice device) {
        DeviceAuthHeaderInterceptor authHeaderInterceptor = SDKVariates.authHeaderInterceptorMap.get(device.getUmid());

        if (authHeaderInterceptor == null) {
            authHeaderInterceptor = new DeviceAuthHeaderInterceptor();
        }
        authHeaderInterceptor.updateDevice(device);

        SDKVariates.authHeaderInterceptorMap.put(device.getUmid(), authHeaderInterceptor);


        OkHttpClient client = SDKVariates.deviceAuthOkHttpClient.get(device.getUmid() + "_xml-error");

        if (client == null) {
            synchronized (OkHttpUtil.class) {
                client = (device.isSupportTls() ? createBuilderWithCustomCA() : createBuilder())
                        .addInterceptor(authHeaderInterceptor)
                        .addInterceptor(qvAuthHttpLoggingInterceptor)
                        .addInterceptor(new XmlErrorHandlingInterceptor()) //处理错误xml数据
                        .connectionPool(cgiConnectionPool)
                        .build();
            }
        }
        SDKVariates.deviceAuthOkHttpClient.put(device.getUmid() + "_xml-error", client);
        return client;
    }

    /**
     * A single cached client built on the accept-all builder, logging through cgiInterceptor and
     * using the short-lived CGI pool.
     */
    public static OkHttpClient getDeviceCgiInstance(Context context) {
        if (mCgiOkHttpClient == null) {
            synchronized (OkHttpUtil.class) {
                if (mCgiOkHttpClient == null) {
                    mCgiOkHttpClient = createBuilder()
                            .addInterceptor(cgiInterceptor)
                            .connectionPool(cgiConnectionPool)
                            .build();
                }
            }
        }
        return mCgiOkHttpClient;
    }


    /**
     * Logs at BASIC level only, which covers request and response lines but no bodies.
     */
    public static OkHttpClient getDeviceCgiInstance2() {
        if (mCgiOkHttpClient2 == null) {
            synchronized (OkHttpUtil.class) {
                if (mCgiOkHttpClient2 == null) {
                    mCgiOkHttpClient2 = createBuilder()
                            .connectionPool(cgiConnectionPool)
                            .addInterceptor(new HttpLoggingInterceptor(OkHttpUtil::printCgiLog)
                                    .setLevel(HttpLoggingInterceptor.Level.BASIC))
                            .build();
                }
            }
        }
        return mCgiOkHttpClient2;
    }

    public static OkHttpClient getDeviceCgiWithCustomCAInstance(Context context) {
        if (mCgiOkHttpWithCustomCAClient == null) {
            synchronized (OkHttpUtil.class) {
                if (mCgiOkHttpWithCustomCAClient == null) {
                    mCgiOkHttpWithCustomCAClient = createBuilderWithCustomCA()
                            .addInterceptor(cgiInterceptor)
                            .connectionPool(cgiConnectionPool)
                            .build();
                }
            }
        }
        return mCgiOkHttpWithCustomCAClient;
    }

    public static OkHttpClient getDeviceCgiWithCustomCAInstance2() {
        if (mCgiOkHttpWithCustomCAClient2 == null) {
            synchronized (OkHttpUtil.class) {
                if (mCgiOkHttpWithCustomCAClient2 == null) {
                    mCgiOkHttpWithCustomCAClient2 = createBuilderWithCustomCA()
                            .connectionPool(cgiConnectionPool)
                            .addInterceptor(new HttpLoggingInterceptor(OkHttpUtil::printCgiLog)
                                    .setLevel(HttpLoggingInterceptor.Level.BASIC))
                            .build();
                }
            }
        }
        return mCgiOkHttpWithCustomCAClient2;
    }

    /**
     * Not cached: each call builds a new client. Connections are still reused because all of these
     * clients share cgiConnectionPool.
     */
    public static OkHttpClient getDeviceCgiWithCustomCAXmlErrorInstance(Context context) {
        return createBuilderWithCustomCA()
                .addInterceptor(cgiInterceptor)
                .addInterceptor(new XmlErrorHandlingInterceptor()) //处理错误xml数据
                .connectionPool(cgiConnectionPool)
                .build();
    }

    public static OkHttpClient getDeviceCgiXmlErrorInstance(Context context) {
        return createBuilder()
                .addInterceptor(cgiInterceptor)
                .addInterceptor(new XmlErrorHandlingInterceptor()) //处理错误xml数据
                .connectionPool(cgiConnectionPool)
                .build();
    }

    /**
     * A 60-second timeout for file transfer, with logging limited to headers so file bodies are
     * not written to the log.
     */
    public static OkHttpClient getDeviceFileTransWithCustomCAInstance() {
        if (mFileOkHttpWithCustomCAClient == null) {
            synchronized (OkHttpUtil.class) {
                if (mFileOkHttpWithCustomCAClient == null) {
                    mFileOkHttpWithCustomCAClient = createBuilderWithCustomCA(60)
                            .addInterceptor(new HttpLoggingInterceptor(OkHttpUtil::printLog)
                                    .setLevel(HttpLoggingInterceptor.Level.HEADERS))
                            .build();
                }
            }
        }
        return mFileOkHttpWithCustomCAClient;
    }

    public static OkHttpClient getFileTransInstance() {
        if (mFileOkHttpClient == null) {
            synchronized (OkHttpUtil.class) {
                if (mFileOkHttpClient == null) {
                    mFileOkHttpClient = createBuilder(60)
                            .addInterceptor(new HttpLoggingInterceptor(OkHttpUtil::printLog)
                                    .setLevel(HttpLoggingInterceptor.Level.HEADERS))
                            .build();
                }
            }
        }
        return mFileOkHttpClient;
    }

    /**
     * The token header is added before the logging interceptor runs, so the logged request
     * includes it. The client uses the mutual-TLS builder with a 60-second timeout and is dropped
     * by clearClientByCAUpdate.
     */
    public static OkHttpClient getFileTransTokenInstance() {
        if (mFileTokenOkHttpClient == null) {
            synchronized (OkHttpUtil.class) {
                if (mFileTokenOkHttpClient == null) {
                    mFileTokenOkHttpClient = createBuilder2WithCA(60)
                            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().addHeader("token", token).build()))
                            .addInterceptor(interceptor)
                            .build();
                }
            }
        }
        return mFileTokenOkHttpClient;
    }

    /**
     * Uses the default 20-second accept-all builder and logs headers only.
     */
    public static OkHttpClient getGlideFileTransInstance() {
        if (mGlideOkHttpClient == null) {
            synchronized (OkHttpUtil.class) {
                if (mGlideOkHttpClient == null) {
                    mGlideOkHttpClient = createBuilder()
                            .addInterceptor(new HttpLoggingInterceptor(OkHttpUtil::printLog)
                                    .setLevel(HttpLoggingInterceptor.Level.HEADERS))
                            .build();
                }
            }
        }
        return mGlideOkHttpClient;
    }

    public static Interceptor getInterceptor() {
        return interceptor;
    }

    /**
     * The system socket factory and default hostname verifier set here replace the accept-all ones
     * installed by createBuilder.
     */
    public static OkHttpClient getNormalClient() {
        if (mNormalOkHttpClient == null) {
            synchronized (OkHttpUtil.class) {
                if (mNormalOkHttpClient == null) {
                    // A cloud client: checked against the system's CAs and host names.
                    initSSL();
                    mNormalOkHttpClient = createBuilder()
                            .sslSocketFactory(sslSocketFactory, x509TrustManager)
                            .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                            .addInterceptor(getInterceptor())
                            .build();
                }
            }
        }
        return mNormalOkHttpClient;
    }

    /**
     * The common 5-minute pool replaces the channel pool set by createBuilder2WithCA.
     */
    public static OkHttpClient getNormalClientWithCA() {
        if (mNormalOkHttpClientWithCA == null) {
            synchronized (OkHttpUtil.class) {
                if (mNormalOkHttpClientWithCA == null) {
                    mNormalOkHttpClientWithCA = createBuilder2WithCA()
                            .addInterceptor(getInterceptor())
                            .connectionPool(commonConnectionPool)
                            .build();
                }
            }
        }
        return mNormalOkHttpClientWithCA;
    }


    /**
     * Builds a new 60-second CA client on every call; nothing is cached.
     */
    public static OkHttpClient getServiceFileTransInstance() {
        return createBuilder2WithCA(60)
                .addInterceptor(new HttpLoggingInterceptor(OkHttpUtil::printLog)
                        .setLevel(HttpLoggingInterceptor.Level.HEADERS))
                .connectionPool(commonConnectionPool)
                .build();
    }

    /**
     * Returns null if initSSL failed.
     */
    public static SSLSocketFactory getSslSocketFactory() {
        initSSL();
        return sslSocketFactory;
    }

    /**
     * Returns null if the key stores could not be loaded.
     */
    public static SSLSocketFactory getSslSocketFactoryWithCA() {
        initSSL2();
        return sslSocketFactory2;
    }

    public static OkHttpClient getTokenInstance() {
        if (mTokenOkHttpClient == null) {
            synchronized (OkHttpUtil.class) {
                if (mTokenOkHttpClient == null) {
                    mTokenOkHttpClient = createBuilder2WithCA()
                            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().addHeader("token", token).build()))
                            .addInterceptor(interceptor)
                            .build();
                }
            }
        }
        return mTokenOkHttpClient;
    }

    /**
     * The early return makes this a one-time setup once both fields are set. Initializing the
     * factory with a null KeyStore gives the platform's default CA set, and the first trust
     * manager is stored next to the socket factory.
     */
    private static void initSSL() {
        if (sslSocketFactory != null && x509TrustManager != null) {
            return;
        }
        LogUtil.i("initSSL");
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, null);
            sslSocketFactory = sslContext.getSocketFactory();
            x509TrustManager = (X509TrustManager) trustManagers[0];
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * The method is synchronized, so concurrent builders load the stores only once. Any failure,
     * such as a missing server CA file, is logged and leaves the fields null, so a later call
     * tries again.
     */
    private synchronized static void initSSL2() {
        if (sslSocketFactory2 != null && x509TrustManager2 != null) {
            return;
        }
        LogUtil.i("initSSL2");
        try {
            KeyStore clientStore = KeyStore.getInstance(KEYSTORE_TYPE);
            KeyStore serverStore = KeyStore.getInstance(KEYSTORE_TYPE);

            // The client store stream is opened first and closed last; the nested finally blocks
            // close both streams even when loading throws.
            InputStream clientStoreInputStream = SDKVariates.applicationContext.getAssets().open(QvCore.CLIENT_PRI_KEY);
            try {
                InputStream serverStoreInputStream = new FileInputStream(SDKVariates.getP2PManager().getServerCAPath());
                try {
                    clientStore.load(clientStoreInputStream, CLIENT_BKS_PASSWORD.toCharArray());
                    serverStore.load(serverStoreInputStream, TRUSTSTORE_BKS_PASSWORD.toCharArray());
                } finally {
                    serverStoreInputStream.close();
                }
            } finally {
                clientStoreInputStream.close();
            }

            SSLContext sslContext = SSLContext.getInstance(PROTOCOL_TYPE);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(CERTIFICATE_FORMAT);
            KeyManagerFactory mKeyManagerFactory = KeyManagerFactory.getInstance(CERTIFICATE_FORMAT);

            trustManagerFactory.init(serverStore);
            // The key managers offer the client key store's certificate during the handshake, and
            // the trust managers check the server against the loaded CA file.
            mKeyManagerFactory.init(clientStore, CLIENT_BKS_PASSWORD.toCharArray());

            sslContext.init(mKeyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
            sslSocketFactory2 = sslContext.getSocketFactory();
            x509TrustManager2 = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Checks that names and values come in pairs and are non-null, trims a copy of them, then
     * calls OkHttp's Headers constructor that takes a String array by reflection. If reflection
     * throws, the error is logged and null is returned.
     */
    private static Headers of(String... namesAndValues) {
        if (namesAndValues == null) {
            throw new NullPointerException("namesAndValues == null");
        }
        if (namesAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Expected alternating header names and values");
        }

        // Make a defensive copy and clean it up.
        namesAndValues = namesAndValues.clone();
        for (int i = 0; i < namesAndValues.length; i++) {
            if (namesAndValues[i] == null) {
                throw new IllegalArgumentException("Headers cannot be null");
            }
            namesAndValues[i] = namesAndValues[i].trim();
        }

        Headers mHeaders = null;

        try {
            Class<?>[] mParameterTypes = new Class<?>[]{String[].class};
            Constructor<Headers> mConstructor = Headers.class.getDeclaredConstructor(mParameterTypes);
            mConstructor.setAccessible(true);
            mHeaders = mConstructor.newInstance((Object) namesAndValues);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        return mHeaders;
    }

    /**
     * Logging output is split into chunks of at most 2800 characters by recursing on the
     * remainder; a 6000-character message is logged as 2800, 2800 and 400 characters.
     */
    private static void printCgiLog(String message) {
        if (message.length() > 2800) {
            LogUtil.i("okhttp-CGI", message.substring(0, 2800));
            OkHttpUtil.printCgiLog(message.substring(2800));
        } else {
            LogUtil.i("okhttp-CGI", message);
        }
    }

    private static void printLog(String message) {
        if (message.length() > 2800) {
            LogUtil.i("okhttp", message.substring(0, 2800));
            OkHttpUtil.printLog(message.substring(2800));
        } else {
            LogUtil.i("okhttp", message);
        }
    }

    /**
     * Replaces every oldStr with newStr, but skips spots where newStr already begins, so text that
     * was replaced earlier is not replaced again. For example, with & and &amp;, a&b&amp;c becomes
     * a&amp;b&amp;c. Null data returns null, and data without oldStr is returned unchanged.
     */
    public static String replaceString(String data, final String oldStr, final String newStr) {
        if (data == null) {
            return null;
        }
        int preIndex = data.indexOf(oldStr);
        StringBuilder mStringBuilder = new StringBuilder();
        if (preIndex >= 0) {
            LogUtil.i("source data:" + data);
            boolean hasProcess = false;//是否已经处理过
            // The bounds check keeps substring inside the data, and too short a tail counts as not
            // yet processed.
            if (preIndex + newStr.length() <= data.length()) {
                hasProcess = newStr.equals(data.substring(preIndex, preIndex + newStr.length()));//检查index位的文字是否已经被处理过了
            }
            while (true) {
                if (preIndex >= 0) {
                    if (!hasProcess) {
                        mStringBuilder.append(data.substring(0, preIndex));
                        mStringBuilder.append(newStr);
                    } else {
                        // An already-processed match is copied through as it is, including oldStr,
                        // and the scan continues after it.
                        mStringBuilder.append(data.substring(0, preIndex + oldStr.length()));
                    }
                    data = data.substring(preIndex + oldStr.length());
                    preIndex = data.indexOf(oldStr);
                    if (preIndex >= 0 && preIndex + newStr.length() <= data.length()) {
                        hasProcess = newStr.equals(data.substring(preIndex, preIndex + newStr.length()));
                    } else {
                        hasProcess = false;
                    }
                } else {
                    break;
                }
            }
            mStringBuilder.append(data);
            data = mStringBuilder.toString();
            LogUtil.i("new data:" + data);
        }
        return data;
    }

    /**
     * Builds a new accept-all client on each call, with connect, read and write timeouts of 10, 15
     * and 20 seconds that replace the 20-second defaults.
     */
    public static OkHttpClient requestUrlByHttps(Context context) {
        return createBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
    }

    /**
     * The new value is used from the next request of the token and file-token clients onward.
     */
    public static void setToken(String token) {
        OkHttpUtil.token = token;
    }

}
