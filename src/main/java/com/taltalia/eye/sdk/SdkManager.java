package com.taltalia.eye.sdk;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.taltalia.compat.QvCompatHsManager;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.p2pv2.QvP2PClientV2;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.qvweb.device.common.HttpDeviceConst;

import java.nio.charset.StandardCharsets;

/**
 * Configures and starts the SDK once per process (the Application calls init); isInitState
 * tells the screens reached from a notification or shortcut whether the SDK already runs (a
 * cold start goes through the launcher instead).
 */
public class SdkManager {
    private static class SingletonHolder {
        private static final SdkManager instance = new SdkManager();
    }

    public static SdkManager getInstance() {
        return SingletonHolder.instance;
    }

    /** The app's id with the cloud (the key's second field). */
    private static final int APP_ID = 1;

    private volatile boolean initState;

    private SdkManager() {
    }

    /**
     * Sets the cloud service (the debug screen's address, else the one the cloud's fixed servers
     * live on), the key (the debug screen's OEM id, else the app's), the file folders and the
     * language, gives the SDK its P2P client and the manager of the HS cloud (the debug screen's
     * HS address, else the app's) and starts it; later calls do nothing.
     */
    public synchronized void init(Application application) {
        if (initState) return;
        String server = SpUtil.getInstance().getAppServiceIp().trim();
        Uri service = Uri.parse(TextUtils.isEmpty(server) ? HttpDeviceConst.USER_START_UP_URL
                : server.contains("://") ? server : "http://" + server);
        String oem = SpUtil.getInstance().getServiceId();
        String key = (TextUtils.isEmpty(oem) ? AppConfig.QV_OEM_IDS : oem) + "&" + APP_ID + "&" + application.getPackageName();
        SDKConfig.AES_INIT_BY_SELF = true;
        QvOpenSDK.getInstance()
                .setService(service.getHost(), service.getPort() < 0 ? 80 : service.getPort())
                .setKey(Base64.encodeToString(key.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                .setFilePath(AppVariate.getAlbumPath(), AppVariate.getVideoPath(), AppVariate.deviceThumbnailDir)
                .setSupportLanguages("en", "en")
                .setPushMode(AppConfig.PUSH_MODE);
        QvOpenSDK.getInstance().setP2PManager(QvP2PClientV2.getInstance());
        String hsServer = SpUtil.getInstance().getHsServerAddress().trim();
        QvOpenSDK.getInstance().setCompatManager(new QvCompatHsManager(TextUtils.isEmpty(hsServer) ? AppConfig.HS_SERVER_ADDRESS : hsServer));
        QvOpenSDK.getInstance().start(application);
        initState = true;
    }

    public boolean isInitState() {
        return initState;
    }
}
