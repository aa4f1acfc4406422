package com.taltalia.qvweb.userauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.persistentcookiejar.CookieHelper;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.userauth.api.UserApi;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * The down channel of the auth server: a long poll on "/auth/user;jus_duplex=down". Replies to the
 * requests sent on the up channel, and messages the server pushes by itself, arrive here one per
 * poll and are handed to the OnDownChannelListener on the main thread. The channel is identified by
 * the cookie the server sets on the first poll, so it shares the auth cookie jar with the up
 * channel.
 */
public class DownChannelManager {
    /** 等待下行通道连接的超时 */
    private static final int CONNECT_WAIT_MS = 10000;
    /** A failed poll is retried after this pause. */
    private static final long RETRY_PAUSE_MS = 2000;

    private static class SingletonHolder {
        private static final DownChannelManager instance = new DownChannelManager();
    }

    public static DownChannelManager getInstance() {
        return SingletonHolder.instance;
    }

    public interface OnDownChannelListener {
        void onReceiveMessage(String ret);

        void onCookieClear();
    }

    public interface onDownChannelInitListener {
        void initComplete();
    }

    public interface OnCheckLoginListener {
        boolean isLogin();

        /**
         * Asked for when a request that needs a login waits for one and nobody is logged in.
         */
        default void retryLogin() {
        }
    }

    /**
     * Time of the last successful auth request, written by the auth OkHttp client.
     */
    public volatile long lastRequestSucceedTime;
    /**
     * Seconds the server keeps a silent channel, from the Cache-Control max-age of its replies.
     */
    public volatile int maxAge = 60;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();

    private OnDownChannelListener listener;
    private onDownChannelInitListener initListener;
    private volatile String requestUrl;
    private volatile boolean needCA;
    private volatile int regionId;
    private volatile boolean downChannelInit;
    /** true once the server has opened the channel (first poll answered) */
    private volatile boolean connected;
    private volatile Thread pollThread;
    private volatile boolean running;

    private DownChannelManager() {
    }

    /**
     * context is not kept: the channel works through the SDK's OkHttp clients.
     */
    public void init(Context context, OnDownChannelListener listener) {
        this.listener = listener;
        downChannelInit = true;
        if (!TextUtils.isEmpty(requestUrl)) {
            start();
        }
    }

    public void setDownChannelInitListener(onDownChannelInitListener initListener) {
        this.initListener = initListener;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public boolean getNeedCA() {
        return needCA;
    }

    public int getRegionId() {
        return regionId;
    }

    public boolean isDownChannelInit() {
        return downChannelInit;
    }

    public boolean isInit() {
        return connected;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Moves the channel to the auth server of a region. The same address and CA flag leave a
     * running channel alone.
     */
    public void changeService(String url, int regionId, boolean needCA) {
        LogUtil.i("down channel changeService: " + url + " region: " + regionId + " ca: " + needCA);
        boolean same = TextUtils.equals(url, requestUrl) && needCA == this.needCA;
        this.requestUrl = url;
        this.needCA = needCA;
        this.regionId = regionId;
        if (same && running) {
            return;
        }
        restart();
    }

    public void clearService() {
        requestUrl = null;
    }

    public void start() {
        synchronized (lock) {
            if (running) {
                return;
            }
            if (TextUtils.isEmpty(requestUrl)) {
                LogUtil.i("down channel has no address");
                return;
            }
            if (!downChannelInit) {
                LogUtil.i("down channel not init");
                return;
            }
            running = true;
            Thread thread = new Thread(this::pollLoop, "qv-down-channel");
            thread.setDaemon(true);
            pollThread = thread;
            thread.start();
        }
    }

    public void stop() {
        synchronized (lock) {
            running = false;
            connected = false;
            Thread thread = pollThread;
            pollThread = null;
            if (thread != null) {
                thread.interrupt();
            }
        }
    }

    public void restart() {
        stop();
        start();
    }

    public void release() {
        stop();
        downChannelInit = false;
        listener = null;
    }

    /**
     * The server no longer knows the channel (a 404 on the up channel): its cookie is dropped and
     * the channel opened again.
     */
    public void dealWithNotFound() {
        CookieHelper.getInstance().clearAuthCookie();
        OnDownChannelListener l = listener;
        if (l != null) {
            mainHandler.post(l::onCookieClear);
        }
        restart();
    }

    /**
     * Emits once and completes when the channel is open and, if needLogin, a user is logged in.
     * Waits up to 10 s for that, then fails with -10011 (no channel) or -10016 (no login).
     */
    public Observable<Long> checkConnect(boolean needLogin, OnCheckLoginListener loginListener) {
        return Observable.<Long>create(emitter -> {
            if (!running) {
                start();
            }
            boolean loginAsked = false;
            long begin = System.currentTimeMillis();
            while (!emitter.isDisposed()) {
                boolean login = !needLogin || loginListener == null || loginListener.isLogin();
                if (connected && isChannelFresh() && login) {
                    emitter.onNext(System.currentTimeMillis() - begin);
                    emitter.onComplete();
                    return;
                }
                if (connected && !login && !loginAsked) {
                    loginAsked = true;
                    mainHandler.post(loginListener::retryLogin);
                }
                if (System.currentTimeMillis() - begin > CONNECT_WAIT_MS) {
                    EmitterUtils.onError(emitter, connected ? -10016 : -10011);
                    return;
                }
                Thread.sleep(50);
            }
        }).subscribeOn(Schedulers.io());
    }

    private boolean isChannelFresh() {
        return lastRequestSucceedTime == 0
                || System.currentTimeMillis() - lastRequestSucceedTime <= maxAge * 1000L;
    }

    private void pollLoop() {
        Thread self = Thread.currentThread();
        while (running && pollThread == self) {
            UserApi api = RetrofitUtil.getDirectUserApi();
            if (api == null) {
                pause();
                continue;
            }
            try {
                Response<ResponseBody> response = api.downChannel().blockingFirst();
                if (!running || pollThread != self) {
                    return;
                }
                if (response.code() == 404 || response.code() == 410) {
                    // unknown channel: open a new one
                    LogUtil.i("down channel lost, code " + response.code());
                    connected = false;
                    CookieHelper.getInstance().clearAuthCookie();
                    OnDownChannelListener l = listener;
                    if (l != null) {
                        mainHandler.post(l::onCookieClear);
                    }
                    continue;
                }
                if (!response.isSuccessful()) {
                    LogUtil.e("down channel http " + response.code());
                    connected = false;
                    pause();
                    continue;
                }
                String body = response.body() != null ? response.body().string() : "";
                if (!connected) {
                    connected = true;
                    LogUtil.i("down channel connected: " + requestUrl);
                    onDownChannelInitListener il = initListener;
                    if (il != null) {
                        mainHandler.post(il::initComplete);
                    }
                }
                if (!TextUtils.isEmpty(body)) {
                    OnDownChannelListener l = listener;
                    if (l != null) {
                        mainHandler.post(() -> l.onReceiveMessage(body));
                    }
                }
            } catch (Exception e) {
                if (!running || pollThread != self) {
                    return;
                }
                LogUtil.e("down channel error: " + e);
                if (!isChannelFresh()) {
                    connected = false;
                }
                pause();
            }
        }
    }

    private void pause() {
        try {
            Thread.sleep(RETRY_PAUSE_MS);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }
}
