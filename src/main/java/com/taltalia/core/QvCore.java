/*
 * Process-wide singleton that configures and starts the SDK: initParams writes global settings
 * into SDKVariates and starts the native layer, and start then runs the connection setup on a
 * background thread. That setup loads location data, builds the P2P client, opens the down channel
 * and restores the last cached region. Online-status calls are passed to QvOnlineDeviceHelper, and
 * release and clearInfo tear the state down. initParams must run before start, because start reads
 * the context and OEM id that initParams sets.
 */
package com.taltalia.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.openapi.impl.QvAuthManager;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.DataUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.video.VideoPlayer;
import com.taltalia.qvweb.Alarm.AlarmJsonRequestHelper;
import com.taltalia.qvweb.publico.utils.EncryptUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.qvweb.userauth.UserAuthJsonRequestHelper;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class QvCore {

    /**
     * Key store file names, public and mutable, so other code can read or replace them.
     */
    public static String CLIENT_PRI_KEY = "client.bks";
    public static String TRUSTSTORE_PUB_KEY = "server.bks";
    public static String TRUSTSTORE_PUB_DEVICE_KEY = "device.bks";

    /**
     * Asset names that createP2PClient passes to the P2P manager as the server certificate, key
     * and client certificate paths.
     */
    private static String PATH_CLIENT_TXT = "client.txt";
    private static String PATH_CLIENT_PEM = "client.pem";
    private static String PATH_SERVER_CER = "server.cer";
    private static String PATH_DEVICE_PEM = "device.pem";

    /**
     * Read only when createP2PClient builds the client, so it must be set before start to take
     * effect.
     */
    private int p2pTestTimeout = 1000;
    /**
     * When no InitListener is set, this decides whether finishing the down channel triggers an
     * automatic auth step.
     */
    private boolean isLocalMode = false;

    private InitListener initListener;

    /**
     * The native log setup runs once, when the singleton is first created.
     */
    private QvCore() {
        QvJniApi.initLog();
    }

    /**
     * The holder class is loaded on first use, so the instance is created lazily and JVM class
     * initialization makes its creation thread-safe.
     */
    public static QvCore getInstance() {
        return SingletonHolder.instance;
    }

    public void addIpQueryList(List<String> ipQueryList) {
        QvOnlineDeviceHelper.getInstance().addIpQueryList(ipQueryList);
    }

    public void addOnlineListener(QvOnlineDeviceHelper.DeviceOnlineStatusListener listener) {
        QvOnlineDeviceHelper.getInstance().addOnlineListener(listener);
    }

    /**
     * A source id missing from the direct device list is queried with cloud type 1.
     */
    public void addQuery(String sourceId) {
        QvDevice device = QvVariates.getDirectDevice(sourceId);
        int cloudType = device != null ? device.getCloudType() : 1;
        QvOnlineDeviceHelper.getInstance().addQuery(sourceId, cloudType);
    }

    public void addQuery(String sourceId, int cloudType) {
        QvOnlineDeviceHelper.getInstance().addQuery(sourceId, cloudType);
    }

    public void addQueryList() {
        QvOnlineDeviceHelper.getInstance().addQueryList(QvVariates.getDeviceList());
    }

    /**
     * Ids with no known device get a bare QvDevice with only umid set, so every id is still
     * queued. A null or empty list does nothing.
     */
    public void addQueryList(List<String> sourceIdList) {
        if (sourceIdList != null && sourceIdList.size() > 0) {
            List<QvDevice> deviceList = new ArrayList<>();
            for (String sourceId : sourceIdList) {
                QvDevice device = QvVariates.getDirectDevice(sourceId);
                if (device == null) {
                    device = new QvDevice();
                    device.setUmid(sourceId);
                }
                deviceList.add(device);
            }
            QvOnlineDeviceHelper.getInstance().addQueryList(deviceList);
        }
    }

    public void addQueryListEx(List<QvDevice> deviceList) {
        if (deviceList == null || deviceList.isEmpty()) {
            return;
        }
        QvOnlineDeviceHelper.getInstance().addQueryList(deviceList);
    }

    /**
     * Location data is loaded before createP2PClient because the client reads its query type mask
     * from QvLocationManager.
     */
    private void checkSavedConnect(Context context, String oem) {
        LogUtil.i("qvCore start");
        QvLocationManager.getInstance().init();  //初始化位置数据
        createP2PClient(context, oem);
        initDownChannel(SDKVariates.applicationContext);
        int lastRegionId = QvLocationManager.getInstance().getLastRegionId();
        // The cached region is restored only when a service URL exists for it and its id is not
        // negative; for example, a lastRegionId of -1 skips the switch.
        boolean hasServiceUrl = !TextUtils.isEmpty(QvLocationManager.getInstance().getServiceUrl(0, lastRegionId));
        if (hasServiceUrl && lastRegionId >= 0) {
            LogUtil.i("read cached url");
            QvLocationManager.getInstance().switchToTargetGroup(lastRegionId);
        }
    }

    public void clearDevStateQuery() {
        QvOnlineDeviceHelper.getInstance().clearDevStateQuery();
    }

    /**
     * Clears user and auth sessions, alarms, cached variables, checked device ids, queued status
     * queries, online listeners and device SDK state, in that order.
     */
    public void clearInfo() {
        LogUtil.i("clear Info");
        QvUserAuthCore.getInstance().cleanQvUser();
        QvAuthManager.getInstance().cleanQvUser();
        QvAlarmCore.getInstance().clear();
        QvVariates.cleanAll();
        SDKVariates.clearCheckedDevUidList();
        QvCore.getInstance().clearDevStateQuery();
        QvOnlineDeviceHelper.getInstance().clearOnlineListener();
        QvDeviceSDK.getInstance().clean();
    }

    public void clearLocalServerAddress() {
        SpUtil.getInstance().clear();
    }

    /**
     * Copies an asset into the cache directory. An existing file longer than 10 bytes is kept as
     * it is. Returns false when the file can't be created or an IOException occurs.
     */
    private static boolean copyAssetAndWrite(Context context, String fileName) {
        try {
            File cacheDir = context.getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File outFile = new File(cacheDir, fileName);
            if (!outFile.exists()) {
                boolean res = outFile.createNewFile();
                if (!res) {
                    return false;
                }
            } else {
                if (outFile.length() > 10L) {//表示已经写入一次
                    return true;
                }
            }
            InputStream in = context.getAssets().open(fileName);
            FileOutputStream out = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            in.close();
            out.close();
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
            return false;
        }
        return true;
    }

    /**
     * Configures the shared P2P manager from the SDKVariates globals, the asset paths and this
     * device's unique id, then gives the manager's CA, certificate and key paths to the native
     * player layer.
     */
    private void createP2PClient(Context context, String oem) {
        String deviceUuid = DataUtils.getUniqueId(context);
        SDKVariates.getP2PManager()
            .setServiceUrl(SDKVariates.ADDRESS)
            .setServicePort(SDKVariates.PORT)
            .setQueryServiceTypeMask(QvLocationManager.getInstance().getTypeMask(true))
            .setServerCerPath(PATH_SERVER_CER)
            .setKeyPath(PATH_CLIENT_TXT)
            .setCertPath(PATH_CLIENT_PEM)
            .setOem(oem)
            .setAppId(String.valueOf(SDKVariates.APP_ID))
            .setAppType(String.valueOf(SDKVariates.CLIENT_TYPE))
            .setClientId(deviceUuid)
            .setP2pTestTimeout(p2pTestTimeout)
            .init(context.getApplicationContext());
        QvJniApi.certsSet(
            SDKVariates.getP2PManager().getDeviceCaPath(),
            SDKVariates.getP2PManager().getCertPath(),
            SDKVariates.getP2PManager().getKeyPath()
        );
    }

    /**
     * Returns an empty string, not null, when the cached file does not exist.
     */
    private String getCachePath(Context context, String filename) {
        File jsnFile = new File(context.getCacheDir() + File.separator + filename);
        String path = "";
        if (jsnFile.exists()) {
            path = jsnFile.getAbsolutePath();
        }
        return path;
    }

    public void initDownChannel(Context context) {
        // Returns early only when the channel is both initialized and running; otherwise it
        // prepares auth again and registers a new completion callback.
        if (DownChannelManager.getInstance().isDownChannelInit()
            && DownChannelManager.getInstance().isRunning()) {
            LogUtil.i("auth serve already init ");
            return;
        }
        // The completion callback prefers an external InitListener. Without one, local mode
        // finishes V2 auth initialization, or starts a re-login in the older flow.
        if (SDKConfig.AUTH_MANAGER_V2) {
            QvAuthManager.getInstance().init();
            DownChannelManager.getInstance().setDownChannelInitListener(() -> {
                if (initListener != null) {
                    initListener.onComplete();
                } else if (isLocalMode) {
                    QvAuthManager.getInstance().initComplete();
                }
            });
        } else {
            QvUserAuthCore.getInstance().initParams(context);
            DownChannelManager.getInstance().setDownChannelInitListener(() -> {
                if (initListener != null) {
                    initListener.onComplete();
                } else if (isLocalMode) {
                    QvUserAuthCore.getInstance().reLogin();
                }
            });
        }
    }

    /**
     * 初始化参数
     *
     * @param context applicationContext
     * @param address localServerAddress
     * @param port    localServerPort
     * @param oemId   oemId
     * @param appId   appId
     */
    public void initParams(Context context, String address, int port, String oemId, int appId,
                           String mAlbumPath, String mVideoPath, String mPicturePath) {

        // These globals are read later by start and createP2PClient, so they must be set before
        // start is called.
        SDKVariates.ADDRESS = address;
        SDKVariates.PORT = port;
        SDKVariates.applicationContext = context;
        SDKVariates.OEM_ID = oemId;
        SDKVariates.APP_ID = appId;

        // The address and port are joined and stored only when they differ from the saved value;
        // for example, address "host" and port 80 store "host:80".
        String localUrl = address + ":" + port;
        if (!SpUtil.getInstance().getLocalUrl().equals(localUrl)) {
            SpUtil.getInstance().setLocalUrl(localUrl);
        }

        VideoPlayer.setAlbumPath(mAlbumPath);
        VideoPlayer.setVideoPath(mVideoPath);
        VideoPlayer.setThumbnailPath(mPicturePath);

        // If the config asset can't be read, native init still runs, with an empty config string.
        String cbbConfig = "";
        try {
            cbbConfig = DataUtils.getInputStream2String(context.getAssets().open("CBBConfig.xml"));
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
        }
        // Commas are removed from the OEM id before it is passed on, so "12,34" becomes "1234".
        QvJniApi.init(
            cbbConfig,
            oemId.replaceAll(",", ""),
            DataUtils.getUniqueId(context));
    }

    /**
     * Order of teardown: stop the down channel, reset the connected region, clear stored
     * addresses, destroy the native P2P client, then clear in-memory state.
     */
    public void release() {
        LogUtil.i("release sdk");
        DownChannelManager.getInstance().release();
        QvLocationManager.getInstance().resetCurrentConnectRegionId();
        clearLocalServerAddress();
        QvJniApi.destroyP2PClient();
        QvCore.getInstance().clearInfo();
    }

    public void removeOnlineListener(QvOnlineDeviceHelper.DeviceOnlineStatusListener listener) {
        QvOnlineDeviceHelper.getInstance().removeOnlineListener(listener);
    }

    public void removeQuery(String sourceId) {
        QvDevice device = QvVariates.getDirectDevice(sourceId);
        int cloudType = device != null ? device.getCloudType() : 1;
        QvOnlineDeviceHelper.getInstance().removeQuery(sourceId, cloudType);
    }

    public void resetConnect() {
        QvJniApi.ResetNetPortServer();
    }

    public void setAesKey(byte[] aesKeyByte) {
        // An empty array leaves the current AES key as it is; a null array throws
        // NullPointerException.
        if (aesKeyByte.length > 0) {//非空，设置密钥
            EncryptUtil.initAesKey(aesKeyByte);
            LogUtil.i("init encrypt");
        }
    }

    public void setApplication(Application application) {
        SDKVariates.applicationContext = application;
    }

    public void setAudioParam(boolean state_audio_aecm,
                              boolean state_audio_ns,
                              boolean state_audio_agc) {
        SDKVariates.STATE_AUDIO_AECM = state_audio_aecm;
        SDKVariates.STATE_AUDIO_NS = state_audio_ns;
        SDKVariates.STATE_AUDIO_AGC = state_audio_agc;
    }

    public void setAuthVersionCode(int authVersionCode) {
        // Only 0, 1, 2 and 4 are accepted; any other value throws before any global is changed.
        if (authVersionCode == 0 || authVersionCode == 1
            || authVersionCode == 2 || authVersionCode == 4) {
            SDKVariates.AUTH_VERSION_CODE = authVersionCode;
        } else {
            throw new IllegalArgumentException();
        }

        // Each accepted code sets the API version string on the three request helpers; for
        // example, 2 sets "v1.13" and turns on the new add-device protocol. Code 0 blanks the
        // version strings and leaves that protocol flag unchanged.
        switch (authVersionCode) {
            case 1:
                UserAuthRequestHelper.VERSION = "v1.10";
                UserAuthJsonRequestHelper.VERSION = "v1.10";
                AlarmJsonRequestHelper.VERSION = "v1.10";
                SDKConfig.NEW_ADD_DEVICE_PROTOCOL = true;
                break;
            case 2:
                UserAuthRequestHelper.VERSION = "v1.13";
                UserAuthJsonRequestHelper.VERSION = "v1.13";
                AlarmJsonRequestHelper.VERSION = "v1.13";
                SDKConfig.NEW_ADD_DEVICE_PROTOCOL = true;
                break;
            case 4:
                UserAuthRequestHelper.VERSION = "v1.21";
                UserAuthJsonRequestHelper.VERSION = "v1.21";
                AlarmJsonRequestHelper.VERSION = "v1.21";
                SDKConfig.NEW_ADD_DEVICE_PROTOCOL = true;
                break;
            default:
                UserAuthRequestHelper.VERSION = "";
                UserAuthJsonRequestHelper.VERSION = "";
                AlarmJsonRequestHelper.VERSION = "";
        }
    }

    public void setInitListener(InitListener initListener) {
        this.initListener = initListener;
        // If the down channel is already initialized, onComplete fires at once on the caller's
        // thread, so a listener set late still gets the event.
        if (initListener != null && DownChannelManager.getInstance().isInit()) {
            initListener.onComplete();
        }
    }

    public void setLocalMode(boolean mode) {
        isLocalMode = mode;
    }

    public void setLogShown(boolean shown) {
        QvJniApi.showLog(shown);
        LogUtil.LogSwitch(shown);
    }

    public void setP2pTestTimeout(int p2pTestTimeout) {
        this.p2pTestTimeout = p2pTestTimeout;
    }

    /**
     * The setup runs on a background thread, so start returns before the connection is set up;
     * isP2pInitFinish becomes true only after the online helper has started.
     */
    public void start() {
        LogUtil.i("start sdk start");
        RxJavaUtils.RunOnSubThread(
            o -> LogUtil.i("start sdk end"),
            () -> {
                LogUtil.i(QvOpenSDK.getInstance().getVersionInfo());
                checkSavedConnect(SDKVariates.applicationContext, SDKVariates.OEM_ID);
                QvOnlineDeviceHelper.getInstance().start();
                QvLocationManager.getInstance().isP2pInitFinish = true;
            });

        // The global RxJava error handler logs errors that reach no subscriber; the catch stops a
        // failure to set it from escaping start.
        try {
            RxJavaPlugins.setErrorHandler(LogUtil::printStackTrace);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Called when the down channel finishes initializing, or at once from setInitListener if it
     * already has.
     */
    public interface InitListener {
        void onComplete();
    }

    private static class SingletonHolder {
        private static final QvCore instance = new QvCore();
    }
}
