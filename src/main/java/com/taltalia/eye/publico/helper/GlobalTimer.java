/*
 * Polls the online state of every IP-added device on the main thread's Handler every 10 seconds
 * and reports changes to one registered callback. Each tick lists the IP-added devices from
 * DeviceManager and asks QvDeviceSDK for each one's state. The result callback maps the answer to
 * online or offline, stores it on the Device and in static per-cid maps, and calls the callback
 * only when the state changed or that cid's refresh flag is still set. The first getInstance call
 * builds the instance and so starts polling; stop halts it and resetRefreshOnLineState starts it
 * again.
 */
package com.taltalia.eye.publico.helper;

import android.os.Handler;
import android.os.Looper;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalTimer {
    /**
     * Delay in milliseconds, used both for the first post and for every re-post of the timer
     * runnable.
     */
    private static final long INTERVAL = 10000;
    /**
     * Bound to the main Looper, so the timer runnable, and with it the device listing and the
     * query loop, run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable timerRunnable;
    private static GlobalTimer instance;

    /**
     * cid to the last online value published to the callback; read back through
     * getQvDeviceListOnLineState.
     */
    private static volatile ConcurrentHashMap<String,Boolean> mDeviceMap = new ConcurrentHashMap<>();
    /**
     * cid to the state from the latest query (a DEV_ONLINE_STATE_* value); an absent entry means
     * the cid has not been queried.
     */
    private static volatile ConcurrentHashMap<String, Integer> mDeviceState = new ConcurrentHashMap<>();
    /**
     * cid to a flag that forces the next answer to be published even when unchanged; an absent
     * entry counts as set.
     */
    private static volatile ConcurrentHashMap<String, Boolean> mDeviceRefresh = new ConcurrentHashMap<>();
    private IpAddStateCallback onlineStatusListener;
    public static final int DEV_ONLINE_STATE_NOT_YET_QUERY = -1;
    public static final int DEV_ONLINE_STATE_OFFLINE = 0;
    public static final int DEV_ONLINE_STATE_ONLINE = 1;

    private GlobalTimer() {
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                makeNetworkRequest();
                // Re-posting itself after each run keeps a single repeating chain alive; only
                // removeCallbacks or stop cancels it.
                handler.postDelayed(this, INTERVAL);
            }
        };
        // Posts only the first run, 10 seconds out, so no query is sent while the instance is
        // being built.
        startTimer();
    }

    /**
     * 单例模式，防止多次获取
     */
    public static synchronized GlobalTimer getInstance() {
        // The synchronized method makes creation happen once across threads; because the
        // constructor starts the timer, this first call is where polling begins.
        if(instance == null) {
            instance = new GlobalTimer();
        }
        return instance;
    }

    /***
     * 设置回调监听
     * @param listener
     */
    public void setCallback(IpAddStateCallback listener) {
        // Replaces any earlier listener, since only one is held; passing null silences
        // notifications but polling continues.
        this.onlineStatusListener = listener;
    }

    /***
     * 获取所有IP添加设备
     * @return
     */
    private synchronized List<Device> getQvDeviceList() {
        // A new list holding only devices whose isIpAdd is true is built on each call, so the
        // query loop iterates its own list.
        List<com.taltalia.eye.publico.entity.Device> deviceList = DeviceManager.getDeviceList();
        List<com.taltalia.eye.publico.entity.Device> qvDeviceList = new ArrayList<>();
        for (Device device : deviceList) {
            if (device.isIpAdd()) {
                qvDeviceList.add(device);
            }
        }
        return qvDeviceList;
    }

    /***
     * 实时更新设备在线状态
     */
    private void makeNetworkRequest() {
        List<Device> qvDeviceListOnLineState = getQvDeviceList();
        for (Device device : qvDeviceListOnLineState) {
            LogUtil.e("shen", "==79====qvDeviceList========" + device.getCid());
            // One asynchronous query is sent per device; everything below runs in the result
            // callback, not in this loop.
            QvDeviceSDK.getInstance().getIpAddDeviceOnLineState(device.getCid(), new LoadListener<Integer>() {
                @Override
                public void onResult(QvResult<Integer> result) {
                    LogUtil.i("shen", "===85===getCode=" + result.getCode() + "===getResult==" + result.getResult() + "===getCid="
                            + device.getCid() + "====" + onlineStatusListener);
                    Device managedDevice = DeviceManager.getDevice(device.getCid());
                    // If DeviceManager no longer returns a device for this cid, for example
                    // because it was removed while the query was pending, the answer is dropped
                    // and no state is touched.
                    if (managedDevice == null) return;
                    int devOnlineState;
                    int devOnlineState_current = getDeviceCurrentState(device.getCid());
                    // On success, result 0 means online, any of the listed result values means
                    // offline, and any other value means online; for example result -3 gives
                    // offline and result 7 gives online.
                    if (result.retSuccess()) {
                        if (result.getResult() == 0) {
                            devOnlineState = DEV_ONLINE_STATE_ONLINE;
                        } else {
                            if (Objects.equals(result.getResult(), -4) || Objects.equals(result.getResult(), -3)
                                    || Objects.equals(result.getResult(), -29) || Objects.equals(result.getResult(), -30)
                                    || Objects.equals(result.getResult(), -10007) || Objects.equals(result.getResult(), 401)) {
                                devOnlineState = DEV_ONLINE_STATE_OFFLINE;
                            } else {
                                devOnlineState = DEV_ONLINE_STATE_ONLINE;
                            }
                        }
                    } else {
                        // On failure, offline needs both a listed code and a null result: code -5
                        // with a null result is offline, but code -5 with a non-null result, or
                        // any unlisted code, counts as online.
                        if ((Objects.equals(result.getCode(), -10023) || Objects.equals(result.getCode(), -1)
                                || Objects.equals(result.getCode(), -10007) || Objects.equals(result.getCode(), -5))
                                && result.getResult() == null) {
                            devOnlineState = DEV_ONLINE_STATE_OFFLINE;
                        } else {
                            devOnlineState = DEV_ONLINE_STATE_ONLINE;
                        }
                    }
                    // Recorded before the comparison, so getDeviceCurrentState reflects the latest
                    // answer even when nothing is published.
                    setDeviceCurrentState(device.getCid(), devOnlineState); //设置device当前状态
                    // Read before the flag is cleared below; an absent entry gives true, so each
                    // cid's first answer after a reset or removal is always published.
                    boolean deviceRefresh = getDeviceRefresh(device.getCid());
                    // The previous value comes from the Device object itself, not from the maps,
                    // and is captured before it is overwritten on the next line.
                    int devOnlineStateOld = device.getDevOnlineState();
                    device.setDevOnlineState(devOnlineState == DEV_ONLINE_STATE_ONLINE ? DEV_ONLINE_STATE_ONLINE : DEV_ONLINE_STATE_OFFLINE);
                    LogUtil.e("shen", "=======109=devOnlineState====" + devOnlineStateOld + "=getDeviceCurrentState===" + devOnlineState + "===" + device.getCid());
                    // Example: the Device held 1, the answer is 0 and the flag is false, so the
                    // states differ; mDeviceMap gets false, the flag is stored as false and
                    // onChange(cid, false) fires. A second answer of 0 with the flag false
                    // publishes nothing.
                    if (devOnlineStateOld != devOnlineState || deviceRefresh) {//同一状态没有变化就不通知更新。
                        setQvDeviceListOnLineState(device.getCid(), devOnlineState == DEV_ONLINE_STATE_ONLINE);
                        setDeviceRefresh(device.getCid(), false);
                        // The field is read at call time and is null before setCallback or after
                        // stop.
                        if (onlineStatusListener != null) {
                            onlineStatusListener.onChange(device.getCid(), devOnlineState == DEV_ONLINE_STATE_ONLINE);
                        }
                    }
                }
            });
        }
    }

    /**
     * 每10秒请求一次网络
     */
    private void startTimer() {
        // Only posts; a caller must remove a pending run first or two chains would repeat, which
        // resetRefreshOnLineState does.
        handler.postDelayed(timerRunnable, INTERVAL);
    }

    /**
     * 添加（修改）设备之后的刷新状态
     */
    public synchronized void addNewDeviceRefreshOnLineState(Device device) {
        // One query for a single device outside the timer; unlike the polling path, it does not
        // check DeviceManager for the cid and writes straight to the Device passed in.
        QvDeviceSDK.getInstance().getIpAddDeviceOnLineState(device.getCid(), (result) -> {
            LogUtil.i("shen", "===143===getCode=" + result.getCode() + "===getResult==" + result.getResult() + "===getCid="
                    + device.getCid() + "====" + onlineStatusListener);
            int devOnlineState;
            if (result.retSuccess()) {
                if (result.getResult() == 0) {
                    devOnlineState = DEV_ONLINE_STATE_ONLINE;
                } else {
                    if (Objects.equals(result.getResult(), -4) || Objects.equals(result.getResult(), -3)
                            || Objects.equals(result.getResult(), -29) || Objects.equals(result.getResult(), -30)
                            || Objects.equals(result.getResult(), -10007) || Objects.equals(result.getResult(), 401)) {
                        devOnlineState = DEV_ONLINE_STATE_OFFLINE;
                    } else {
                        devOnlineState = DEV_ONLINE_STATE_ONLINE;
                    }
                }
            } else {
                if ((Objects.equals(result.getCode(), -10023) || Objects.equals(result.getCode(), -1)
                        || Objects.equals(result.getCode(), -10007) || Objects.equals(result.getCode(), -5))
                        && result.getResult() == null) {
                    devOnlineState = DEV_ONLINE_STATE_OFFLINE;
                } else {
                    devOnlineState = DEV_ONLINE_STATE_ONLINE;
                }
            }
            setDeviceCurrentState(device.getCid(), devOnlineState); //设置device当前状态
            boolean deviceRefresh = getDeviceRefresh(device.getCid());
            int devOnlineStateOld = device.getDevOnlineState();
            device.setDevOnlineState(devOnlineState == DEV_ONLINE_STATE_ONLINE ? DEV_ONLINE_STATE_ONLINE : DEV_ONLINE_STATE_OFFLINE);
            LogUtil.e("shen", "=======167=devOnlineState====" + devOnlineStateOld + "=getDeviceCurrentState===" + devOnlineState + "===" + device.getCid());
            if (devOnlineStateOld != devOnlineState || deviceRefresh) {
                setQvDeviceListOnLineState(device.getCid(), devOnlineState == DEV_ONLINE_STATE_ONLINE);
                setDeviceRefresh(device.getCid(), false);
                // Copied once into a local so that the null check and the call use the same
                // reference.
                IpAddStateCallback listener = onlineStatusListener;
                if (listener != null) {
                    listener.onChange(device.getCid(), devOnlineState == DEV_ONLINE_STATE_ONLINE);
                }

            }
        });
    }

    /**
     * 设置设备当前状态
     *
     * @param cid
     * @param value
     */
    public void setDeviceCurrentState(String cid, int value) {
        mDeviceState.put(cid, value);
    }

    /***
     * 清除设备当前状态
     */
    public void resetDeviceList() {
        // Clears only the query states; published values and refresh flags are kept.
        mDeviceState.clear();
    }

    /***
     * 获取设备当前状态
     * @param cid
     * @return
     */
    public int getDeviceCurrentState(String cid) {
        Integer reuselt = mDeviceState.get(cid);
        // -1 equals DEV_ONLINE_STATE_NOT_YET_QUERY, returned for a cid that was never queried or
        // was cleared.
        return reuselt == null ? -1 : reuselt;
    }

    /**
     * 更具cid获取在线状态
     *
     * @param cid
     * @return
     */
    public boolean getQvDeviceListOnLineState(String cid) {
        // Comparing against a literal true treats a missing entry as offline and avoids unboxing
        // null.
        return Objects.equals(true, mDeviceMap.get(cid));
    }

    /**
     * 设置cid的在线状态
     *
     * @param cid
     * @param value
     */
    public void setQvDeviceListOnLineState(String cid, boolean value) {
        mDeviceMap.put(cid, value);
    }

    /**
     * 移除设备的在线状态别
     *
     * @param cid
     */
    public void removeQvDeviceListOnLineState(String cid) {
        // All three maps drop the cid, so if it comes back, its next answer counts as a first
        // answer and is published.
        mDeviceMap.remove(cid);
        mDeviceState.remove(cid);
        mDeviceRefresh.remove(cid);
    }

    /**
     * 重置状态后立即请求一次，并重新开始定时
     */
    public synchronized void resetRefreshOnLineState() {
        // Clearing every flag makes each device's next answer publish even if it is unchanged.
        mDeviceRefresh.clear();
        resetDeviceList();
        // The pending tick is cancelled before the new post so that only one re-posting chain
        // exists.
        handler.removeCallbacks(timerRunnable);
        LogUtil.e("shen","==131====resetRefreshOnLineState========");
        // This immediate pass runs on the caller's thread; the following ticks come every 10
        // seconds from here.
        makeNetworkRequest();
        startTimer();
    }

    /**
     * 设置对应的cid下次需要刷新
     */
    public void setDeviceRefresh(String cid, boolean value) {
        mDeviceRefresh.put(cid, value);
    }

    /**
     * 更具cid获取设备刷新状态
     *
     * @param cid
     * @return
     */
    public boolean getDeviceRefresh(String cid) {
        Boolean result = mDeviceRefresh.get(cid);
        return result == null ? true : result;
    }

    /***
     * 停止定时并清除监听
     */
    public void stop() {
        // A null token removes every pending callback and message on this Handler, the timer
        // included. The instance survives, so getInstance returns it stopped; only
        // resetRefreshOnLineState restarts polling, and setCallback must be called again.
        handler.removeCallbacksAndMessages(null);
        onlineStatusListener = null;
    }

    /**
     * Receives the cid and true for online or false for offline, only when a state is published to
     * mDeviceMap.
     */
    public interface IpAddStateCallback {
        void onChange(String cid, boolean isOnLine);
    }
}
