/*
 * Tracks the online state of IP-added devices through a callback handed to StatusFetcher. When
 * invoked, statusListener lists IP-added devices from DeviceManager and queries QvDeviceSDK for
 * each. Each answer is mapped to online or offline, stored on the Device and in static per-cid
 * maps, and sent to the listener in listenerRef only when the state changed or a refresh flag is
 * set. refreshOnLineState registers statusListener, resetRefreshOnLineState clears state and
 * restarts fetching, and stopOnlineState stops fetching, clears the maps and drops the singleton;
 * the maps are static, so they are shared by any later instance.
 */
package com.taltalia.eye.publico.helper;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.StatusFetcher;
import com.taltalia.qvlib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public class IpAddDeviceListOnLineHelper {
    public static final int DEV_ONLINE_STATE_NOT_YET_QUERY = -1;
    public static final int DEV_ONLINE_STATE_OFFLINE = 0;
    public static final int DEV_ONLINE_STATE_ONLINE = 1;
    private static volatile IpAddDeviceListOnLineHelper singleton;
    /**
     * cid to the last published online value; static, so an instance created after stopOnlineState
     * sees the same map.
     */
    private static volatile ConcurrentHashMap<String,Boolean> mDeviceMap = new ConcurrentHashMap<>();
    /**
     * cid to the latest query state (a DEV_ONLINE_STATE_* value); an absent entry means the cid
     * has not been queried.
     */
    private static volatile ConcurrentHashMap<String, Integer> mDeviceState = new ConcurrentHashMap<>();
    /**
     * cid to a flag that forces the next answer to be published; an absent entry counts as set.
     */
    private static volatile ConcurrentHashMap<String, Boolean> mDeviceRefresh = new ConcurrentHashMap<>();
    /**
     * The AtomicReference lets setOnLineListener swap the listener while result callbacks read it,
     * without locking.
     */
    private final AtomicReference<DeviceOnlineStatusListener> listenerRef = new AtomicReference<>();

    /**
     * Given to StatusFetcher; each invocation sends one SDK query per IP-added device, and all
     * state updates happen in the per-device result callback.
     */
    StatusFetcher.StatusListener statusListener = () -> {
        List<Device> qvDeviceList = getQvDeviceList();
        for (Device device : qvDeviceList) {
            QvDeviceSDK.getInstance().getIpAddDeviceOnLineState(device.getCid(), new LoadListener<Integer>() {
                @Override
                public void onResult(QvResult<Integer> result) {
                    // Read once so the whole callback uses one listener even if setOnLineListener
                    // replaces it meanwhile.
                    DeviceOnlineStatusListener listener = listenerRef.get();
                    LogUtil.i("shen", "===77===getCode=" + result.getCode() + "===getResult==" + result.getResult() + "===getCid="
                            + device.getCid() + "====" + listenerRef.get());
                    Device managedDevice = DeviceManager.getDevice(device.getCid());
                    // When DeviceManager no longer has this cid, the answer is dropped without
                    // touching any state.
                    if (managedDevice == null) return;
                    int devOnlineState;
                    int devOnlineState_current = getDeviceCurrentState(device.getCid());
                    // On success, result 0 or any unlisted value means online, and a listed value
                    // means offline; for example result -29 gives offline and result 5 gives
                    // online.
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
                        // On failure, offline needs a listed code together with a null result; for
                        // example code -1 with a null result is offline, and code -1 with any
                        // non-null result is online.
                        if ((Objects.equals(result.getCode(), -10023) || Objects.equals(result.getCode(), -1)
                                || Objects.equals(result.getCode(), -10007) || Objects.equals(result.getCode(), -5))
                                && result.getResult() == null) {
                            devOnlineState = DEV_ONLINE_STATE_OFFLINE;
                        } else {
                            devOnlineState = DEV_ONLINE_STATE_ONLINE;
                        }
                    }
                    // Stored before the comparison, so getDeviceCurrentState shows the latest
                    // answer even if nothing is published.
                    setDeviceCurrentState(device.getCid(), devOnlineState); //设置device当前状态
                    // An absent entry gives true, so each cid's first answer after a clear or
                    // removal is always published.
                    boolean deviceRefresh = getDeviceRefresh(device.getCid());
                    int devOnlineStateOld = device.getDevOnlineState();
                    device.setDevOnlineState(devOnlineState == DEV_ONLINE_STATE_ONLINE ? DEV_ONLINE_STATE_ONLINE : DEV_ONLINE_STATE_OFFLINE);
                    LogUtil.e("shen", "=======94===devOnlineState====" + devOnlineStateOld + "=getDeviceCurrentState===" + devOnlineState + "===" + device.getCid());
                    // Example: the Device held 0 and the answer is online, so mDeviceMap gets
                    // true, the flag becomes false and onChange(cid, true) fires; a repeated
                    // online answer then publishes nothing.
                    if (devOnlineStateOld != devOnlineState || deviceRefresh) {//同一状态没有变化就不通知更新。
                        setQvDeviceListOnLineState(device.getCid(), devOnlineState == DEV_ONLINE_STATE_ONLINE);
                        setDeviceRefresh(device.getCid(), false);
                        if (listener != null) {
                            listener.onChange(device.getCid(), devOnlineState == DEV_ONLINE_STATE_ONLINE);
                        }
                    }
                }

            });
        }
    };


    /**
     * 获取IP添加的设备
     */
    private synchronized List<Device> getQvDeviceList() {
        // Builds a new list with only the devices whose isIpAdd is true.
        List<Device> deviceList = DeviceManager.getDeviceList();
        List<Device> qvDeviceList = new ArrayList<>();
        for (Device device : deviceList) {
            if (device.isIpAdd()) {
                qvDeviceList.add(device);
            }
        }
        return qvDeviceList;
    }

    private IpAddDeviceListOnLineHelper() {

    }

    /**
     * 单例实现
     *
     * @return
     */
    public static IpAddDeviceListOnLineHelper getSingleton() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // object, and the lock ensures a single creation. After stopOnlineState nulls it, the next
        // call builds a fresh instance with no listener.
        if (singleton == null) {
            synchronized (IpAddDeviceListOnLineHelper.class) {
                if (singleton == null) {
                    singleton = new IpAddDeviceListOnLineHelper();
                }
            }
        }
        return singleton;
    }

    /**
     * 清除刷新标记并开始定时请求在线状态
     */
    public void refreshOnLineState() {
        // Clearing the flags first makes each device's next answer publish even if unchanged.
        mDeviceRefresh.clear();
        StatusFetcher.getInstance(10).startFetching(statusListener);
    }

    public synchronized void resetRefreshOnLineState() {
        // Clears refresh flags and query states but keeps published values in mDeviceMap, then
        // asks StatusFetcher to reset and restart.
        mDeviceRefresh.clear();
        resetDeviceList();
        StatusFetcher.getInstance(10).resetAndRestartFetching();
    }

    /**
     * 添加（修改）设备之后的刷新状态 调用一次
     */
    public synchronized void addNewDeviceRefreshOnLineState(Device device) {
        // One query for a single device outside the fetch cycle; it skips the DeviceManager check
        // and writes straight to the Device passed in.
        QvDeviceSDK.getInstance().getIpAddDeviceOnLineState(device.getCid(), (result) -> {
            // Read once so the later null check and call use the same listener.
            DeviceOnlineStatusListener listener = listenerRef.get();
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
            // Same publish rule as the fetch path; a newly added cid has no flag entry, so its
            // first answer is published.
            if (devOnlineStateOld != devOnlineState || deviceRefresh) {
                setQvDeviceListOnLineState(device.getCid(), devOnlineState == DEV_ONLINE_STATE_ONLINE);
                setDeviceRefresh(device.getCid(), false);
                if (listener != null) {
                    listener.onChange(device.getCid(), devOnlineState == DEV_ONLINE_STATE_ONLINE);
                }

            }
        });
    }

    /**
     * 设置设备当前状态
     */
    public void setDeviceCurrentState(String cid, int value) {
        mDeviceState.put(cid, value);
    }

    /***
     * 清除 mDeviceState
     */
    public void resetDeviceList() {
        mDeviceState.clear();
    }

    /***
     * 获取setDeviceState cid 在线状态
     *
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
     * 更具cid获取在线状态更新后的状态
     *
     * @param cid
     * @return
     */
    public boolean getQvDeviceListOnLineState(String cid) {
        // Comparing against a literal true treats a missing entry as offline without unboxing
        // null.
        return  Objects.equals(true,mDeviceMap.get(cid));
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
        // All three maps drop the cid, so a later answer for it counts as a first answer and is
        // published.
        mDeviceMap.remove(cid);
        mDeviceState.remove(cid);
        mDeviceRefresh.remove(cid);
    }

    /**
     * 设置对应的cid下次需要刷新
     */
    public void setDeviceRefresh(String cid, boolean value) {
        mDeviceRefresh.put(cid , value);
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

    /**
     * 停止状态请求
     */
    public void stopOnlineState() {
        // After fetching stops and the maps are cleared, the singleton is nulled; this instance's
        // listener goes with it, so the caller must set one on the new instance from getSingleton.
        StatusFetcher.getInstance(10).stopFetching();
        clearOnListState();
        resetDeviceList();
        singleton = null;
    }

    /***
     * 设置监听
     * @param listener
     */
    public void setOnLineListener(DeviceOnlineStatusListener listener) {
        // Replaces any earlier listener; null stops notifications but does not stop fetching.
        listenerRef.set(listener);
    }

    /**
     * 清除所有在线状态记录
     */
    public void clearOnListState() {
        // Unlike resetDeviceList, this also clears the published values and the refresh flags.
        mDeviceMap.clear();
        mDeviceState.clear();
        mDeviceRefresh.clear();
    }

    /***
     * 设备状态回调
     */
    public interface DeviceOnlineStatusListener {
        /**
         * Receives the cid and true for online or false for offline, only when a state is
         * published to mDeviceMap.
         */
        void onChange(String cid, boolean isOnLine);
    }
}
