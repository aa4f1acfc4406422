/*
 * Base class for a P2P SDK binding. It holds configuration set through chained setters and copies
 * certificate and key files from the app assets into files/ca on demand. It also declares the
 * operations a subclass must supply: port mapping, device status, LAN search, service address
 * lookup and listeners. init must run before the path getters, because they read the Context it
 * stores. Each certificate getter copies its asset if needed and then returns the absolute cached
 * path, or "" when the file is absent. setForceTrans keeps a local flag and forwards it to the
 * subclass.
 */
package com.taltalia.p2p;

import android.content.Context;

import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvServerInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("unused")
public abstract class QvP2PManager {
    public static final int VERSION_V1 = 0;
    public static final int VERSION_V2 = 1;

    public static final int SERVICE_CONNECT_STATUS_FAIL = -1;
    public static final int SERVICE_CONNECT_STATUS_INIT = 0;
    public static final int SERVICE_CONNECT_STATUS_CONNECTING = 1;
    public static final int SERVICE_CONNECT_STATUS_CONNECTED = 2;

    /**
     * Set only by init. getServerConfigPath and the certificate getters dereference it, so they
     * need init to have run first.
     */
    private Context application;
    private String serviceUrl = "";
    private int servicePort;
    private int queryServiceTypeMask;
    /**
     * Asset names, also used as file names under files/ca. A setter only replaces the name; the
     * next getter copies the asset under the new name.
     */
    private String serverCerPath = "server.cer";
    private String certPath = "client.pem";
    private String keyPath = "client.txt";
    private String serverPath = "server.bks";
    /**
     * Fixed name with no setter, so getServerKeyPath always resolves this asset.
     */
    private final String serverKeyPath = "tlsca_public_key.pem";
    private String deviceCaPath = "device.pem";

    /**
     * authId starts as "sdktest" and the other strings start empty. Their getters return them
     * exactly as set.
     */
    private String oem = "", appId = "", appType = "", clientId = "", authId = "sdktest", authPwd = "";
    private int timeout = 20, p2pTestTimeout = 1000;
    /**
     * Local copy of the force-transfer flag. It changes only through setForceTrans.
     */
    private boolean isForceTrans = false;

    public String getServiceUrl() {
        return serviceUrl;
    }

