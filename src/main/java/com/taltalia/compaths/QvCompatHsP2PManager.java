/*
 * Wraps a native peer-to-peer handle used for port mapping and device online-status queries,
 * passing the stored handle to JniApi on every call. A zero handle means not initialized. Each
 * query method first calls checkInit, which initializes lazily with the address and port given to
 * setDefaultParam, so that call should come first. If no handle results, the query methods return
 * -1 without reaching native code, and unInitP2P resets the handle to zero so a later call can
 * initialize again.
 */
package com.taltalia.compaths;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;

public class QvCompatHsP2PManager {
    private static final String AUTH_ID = "<AUTH_ID>";
    private static final String AUTH_PASSWORD = "<AUTH_PASSWORD>";

    private String defaultAddress;
    private int defaultPost;
    private long handle;
    /**
     * Passed to startDeviceStatusQuery and read on each call, so a change affects the next query.
     */
    private int timeout = 500;

    public QvCompatHsP2PManager() {
    }

    /**
     * Uses defaultAddress and defaultPost, which stay null and 0 until setDefaultParam is called.
     */
    private void checkInit() {
        if (!isInit()) {
            LogUtil.i("init default p2p");
            initP2P(defaultAddress, defaultPost);
        }
    }

    /**
     * 添加查询设备状态队列
     * @param sourceId 设备源ID
     * @return -1：未初始化
     */
    public int addDeviceStatusQuery(String sourceId) {
        checkInit();
        if (handle == 0) {
            return -1;
        } else {
            return JniApi.addDeviceStatusQuery(handle, sourceId);
        }
    }

    /**
     * 添加端口
     * @param srcId 设备源ID
     * @param port 添加的端口号
     * @return -1：未初始化
     */
    public int addPort(String srcId, int port) {
        checkInit();
        if (handle == 0) {
            return -1;
        } else {
            return JniApi.addPort(handle, srcId, port);
        }
    }

    /**
     * 删除端口号
     * @param port 端口号
     * @return -1：未初始化
     */
    public int deletePort(int port) {
        checkInit();
        if (handle == 0) {
            return -1;
        } else {
            return JniApi.deletePort(handle, port);
        }
    }

    /**
     * 获取HS P2P 连接服务器状态
     * @return -1：未初始化
     */
    public int getConnectStatus() {
        checkInit();
        if (handle == 0) {
            return -1;
        } else {
            return JniApi.getConnectStatus(handle);
        }
    }

    public int getDeviceState(String uid) {
        checkInit();
        if (handle == 0) {
            return -1;
        } else {
            return JniApi.getDeviceState(handle, uid);
        }
    }

    public int getTimeout() {
        return timeout;
    }

    public void initP2P(String address, int port) {
        LogUtil.i("init p2p: " + address + " , port = " + port);
        // Native init runs only when no handle exists and SDKVariates.hsP2pInitSuccess is true; in
        // every other case nothing changes.
        if (handle != 0 || !SDKVariates.hsP2pInitSuccess) {
            LogUtil.i("p2p already init");
            LogUtil.i("p2p already init" + SDKVariates.hsP2pInitSuccess);
        } else {
            // A port of 0 falls back to defaultPost, so initP2P(addr, 0) after
            // setDefaultParam(addr, 9000) uses 9000.
            handle = JniApi.initP2P(
                address, port == 0 ? defaultPost : port,
                AUTH_ID, AUTH_PASSWORD
            );
        }
    }

    public boolean isInit() {
        return handle != 0;
    }

    public void setDefaultParam(String address, int port) {
        this.defaultAddress = address;
        this.defaultPost = port;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * 开始查询设备是否在线
     * @return -1：未初始化
     */
    public int startDeviceStatusQuery() {
        checkInit();
        if (handle == 0) {
            return -1;
        } else {
            return JniApi.startDeviceStatusQuery(handle, timeout);
        }
    }

    public void unInitP2P() {
        if (isInit()) {
            JniApi.unInitP2P(handle);
            handle = 0;
        }
    }
}