    /**
     * The setters return this so configuration can be chained before init.
     */
    public QvP2PManager setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
        return this;
    }

    public int getServicePort() {
        return servicePort;
    }

    public QvP2PManager setServicePort(int servicePort) {
        this.servicePort = servicePort;
        return this;
    }

    public int getQueryServiceTypeMask() {
        return queryServiceTypeMask;
    }

    /**
     * The mask is only stored here. queryServiceAddress takes its own mask argument instead of
     * reading this field.
     */
    public QvP2PManager setQueryServiceTypeMask(int queryServiceTypeMask) {
        this.queryServiceTypeMask = queryServiceTypeMask;
        return this;
    }

    public QvP2PManager setServerCerPath(String serverCerPath) {
        this.serverCerPath = serverCerPath;
        return this;
    }

    public QvP2PManager setCertPath(String certPath) {
        this.certPath = certPath;
        return this;
    }

    public QvP2PManager setKeyPath(String keyPath) {
        this.keyPath = keyPath;
        return this;
    }

    public QvP2PManager setServerCAPath(String serverPath) {
        this.serverPath = serverPath;
        return this;
    }

    public QvP2PManager setDeviceCaPath(String path) {
        this.deviceCaPath = path;
        return this;
    }

    public QvP2PManager setOem(String oem) {
        this.oem = oem;
        return this;
    }

    public QvP2PManager setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public QvP2PManager setAppType(String appType) {
        this.appType = appType;
        return this;
    }

    public QvP2PManager setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public QvP2PManager setAuthId(String authId) {
        this.authId = authId;
        return this;
    }

    public QvP2PManager setAuthPwd(String authPwd) {
        this.authPwd = authPwd;
        return this;
    }

    public QvP2PManager setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public QvP2PManager setP2pTestTimeout(int p2pTestTimeout) {
        this.p2pTestTimeout = p2pTestTimeout;
        return this;
    }

    /**
     * Copies the asset first so the file can exist. The copy result is ignored, and getCachePath
     * alone decides the returned path.
     */
    public String getDeviceCaPath() {
        copyAssetAndWrite(application, deviceCaPath);
        return getCachePath(application, deviceCaPath);
    }

    public String getOem() {
        return oem;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppType() {
        return appType;
    }

    public String getClientId() {
        return clientId;
    }

    public String getAuthId() {
        return authId;
    }

    public String getAuthPwd() {
        return authPwd;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getP2pTestTimeout() {
        return p2pTestTimeout;
    }

    /**
     * Same copy-then-resolve pattern as getDeviceCaPath, for serverCerPath.
     */
    public String getServerCerPath() {
        copyAssetAndWrite(application, serverCerPath);
        return getCachePath(application, serverCerPath);
    }

    public String getCertPath() {
        copyAssetAndWrite(application, certPath);
        return getCachePath(application, certPath);
    }

    public String getKeyPath() {
        copyAssetAndWrite(application, keyPath);
        return getCachePath(application, keyPath);
    }

    /**
     * 获取服务器地址配置存储目录（不存在时创建）
     */
    public String getServerConfigPath() {
        // Ends with a separator, so callers can append a file name directly.
        String path = application.getFilesDir() + File.separator + "p2pAddress" + File.separator;
        File file = new File(path);
        if (!file.exists()) {
            // The mkdirs result is only logged. The path is returned even if the directory could
            // not be created.
            boolean ret = file.mkdirs();
            LogUtil.i("create p2pAddress ret:" + ret);
        }
        return path;

    }

    public String getServerCAPath() {
        copyAssetAndWrite(application, serverPath);
        return getCachePath(application, serverPath);
    }

    public String getServerKeyPath() {
        copyAssetAndWrite(application, serverKeyPath);
        return getCachePath(application, serverKeyPath);
    }

    /**
     * The Context is stored before initSDK runs, so the path getters already work inside initSDK.
     */
    public void init(Context application) {
        this.application = application;
        initSDK();
    }

    /**
     * 将 assets 中的文件复制到 files/ca 目录下，已存在且非空（大于 10 字节）时跳过
     */
    private static boolean copyAssetAndWrite(Context context, String fileName) {
        try {
            // The mkdirs result is not checked here. A missing directory then shows up as an
            // IOException from createNewFile, which the outer catch turns into false.
            String filePath = context.getFilesDir() + File.separator + "ca";
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File cacheFile = new File(dir, fileName);
            // A missing file is first created empty. An existing file of 10 bytes or fewer, such
            // as an empty one left after a failed createNewFile-then-copy, falls through and is
            // overwritten from the asset.
            if (!cacheFile.exists()) {
                if (!cacheFile.createNewFile()) {
                    return false;
                }
            } else {
                long length = cacheFile.length();
                if (length > 10) {
                    return true;
                }
            }
            // If the asset cannot be opened or the copy fails, the cache file is deleted and false
            // is returned, so the getter yields "" and the next call tries again.
            try (InputStream is = context.getAssets().open(fileName);
                 FileOutputStream fos = new FileOutputStream(cacheFile)) {
                // Copies in 1024-byte chunks until read returns -1. For example, a 2500-byte asset
                // is written as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                int byteCount;
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
            } catch (IOException e) {
                cacheFile.delete();
                // Rethrown so the outer catch logs it and returns false.
                throw e;
            }
            return true;
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
            return false;
        }
    }

    /**
     * Resolves the same files/ca location that copyAssetAndWrite writes to. The two must build the
     * path the same way for a copied file to be found.
     */
    private String getCachePath(Context context, String fileName) {
        // Only existence is checked; a failed copy has deleted the file, so then "" is returned.
        File localFile = new File(context.getFilesDir() + File.separator + "ca" + File.separator + fileName);
        if (localFile.exists()) {
            return localFile.getAbsolutePath();
        }
        return "";
    }

    /**
     * 获取版本信息
     */
    public abstract int getVersion();

    /**
     * 初始化SDK
     */
    protected abstract void initSDK();

    /**
     * 释放(析构需主动调用)
     */
    public abstract void release();

    /**
     * p2p保活
     */
    public abstract void reconnect();

    /**
     * 获取连接状态
     */
    public abstract int getConnectStatus();

    /**
     * 更新CA
     */
    public abstract int updateCa();

    /**
     * query service address
     */
    public abstract int queryServiceAddress(int timeoutMs, int serviceTypeMask);

    /**
     * query service address async
     */
    public abstract int queryServiceAddress(int timeoutMs, int serviceTypeMask, QvQueryServiceCallback callback);

    /**
     * query service address (from account)
     */
    public abstract int queryAccountServiceAddress(int timeoutMs);

    /**
     * 添加端口
     *
     * @param deviceId: 序列号
     * @param channel:  通道号
     * @param type:     端口类型
     * @param addrType: 地址类型
     * @return 返回连接出的端口
     */
    public abstract QvDevicePortBean addPort(String deviceId, int channel, int type, int addrType);

    /**
     * 添加端口
     *
     * @param deviceId: 序列号
     * @param channel:  通道号
     * @param type:     端口类型
     * @return 返回连接出的端口
     */
    public abstract QvDevicePortBean addPort(String deviceId, int channel, int type);

    /**
     * 删除端口
     */
    public abstract void deletePort(int port);

    /**
     * 检测端口是否已经创建
     */
    public abstract boolean checkPort(int port);

    /**
     * 获取地址
     */
    public abstract String getAddress();

    /**
     * 获取获取设备状态
     */
    public abstract int getDeviceStatus(String deviceId);

    /**
     * 直接获取设备状态
     */
    public abstract int getDirectDeviceStatus(String deviceId);

    /**
     * 获取获取设备连接类型
     */
    public abstract int getDeviceConnectType(String deviceId);

    /**
     * 添加设备到所要检测的列表里面(不常用)
     */
    public abstract void addDeviceStatusQuery(String deviceId);

    /**
     * 添加设备到所要检测的列表里面(不常用)
     */
    public abstract void addDeviceListStatusQuery(String[] deviceIds);

    /**
     * 清理设备状态列表里面所有的设备(不常用)
     */
    public abstract void clearDeviceStatusQuery();

    /**
     * 获取mqtt密码
     */
    public abstract String getMqttPassword();

    /**
     * 开始设备局域网搜索
     */
    public abstract int lanSearchDeviceStart();

    /**
     * 结束设备局域网搜索
     */
    public abstract int lanSearchDeviceStop();

    /**
     * 获取局域网设备信息
     */
    public abstract QvLanSearchInfo[] lanSearchDeviceGet();

    /**
     * 清理局域网设备信息
     */
    public abstract void lanSearchDeviceClear();

    /**
     * 删除指定设备的p2p链接
     */
    public abstract void delCurrentDevP2pLink(String deviceId);

    /**
     * 开启关闭强制转发
     */
    public abstract int setDeviceForceTrans(boolean isForceTrans);

    /**
     * 连接状态回调接口
     */
    public interface OnDeviceConnectListener {
        void onDisConnect(String deviceId, int status);
    }

    /**
     * The field is updated before the subclass call, and the int returned by setDeviceForceTrans
     * is not checked. isForceTrans therefore reports the requested value whatever the SDK
     * returned.
     */
    public QvP2PManager setForceTrans(boolean isForceTrans) {
        this.isForceTrans = isForceTrans;
        setDeviceForceTrans(isForceTrans);
        return this;
    }

    /**
     * Returns only the locally stored flag; the SDK is not queried.
     */
    public boolean isForceTrans() {
        return isForceTrans;
    }

    /**
     * The listener is stored and invoked only by the subclass. This class never calls onDisConnect
     * itself.
     */
    public abstract void setDeviceConnectListener(OnDeviceConnectListener listener);

    /**
     * UST连接状态回调
     */
    public interface OnUstConnectListener {
        void onStatusChange(boolean isConnect);
    }

    /**
     * ust连接状态
     */
    public abstract boolean isConnectUst();

    /**
     * 设置UST状态监听接口
     */
    public abstract void setOnUstConnectListener(OnUstConnectListener listener);

    /**
     * 服务器地址查询回调接口
     */
    public interface OnServiceQueryListener {
        void onQuery(QvServerInfo info);
    }

    /**
     * 设置服务器查询回调
     */
    public abstract void setOnServiceQueryListener(OnServiceQueryListener listener);


}
