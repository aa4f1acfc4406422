/*
 * Singleton facade that configures the SDK core, starts it, and then passes account, device,
 * alarm, sharing and verification requests on to API objects. The setters fill instance fields and
 * static globals; start() checks them and hands them to QvCore. For that, setKey, setFilePath and
 * setSupportLanguages must run first, and setService must too unless local mode is on. Device
 * adding branches on the parameter subtype, probes the channel count, stores a QvDeviceBean row
 * and registers the device in the QvVariates map. Most requests are sent from the callbacks of the
 * base class's checkUser or checkDevice, and results come back through LoadListener or
 * SimpleLoadListener.
 */
package com.taltalia.openapi;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.UserStateDetails;
import com.eapil.lib.EapilRenderSDK;
import com.eapil.lib.EapilSDKCallback;
import com.taltalia.cloud.doorbell.QvCloudDoorbellCompatManager;
import com.taltalia.cloud.doorbell.QvLicenseInfo;
import com.taltalia.compat.QvCompatManager;
import com.taltalia.compat.QvCompatManager2;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.core.QvCore;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.iot.control.IIotControl;
import com.taltalia.openapi.api.QvAlarmApiInterface;
import com.taltalia.openapi.api.QvApiInterface;
import com.taltalia.openapi.base.CheckCallBack;
import com.taltalia.openapi.base.QvBaseSDK;
import com.taltalia.openapi.impl.QvAlarmApi;
import com.taltalia.openapi.impl.QvApi;
import com.taltalia.openapi.impl.QvApi2;
import com.taltalia.openapi.impl.QvAuthManager;
import com.taltalia.p2p.QvP2PManager;
import com.taltalia.publico.QvDeviceListHelper;
import com.taltalia.publico.common.Callback;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.db.entity.QvDeviceBean;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvDeviceAddParam;
import com.taltalia.publico.entity.QvDeviceBindInfo;
import com.taltalia.publico.entity.QvDeviceCache;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.QvUserToken;
import com.taltalia.publico.utils.Base64;
import com.taltalia.publico.utils.DataUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.publico.utils.QvBluetoothHelper;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.publico.utils.QvDevicePreConnectHelper;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.publico.utils.QvLanguageUtil;
import com.taltalia.publico.utils.QvTaskRevertManager;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvweb.Alarm.QvPushHelper;
import com.taltalia.qvweb.Alarm.QvPushServerManager;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListQueryReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetPushConfig;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.Alarm.bean.response.AlarmPushResStateResp;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessCloudIdAddDeviceContent;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessIpAddDeviceContent;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessSwitchContent;
import com.taltalia.qvweb.device.entity.QvAlarmPushStateInfo;
import com.taltalia.qvweb.device.entity.QvAlarmQueryDeviceConfig;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvIpsDeviceInfo;
import com.taltalia.qvweb.oauth.QvOAuthManager;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.EncryptUtil;
import com.taltalia.qvweb.publico.utils.NetUtil;
import com.taltalia.qvweb.publico.utils.QvCacheSpUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.QvAppReportUstRecordManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.qvweb.userauth.bean.json.request.GetTwoFactorAuthenticationCodeContent;
import com.taltalia.qvweb.userauth.bean.json.request.IsAcceptShareRepContent;
import com.taltalia.qvweb.userauth.bean.json.request.LinkDeviceReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.SetGoogleMfaInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.SetTwoFactorAuthenticationInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.ShareDeviceInfo;
import com.taltalia.qvweb.userauth.bean.json.request.UpdateTwoFactorAuthenticationInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.UpgradeGuestAccountContent;
import com.taltalia.qvweb.userauth.bean.json.response.AccountTwoVerifyDataResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetShareApplyDeviceListResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetTwoFactorAuthenticationCodeResp;
import com.taltalia.qvweb.userauth.bean.json.response.GoogleMfaChangeStateResp;
import com.taltalia.qvweb.userauth.bean.json.response.GoogleMfaCodeResp;
import com.taltalia.qvweb.userauth.bean.json.response.MultiAccessAccountResp;
import com.taltalia.qvweb.userauth.bean.json.response.OrganizationListResp;
import com.taltalia.qvweb.userauth.bean.response.ApplyVisitorAccountResp;
import com.taltalia.shadow.QvMqttDeviceShadowMessage;
import com.taltalia.shadow.QvShadowHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import kotlin.Pair;

/**
 * There is only one instance, held by SingletonHolder. Every setter therefore changes
 * configuration for all later calls to start() and for every API method below.
 */
public class QvOpenSDK extends QvBaseSDK {

    /**
     * Returns the external storage root with a File.separator appended. When the storage state is
     * anything other than mounted it returns null, so a caller must check for null before building
     * paths on it.
     */
    private static String getSdCardPath() {
        String sdcardPath = null;
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist) {
            sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        }
        return sdcardPath;
    }

    /**
     * Public push-type codes 0 and 1 for callers. No method in this class compares against them;
     * setPushMode and switchPushMode take a plain int.
     */
    public static final int PUSH_TYPE_GT  = 0;
    public static final int PUSH_TYPE_FCM = 1;

    /**
     * userLogin's short form and noLoginInit pass LOGIN_TYPE_QV. A caller wanting the third-party
     * type must use the long userLogin overload and pass LOGIN_TYPE_THIRD.
     */
    public static final int LOGIN_TYPE_QV = 0;
    public static final int LOGIN_TYPE_THIRD = 1;

    /**
     * Set from the first '&'-separated field of the decoded key. start() only proceeds while this
     * is non-empty and keyType is zero or above.
     */
    private String cid;
    /**
     * -1 means no key type has been parsed yet. If setKey fails to parse the second field, the
     * earlier value stays, so start() keeps refusing until a valid key is set.
     */
    private int keyType = -1;
    /**
     * Third field of the decoded key. thirdCreateToken sends it with each token request.
     */
    private String thirdPartyAppId;

    /**
     * Checked in start(). When local mode is off, an empty address or a negative port (the -1
     * default) stops start() with only a log line.
     */
    private String serviceAddress;
    private int servicePort = -1;

    /**
     * Storage directories for images, videos and thumbnails. start() passes all three to
     * QvCore.initParams and returns early if any is empty.
     */
    private String addressImg;
    private String addressVideo;
    private String addressThumbnailDir;
    /**
     * Caller's completion hook. initData wires it to QvCore's init event, and sdkRelease sets it
     * to null.
     */
    private QvCore.InitListener initListener;
    /**
     * Optional observer that setNetworkWatch calls with every availability change, after the SDK
     * has done its own port handling.
     */
    private NetUtil.CallBack networkCallback;
    /**
     * Three-state flag. null means the network callback was never bound; TRUE and FALSE record the
     * last reported availability, so a change from FALSE to TRUE can trigger a port reset.
     */
    private Boolean isNetworkWatch = null;
    /**
     * Set by setSupportLanguages. start() throws if it is still empty when the key is valid.
     */
    private String supportLanguage;
    /**
     * When non-empty, start() initializes the fish-eye render SDK with this key.
     */
    private String fishEyeAppKey;
    /**
     * Called by notifyDeviceInfoChange. setOnDeviceInfoChangeListener also registers it on mQvAPI.
     */
    private OnDeviceInfoChangeListener mDeviceInfoChangeListener;
    
    /**
     * The implementation is picked by the config flag when the instance is built, and start()
     * switches it to QvApi2 in online mode. Listeners registered through mQvAPI attach to
     * whichever implementation is current when the setter is called.
     */
    private QvApiInterface mQvAPI = SDKConfig.AUTH_MANAGER_V2 ? QvApi2.getInstance() : QvApi.getInstance();

    // Alarm API
    private final QvAlarmApiInterface mQvAlarmAPI = QvAlarmApi.getInstance();

    /**
     * Builds a share-access-by-IP device and registers it only in memory; no database row is
     * saved. Stream port 34567 and CGI port 443 are fixed, and the device is flagged local mode.
     */
    public void setShareAccessIpDevice(final String deviceName,
                                       final String deviceId,
                                       final String deviceAddr,
                                       final String userName,
                                       final String devicePassword,
                                       final int channelNum,
                                       final String abilityInfo) {
        QvDevice device = new QvDevice();
        device.setDevName(deviceName);
        device.setUmid(deviceId);
        device.setIp(deviceAddr);
        device.setUsername(userName);
        device.setCloudType(QvDevice.CLOUD_TYPE_SHARE_ACCESS_IP);
        device.setPassword(devicePassword);
        device.setPort(34567);
        device.setCgiPort(443);
        device.setChannelNum(channelNum);
        // A channel list is built only for more than one channel, named "deviceName:index" from 1.
        // For example, "Gate" with 3 channels gives "Gate:1", "Gate:2", "Gate:3". With 0 or 1
        // channel no list is set.
        if (channelNum > 1) {
            int i = 1;
            List<QvDevice.Channel> channelList = new ArrayList<QvDevice.Channel>(channelNum);
            while (i <= channelNum) {
                String name = deviceName + ":" + i;
                channelList.add(new QvDevice.Channel(i, name));
                i++;
            }
            device.setChannelList(channelList);
        }
        device.setTransparentBasedata(abilityInfo);
        device.setLocalMode(true);
        QvVariates.addDevice(device);
    }

    /**
     * Shortest form: stream port 34567 and CGI port 443 are filled in, then it goes through the
     * chain of overloads below.
     */
    public void setLocalDevice(final String uid,
                               final String deviceAddr,
                               final int tlsPort,
                               final String authCode) {
        setLocalDevice(uid, deviceAddr, tlsPort, authCode, 34567, 443);
    }

    /**
     * Uses an empty device name, user name "adminapp2" and SHA-256 handling, so authCode becomes
     * the stored auth code and its hash the password.
     */
    public void setLocalDevice(final String uid,
                               final String deviceAddr,
                               final int tlsPort,
                               final String authCode,
                               final int streamPort,
                               final int serverConnectPort) {
        setLocalDevice("", uid, deviceAddr, tlsPort, "adminapp2", true, authCode, streamPort, serverConnectPort);
    }

    /**
     * Fixes the channel count at 1 and the ability info at an empty string, then calls the full
     * overload.
     */
    public void setLocalDevice(final String deviceName,
                               final String uid,
                               final String deviceAddr,
                               final int tlsPort,
                               final String userName,
                               final boolean isSha256,
                               final String devicePassword,
                               final int streamPort,
                               final int serverConnectPort) {
        setLocalDevice(deviceName, uid, deviceAddr, tlsPort, userName, isSha256, devicePassword,
                streamPort, serverConnectPort, 1, "");
    }


    /**
     * Builds a directly connected device and registers it in memory through QvVariates.addDevice.
     * A positive tlsPort turns TLS on and replaces streamPort as the connection port.
     */
    public void setLocalDevice(final String deviceName,
                               final String uid,
                               final String deviceAddr,
                               final int tlsPort,
                               final String userName,
                               final boolean isSha256,
                               final String devicePassword,
                               final int streamPort,
                               final int serverConnectPort,
                               final int channelNum,
                               final String abilityInfo) {

        QvDevice device = new QvDevice();
        device.setDevName(deviceName);
        device.setUmid(uid);
        boolean isTls = tlsPort > 0;
        device.setSupportTls(isTls);
        device.setIp(deviceAddr);
        device.setUsername(userName);
        // with isSha256 the given password is kept as auth code and its sha256 is used as password
        String password = devicePassword;
        // The hashed branch also sets cloud type QV and the SHA-256 flag. An unhashed password
        // marks the device as cloud type HS, which createPlayCore and updatePlayCore treat
        // differently.
        if (isSha256) {
            device.setAuthCode(devicePassword);
            password = QvEncrypt.sha256(devicePassword);
            device.setPasswordSHA256(1);
            device.setCloudType(QvDevice.CLOUD_TYPE_QV);
        } else {
            device.setCloudType(QvDevice.CLOUD_TYPE_HS);
        }
        device.setPassword(password);
        // For example, tlsPort 8443 and streamPort 34567 give port 8443, while tlsPort 0 gives
        // 34567.
        device.setPort(isTls ? tlsPort : streamPort);
        device.setCgiPort(serverConnectPort);
        device.setChannelNum(channelNum);
        // Same naming rule as in setShareAccessIpDevice: channels "deviceName:1" up to
        // "deviceName:n", built only when channelNum is above 1.
        if (channelNum > 1) {
            int i = 1;
            List<QvDevice.Channel> channelList = new ArrayList<QvDevice.Channel>(channelNum);
            while (i <= channelNum) {
                String name = deviceName + ":" + i;
                channelList.add(new QvDevice.Channel(i, name));
                i++;
            }
            device.setChannelList(channelList);
        }
        device.setTransparentBasedata(abilityInfo);
        device.setLocalMode(true);
        QvVariates.addDevice(device);
    }

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private QvOpenSDK() {
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so exactly one
     * QvOpenSDK is ever built.
     */
    private static class SingletonHolder {
        private static final QvOpenSDK instance = new QvOpenSDK();
    }

    public static QvOpenSDK getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Static and independent of start(). The result of the AWS mobile client initialization is
     * only logged; neither success nor failure reaches the caller.
     */
    public static void initializeAWSMobileClient(Context context) {
        AWSMobileClient.getInstance().initialize(context, new com.amazonaws.mobile.client.Callback<UserStateDetails>() {
            @Override
            public void onResult(UserStateDetails details) {
                LogUtil.e("\u521d\u59cb\u5316\u6210\u529f" + details.toString());
            }

            @Override
            public void onError(Exception e) {
                LogUtil.e("\u521d\u59cb\u5316\u5931\u8d25" + e.getMessage());
            }
        });
    }

    /**
     * Decodes the key from Base64 as UTF-8 and splits it on '&' into cid, keyType and
     * thirdPartyAppId. For example, decoded text "c1&2&app" gives cid "c1", keyType 2 and appId
     * "app"; any further fields are ignored. An empty key changes nothing.
     */
    public QvOpenSDK setKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        String[] keyInfos = new String(Base64.decode(key), StandardCharsets.UTF_8).split("&");
        // Fewer than three fields is a caller error, so the method throws instead of returning
        // this.
        if (keyInfos.length < 3) {
            throw new IllegalArgumentException();
        }
        cid = keyInfos[0];
        // If the second field is not a number, the error is logged and the method returns. cid has
        // already been overwritten, and keyType and thirdPartyAppId keep their earlier values.
        try {
            keyType = Integer.parseInt(keyInfos[1]);
        } catch (Exception e) {
            LogUtil.e(e.toString());
            return this;
        }
        thirdPartyAppId = keyInfos[2];
        return this;
    }

    /**
     * Stores the values without checking them. start() rejects an empty address or a negative port
     * unless local mode is on.
     */
    public QvOpenSDK setService(String address, int port) {
        serviceAddress = address;
        servicePort = port;
        return this;
    }

    /**
     * All three paths must be non-empty, or start() logs "address is null!" and does nothing.
     */
    public QvOpenSDK setFilePath(String imagePath, String videoPath, String thumbnailPath) {
        addressImg = imagePath;
        addressVideo = videoPath;
        addressThumbnailDir = thumbnailPath;
        return this;
    }

    /**
     * Passes the AES key to QvCore. start() then checks EncryptUtil.isIsInit() and throws unless
     * that reports true or AES_INIT_BY_SELF lets start() initialize it itself.
     */
    public QvOpenSDK setEncryptKey(byte[] aesKey) {
        QvCore.getInstance().setAesKey(aesKey);
        return this;
    }

    public QvOpenSDK setAuthMode(int authMode) {
        return setAuthMode(authMode, null);
    }

    /**
     * Hands the mode to QvUserHelper. The listener may be null, which the shorter overload uses.
     */
    public QvOpenSDK setAuthMode(int authMode, @Nullable SimpleLoadListener listener) {
        QvUserHelper.getInstance().setAuthMode(authMode, listener);
        return this;
    }

    public QvOpenSDK setAuthVersionCode(int versionCode) {
        QvCore.getInstance().setAuthVersionCode(versionCode);
        return this;
    }

    public String getAddressImg() {
        return addressImg;
    }

    public String getAddressThumbnailDir() {
        return addressThumbnailDir;
    }

    public String getAddressVideo() {
        return addressVideo;
    }
    /**
     * Asks whichever API implementation is current, so the answer comes from QvApi2 once start()
     * has run online.
     */
    public boolean isLoginSuccess(){
        return mQvAPI.isLoginSuccess();
    }

    /**
     * A null manager is ignored, so the manager set earlier stays in place.
     */
    public QvOpenSDK setCompatManager(QvCompatManager manager) {
        if (manager != null) {
            SDKVariates.setCompatManager(manager);
        }
        return this;
    }

    public QvOpenSDK setCompatManager2(QvCompatManager2 compatManager2) {
        if (compatManager2 != null) {
            SDKVariates.setCompatManager2(compatManager2);
        }
        return this;
    }

    /**
     * Stores the doorbell manager as given, without a null check, and enables query service type 4
     * on the location manager.
     */
    public QvOpenSDK setCloudDoorbellCompatManager(QvCloudDoorbellCompatManager manager) {
        SDKVariates.setQvCloudDoorbellCompatManager(manager);
        QvLocationManager.getInstance().addQueryServiceType(4, true);
        return this;
    }

    /**
     * The manager must not be null, because its connect listener is set right away. After each
     * device connection the listener resets the stored port. If a reset happened and connectType
     * is not 1, QvDeviceHelper is told on the main thread.
     */
    public QvOpenSDK setP2PManager(QvP2PManager manager) {
        SDKVariates.setP2PManager(manager);
        manager.setDeviceConnectListener((uid, connectType) -> {
            if (NetworkPortUtil.resetPort(uid, connectType) && connectType != 1) {
                RxJavaUtils.RunOnMainThread(() -> QvDeviceHelper.getInstance().onDevicePortReset(uid));
            }
        });
        return this;
    }

    /**
     * Writes a static global, so it affects every component that reads
     * SDKVariates.PUSH_TOKEN_TYPE.
     */
    public QvOpenSDK setPushMode(int mode) {
        SDKVariates.PUSH_TOKEN_TYPE = mode;
        return this;
    }

    /**
     * Must be set before start(). Local mode skips the service address check and makes start()
     * return right after QvCore.initParams.
     */
    public QvOpenSDK setLocalMode(boolean isLocalMode) {
        SDKVariates.localMode = isLocalMode;
        return this;
    }


    /**
     * Validates the configuration, initializes the managers and QvCore, and in online mode also
     * starts the alarm core, device shadow, network watch, optional fish-eye SDK, compat manager
     * and cache load. Missing service or file paths only log and return, while a missing language
     * or encrypt setup throws.
     */
    public void start(Application context) {
        if (!SDKVariates.localMode && (TextUtils.isEmpty(serviceAddress) || servicePort < 0)) {
            LogUtil.e("service info error!");
            return;
        }
        if (TextUtils.isEmpty(addressImg) || TextUtils.isEmpty(addressVideo) || TextUtils.isEmpty(addressThumbnailDir)) {
            LogUtil.e("address is null!");
            return;
        }
        // cid and keyType come from setKey. If either is missing, the else branch at the end only
        // logs "key error!".
        if (!TextUtils.isEmpty(cid) && keyType >= 0) {
            if (TextUtils.isEmpty(supportLanguage)) {
                throw new IllegalStateException("not init support language," +
                        "please use QvOpenSDK#setSupportLanguages to initialize support languages");
            }
            // With AES_INIT_BY_SELF, the application context is stored first because
            // EncryptUtil.initAes is called right after it.
            if (!EncryptUtil.isIsInit()) {
                if (SDKConfig.AES_INIT_BY_SELF) {
                    SDKVariates.applicationContext = context;
                    EncryptUtil.initAes();
                } else {
                    throw new IllegalStateException("encrypt util is not initialized, please use QvOpenSDK#setEncryptKey to initialize encrypt util");
                }
            }

            // These managers are initialized before QvCore.initParams, so they exist when the core
            // starts.
            QvPushServerManager.getInstance().init();
            QvAppReportUstRecordManager.getInstance().init();
            QvOAuthManager.getInstance().init();
            if (SDKConfig.SSO_ENABLE) {
                QvLocationManager.getInstance().addQueryServiceType(10, true);
            }

            // Passes the service, key and storage settings gathered by the setters to the core in
            // one call.
            QvCore.getInstance().initParams(context, serviceAddress, servicePort, cid, keyType,
                    addressImg, addressVideo, addressThumbnailDir);
            // Local mode stops here. Pre-connect, alarm core, shadow, network watch, compat init
            // and initData are all skipped, so the listener from setInitListener is not wired
            // through initData. With P2P_LOCAL_MODE, QvCore is not even started.
            if (SDKVariates.localMode) {
                if (!SDKConfig.P2P_LOCAL_MODE) {
                    QvCore.getInstance().start();
                }
                return;
            }
            QvDevicePreConnectHelper.getInstance().init();

            // Online start always uses the V2 auth manager and QvApi2. Listeners registered
            // through mQvAPI before this line stay on the implementation that was current at that
            // time.
            SDKConfig.AUTH_MANAGER_V2 = true;
            mQvAPI = QvApi2.getInstance();

            // The alarm core gets SDKVariates.CID rather than this.cid, a device-unique id derived
            // from the context, and the notification language.
            QvAlarmCore.getInstance().initParams(SDKVariates.CID, 3,
                    DataUtils.getUniqueId(context), QvLanguageUtil.initMsgNotifyLang());
            if (SDKConfig.SUPPORT_DEVICE_SHADOW) { QvShadowHelper.INSTANCE.init(); }
            // The core is started before the network watch is bound. The first availability
            // callback finds isNetworkWatch already TRUE and skips the port reset.
            QvCore.getInstance().start();
            setNetworkWatch(context);
            if (SDKConfig.SUPPORT_AUTO_LAN_CONNECT) {
                QvOnlineDeviceHelper.getInstance().setLanSearchTime(5);
            }
            // The fish-eye SDK is initialized only when setFishEyeKey supplied a key. Every
            // callback is empty, so its results are not observed here.
            if (!TextUtils.isEmpty(fishEyeAppKey)) {
                EapilRenderSDK.getInstace().initEapilRenderSDK(context, fishEyeAppKey, new EapilSDKCallback() {
                    @Override
                    public void onAutoCalSuccess(String s) {}
                    @Override
                    public void onAutoCallFailed() {}
                    @Override
                    public void onMarkerPicCallback(Bitmap bitmap) {}
                    @Override
                    public void onSaveFileSuccessWithBitmap(Bitmap bitmap) {}
                    @Override
                    public void onRenderFirstFrameSuccess() {}
                    @Override
                    public void onSaveFileSuccess() {}
                    @Override
                    public void onLoadTemplateSuccess() {}
                    @Override
                    public void onLoadTemplateFailed() {}
                    @Override
                    public void onAuthSuccess() {}
                    @Override
                    public void onAuthFailed() {}
                    @Override
                    public void onAppKeyExpired() {}
                });
            }
            // Compat init runs before initData, so the cache load and init hook come after the
            // compat manager is ready.
            SDKVariates.getCompatManager().initSDK();
            initData();
            // In no-login mode with push token V2, a push token is refreshed with "0" when the
            // flag isNoLoginModeAndNoUserNamePushToken is not set, CID is set and no no-login user
            // name has been stored yet.
            if (SDKConfig.SUPPORT_PUSH_TOKEN_V2 && SDKConfig.isNoLoginMode() && !SDKVariates.isNoLoginModeAndNoUserNamePushToken &&
                    !TextUtils.isEmpty(SDKVariates.CID) && TextUtils.isEmpty(SpUtil.getInstance().getNoLoginUserName())){
                LogUtil.i("no login mode push token1");
                QvPushHelper.refreshToken("0");
            }
        } else {
            LogUtil.e("key error!");
        }
    }

    /**
     * Clears the caller's init listener and releases the core. isNetworkWatch is not reset, so a
     * later start() will not bind the network callback again.
     */
    public void sdkRelease() {
        LogUtil.i("sdk release");
        initListener = null;
        QvCore.getInstance().release();
    }

    public void switchPushMode(int mode) {
        QvPushHelper.PushModeSwitch(mode);
    }

    /**
     * Loads the device cache on an IO thread and logs completion or the error on the main thread;
     * nothing is passed to the caller. The QvCore init hook is installed right away, whether or
     * not the cache has finished loading.
     */
    private void initData() {
        LogUtil.i("initData");
        Observable.<Integer>create(e -> {
            QvVariates.initCache();
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i(e.toString());
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.i("data init complete");
                    }
                });
        // The hook removes itself from QvCore before calling the caller's listener, so it fires at
        // most once per initData call. initListener is read when the hook fires, so
        // setInitListener still works if called after start() but before completion.
        QvCore.getInstance().setInitListener(() -> {
            QvCore.getInstance().setInitListener(null);
            if (initListener != null) {
                initListener.onComplete();
            }
        });
    }

    /**
     * Binds the network callback at most once per instance, since any non-null flag returns early.
     * Example sequence: the flag starts TRUE; "unavailable" sets FALSE and drops ports;
     * "available" then sees FALSE and schedules the reset, then sets TRUE again.
     */
    private void setNetworkWatch(Context context) {
        if (isNetworkWatch != null) {
            return;
        }
        isNetworkWatch = Boolean.TRUE;
        LogUtil.i("setNetworkWatch");
        NetUtil.bindNetState(context, available -> {
            LogUtil.i("network state: " + available);
            if (available) {
                // A reset runs only when availability returns after a recorded loss. A repeated
                // "available" while the flag is TRUE does nothing beyond the common steps below.
                if (!isNetworkWatch) {
                    // The reset is posted through RxJavaUtils.Wait with delay 0, so it runs after
                    // the callback returns. It resets the native port server, sets LAN search time
                    // 8 when auto LAN connect is on, and resets device MTU.
                    RxJavaUtils.Wait(0, () -> {
                        LogUtil.i("ResetNetPortServer");
                        QvJniApi.ResetNetPortServer();
                        if (SDKConfig.SUPPORT_AUTO_LAN_CONNECT) {
                            QvOnlineDeviceHelper.getInstance().setLanSearchTime(8);
                        }
                        QvVariates.resetDeviceMTU();
                    });
                }
                isNetworkWatch = Boolean.TRUE;
            } else {
                isNetworkWatch = Boolean.FALSE;
                // Only P2P manager version 1 deletes all ports before the clear that runs for
                // every version.
                if (SDKVariates.getP2PManager().getVersion() == 1) {
                    NetworkPortUtil.deleteAllPort();
                }
                NetworkPortUtil.clearAllPort();
            }
            // The checked-IP-device list is emptied on every change in either direction, before
            // the caller's callback runs.
            SDKVariates.clearCheckedIpDevUidList();
            if (networkCallback != null) {
                networkCallback.isAvailable(available);
            }
        });
    }

    /**
     * Read when QvCore reports init completion, so it can be set before or after start() as long
     * as that happens before completion.
     */
    public void setInitListener(QvCore.InitListener initListener) {
        this.initListener = initListener;
    }

    /**
     * A null value is ignored, leaving any IoT control set earlier.
     */
    public QvOpenSDK setIotControl(IIotControl iotControl) {
        if (iotControl != null) {
            SDKVariates.setIotControl(iotControl);
        }
        return this;
    }


    public void setNetworkCallback(NetUtil.CallBack networkCallback) {
        this.networkCallback = networkCallback;
    }

    /**
     * The listener must not be null; it always gets a result code. In no-login mode without a
     * stored user name, local state is cleared and 0 is reported with no server call. Otherwise
     * local login data is cleared only when the server logout returns 0.
     */
    public void loginOut(final SimpleLoadListener listener) {
        if (SDKConfig.isNoLoginMode() && TextUtils.isEmpty(SpUtil.getInstance().getNoLoginUserName())) {
            clearLoginInfo();
            listener.onResult(0);
            return;
        }
        checkUser(listener, qvUser -> {
            mQvAPI.loginOUt(resultCode -> {
                if (resultCode == 0) {
                    clearLoginInfo();
                }
                listener.onResult(resultCode);
            });
        }, false);
    }

    /**
     * Clears the user in both auth cores, then all cached SDK data and checked device ids. It then
     * sets the logout state, stops device state queries and cleans QvDeviceSDK.
     */
    private void clearLoginInfo() {
        QvUserAuthCore.getInstance().cleanQvUser();
        QvAuthManager.getInstance().cleanQvUser();
        QvVariates.cleanAll();
        SDKVariates.clearCheckedDevUidList();
        QvUserHelper.getInstance().setLogoutRet();
        QvCore.getInstance().clearDevStateQuery();
        QvDeviceSDK.getInstance().clean();
    }

    /**
     * Does nothing, and calls no callback, when Bluetooth talk support is off in SDKConfig.
     */
    public void setBluetoothEnable(final String cid, final boolean enable) {
        if (SDKConfig.SUPPORT_BLUETOOTH_TALK) {
            QvBluetoothHelper.getInstance().setBluetoothEnable(cid, enable);
        }
    }

    public QvObservable getLanOnlineDeviceInfo(final int timeout , final Callback<QvLanSearchInfo> callback) {
        return mQvAPI.getLanOnlineDeviceInfo(timeout, callback);
    }

    public List<QvDevice> getIpAddDeviceList() {
        return getIpAddDeviceList(false);
    }

    /**
     * When queryDns is true, an asynchronous DNS lookup is started for each device IP. The list is
     * returned at once, before any lookup completes.
     */
    public List<QvDevice> getIpAddDeviceList(boolean queryDns) {
        List<QvDevice> ipAddDeviceList = QvVariates.getIpAddDeviceList();
        if (queryDns && ipAddDeviceList.size() > 0) {
            for (QvDevice device : ipAddDeviceList) {
                NetworkPortUtil.asyncQueryDomainParsedIp(device.getIp(), true, true, true);
            }
        }
        return ipAddDeviceList;
    }

    public void getLanOnlineDeviceInfo(final LoadListener<List<QvLanSearchInfo>> listener) {
        mQvAPI.getLanOnlineDeviceInfo(listener);
    }

    public void getItemLanOnlineDeviceInfo(final int type, final Set<String> sns, final LoadListener<List<QvLanSearchInfo>> listener) {
        mQvAPI.getItemLanOnlineDeviceInfo(type, sns, listener);
    }

    public void getLanOnlineDevice(final LoadListener<List<QvDevice>> listener) {
        mQvAPI.getLanOnlineDevice(listener);
    }

    /**
     * Branches on the parameter subtype. Most branches probe the channel count first, then persist
     * and register the device. The listener gets one result in each branch shown; an unknown
     * subtype gets error -10004.
     */
    public void addDevice(QvDeviceAddParam addParam, final LoadListener<QvDevice> listener) {
        if (addParam instanceof QvDeviceAddParam.Cloud) {
            final QvDeviceAddParam.Cloud cloudParam = (QvDeviceAddParam.Cloud) addParam;
            // Cloud devices are bound on the server. A successful bind with auto-close-push set
            // also queues revert task type 1 for the uid before the listener is told.
            bindDevice(cloudParam.getUid(), cloudParam.getDeviceName(), cloudParam.getAuthCode(), cloudParam.getResetCode(), result -> {
                if (cloudParam.isAutoClosePush() && result.retSuccess()) {
                    QvTaskRevertManager.getInstance().addRevertTask(cloudParam.getUid(), 1);
                }
                listener.onResult(result);
            });
        } else if (addParam instanceof QvDeviceAddParam.CloudHs) {
            // HS cloud devices are probed for their channel count. A failed probe keeps the
            // caller's count, and any count of 0 or less becomes 1 before addHsDevice.
            final QvDeviceAddParam.CloudHs hsParam = (QvDeviceAddParam.CloudHs) addParam;
            QvDevice device = new QvDevice();
            device.setUmid(hsParam.getUid());
            device.setDevName(hsParam.getDeviceName());
            device.setUsername(hsParam.getUserName());
            device.setPassword(hsParam.getPassword());
            device.setChannelNum(hsParam.getChannelNum());
            device.setModel(hsParam.getModel());
            device.setTransparentBasedata(hsParam.getAbilityInfo());
            device.setCloudType(QvDevice.CLOUD_TYPE_HS);
            QvDeviceHelper.getInstance().getChannelNum(device, ret -> {
                if (ret.getCode() == 0) {
                    LogUtil.d("getChannelNum success cgiScheme = " + device.getCgiScheme() + ", cgiType = " + device.getCgiType() +
                            ", transparentData = " + device.getTransparentBasedata() + ", channelNum = " + ret.getResult());
                    device.getQvDeviceAbility().showInfo();
                    device.setChannelNum(ret.getResult());
                } else {
                    LogUtil.d("getChannelNum fail ret = " + ret.getCode());
                }
                if (device.getChannelNum() <= 0) {
                    device.setChannelNum(1);
                }
                addHsDevice(device, listener);
            });
        } else if (addParam instanceof QvDeviceAddParam.Ip) {
            final QvDeviceAddParam.Ip ipParam = (QvDeviceAddParam.Ip) addParam;
            QvDevice device = new QvDevice();
            device.setDevName(ipParam.getDeviceName());
            device.setUmid(SDKConfig.SUPPORT_IP_DEVICE_DUPLICATE_IP ? ipParam.getUid() + "_" + System.currentTimeMillis() : ipParam.getUid());
            device.setIp(ipParam.getUid());
            device.setUsername(ipParam.getUserName());
            device.setPort(ipParam.getStreamPort());
            device.setHttpPort(ipParam.getHttpPort());
            device.setHttpsPort(ipParam.getHttpsPort());
            device.setChannelNum(ipParam.getChannelNum());
            device.setLocalMode(true);
            device.setDeviceModel(ipParam.getDeviceModel());
            device.setDeviceCategory(ipParam.getDeviceCategory());
            // Encrypted IP devices force user "adminapp2", keep the given password as the auth
            // code and store its encoded form as the password, before the probe.
            if (ipParam.isEncryptData()) {
                device.setCloudType(QvDevice.CLOUD_TYPE_QV);
                device.setAuthCode(ipParam.getPassword());
                device.setUsername("adminapp2");
                device.setPassword(QvEncrypt.EncodeDevicePassword(ipParam.getPassword()));
                QvDeviceHelper.getInstance().getChannelNum(device, (ret) -> {
                    if (ret.getCode() == 0) {
                        LogUtil.d("getChannelNum success cgiScheme = " + device.getCgiScheme() + ", cgiType = " + device.getCgiType() +
                                ", transparentData = " + device.getTransparentBasedata() + ", channelNum = " + ret.getResult());
                        device.getQvDeviceAbility().showInfo();
                        device.setChannelNum(ret.getResult());
                        // A successful probe reporting more than one channel on an IoT device sets
                        // category 15. A failed probe with no usable count falls back to 1 channel
                        // and category 0.
                        if (ret.getResult() > 1 && device.isIotDevice()) {
                            device.setDeviceCategory(15);
                        }
                    } else {
                        LogUtil.d("getChannelNum fail ret = " + ret.getCode());
                    }
                    if (device.getChannelNum() <= 0) {
                        device.setChannelNum(1);
                        device.setDeviceCategory(0);
                    }
                    // Background correction does not add the device. Only when the probed channel
                    // count differs from the caller's is the stored record updated, without a
                    // further correction pass, and the change listener told.
                    if (ipParam.isBackgroundCorrectParam()) {
                        if (device.getChannelNum() != ipParam.getChannelNum()) {
                            updateIpDeviceInfo(device, false, null);
                            getInstance().notifyDeviceInfoChange(device);
                        }
                    } else {
                        addIpDevice(device, result -> {
                            if (result.retSuccess()) {
                                // After a successful add, the full device info is fetched first.
                                // The listener then gets the add result whatever that fetch
                                // returned.
                                QvDeviceSDK.getInstance().getDeviceAllInfo(device.getUmid(), allInfoResult -> listener.onResult(result));
                            } else {
                                listener.onResult(result);
                            }
                        }, device.getDeviceCategory());
                    }

                });
            } else {
                // Unencrypted IP devices are cloud type HS. With background correction the device
                // is added and reported at once, and the probe below may then update it.
                device.setCloudType(QvDevice.CLOUD_TYPE_HS);
                device.setPassword(ipParam.getPassword());
                if (ipParam.isBackgroundCorrectParam()) {
                    if (device.getChannelNum() <= 0) {
                        device.setChannelNum(1);
                    }
                    addIpDevice(device, listener);
                }
                QvDeviceHelper.getInstance().getChannelNum(device, (ret) -> {
                    if (ret.getCode() == 0) {
                        LogUtil.d("getChannelNum success cgiScheme = " + device.getCgiScheme() + ", cgiType = " + device.getCgiType() +
                                ", transparentData = " + device.getTransparentBasedata() + ", channelNum = " + ret.getResult());
                        device.getQvDeviceAbility().showInfo();
                        device.setChannelNum(ret.getResult());
                        // In this branch, more than one probed channel sets category 5, and a
                        // fallback to 1 channel sets category 6. addIpDevice stores the category
                        // on both the database row and the device.
                        if (ret.getResult() > 1) {
                            device.setDeviceCategory(5);
                        }
                    } else {
                        LogUtil.d("getChannelNum fail ret = " + ret.getCode());
                    }
                    if (device.getChannelNum() <= 0) {
                        device.setChannelNum(1);
                        device.setDeviceCategory(6);
                    }

                    if (ipParam.isBackgroundCorrectParam()) {
                        if (device.getChannelNum() != ipParam.getChannelNum()) {
                            updateIpDeviceInfo(device, false, null);
                            getInstance().notifyDeviceInfoChange(device);
                        }
                    } else {
                        addIpDevice(device, listener, device.getDeviceCategory());
                    }
                });
            }
        } else if (addParam instanceof QvDeviceAddParam.CloudLt) {
            // LT cloud devices without ability info fetch it, plus attachment info, from the
            // second compat manager before adding. A failed fetch reports only the error code.
            final QvDeviceAddParam.CloudLt ltParam = (QvDeviceAddParam.CloudLt) addParam;
            QvDevice device = new QvDevice();
            device.setUmid(ltParam.getUid());
            device.setDevName(ltParam.getDeviceName());
            device.setUsername(ltParam.getUserName());
            device.setPassword(ltParam.getPassword());
            device.setChannelNum(ltParam.getChannelNum());
            device.setModel(ltParam.getModel());
            device.setTransparentBasedata(ltParam.getAbilityInfo());
            device.setCloudType(QvDevice.CLOUD_TYPE_LT);
            if (TextUtils.isEmpty(ltParam.getAbilityInfo())) {
                SDKVariates.getCompatManager2().getDeviceInfo(device, true, result -> {
                    if (result.retSuccess()) {
                        device.setTransparentBasedata(result.getResult().getDevAbility());
                        device.setQvDeviceAttachmentInfo(result.getResult().getAttachmentInfo());
                        addLtDevice(device, listener);
                    } else {
                        listener.onResult(new QvResult<>(result.getCode()));
                    }
                });
            } else {
                addLtDevice(device, listener);
            }
        } else if (addParam instanceof QvDeviceAddParam.IdShareAccess) {
            // Share-access-by-ID devices are probed for channels like HS devices, then added on
            // the server through addShareAccessIdDevice.
            final QvDeviceAddParam.IdShareAccess idParam = (QvDeviceAddParam.IdShareAccess) addParam;
            QvDevice device = new QvDevice();
            device.setUmid(idParam.getUid());
            device.setDevName(idParam.getDeviceName());
            device.setUsername(idParam.getUserName());
            device.setPassword(idParam.getPassword());
            device.setCloudType(QvDevice.CLOUD_TYPE_SHARE_ACCESS_ID);
            QvDeviceHelper.getInstance().getChannelNum(device, ret -> {
                if (ret.getCode() == 0) {
                    LogUtil.d("getChannelNum success cgiScheme = " + device.getCgiScheme() + ", cgiType = " + device.getCgiType() +
                            ", transparentData = " + device.getTransparentBasedata() + ", channelNum = " + ret.getResult());
                    device.getQvDeviceAbility().showInfo();
                    device.setChannelNum(ret.getResult());
                } else {
                    LogUtil.d("getChannelNum fail ret = " + ret.getCode());
                }
                if (device.getChannelNum() <= 0) {
                    device.setChannelNum(1);
                }
                addShareAccessIdDevice(device, listener);
            });

        } else if (addParam instanceof QvDeviceAddParam.IpShareAccess) {
            // For share-access-by-IP devices the given uid is used as uid, IP and domain.
            // updatePlayCore later connects through the domain.
            final QvDeviceAddParam.IpShareAccess idParam = (QvDeviceAddParam.IpShareAccess) addParam;
            QvDevice device = new QvDevice();
            device.setDevName(idParam.getDeviceName());
            device.setUmid(idParam.getUid());
            device.setIp(idParam.getUid());
            device.setDomain(idParam.getUid());
            device.setUsername(idParam.getUserName());
            device.setPort(idParam.getStreamPort());
            device.setHttpPort(idParam.getHttpPort());
            device.setHttpsPort(idParam.getHttpsPort());
            device.setChannelNum(idParam.getChannelNum());
            device.setDeviceModel(idParam.getDeviceModel());
            device.setDeviceCategory(idParam.getDeviceCategory());
            device.setCloudType(QvDevice.CLOUD_TYPE_SHARE_ACCESS_IP);
            device.setPassword(idParam.getPassword());
            QvDeviceHelper.getInstance().getChannelNum(device, ret -> {
                if (ret.getCode() == 0) {
                    LogUtil.d("getChannelNum success cgiScheme = " + device.getCgiScheme() + ", cgiType = " + device.getCgiType() +
                            ", transparentData = " + device.getTransparentBasedata() + ", channelNum = " + ret.getResult());
                    device.getQvDeviceAbility().showInfo();
                    device.setChannelNum(ret.getResult());
                } else {
                    LogUtil.d("getChannelNum fail ret = " + ret.getCode());
                }
                if (device.getChannelNum() <= 0) {
                    device.setChannelNum(1);
                }
                addShareAccessIpDevice(device, listener);
            });
        } else {
            listener.onResult(new QvResult<>(-10004));
        }
    }

    /**
     * Defaults to running a device parameter correction when the stored settings make it
     * necessary.
     */
    public void updateIpDeviceInfo(QvDevice device, final LoadListener<QvDevice> listener) {
        updateIpDeviceInfo(device, true, listener);
    }

    /**
     * Writes edited IP device settings to the stored row (add type 5) and to the in-memory device.
     * A missing row or memory device gives -10006; the row is already saved in the second case.
     */
    public void updateIpDeviceInfo(QvDevice device, boolean correctDeviceParam, final LoadListener<QvDevice> listener) {
        if (device.getChannelNum() <= 0) {
            device.setChannelNum(1);
        }
        QvDeviceBean bean = QvDeviceBean_Table.query(device.getUmid(), 5);
        if (bean == null) {
            LogUtil.e("not found local ip device: " + device.getUmid());
            if (listener != null) {
                listener.onResult(new QvResult<>(-10006));
            }
            return;
        }

        String uid = device.getUmid();
        // Whether to correct is decided before the row is overwritten, by comparing the old stored
        // values with the edited device.
        boolean correct = correctDeviceParam && isNeedCorrectDeviceParam(bean, device);
        int httpPort = device.getHttpPort();
        int httpsPort = device.getHttpsPort();
        // CGI type, old-API flag and scheme are reset so they are detected again. The CGI port
        // follows the reset scheme: 0 chooses the http port, any other value the https port.
        device.setCgiType(-1);
        device.setUseOldApi(false);
        device.setCgiScheme(-1);
        device.setCgiPort(device.getCgiScheme() == 0 ? httpPort : httpsPort);
        bean.setName(device.getDevName());
        bean.setUserName(device.getUsername());
        bean.setPassword(device.getPassword());
        bean.setAuthCode(device.getAuthCode());
        bean.setStreamPort(device.getPort());
        bean.setCgiPort(device.getCgiPort());
        bean.setIntValue1(httpPort);
        bean.setIntValue2(httpsPort);
        bean.setChannelNum(device.getChannelNum());
        bean.setAbilityInfo(device.getTransparentBasedata());
        bean.setStringValue1(device.getIsSupportConfig());
        bean.setStringValue2(device.getIpAddUid());
        // The row is persisted before the memory lookup below, so a missing in-memory device still
        // leaves the database updated.
        bean.update();
        QvDevice deviceSdk = QvVariates.getDirectDevice(uid);

        if (deviceSdk == null) {
            if (listener != null) {
                listener.onResult(new QvResult<>(-10006));
            }
            return;
        }
        deviceSdk.setCgiType(-1);
        deviceSdk.setUseOldApi(false);
        deviceSdk.setCgiScheme(-1);
        deviceSdk.setDevName(device.getDevName());
        deviceSdk.setUsername(device.getUsername());
        deviceSdk.setPassword(device.getPassword());
        deviceSdk.setAuthCode(device.getAuthCode());
        deviceSdk.setPort(device.getPort());
        deviceSdk.setCgiPort(device.getCgiPort());
        deviceSdk.setHttpPort(device.getHttpPort());
        deviceSdk.setHttpsPort(device.getHttpsPort());
        deviceSdk.setChannelNum(device.getChannelNum());
        // The channel list is rebuilt from the new channel count. With SUB_DEVICE_ALL, non-null
        // attachment info replaces it and the list is set to null.
        deviceSdk.setChannelList(QvDeviceHelper.getInstance().generateChannelInfo(deviceSdk));
        deviceSdk.setIsSupportConfig(device.getIsSupportConfig());
        deviceSdk.setIpAddUid(device.getIpAddUid());
        if (SDKConfig.SUB_DEVICE_ALL) {
            deviceSdk.setQvDeviceAttachmentInfo(QvDeviceHelper.getInstance().generateDeviceAttachmentInfo(deviceSdk));
            if (deviceSdk.getQvDeviceAttachmentInfo() != null) {
                deviceSdk.setChannelList(null);
            }
        }
        // On the correction path the device is reported after correctDeviceParam finishes,
        // whatever its result. Otherwise the uid is removed from the checked list so it is checked
        // again.
        if (correct) {
            QvDeviceHelper.getInstance().correctDeviceParam(deviceSdk, (ret) -> {
                if (listener != null) {
                    listener.onResult(new QvResult<>(deviceSdk));
                }
            });
        } else {
            SDKVariates.removeCheckedDevUid(device.getUmid());
            if (listener != null) {
                listener.onResult(new QvResult<>(deviceSdk));
            }
        }
    }

    /**
     * True when ability info is empty, the scheme is -1, the CGI type is 0, or the user name,
     * password, stream port, http port or https port differs from the stored row. For example,
     * changing only the password is enough.
     */
    private boolean isNeedCorrectDeviceParam(QvDeviceBean bean, QvDevice device) {
        return TextUtils.isEmpty(device.getTransparentBasedata()) || device.getCgiScheme() == -1 ||
                device.getCgiType() == 0 || !bean.getUserName().equals(device.getUsername()) ||
                !bean.getPassword().equals(device.getPassword()) || bean.getStreamPort() != device.getPort() || bean.getIntValue1() != device.getHttpPort()
                || bean.getIntValue2() != device.getHttpsPort();
    }


    /**
     * Saves a row with add type 5, builds channel or attachment info, registers the device in
     * memory and reports success at once. Nothing here can fail toward the listener.
     */
    private void addIpDevice(QvDevice device, final LoadListener<QvDevice> listener) {
        QvDeviceBean bean = new QvDeviceBean(device);
        bean.setAddType(5);
        bean.save();
        device.setChannelList(QvDeviceHelper.getInstance().generateChannelInfo(device));
        if (SDKConfig.SUB_DEVICE_ALL) {
            device.setQvDeviceAttachmentInfo(QvDeviceHelper.getInstance().generateDeviceAttachmentInfo(device));
            if (device.getQvDeviceAttachmentInfo() != null) {
                device.setChannelList(null);
            }
        }
        QvVariates.addDevice(device);
        listener.onResult(new QvResult<>(device));
    }

    /**
     * Same as the overload above, but also stores the given category on both the row and the
     * device, so the two agree.
     */
    private void addIpDevice(QvDevice device, final LoadListener<QvDevice> listener, int category) {
        QvDeviceBean bean = new QvDeviceBean(device);
        bean.setAddType(5);
        bean.setDeviceCategory(category);
        bean.save();
        device.setChannelList(QvDeviceHelper.getInstance().generateChannelInfo(device));
        if (SDKConfig.SUB_DEVICE_ALL) {
            device.setQvDeviceAttachmentInfo(QvDeviceHelper.getInstance().generateDeviceAttachmentInfo(device));
            if (device.getQvDeviceAttachmentInfo() != null) {
                device.setChannelList(null);
            }
        }
        device.setDeviceCategory(category);
        QvVariates.addDevice(device);
        listener.onResult(new QvResult<>(device));
    }


    /**
     * Moves an IP device to the uid derived from a new IP, with a time suffix when duplicate IPs
     * are allowed. The device is put in the map under the new key, the row and device get the new
     * uid, and the parsed IP is cleared before correction.
     */
    public void updateIpDeviceUid(final String uid, final String ip, final LoadListener<QvDevice> listener) {

        QvDevice deviceSdk = QvVariates.getDirectDevice(uid);
        if (deviceSdk == null) {
            listener.onResult(new QvResult<>(-10006));
            return;
        }
        QvDeviceBean bean = QvDeviceBean_Table.query(uid, 5);
        if (bean == null) {
            listener.onResult(new QvResult<>(-10006));
            return;
        }
        String oldUid = bean.getUid();
        String changeUid = SDKConfig.SUPPORT_IP_DEVICE_DUPLICATE_IP ? ip + "_" + System.currentTimeMillis() : ip;
        QvVariates.getmDeviceMap().put(changeUid, deviceSdk);
        bean.setUid(changeUid);
        bean.update();
        deviceSdk.setUmid(changeUid);
        deviceSdk.setIp(ip);
        deviceSdk.setParsedIp("");
        // The listener gets the device whether correction succeeded or not. On failure the channel
        // list is cleared, attachment info is regenerated and the row is saved again.
        QvDeviceHelper.getInstance().correctDeviceParam(deviceSdk, result -> {
            if (!result.retSuccess()) {
                deviceSdk.clearChannelList();
                deviceSdk.setQvDeviceAttachmentInfo(QvDeviceHelper.getInstance().generateDeviceAttachmentInfo(deviceSdk));
                bean.update();
            }
            listener.onResult(new QvResult<>(deviceSdk));
        });
        // This runs right after correction is started, not in its callback, so the old uid leaves
        // the checked list before the result arrives.
        SDKVariates.removeCheckedDevUid(oldUid);
    }

    /**
     * Like the overload above, but also copies the edited credentials and ports from device. The
     * uid changes only when the IP differs from the current one.
     */
    public void updateIpDeviceUid(final QvDevice device, final String uid, final String ip, final LoadListener<QvDevice> listener) {

        QvDevice deviceSdk = QvVariates.getDirectDevice(uid);
        if (deviceSdk == null) {
            listener.onResult(new QvResult<>(-10006));
            return;
        }
        QvDeviceBean bean = QvDeviceBean_Table.query(uid, 5);
        if (bean == null) {
            listener.onResult(new QvResult<>(-10006));
            return;
        }
        String oldUid = bean.getUid();
        if (!TextUtils.equals(ip, deviceSdk.getIp())) {
            // Inside this branch the IPs already differ, so the time suffix depends only on
            // SUPPORT_IP_DEVICE_DUPLICATE_IP.
            String changeUid = SDKConfig.SUPPORT_IP_DEVICE_DUPLICATE_IP && !Objects.equals(ip, deviceSdk.getIp()) ?
                    ip + "_" + System.currentTimeMillis() : ip;
            bean.setUid(changeUid);
            deviceSdk.setUmid(changeUid);
            QvVariates.getmDeviceMap().put(changeUid, deviceSdk);
            SDKVariates.removeCheckedDevUid(oldUid);
        }
        deviceSdk.setCgiType(-1);
        deviceSdk.setUseOldApi(false);
        deviceSdk.setCgiScheme(-1);

        bean.setAuthCode(device.getAuthCode());
        // The scheme was just reset, so the port follows the same rule as in updateIpDeviceInfo:
        // scheme 0 takes the http port, anything else the https port.
        deviceSdk.setCgiPort(deviceSdk.getCgiScheme() == 0 ? device.getHttpPort() : device.getHttpsPort());

        bean.setStreamPort(device.getPort());
        bean.setUserName(device.getUsername());
        bean.setName(device.getDevName());
        bean.setIntValue1(device.getHttpPort());
        bean.setIntValue2(device.getHttpsPort());
        bean.setCgiPort(deviceSdk.getCgiPort());
        bean.setPassword(device.getPassword());
        bean.update();

        deviceSdk.setIp(ip);
        deviceSdk.setAuthCode(device.getAuthCode());
        deviceSdk.setPort(device.getPort());
        deviceSdk.setUsername(device.getUsername());
        deviceSdk.setDevName(device.getDevName());
        deviceSdk.setHttpPort(device.getHttpPort());
        deviceSdk.setHttpsPort(device.getHttpsPort());
        deviceSdk.setPassword(device.getPassword());
        deviceSdk.setParsedIp("");
        deviceSdk.setChannelList(QvDeviceHelper.getInstance().generateChannelInfo(deviceSdk));
        QvDeviceHelper.getInstance().correctDeviceParam(deviceSdk, result -> {
            if (!result.retSuccess()) {
                deviceSdk.clearChannelList();
                deviceSdk.setQvDeviceAttachmentInfo(QvDeviceHelper.getInstance().generateDeviceAttachmentInfo(deviceSdk));
                bean.update();
            }
            listener.onResult(new QvResult<>(deviceSdk));
        });

    }

    /**
     * Adds the device on the server only; this method does not save a row or register it in
     * memory. On failure the listener still gets the device, carrying the server's error code.
     */
    private void addShareAccessIdDevice(QvDevice device, final LoadListener<QvDevice> listener) {
        cloudIdAddShareAccessDevice(device.getUmid(), device.getDevName(), device.getUsername(),
                device.getPassword(), result -> {
                    if (result.retSuccess()) {
                        listener.onResult(new QvResult<>(device));
                    } else {
                        QvResult<QvDevice> qvResult = new QvResult<>(device);
                        qvResult.setCode(result.getCode());
                        listener.onResult(qvResult);
                    }
                });
    }

    /**
     * Only after the server accepts the device is a row with add type 7 saved and the device
     * registered in memory. On failure the device comes back with the server's error code.
     */
    private void addShareAccessIpDevice(QvDevice device, final LoadListener<QvDevice> listener) {
        iPAddShareAccessDevice(device.getUmid(), device.getPort(), device.getDevName(),
                device.getUsername(), device.getPassword(), result -> {
                    if (result.retSuccess()) {
                        QvDeviceBean bean = new QvDeviceBean(device);
                        bean.setAddType(7);
                        bean.save();
                        device.setChannelList(QvDeviceHelper.getInstance().generateChannelInfo(device));
                        if (SDKConfig.SUB_DEVICE_ALL) {
                            device.setQvDeviceAttachmentInfo(QvDeviceHelper.getInstance().generateDeviceAttachmentInfo(device));
                            if (device.getQvDeviceAttachmentInfo() != null) {
                                device.setChannelList(null);
                            }
                        }
                        QvVariates.addDevice(device);
                        listener.onResult(new QvResult<>(device));
                    } else {
                        QvResult<QvDevice> qvResult = new QvResult<>(device);
                        qvResult.setCode(result.getCode());
                        listener.onResult(qvResult);
                    }
                });
    }

    /**
     * No-login mode saves a row, registers the device and sets up its push locally. Otherwise the
     * device is bound on the server and then registered in memory; no row is saved here.
     */
    private void addLtDevice(QvDevice device, final LoadListener<QvDevice> listener) {
        if (SDKConfig.isNoLoginMode()) {
            new QvDeviceBean(device).save();
            QvVariates.addDevice(device);
            SDKVariates.getCompatManager2().initDevicePush(device);
            listener.onResult(new QvResult<>(device));
        } else {
            bindHsDevice(device, code -> {
                if (code == 0) {
                    QvVariates.addDevice(device);
                    listener.onResult(new QvResult<>(device));
                } else {
                    listener.onResult(new QvResult<>(code));
                }
            });
        }
    }

    /**
     * Unlike addLtDevice, neither branch registers the device in memory here. No-login mode only
     * saves the row, and login mode only binds on the server.
     */
    private void addHsDevice(QvDevice device, final LoadListener<QvDevice> listener) {
        if (SDKConfig.isNoLoginMode()) {
            new QvDeviceBean(device).save();
            listener.onResult(new QvResult<>(device));
        } else {
            bindHsDevice(device, code -> {
                if (code == 0) {
                    listener.onResult(new QvResult<>(device));
                } else {
                    listener.onResult(new QvResult<>(code));
                }
            });
        }
    }

    /**
     * A channel count of 0 or less is raised to 1 before the bind request is sent from checkUser's
     * callback.
     */
    public void bindHsDevice(final QvDevice device, final SimpleLoadListener listener) {
        checkUser(listener, user -> {
            if (device.getChannelNum() <= 0) {
                device.setChannelNum(1);
            }
            mQvAPI.bindHsDevice(device, listener);
        }, 0);
    }

    /**
     * Email and SMS verification use the same server call, told apart by the "auth-email" and
     * "auth-mobile" type strings.
     */
    public void accountRegisterSendEmailVerifyCode(final String email, final SimpleLoadListener listener) {
        checkUser(listener, qvUser -> mQvAPI.accountRegisterSend(email, "auth-email", listener), false, 0, 3);
    }

    public void accountRegisterSendVerifyCode(final String phoneNum, final SimpleLoadListener listener) {
        checkUser(listener, qvUser -> mQvAPI.accountRegisterSend(phoneNum, "auth-mobile", listener), false, 0, 3);
    }


    public void accountRegisterByEmail(final String nickName, final String email, final SimpleLoadListener listener) {
        accountRegisterByEmail(nickName, email, "", listener);
    }

    /**
     * This overload passes an empty invite id and no term agreement.
     */
    public void accountRegisterByEmail(final String nickName, final String email, final String autoCode, final SimpleLoadListener listener) {
        accountRegisterByEmail(nickName, email, "", autoCode, null, listener);
    }

    public void accountRegisterByEmail(final String nickName, final String email, final String autoCode,
                                       final Integer termAgreement, final SimpleLoadListener listener) {
        accountRegisterByEmail(nickName, email, "", autoCode, termAgreement, listener);
    }

    public void accountRegisterByEmail(final String nickName, final String email, final String inviteId,
                                       final String autoCode, final SimpleLoadListener listener) {
        accountRegisterByEmail(nickName, email, inviteId, autoCode, null, listener);
    }

    public void accountRegisterByEmail(final String nickName, final String email, final String inviteId,
                                       final String autoCode, final Integer termAgreement, final SimpleLoadListener listener) {
        // The first argument is 0 without an auto code and 2 with one, so which form the server
        // gets depends only on whether autoCode is empty.
        checkUser(listener, qvUser -> mQvAPI.accountRegisterByEmail(TextUtils.isEmpty(autoCode) ? 0 : 2, nickName, email, inviteId,
                autoCode, termAgreement, listener), false, 0, 3);
    }



    public void accountRegisterByPhoneNum(final String nickName, final String phone, final String autoCode, final SimpleLoadListener listener) {
        accountRegisterByPhoneNum(nickName, phone, autoCode, null, listener);
    }


    /**
     * Sent straight to the API, not from a checkUser callback like the other registration calls.
     */
    public void visitorRegisterAccount(final String licenseCode, final LoadListener<ApplyVisitorAccountResp> listener) {
        mQvAPI.visitorRegisterAccount(licenseCode, listener);
    }

    public void accountRegisterByPhoneNum(final String nickName, final String phone, final String autoCode, final Integer termAgreement, final SimpleLoadListener listener) {
        checkUser(listener, qvUser -> mQvAPI.accountRegisterByPhoneNum(nickName, phone, autoCode, termAgreement, listener), false, 0, 3);
    }

    public void resetPasswordSendByEmail(final String email, final SimpleLoadListener listener) {
        checkUser(listener, qvUser -> mQvAPI.resetPasswordSendByEmail(email, listener), false, 0, 3);
    }

    /**
     * The email variants pass 1 as the first argument of the reset calls and the phone variants
     * pass 0.
     */
    public void resetPasswordSendByEmailVerifyCode(final String emailCode, final SimpleLoadListener listener) {
        checkUser(listener, qvUser -> mQvAPI.resetPasswordBySendCode(1, emailCode, listener), false, 0, 3);
    }

    public void resetPasswordSendByEmailVerify(final String email, final String newPwd, final String emailCode, final SimpleLoadListener listener) {
        checkUser(listener, qvUser -> mQvAPI.resetPasswordBySendCodeVerify(1, email, newPwd,
                emailCode, listener), false, 0, 3);
    }

    public void resetPasswordSendByPhoneNum(final String phoneNum, final SimpleLoadListener listener) {
        checkUser(listener, qvUser -> mQvAPI.resetPasswordBySendCode(0, phoneNum, listener), false, 0, 3);
    }

    public void resetPasswordByPhoneNumVerify(final String phoneNum, final String newPwd, final String phoneCode, final SimpleLoadListener listener) {
        checkUser(listener, qvUser -> mQvAPI.resetPasswordBySendCodeVerify(0, phoneNum, newPwd,
                phoneCode, listener), false, 0, 3);
    }

    public void accountUnregisterSendVerifyCode(final boolean isPhone, final SimpleLoadListener listener) {
        checkUser(listener, qvUser -> mQvAPI.accountUnregisterSend(isPhone ? "auth-mobile" : "auth-email", listener), false, 0, 3);
    }

    /**
     * After a successful unregister, device shadow updates are stopped before the listener is
     * told.
     */
    public void accountUnregister(final String autoCode, final SimpleLoadListener listener) {
        checkUser(listener, qvUser -> mQvAPI.accountUnregister(autoCode, result -> {
            if (result == 0) {
                QvShadowHelper.INSTANCE.stopDeviceShadow();
            }
            listener.onResult(result);
        }), false, 0, 3);
    }

    /**
     * The cached user's nickname is changed only when the server returns 0, so a failure leaves
     * the local copy as it was.
     */
    public void accountModifyNickName(final String nickName, final SimpleLoadListener listener) {
        checkUser(listener, qvUser -> mQvAPI.accountModifyNickName(nickName, result -> {
            if (result == 0) {
                QvVariates.getUser().setNick(nickName);
            }
            listener.onResult(result);
        }), 0, 3);
    }

    /**
     * On success the cached user stores the SHA-256 of the new password, not the plain text.
     */
    public void accountModifyPassword(final String oldPwd, final String newPwd, final SimpleLoadListener listener) {
        checkUser(listener, qvUser -> mQvAPI.accountModifyPassword(oldPwd, newPwd, result -> {
            if (result == 0) {
                QvVariates.getUser().setPwd(QvEncrypt.sha256(newPwd));
            }
            listener.onResult(result);
        }), 0, 3);
    }

    public QvPlayerCore createPlayCore(String umId) {
        return createPlayCore(umId, 1);
    }

    /**
     * Builds a player for a device found in memory, or one built from cached credentials, or with
     * uid and channel only. A cache-built device carries only password, encode key, expiry, auth
     * code and protocol type.
     */
    public QvPlayerCore createPlayCore(String umId, int channelNo) {
        QvDevice device = getDevice(umId);
        if (device == null) {
            LogUtil.i("try to use cache");
            QvDeviceCache cache = QvVariates.getDeviceCache(umId);
            if (cache != null) {
                device = new QvDevice();
                device.setPassword(cache.getPassword());
                device.setDataEncodeKey(cache.getDataEncodeKey());
                device.setPwdExpiredTime(cache.getPasswordExpired());
                device.setAuthCode(cache.getAuthCode());
                device.setProtocolType(cache.getProtocolType());
            }
        }
        QvPlayerCore core;
        if (device == null) {
            core = new QvPlayerCore(umId, channelNo);
        } else if (device.getCloudType() == QvDevice.CLOUD_TYPE_SHARE_ACCESS_IP && SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            core = new QvPlayerCore(device.getUmid(), device.getIp(), device.getUsername(), device.getSubDevicePassword(channelNo), device.getPort(), device.getCgiPort(), channelNo);
        } else if (device.isLocalMode()) {
            if (device.isHsDevice()) {
                core = new QvPlayerCore(device.getUmid(), device.getIp(), device.getUsername(), device.getSubDevicePassword(channelNo), device.getPort(), device.getCgiPort(), channelNo);
            }else {
                core = new QvPlayerCore(device.getUmid(), device.getIp(), device.getAuthCode(), device.getPort(), device.getCgiPort(), channelNo);
            }
        } else {
            core = new QvPlayerCore(umId, channelNo);
        }
        // Protocol version: HS gives 3 and turns off talk pre-connect, protocol type 1 gives 2,
        // and anything else keeps 1. For example, a QV device with protocol type 1 gets PTZ
        // protocol 2.
        if (device != null) {
            int protocolVersion = 1;
            if (device.isHsDevice()) {
                core.setPreConnectTalkConnect(false);
                protocolVersion = 3;
            } else if (device.getProtocolType() == 1) {
                protocolVersion = 2;
            }
            core.setUserName(device.getUsername());
            core.setPassword(device.getSubDevicePassword(channelNo));
            core.setPtzProtocol(protocolVersion);
            core.setCloudType(device.getCloudType());
            // With multiple accounts, share-access IP and HS devices send data unencrypted and all
            // others encrypted. Without multiple accounts, only HS devices go unencrypted.
            if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                if (device.getCloudType() == QvDevice.CLOUD_TYPE_SHARE_ACCESS_IP) {
                    core.setIsEncryptData(false);
                } else if (device.getCloudType() == QvDevice.CLOUD_TYPE_HS) {
                    core.setIsEncryptData(false);
                } else {
                    core.setIsEncryptData(true);
                }
            } else {
                core.setIsEncryptData(!device.isHsDevice());
            }
        }
        return core;
    }

    /**
     * Updates only the cid, password and encode key. An unknown uid is logged and leaves the core
     * unchanged.
     */
    @Deprecated
    public void updatePlayCore(QvPlayerCore core, String umId) {
        QvDevice device = getDevice(umId);
        if (device == null) {
            LogUtil.e("device not exist");
            return;
        }
        core.setCid(umId);
        core.setPassword(device.getPassword());
        core.setDataEncodeKey(device.getDataEncodeKey());
    }

    /**
     * Cid and channel are set before the lookup, so even an unknown uid leaves the core pointed at
     * the new target. Connection, protocol, encryption, key and stream are set only for known
     * devices.
     */
    public void updatePlayCore(QvPlayerCore core, String umId, int channelNo, int mediaType) {
        core.setCid(umId);
        core.setChannelNo(channelNo);
        QvDevice device = getDevice(umId);
        if (device == null) {
            LogUtil.e("device not exist");
            return;
        }
        if (device.isLocalMode()) {
            // For a local HS device, user name and password are used only when its stored uid
            // value reads "false". Otherwise the auth-code form is used.
            if (device.isHsDevice() && QvDeviceBean_Table.getUid(device.getUmid()) != null && QvDeviceBean_Table.getUid(device.getUmid()).equals("false")) {
                core.initPlayParam(true, device.getUmid(), device.getIp(), device.getUsername(), device.getPassword(), device.getPort(), device.getCgiPort(), channelNo, mediaType);
            }else {
                core.initPlayParam(true, device.getUmid(), device.getIp(), device.getAuthCode(), device.getPort(), device.getCgiPort(), channelNo, mediaType);
            }
        }else if (device.isShareAccessIpDevice() && SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            core.initPlayParam(true, device.getUmid(), device.getDomain(), device.getUsername(), device.getPassword(), device.getPort(), device.getCgiPort(), channelNo, mediaType, false);
        }else if (device.isShareAccessIdDevice() && SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            // Every "_4" in the uid is removed before it is used as cid; for example, "ABC_4"
            // becomes "ABC".
            String replaceUmId = umId.replace("_4", "");
            core.setCid(replaceUmId);
            core.setIsIpConnectMode(false);
            core.setUserName(device.getUsername());
        }else {
            core.setIsIpConnectMode(false);
        }
        int protocolVersion = 1;
        // HS devices have user name and password set again after any branch above, so this
        // credential pair wins.
        if (device.isHsDevice()) {
            core.setUserName(device.getUsername());
            core.setPassword(device.getPassword());
            core.setPreConnectTalkConnect(false);
            protocolVersion = 3;
        } else if (device.getProtocolType() == 1) {
            protocolVersion = 2;
        }
        core.setPtzProtocol(protocolVersion);
        core.setCloudType(device.getCloudType());
        if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            if (device.getCloudType() == QvDevice.CLOUD_TYPE_SHARE_ACCESS_IP) {
                core.setIsEncryptData(false);
            } else if (device.getCloudType() == QvDevice.CLOUD_TYPE_HS) {
                core.setIsEncryptData(false);
            } else {
                core.setIsEncryptData(true);
            }
        }else {
            core.setIsEncryptData(!device.isHsDevice());
        }
        // Applied last for every known device, after the connection and encryption settings above.
        core.setDataEncodeKey(device.getDataEncodeKey());
        core.setStream(mediaType);
    }

    public void userLogin(final String account, final String password, final LoadListener<QvUser> listener) {
        userLogin(account, password, LOGIN_TYPE_QV, null, listener);
    }

    /**
     * The third-party tag is stored globally before the request, so later code reads it even if
     * login fails.
     */
    public void userLogin(final String account, final String password, final int loginType, final String thirdPartyAccountTag, final LoadListener<QvUser> listener) {
        SDKVariates.thirdPartyAccountTag = thirdPartyAccountTag;
        checkUser(listener, qvUser -> mQvAPI.userLogin(account, password, loginType, listener), false, 0, 3);
    }

    public void authorizeTokenLogin(final String token, final String account, final LoadListener<QvUser> listener) {
        checkUser(listener, qvUser -> mQvAPI.authorizeTokenLogin(token, account, listener), false, 0, 3);
    }

    public void userMfaLogin(final String account, final String password, int loginType, int termAgreement, final String thirdPartyAccountTag, final LoadListener<QvUser> listener) {
        SDKVariates.thirdPartyAccountTag = thirdPartyAccountTag;
        checkUser(listener, user -> mQvAPI.userMfaLogin(account, password, loginType, termAgreement, listener), false, 0, 3);
    }

    /**
     * An empty account gives -10004. Otherwise a random UUID is sent as seq along with the Base64
     * account, and on success the token holds the server value, that seq and the raw account,
     * ready for thirdSetToken.
     */
    public void thirdCreateToken(final String account,
                                 final LoadListener<QvUserToken> listener) {
        checkUser(listener, qvUser -> {
            if (TextUtils.isEmpty(account)) {
                listener.onResult(new QvResult<>(-10004));
                return;
            }
            final String seq = UUID.randomUUID().toString();
            mQvAPI.thirdCreateToken(thirdPartyAppId, Base64.encode(account.getBytes()), seq, ret -> {
                if (ret.getCode() == 0) {
                    QvResult<QvUserToken> result = new QvResult<>(ret.getCode());
                    result.setResult(new QvUserToken(ret.getResult(), seq, account));
                    listener.onResult(result);
                } else {
                    listener.onResult(new QvResult<>(ret.getCode()));
                }
            });
        }, false, 2);
    }

    /**
     * All three arguments must be non-empty, or -10004 is returned. The signature is checked only
     * for emptiness. Login then runs with the Base64 account, seq as the password and login type
     * 0.
     */
    public void thirdSetToken(final String account, final String signature, final String seq, final LoadListener<QvUser> listener) {
        checkUser(listener, user -> {
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(signature) && !TextUtils.isEmpty(seq)) {
                mQvAPI.userLogin(Base64.encode(account.getBytes()), seq, 0, listener);
            } else {
                listener.onResult(new QvResult<>(-10004));
            }
        }, 2);
    }

    public QvUser getUserInfo(){
        return QvVariates.getUser();
    }

    public QvDevice getDevice(String umId) {
        return QvVariates.getDirectDevice(umId);
    }

    /**
     * Adapter for callers with a SimpleLoadListener: only the result code is passed on.
     */
    private void checkDevice(String uid, final SimpleLoadListener listener, CheckCallBack callBack) {
        checkDevice(uid, (LoadListener<Object>) result -> listener.onResult(result.getCode()), callBack);
    }

    /**
     * On success the callback gets the device's API from QvDeviceSDK and the device, plus a retry
     * hook that reports count 0 and does nothing. A null device gives -10006, and a failure code
     * is passed on with a null result.
     */
    private <T> void checkDevice(String uid, final LoadListener<T> listener, CheckCallBack callBack) {
        checkDevice(uid, result -> {
            if (result.getCode() == 0) {
                QvDevice device = result.getResult();
                if (device == null) {
                    listener.onResult(new QvResult<>(-10006, null));
                    return;
                }
                callBack.onCheck(QvDeviceSDK.getInstance().getDeviceApi(device), device,
                        new CheckCallBack.OnRetryCallBack() {
                            @Override
                            public int getCount() {
                                return 0;
                            }

                            @Override
                            public void onRetry(int count) {}
                        });
            } else {
                listener.onResult(new QvResult<>(result.getCode(), null));
            }
        });
    }

    /**
     * Local devices, and HS or LT devices in no-login mode, are renamed without the server. LT
     * devices must first accept the new name through the compat manager, while the others are
     * renamed locally and report 0.
     */
    public void deviceModifyName(final String uid, final String deviceName, final SimpleLoadListener listener) {
        checkDevice(uid, listener, (iDeviceApi, device, checkRetCallBack) -> {
            if (device.isLocalMode() || (SDKConfig.isNoLoginMode() && (device.isHsDevice() || device.isLtDevice()))) {
                if (device.isLtDevice()) {
                    SDKVariates.getCompatManager2().modifyDeviceName(device, deviceName, resultCode -> {
                        if (resultCode == 0) {
                            modifyLocalName(device, deviceName);
                        }
                        listener.onResult(resultCode);
                    });
                } else {
                    modifyLocalName(device, deviceName);
                    listener.onResult(0);
                }
                return;
            }
            mQvAPI.deviceModifyName(uid, deviceName, device.isShareDevice(), device.getDeviceCloudTypeInfo(), listener);
        });
    }

    /**
     * The in-memory name changes even when no row is found; the row is updated only if one exists.
     */
    private void modifyLocalName(QvDevice device, String deviceName) {
        device.setDevName(deviceName);
        QvDeviceBean bean = QvDeviceBean_Table.query(device);
        if (bean != null) {
            bean.setName(deviceName);
            bean.update();
        }
    }

    /**
     * A channel count of 0 or less is raised to 1. In no-login mode the row (add type 1) is
     * updated, which fails with -1 if it is missing, then memory, then the change listener. When
     * logged in, memory is updated only after the server returns 0, and the change listener is not
     * called.
     */
    public void updateHsDevice(final QvDevice device, final SimpleLoadListener listener) {
        if (device.getChannelNum() <= 0) {
            device.setChannelNum(1);
        }
        if (SDKConfig.isNoLoginMode()) {
            QvDeviceBean bean = QvDeviceBean_Table.query(device.getUmid(), 1);
            if (bean == null) {
                LogUtil.e("not found device: " + device.getUmid());
                listener.onResult(-1);
                return;
            }
            bean.setModel(device.getModel());
            bean.setAbilityInfo(device.getTransparentBasedata());
            bean.setUserName(device.getUsername());
            bean.setPassword(device.getPassword());
            bean.setChannelNum(device.getChannelNum());
            bean.update();
            updateLocalHsDevice(device);
            notifyDeviceInfoChange(device);
            listener.onResult(0);
            return;
        }
        checkUser(listener, user -> mQvAPI.updateHsDevice(device, resultCode -> {
            if (resultCode == 0) {
                updateLocalHsDevice(device);
            }
            listener.onResult(resultCode);
        }), 0);
    }

    /**
     * Copies model, ability, user name and password into the in-memory device. The channel list is
     * rebuilt only when the channel count really changed.
     */
    private void updateLocalHsDevice(QvDevice device) {
        QvDevice deviceSdk = QvVariates.getDirectDevice(device.getUmid());
        if (deviceSdk != null) { // 对本地数据结构进行更新
            LogUtil.d("update sdk device info: " + device.getUmid());
            deviceSdk.setModel(device.getModel());
            deviceSdk.setTransparentBasedata(device.getTransparentBasedata());
            deviceSdk.setUsername(device.getUsername());
            deviceSdk.setPassword(device.getPassword());
            if (deviceSdk.getChannelNum() != device.getChannelNum()) {
                deviceSdk.setChannelNum(device.getChannelNum());
                deviceSdk.setChannelList(QvDeviceHelper.getInstance().generateChannelInfo(deviceSdk));
            }
        }
    }

    /**
     * An uid not in memory triggers a device list refresh; the doorbell variant is used when cloud
     * doorbells are supported. If the uid is still missing, no-login mode reports 0 and login mode
     * -10004.
     */
    public void deleteDevice(final String uid, final SimpleLoadListener listener) {
        QvDevice device = QvVariates.getDirectDevice(uid);
        if (device == null) {
            if (SDKVariates.checkSupportCloudDoorbell()) {
                getInstance().getDeviceListWithCloudDoorbell(result -> {
                    if (result.retSuccess()) {
                        QvDevice tempDevice = QvVariates.getDirectDevice(uid);
                        if (tempDevice == null) {
                            listener.onResult(SDKConfig.isNoLoginMode() ? 0 : -10004);
                        } else {
                            startDeleteDevice(tempDevice, listener);
                        }
                    } else {
                        listener.onResult(result.getCode());
                    }
                });
            } else {
                getDeviceList(result -> {
                    if (result.retSuccess()) {
                        QvDevice tempDevice = QvVariates.getDirectDevice(uid);
                        if (tempDevice == null) {
                            listener.onResult(SDKConfig.isNoLoginMode() ? 0 : -10004);
                        } else {
                            startDeleteDevice(tempDevice, listener);
                        }
                    } else {
                        listener.onResult(result.getCode());
                    }
                });
            }
        } else {
            startDeleteDevice(device, listener);
        }
    }

    /**
     * Local devices, and HS devices in no-login mode, are deleted locally. A no-login LT device is
     * deleted locally once its push is off. Every other device is unbound on the server.
     */
    private void startDeleteDevice(final QvDevice device, final SimpleLoadListener listener) {
        if (device.isLocalMode()) {
            SDKVariates.removeCheckedDevUid(device.getUmid());
            deleteLocalDeviceInfo(device, listener);
            return;
        }
        if (SDKConfig.isNoLoginMode()) {
            if (device.isHsDevice()) {
                SDKVariates.removeCheckedDevUid(device.getUmid());
                deleteLocalDeviceInfo(device, listener);
                return;
            }
            if (device.isLtDevice()) {
                long cacheAlarmStatus = SDKVariates.getCompatManager2().getCacheAlarmStatus(device);
                // When neither bit 18 nor bit 19 of the cached alarm status is set, there is no
                // push to turn off and the device is deleted at once.
                if (!DataUtils.bitGet(cacheAlarmStatus, 18) && !DataUtils.bitGet(cacheAlarmStatus, 19)) {
                    LogUtil.i("don't need close push");
                    deleteLocalDeviceInfo(device, listener);
                    return;
                }
                // Otherwise the alarm status is set to 0 first. The local delete happens only
                // after that succeeds, and any other code is reported without deleting.
                SDKVariates.getCompatManager2().setAlarmStatus(device, device.isShareDevice(), null,
                        new QvAlarmStatus(0L, device.isShareDevice(), true), resultCode -> {
                            if (resultCode == 0) {
                                deleteLocalDeviceInfo(device, listener);
                            } else {
                                listener.onResult(resultCode);
                            }
                        });
                return;
            }
        }
        unbindDevice(device.getUmid(), listener);
    }

    /**
     * Removes the row and then the in-memory device, and always reports 0.
     */
    private void deleteLocalDeviceInfo(QvDevice device, SimpleLoadListener listener) {
        QvDeviceBean_Table.delete(device);
        QvVariates.deleteDevice(device);
        listener.onResult(0);
    }

    /**
     * After a successful unbind the uid's port, P2P link, fish-eye OSD cache, checked state,
     * revert task and shadow subscription are all cleared before the listener gets the code.
     */
    public void unbindDevice(final String uid, final SimpleLoadListener listener) {
        checkDevice(uid, listener, (iDeviceApi, device, checkRetCallBack) -> {
            mQvAPI.unbindDevice(device, device.isShareDevice(), resultCode -> {
                if (resultCode == 0) {
                    NetworkPortUtil.resetPort(uid);
                    SDKVariates.getP2PManager().delCurrentDevP2pLink(uid);
                    QvCacheSpUtil.getInstance().removeFishEyeOsd(uid);
                    SDKVariates.removeCheckedDevUid(uid);
                    QvTaskRevertManager.getInstance().cancel(uid);
                    QvShadowHelper.INSTANCE.unSubscribeDeviceShadow(device);
                }
                listener.onResult(resultCode);
            });
        });
    }

    public void getDeviceBindStatus(final String uid, final LoadListener<Integer> listener) {
        getDeviceBindStatus(uid, false, listener);
    }

    /**
     * Turns the bind info into 1 when the device is at its upper limit and 0 otherwise; failures
     * pass only the code.
     */
    public void getDeviceBindStatus(final String uid, final boolean typeTwo, final LoadListener<Integer> listener) {
        getDeviceBindStatusEx(uid, typeTwo, result -> {
            if (result.retSuccess()) {
                listener.onResult(new QvResult<>(Integer.valueOf(result.getResult().isUpperLimit() ? 1 : 0)));
            } else {
                listener.onResult(new QvResult<>(result.getCode()));
            }
        });
    }

    public void getDeviceBindStatusEx(final String uid, final boolean typeTwo, final LoadListener<QvDeviceBindInfo> listener) {
        // true queries with type 2, false with type 1
        getDeviceBindStatusEx(uid, typeTwo ? 2 : 1, listener);
    }

    /**
     * No-login mode answers locally with a fixed "not bound" info and code 0, without asking the
     * server.
     */
    public void getDeviceBindStatusEx(final String uid, final int type, final LoadListener<QvDeviceBindInfo> listener) {
        if (SDKConfig.isNoLoginMode()) {
            listener.onResult(new QvResult<>(0, new QvDeviceBindInfo(false, 0, 1, Boolean.FALSE)));
            return;
        }
        mQvAPI.getDeviceBindStatus(uid, type, listener);
    }

    /**
     * localListener merges local devices into the result and, on success, replaces the in-memory
     * list before the caller is told. The request is skipped if the observable was stopped first,
     * and stopping it later stops the running request.
     */
    public QvObservable getDeviceList(final LoadListener<List<QvDevice>> listener) {
        final QvObservable observable = new QvObservable();
        LoadListener<List<QvDevice>> localListener = result -> {
            QvDeviceListHelper.dealWithLocalDevice(result);
            if (result.retSuccess()) {
                QvVariates.setDeviceList(result.getResult());
            }
            listener.onResult(result);
        };
        checkUser(localListener, qvUser -> {
            if (observable.isStop()) {
                return;
            }
            observable.setStopListener(mQvAPI.getDeviceList(result -> {
                dealWithCallback(localListener, result);
            })::stop);
        });
        return observable;
    }

    /**
     * checkUser gets the wrapped localListener. Results of the doorbell request go to the caller's
     * listener through dealWithCallback.
     */
    public QvObservable getDeviceListWithCloudDoorbell(final LoadListener<Pair<List<QvDevice>, List<QvLicenseInfo>>> listener) {
        final QvObservable observable = new QvObservable();
        LoadListener<List<QvDevice>> localListener = result -> {
            QvDeviceListHelper.dealWithLocalDevice(result);
            if (result.retSuccess()) {
                QvVariates.setDeviceList(result.getResult());
            }
            listener.onResult(new QvResult<>(result.getCode(),
                    new Pair<List<QvDevice>, List<QvLicenseInfo>>(result.getResult(), null)));
        };
        checkUser(localListener, qvUser -> {
            if (observable.isStop()) {
                return;
            }
            observable.setStopListener(mQvAPI.getDeviceListWithCloudDoorbell(result -> {
                dealWithCallback(listener, result);
            })::stop);
        });
        return observable;
    }

    public QvDeviceAbility getDeviceAbility(QvDevice device) {
        return device.getQvDeviceAbility();
    }

    public void getDeviceUnreadRecord(int page, Integer pageSize, final LoadListener<QvAlarmMsg> listener) {
        checkUser(listener, user -> mQvAlarmAPI.getDeviceUnreadRecord(page, pageSize, listener));
    }

    public void getAlarmStatus(String cid, final LoadListener<QvAlarmStatus> listener) {
        getAlarmStatus(cid, null, listener);
    }

    /**
     * No-login LT devices ask the compat manager. Multi-account share-access ID devices ask the
     * share-access endpoint with every "_4" removed from the uid. All others use the normal alarm
     * API.
     */
    public void getAlarmStatus(String cid, Integer channelNo, final LoadListener<QvAlarmStatus> listener) {
        checkDevice(cid, listener, (iDeviceApi, device, checkRetCallBack) -> {
            if (device.isLtDevice() && SDKConfig.isNoLoginMode()) {
                SDKVariates.getCompatManager2().getAlarmStatus(device, device.isShareDevice(), channelNo, listener);
            } else if (device.isShareAccessIdDevice() && SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                String replaceUmId = cid.replace("_4", "");
                mQvAlarmAPI.getAlarmStatusShareAccess(replaceUmId, device.isShareDevice(), channelNo, listener);
            } else {
                mQvAlarmAPI.getAlarmStatus(cid, device.isShareDevice(), channelNo, listener);
            }
        });
    }

    public void setAlarmStatus(String cid, QvAlarmStatus qvAlarmStatus, final SimpleLoadListener listener) {
        setAlarmStatus(cid, null, qvAlarmStatus, listener);
    }

    /**
     * Routed like getAlarmStatus. For share-access ID devices the in-memory device's uid is itself
     * changed to the stripped form before the request.
     */
    public void setAlarmStatus(String cid, Integer channelNo, QvAlarmStatus qvAlarmStatus, final SimpleLoadListener listener) {
        checkDevice(cid, listener, (iDeviceApi, device, checkRetCallBack) -> {
            if (device.isLtDevice() && SDKConfig.isNoLoginMode()) {
                SDKVariates.getCompatManager2().setAlarmStatus(device, device.isShareDevice(), channelNo, qvAlarmStatus, listener);
            } else if (device.isShareAccessIdDevice() && SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                String replaceUmId = cid.replace("_4", "");
                device.setUmid(replaceUmId);
                mQvAlarmAPI.setAlarmStatus(device, device.isShareDevice(), channelNo, qvAlarmStatus, listener);
            } else {
                mQvAlarmAPI.setAlarmStatus(device, device.isShareDevice(), channelNo, qvAlarmStatus, listener);
            }
        });
    }

    public void getAlarmPushTime(final LoadListener<List<String>> listener) {
        checkUser(listener, user -> mQvAlarmAPI.getAlarmPushTime(listener));
    }

    public void setAlarmPushTime(String begin, String end, final SimpleLoadListener listener) {
        checkUser(listener, user -> mQvAlarmAPI.setAlarmPushTime(begin, end, listener));
    }

    public void getAlarmPushResState(final LoadListener<QvAlarmPushStateInfo> listener) {
        checkUser(listener, user -> mQvAlarmAPI.getAlarmPushResState(listener));
    }

    public void setAlarmPushResState(QvAlarmPushStateInfo infoInfo, final SimpleLoadListener listener) {
        checkUser(listener, user -> mQvAlarmAPI.setAlarmPushResState(infoInfo, listener));
    }

    public void setAlarmPushConfig(AlarmSetPushConfig pushConfig, final SimpleLoadListener listener) {
        checkUser(listener, user -> mQvAlarmAPI.setAlarmPushConfig(pushConfig, listener));
    }

    public void getAlarmPushConfig(final LoadListener<AlarmPushResStateResp> listener) {
        checkUser(listener, user -> mQvAlarmAPI.getAlarmPushConfig(listener));
    }

    public void queryAlarmDeviceOpenStatus(AlarmQueryDeviceContent reqContent, final LoadListener<QvAlarmQueryDeviceConfig> listener) {
        mQvAlarmAPI.queryAlarmDeviceStatus(reqContent, listener);
    }

    public void settingAlarmDeviceOpenStatus(AlarmQueryDeviceContent reqContent, final LoadListener<Integer> listener) {
        mQvAlarmAPI.settingAlarmDeviceStatus(reqContent, listener);
    }

    public void deleteAlarmRecord(@NonNull final List<String> alarmIds, final SimpleLoadListener listener) {
        checkUser(listener, (qvUser) -> mQvAlarmAPI.deleteAlarmRecord(alarmIds, listener));
    }

    /**
     * In compat mode, items of cloud type 3 are deleted by alarmId through the compat manager, and
     * the others by id on the server. The server delete runs first, and the compat delete only
     * after it succeeds. Without normal items, the compat delete runs straight away.
     */
    public void deleteAlarmRecordEx(@NonNull final List<QvAlarmMsgItem> items, final SimpleLoadListener listener) {
        if (SDKVariates.getCompatManager2().isCompat()) {
            final List<String> cidAlarmIds = new ArrayList<>();
            final List<String> normalAlarmIds = new ArrayList<>();
            for (QvAlarmMsgItem item : items) {
                if (item.getCloudType() == 3) {
                    cidAlarmIds.add(item.getAlarmId());
                } else {
                    normalAlarmIds.add(item.getId());
                }
            }
            if (!normalAlarmIds.isEmpty()) {
                deleteAlarmRecordFromService(normalAlarmIds, resultCode -> {
                    if (resultCode != 0 || cidAlarmIds.isEmpty()) {
                        listener.onResult(resultCode);
                    } else {
                        SDKVariates.getCompatManager2().deleteAlarmRecord(cidAlarmIds, listener);
                    }
                });
            } else {
                SDKVariates.getCompatManager2().deleteAlarmRecord(cidAlarmIds, listener);
            }
        } else {
            List<String> alarmIds = new ArrayList<>(items.size());
            for (QvAlarmMsgItem item : items) {
                alarmIds.add(item.getId());
            }
            deleteAlarmRecordFromService(alarmIds, listener);
        }
    }

    /**
     * In compat mode a -10014 from the server counts as success and is reported as 0.
     */
    private void deleteAlarmRecordFromService(@NonNull final List<String> alarmIds, final SimpleLoadListener listener) {
        if (SDKVariates.getCompatManager2().isCompat()) {
            SimpleLoadListener simpleLoadListener = resultCode -> {
                if (resultCode != -10014 && resultCode != 0) {
                    listener.onResult(resultCode);
                } else {
                    listener.onResult(0);
                }
            };
            checkUser(simpleLoadListener, (qvUser) -> mQvAlarmAPI.deleteAlarmRecord(alarmIds, simpleLoadListener));
        } else {
            checkUser(listener, (qvUser) -> mQvAlarmAPI.deleteAlarmRecord(alarmIds, listener));
        }
    }

    public void setReportAlarmSwitch(String cid, int type, final SimpleLoadListener listener) {
        checkUser(listener, user -> mQvAPI.setReportAlarmSwitch(cid, type, listener));
    }

    /**
     * In compat mode, the compat manager's delete runs only after the server returns 0 or -10014.
     * Any other code goes to the caller.
     */
    public void deleteAllAlarmRecord(final String deviceId, final String start, final String end,
                                     final Integer type, final SimpleLoadListener listener) {
        SimpleLoadListener simpleLoadListener = resultCode -> {
            if (SDKVariates.getCompatManager2().isCompat()) {
                if (resultCode == 0 || resultCode == -10014) {
                    SDKVariates.getCompatManager2().deleteAllAlarmRecord(deviceId, start, end, type,listener);
                } else {
                    listener.onResult(resultCode);
                }
            } else {
                listener.onResult(resultCode);
            }
        };
        checkUser(simpleLoadListener, user -> mQvAlarmAPI.deleteAllAlarmRecord(deviceId, start, end, type, simpleLoadListener));
    }

    public void deleteAllAlarmRecord(final SimpleLoadListener listener) {
        // Empty strings for device, start and end.
        deleteAllAlarmRecord("", "", "", listener);
    }

    public void deleteAllAlarmRecord(final String deviceId, final String start, final String end, final SimpleLoadListener listener) {
        // Goes to the zone/label overload with both set to null.
        deleteAllAlarmRecord(deviceId, null, null, start, end, listener);
    }

    public void deleteAllAlarmRecord(final String deviceId, final String zoneName, final String label,
                                     final String start, final String end, final SimpleLoadListener listener) {
        SimpleLoadListener simpleLoadListener = resultCode -> {
            if (SDKVariates.getCompatManager2().isCompat()) {
                if (resultCode == 0 || resultCode == -10014) {
                    SDKVariates.getCompatManager2().deleteAllAlarmRecord(deviceId, start, end, listener);
                } else {
                    listener.onResult(resultCode);
                }
            } else {
                listener.onResult(resultCode);
            }
        };
        checkUser(simpleLoadListener, user -> mQvAlarmAPI.deleteAllAlarmRecord(deviceId, zoneName, label, start, end, simpleLoadListener));
    }

    public void deleteAllAlarmRecord(final AlarmListDelReqContent reqContent, final SimpleLoadListener listener) {
        SimpleLoadListener simpleLoadListener = resultCode -> {
            if (SDKVariates.getCompatManager2().isCompat()) {
                if (resultCode != 0 && resultCode != -10014) {
                    listener.onResult(resultCode);
                } else {
                    SDKVariates.getCompatManager2().deleteAllAlarmRecord(reqContent, listener);
                }
            } else {
                listener.onResult(resultCode);
            }
        };
        checkUser(simpleLoadListener, user -> mQvAlarmAPI.deleteAllAlarmRecord(reqContent, simpleLoadListener));
    }

    public void getAlarmList(String uid, int index, int maxCount, String alarmType, String startTime,
                             String endTime, final LoadListener<QvAlarmMsg> listener) {
        getAlarmList(uid, index, maxCount, alarmType, null, null, startTime, endTime, listener);
    }

    public void getAlarmList(String uid, int index, int maxCount, String alarmType, String startTime,
                             String endTime, Integer channelNo, final LoadListener<QvAlarmMsg> listener) {
        getAlarmList(uid, index, maxCount, alarmType, null, startTime, endTime, channelNo, listener);
    }

    /**
     * In compat mode, a successful server page is merged by the compat manager. A -10014 is
     * replaced by an empty page with maxId "1" and merged the same way, and other failures pass
     * through.
     */
    public void getAlarmList(String uid, int index, int maxCount, String alarmType,
                             String mode, String startTime,
                             String endTime, Integer channelNo, final LoadListener<QvAlarmMsg> listener) {
        LoadListener<QvAlarmMsg> alarmListener = result -> {
            if (SDKVariates.getCompatManager2().isCompat()) {
                if (result.retSuccess()) {
                    SDKVariates.getCompatManager2().handleAlarmList(uid, index, maxCount, alarmType, startTime, endTime, result.getResult(), listener);
                } else if (result.getCode() == -10014) {
                    QvAlarmMsg retValue = new QvAlarmMsg();
                    retValue.setList(new ArrayList<>());
                    retValue.setMaxId("1");
                    SDKVariates.getCompatManager2().handleAlarmList(uid, index, maxCount, alarmType, startTime, endTime, retValue, listener);
                } else {
                    listener.onResult(result);
                }
            } else {
                listener.onResult(result);
            }
        };
        checkUser(alarmListener, user -> mQvAlarmAPI.getAlarmList(uid, index, maxCount, alarmType, mode, startTime, endTime, channelNo, alarmListener));
    }

    /**
     * Same compat merge as the overload above, but the server query filters by zone name and label
     * instead of mode and channel.
     */
    public void getAlarmList(String uid, int index, int maxCount, String alarmType, String zoneName, String label,
                             String startTime, String endTime, final LoadListener<QvAlarmMsg> listener) {
        LoadListener<QvAlarmMsg> alarmListener = result -> {
            if (SDKVariates.getCompatManager2().isCompat()) {
                if (result.retSuccess()) {
                    SDKVariates.getCompatManager2().handleAlarmList(uid, index, maxCount, alarmType, startTime, endTime, result.getResult(), listener);
                } else if (result.getCode() == -10014) {
                    QvAlarmMsg retValue = new QvAlarmMsg();
                    retValue.setList(new ArrayList<>());
                    retValue.setMaxId("1");
                    SDKVariates.getCompatManager2().handleAlarmList(uid, index, maxCount, alarmType, startTime, endTime, retValue, listener);
                } else {
                    listener.onResult(result);
                }
            } else {
                listener.onResult(result);
            }
        };
        checkUser(alarmListener, user -> mQvAlarmAPI.getAlarmList(uid, index, maxCount, alarmType, zoneName, label, startTime, endTime, alarmListener));
    }

    public void getAlarmList(String UMId, int index, int maxCount, List<String> zoneNames, List<String> labels,
                             String startTime, String endTime, final LoadListener<QvAlarmMsg> listener) {
        checkUser(listener, user -> mQvAlarmAPI.getAlarmList(UMId, index, maxCount, zoneNames, labels, startTime, endTime, listener));
    }

    public void getAlarmList(String UMId, int index, int maxCount, List<String> zoneNames, List<String> labels,
                             String startTime, String endTime, Integer channelNo, final LoadListener<QvAlarmMsg> listener) {
        checkUser(listener, user -> mQvAlarmAPI.getAlarmList(UMId, index, maxCount, zoneNames, labels, startTime, endTime, channelNo, listener));
    }

    public void getAlarmList(String UMId, int index, int maxCount, List<String> zoneNames, List<String> labels,
                             String startTime, String endTime, Integer channelNo,List<String> sortField, final LoadListener<QvAlarmMsg> listener) {
        checkUser(listener, user -> mQvAlarmAPI.getAlarmList(UMId, index, maxCount, zoneNames, labels, startTime, endTime, channelNo, sortField,listener));
    }

    public void getAlarmList(AlarmListQueryReqContent reqContent, final LoadListener<QvAlarmMsg> listener) {
        checkUser(listener, user -> mQvAlarmAPI.getAlarmList(reqContent, listener));
    }

    /**
     * In compat mode, records of cloud type 3 are removed from the caller's list itself, which is
     * changed in place, and sent to the compat manager. For example, five records with two of type
     * 3 leave three in the list. Server records are set first, and compat records only after the
     * server succeeds.
     */
    public void setAlarmRecordState(int state, List<AlarmSetRecordStateReqContent.Record> records,
                                    SimpleLoadListener listener) {
        if (SDKVariates.getCompatManager2().isCompat()) {
            List<AlarmSetRecordStateReqContent.Record> cidRecords = new ArrayList<>();
            ListIterator<AlarmSetRecordStateReqContent.Record> iterator = records.listIterator();
            while (iterator.hasNext()) {
                AlarmSetRecordStateReqContent.Record record = iterator.next();
                if (record.getCloudType() == 3) {
                    cidRecords.add(record);
                    iterator.remove();
                }
            }
            if (!records.isEmpty()) {
                setServiceAlarmRecordState(state, records, resultCode -> {
                    if (resultCode != 0 || cidRecords.isEmpty()) {
                        listener.onResult(resultCode);
                    } else {
                        SDKVariates.getCompatManager2().setAlarmRecordState(state, cidRecords, listener);
                    }
                });
            } else {
                SDKVariates.getCompatManager2().setAlarmRecordState(state, cidRecords, listener);
            }
        } else {
            setServiceAlarmRecordState(state, records, listener);
        }
    }

    /**
     * In compat mode a -10014 from the server is reported as 0, so the caller sees success.
     */
    private void setServiceAlarmRecordState(int state, List<AlarmSetRecordStateReqContent.Record> records, SimpleLoadListener listener) {
        if (SDKVariates.getCompatManager2().isCompat()) {
            SimpleLoadListener simpleLoadListener = resultCode -> {
                if (resultCode == 0 || resultCode == -10014) {
                    listener.onResult(0);
                } else {
                    listener.onResult(resultCode);
                }
            };
            checkUser(simpleLoadListener, user -> mQvAlarmAPI.setAlarmRecordState(state, records, simpleLoadListener));
        } else {
            checkUser(listener, user -> mQvAlarmAPI.setAlarmRecordState(state, records, listener));
        }
    }

    private void setServiceAlarmRecordState(AlarmSetRecordStateReqContent reqContent, SimpleLoadListener listener) {
        if (SDKVariates.getCompatManager2().isCompat()) {
            SimpleLoadListener simpleLoadListener = resultCode -> {
                if (resultCode == 0 || resultCode == -10014) {
                    listener.onResult(0);
                } else {
                    listener.onResult(resultCode);
                }
            };
            checkUser(simpleLoadListener, user -> mQvAlarmAPI.setAlarmRecordState(reqContent, simpleLoadListener));
        } else {
            checkUser(listener, user -> mQvAlarmAPI.setAlarmRecordState(reqContent, listener));
        }
    }

    /**
     * Same split as the list overload. The type-3 records are removed from reqContent's own list,
     * and the server request goes first.
     */
    public void setAlarmRecordState(AlarmSetRecordStateReqContent reqContent, SimpleLoadListener listener) {
        if (SDKVariates.getCompatManager2().isCompat()) {
            List<AlarmSetRecordStateReqContent.Record> cidRecords = new ArrayList<>();
            ListIterator<AlarmSetRecordStateReqContent.Record> iterator = reqContent.getRecordList().listIterator();
            while (iterator.hasNext()) {
                AlarmSetRecordStateReqContent.Record record = iterator.next();
                if (record.getCloudType() == 3) {
                    cidRecords.add(record);
                    iterator.remove();
                }
            }
            if (!reqContent.getRecordList().isEmpty()) {
                setServiceAlarmRecordState(reqContent, resultCode -> {
                    if (resultCode != 0 || cidRecords.isEmpty()) {
                        listener.onResult(resultCode);
                    } else {
                        SDKVariates.getCompatManager2().setAlarmRecordState(reqContent, listener);
                    }
                });
            } else {
                SDKVariates.getCompatManager2().setAlarmRecordState(reqContent, listener);
            }
        } else {
            setServiceAlarmRecordState(reqContent, listener);
        }
    }


    public void setAlarmReadList(List<String> alarmIds, SimpleLoadListener listener) {
        checkUser(listener, user -> mQvAlarmAPI.setAlarmReadList(alarmIds, listener));
    }


    /**
     * Share-access requests are sent from checkUser's callback. Results that carry data go through
     * dealWithCallback.
     */
    public void getShareAccessDeviceSwitchInfo(String umId, final LoadListener<ShareAccessSwitchContent> listener) {
        checkUser(listener, qvUser -> mQvAPI.getShareAccessSwitchInfo(umId, result -> {
            dealWithCallback(listener, result);
        }));
    }

    public void setShareAccessDeviceSwitchInfo(String umId, int alarmSwitch, final SimpleLoadListener listener) {
        checkUser(listener, qvUser -> mQvAPI.setShareAccessSwitchInfo(umId, alarmSwitch, listener));
    }

    public void iPAddShareAccessDevice(String umId, int channelNum, String deviceName,
                                       String username, String password, final LoadListener<ShareAccessIpAddDeviceContent> listener) {
        checkUser(listener, qvUser -> mQvAPI.iPAddShareAccessDevice(umId, channelNum, deviceName, username, password, result -> {
            dealWithCallback(listener, result);
        }));
    }

    public void modifyIpAddShareAccessDevice(String umId, String userName, int channelNum,
                                             String deviceName, String model, String version,
                                             SimpleLoadListener listener) {
        checkUser(listener, qvUser -> mQvAPI.modifyIpAddShareAccessDevice(umId, userName, channelNum, deviceName, model, version, listener));
    }

    public void deleteIpAddShareAccessDevice(String umId, SimpleLoadListener listener) {
        checkUser(listener, qvUser -> mQvAPI.deleteIpAddShareAccessDevice(umId, listener));
    }

    public void cloudIdAddShareAccessDevice(String umId, String deviceName, String username, String password,
                                            final LoadListener<ShareAccessCloudIdAddDeviceContent> listener) {
        checkUser(listener, qvUser -> mQvAPI.cloudIdAddShareAccessDevice(umId, deviceName, username, password, result -> {
            dealWithCallback(listener, result);
        }));
    }

    public void modifyCloudIdAddShareAccessDevice(String umId, String userName, String deviceName, String model,
                                                  SimpleLoadListener listener) {
        checkUser(listener, qvUser -> mQvAPI.modifyCloudIdAddShareAccessDevice(umId, userName, deviceName, model, listener));
    }

    public void deleteCloudIdAddShareAccessDevice(String umId, SimpleLoadListener listener) {
        checkUser(listener, qvUser -> mQvAPI.deleteCloudIdAddShareAccessDevice(umId, listener));
    }

    public void getIpsDeviceList(final List<String> uids, final LoadListener<List<QvIpsDeviceInfo>> listener) {
        checkUser(listener, qvUser -> mQvAPI.getIpsDeviceList(uids, listener));
    }

    public void linkIpsDevice(final LinkDeviceReqContent reqContent, final SimpleLoadListener listener) {
        checkUser(listener, qvUser -> mQvAPI.linkIpsDevice(reqContent, listener));
    }

    public void sendShareRequest(String umId, String shareName, int channelNum, SimpleLoadListener listener) {
        checkUser(listener, qvUser -> mQvAPI.sendShareRequest(umId, shareName, channelNum, listener));
    }

    public void getShareApplyList(final LoadListener<List<GetShareApplyDeviceListResp.Content.DataBean>> listener) {
        checkUser(listener, qvUser -> mQvAPI.getShareApplyList(result -> {
            dealWithCallback(listener, result);
        }));
    }

    public void isApplyShare(IsAcceptShareRepContent isAcceptShare, List<IsAcceptShareRepContent.ItemsBean> items,
                             SimpleLoadListener listener) {
        checkUser(listener, qvUser -> mQvAPI.isApplyShare(isAcceptShare, items, result -> {
            listener.onResult(result);
        }));
    }

    /**
     * An uid that is still unknown after a list refresh is unbound without a device check. A known
     * device goes through the normal delete path.
     */
    public void cancelFromShare(final String umId, final SimpleLoadListener listener) {
        QvDevice device = getDevice(umId);
        if (device == null) {
            getDeviceList(result -> {
                if (result.retSuccess()) {
                    QvDevice tempDevice = getDevice(umId);
                    if (tempDevice == null) {
                        unbindDeviceNoCheck(umId, listener);
                    } else {
                        startDeleteDevice(tempDevice, listener);
                    }
                } else {
                    listener.onResult(result.getCode());
                }
            });
        } else {
            startDeleteDevice(device, listener);
        }
    }

    public void cancelMultipleFromShare(final List<QvDevice> deviceList, final SimpleLoadListener listener) {
        unbindShareDeviceListNoCheck(deviceList, listener);
    }

    /**
     * Sends the unbind with only the uid filled in and the share flag set to true. On success it
     * clears the same local state as unbindDevice, except the P2P link.
     */
    public void unbindDeviceNoCheck(final String umId, final SimpleLoadListener listener) {

        QvDevice device = new QvDevice();
        device.setUmid(umId);
        mQvAPI.unbindDevice(device, true, resultCode -> {
            if (resultCode == 0) {
                NetworkPortUtil.resetPort(umId);
                QvCacheSpUtil.getInstance().removeFishEyeOsd(umId);
                SDKVariates.removeCheckedDevUid(umId);
                QvTaskRevertManager.getInstance().cancel(umId);
                QvShadowHelper.INSTANCE.unSubscribeDeviceShadow(device);
            }
            listener.onResult(resultCode);
        });
    }

    /**
     * Unbinds all devices in one request. Local cleanup runs for every device only when the whole
     * request returns 0.
     */
    public void unbindShareDeviceListNoCheck(final List<QvDevice> devices, final SimpleLoadListener listener) {
        mQvAPI.unbindShareDeviceList(devices, resultCode -> {
            if (resultCode == 0) {
                for (QvDevice device : devices) {
                    NetworkPortUtil.resetPort(device.getUmid());
                    QvCacheSpUtil.getInstance().removeFishEyeOsd(device.getUmid());
                    SDKVariates.removeCheckedDevUid(device.getUmid());
                    QvTaskRevertManager.getInstance().cancel(device.getUmid());
                    QvShadowHelper.INSTANCE.unSubscribeDeviceShadow(device);
                }
            }
            listener.onResult(resultCode);
        });
    }

    public void bindDevice(String uid, String extra, String autoCode, LoadListener<QvDevice> listener) {
        bindDevice(uid,extra,autoCode,"",listener);
    }

    /**
     * On success the returned device is marked cloud type QV and not shared, registered in memory
     * and subscribed for shadow updates before the listener is told.
     */
    public void bindDevice(String uid, String extra, String autoCode, String resetCode, LoadListener<QvDevice> listener) {
        mQvAPI.bindDevice(uid, extra, autoCode, resetCode, result -> {
            if (result.getCode() == 0) {
                QvDevice device = result.getResult();
                device.setCloudType(QvDevice.CLOUD_TYPE_QV);
                device.setFromShare(0);
                QvVariates.addDevice(device);
                QvShadowHelper.INSTANCE.subscribeDeviceShadow(device);
            }
            listener.onResult(result);
        });
    }

    public void getDeviceOnlineStatus(final String umId, final SimpleLoadListener listener) {
        mQvAPI.getDeviceOnlineStatus(umId, listener);
    }

    public int getDeviceOnlineStatusDirect(final String umId) {
        return mQvAPI.getDeviceOnlineStatusDirect(umId);
    }

    /**
     * Deletes and clears all stored ports before the core resets its connections, so new
     * connections do not reuse old ports.
     */
    public void reconnect() {
        LogUtil.e("reconnect");
        NetworkPortUtil.deleteAllPort();
        NetworkPortUtil.clearAllPort();
        QvCore.getInstance().resetConnect();
    }

    public void showSDKLog(boolean show) {
        QvCore.getInstance().setLogShown(show);
    }

    public QvOpenSDK setFishEyeKey(String applicationId) {
        this.fishEyeAppKey = applicationId;
        return this;
    }

    /**
     * Stores the listener for notifyDeviceInfoChange and also registers it on the current API
     * implementation.
     */
    public QvOpenSDK setOnDeviceInfoChangeListener(OnDeviceInfoChangeListener listener) {
        mDeviceInfoChangeListener = listener;
        mQvAPI.setDeviceInfoChangeListener(listener);
        return this;
    }

    public void notifyDeviceInfoChange(QvDevice device) {
        if (mDeviceInfoChangeListener != null) {
            mDeviceInfoChangeListener.onChange(device);
        }
    }

    public void getDeviceDynamicPwd(String umId, SimpleLoadListener listener) {
        mQvAPI.getDeviceDynamicPwd(umId, listener);
    }


    public void getDeviceDynamicPwd(String umId, int authTime, SimpleLoadListener listener) {
        mQvAPI.getDeviceDynamicPwd(umId, authTime, listener);
    }

    public static interface OnDeviceInfoChangeListener {
        public void onChange(QvDevice device);
    }
    public static interface OnCloudDoorbellInfoChangeListener {
        public void onLicenseUnbind(String licenseId);
        public void onEntranceDelete(String licenseId, String entranceIp);
    }
    public void getOrganizationList(final LoadListener<OrganizationListResp> listener) {
        mQvAPI.getOrganizationList(listener);
    }

    public void getMultiAccessAccountList(int offset, int limit, final LoadListener<MultiAccessAccountResp> listener) {
        mQvAPI.getMultiAccessAccountList(offset, limit, listener);
    }

    public void kickoutMultiAccessAccount(String umId, List<Integer> users, int onlineTime, final SimpleLoadListener listener) {
        mQvAPI.kickoutMultiAccessAccount(umId, users, onlineTime, listener);
    }

    public static interface OnCheckAccountDeletedListener {
        public void onDeleted();
    }

    public QvOpenSDK setOnAccountDeletedListener(OnCheckAccountDeletedListener listener) {
        mQvAPI.setCheckAccountDeletedListener(listener);
        return this;
    }

    public QvOpenSDK setOnLicenseUnbindListener(OnCloudDoorbellInfoChangeListener listener) {
        mQvAPI.setOnLicenseUnbindListener(listener);
        return this;
    }

    /**
     * Without a stored no-login user name, it only queries the address and reports 0. Otherwise it
     * logs in with the stored credentials and reports only the result code.
     */
    public void noLoginInit(final SimpleLoadListener listener) {
        checkUser(listener, user -> {
            String noLoginUserName = SpUtil.getInstance().getNoLoginUserName();
            String noLoginPassword = SpUtil.getInstance().getNoLoginPassword();
            if (TextUtils.isEmpty(noLoginUserName)) {
                SDKVariates.getCompatManager().queryAddress();
                listener.onResult(0);
                return;
            }
            mQvAPI.userLogin(noLoginUserName, noLoginPassword, LOGIN_TYPE_QV, result -> {
                LogUtil.i("no login ret = " + result.getCode());
                listener.onResult(result.getCode());
            });
        }, false, 1);
    }

    public QvOpenSDK setLoginDirectShareMode(boolean loginDirectShare){
        SDKConfig.DIRECT_SHARE_DEVICE = loginDirectShare;
        return this;
    }

    /**
     * The Kotlin callbacks must return a value, so each adapter forwards the message and returns
     * null.
     */
    public void setOnDeviceStatusChangeByShadow(@NonNull OnDeviceStatusChangeByShadowListener listener) {
        QvShadowHelper.INSTANCE.setOnDeviceShadowStateChange(value -> {
            listener.onChange(value);
            return null;
        });
        QvShadowHelper.INSTANCE.setOnDeviceShadowSubscribe(value -> {
            listener.onSubscribe(value);
            return null;
        });
    }

    public static interface OnDeviceStatusChangeByShadowListener {
        void onChange(QvMqttDeviceShadowMessage value);
        void onSubscribe(List<QvMqttDeviceShadowMessage> value);
    }

    public void getDeviceStatusByShadow(String umId, LoadListener<QvMqttDeviceShadowMessage> listener) {
        QvShadowHelper.INSTANCE.getDeviceShadowInfo(umId, listener);
    }


    // alarm new config API
    public void setAlarmSettingsV2(AlarmQueryDeviceContent reqContent, SimpleLoadListener listener) {
        checkUser(listener, user -> mQvAlarmAPI.setAlarmSettingsV2(reqContent, listener));
    }

    public void getAlarmSettingsQueryV2(AlarmQueryDeviceContent reqContent, final LoadListener<AlarmQueryDeviceContent> listener) {
        checkUser(listener, user -> mQvAlarmAPI.getAlarmSettingsQueryV2(reqContent, listener));
    }

    public void setUpdateToken(boolean alarmOn, SimpleLoadListener listener){
        checkUser(listener, user -> mQvAlarmAPI.setUpdateToken(alarmOn, listener));
    }

    public void setSubDeviceAlarmStatus(String accessId, Integer cloudType, String channelNo,
                                        QvAlarmStatus qvAlarmStatus, final SimpleLoadListener listener) {
        checkDevice(accessId, listener, (iDeviceApi, device, checkRetCallBack) -> {
            if (device.isLtDevice() && SDKConfig.isNoLoginMode()) {
                SDKVariates.getCompatManager2().setAlarmStatus(device, device.isShareDevice(), cloudType, qvAlarmStatus, listener);
            } else if (device.isShareAccessIdDevice() && SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                String replaceUmId = accessId.replace("_4", "");
                device.setUmid(replaceUmId);
                mQvAlarmAPI.setSubDeviceAlarmStatus(device, device.isShareDevice(), cloudType, channelNo, qvAlarmStatus, listener);
            } else {
                mQvAlarmAPI.setSubDeviceAlarmStatus(device, device.isShareDevice(), cloudType, channelNo, qvAlarmStatus, listener);
            }
        });
    }

    /**
     * The uid is stripped of "_" plus the device's cloud type; for example, cloud type 4 turns
     * "ABC_4" into "ABC".
     */
    public void getSubDeviceAlarmStatus(String accessId, Integer cloudType, String channelNo, final LoadListener<QvAlarmStatus> listener) {
        checkDevice(accessId, listener, (iDeviceApi, device, checkRetCallBack) -> {
            if (device.isLtDevice() && SDKConfig.isNoLoginMode()) {
                SDKVariates.getCompatManager2().getAlarmStatus(device, device.isShareDevice(), cloudType, listener);
            } else if (device.isShareAccessIdDevice() && SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                String replaceUmId = accessId.replace("_" + device.getCloudType(), "");
                mQvAlarmAPI.getSubDeviceAlarmStatus(replaceUmId, device.isShareDevice(), cloudType, channelNo, listener);
            } else {
                mQvAlarmAPI.getSubDeviceAlarmStatus(accessId, device.isShareDevice(), cloudType, channelNo, listener);
            }
        });
    }



    public void updateTwoFactorAuthenticationInfo(UpdateTwoFactorAuthenticationInfoContent content, final LoadListener<GoogleMfaCodeResp> listener) {
        mQvAPI.updateTwoFactorAuthenticationInfo(content, listener);
    }

    public void setTwoFactorAuthenticationInfo(SetTwoFactorAuthenticationInfoContent content, SimpleLoadListener listener) {
        mQvAPI.setTwoFactorAuthenticationInfo(content, listener);
    }

    public void getTwoFactorAuthenticationCode(GetTwoFactorAuthenticationCodeContent reqContent,final LoadListener<GetTwoFactorAuthenticationCodeResp> listener) {
        mQvAPI.getTwoFactorAuthenticationCode(reqContent, listener);
    }

    public void getSubDeviceList(List<String> accessId, final LoadListener<List<QvDeviceAttachmentInfo>> listener) {
        getSubDeviceList(accessId, null, listener);
    }

    public void getSubDeviceList(List<String> accessId, List<Integer> cloudType, final LoadListener<List<QvDeviceAttachmentInfo>> listener) {
        checkUser(listener, user -> mQvAPI.getSubDeviceList(accessId, cloudType, result -> dealWithCallback(listener, result)));
    }

    public void setSubDeviceVisibility(String accessId, List<QvDeviceAttachmentInfo.SubDevice> subDevices,
                                       final SimpleLoadListener listener) {
        checkUser(listener, user -> mQvAPI.setSubDeviceVisibility(accessId, subDevices, listener));
    }

    /**
     * Both arguments must be non-empty, or this throws. Call it before start(), which throws when
     * no supported languages were stored.
     */
    public QvOpenSDK setSupportLanguages(String supportLanguages, String defaultLanguage) {
        if (TextUtils.isEmpty(supportLanguages) || TextUtils.isEmpty(defaultLanguage)) {
            throw new IllegalStateException("not init support language," +
                    "please use QvOpenSDK#setSupportLanguages to initialize support languages");
        }
        LogUtil.i("support:" + supportLanguages + " ,default:" + defaultLanguage);
        this.supportLanguage = supportLanguages;
        SDKVariates.defaultLanguage = defaultLanguage;
        SDKVariates.initSupportLanguages(supportLanguages);
        return this;
    }

    public void getTwoVerifyAccountData(LoadListener<AccountTwoVerifyDataResp> listener){
        checkUser(listener, qvUser -> mQvAPI.getTwoVerifyAccountData(listener));
    }

    public void googleMfaChangeState(int needMfa, LoadListener<GoogleMfaChangeStateResp> listener){
        mQvAPI.googleMfaChangeState(needMfa, listener);
    }

    public void setGoogleMfaInfo(SetGoogleMfaInfoContent reqContent, SimpleLoadListener listener){
        mQvAPI.setGoogleMfaInfo(reqContent, listener);
    }

    public void setResetGoogleMfaCode(String loginKey, String code, LoadListener<GoogleMfaCodeResp> listener){
        mQvAPI.setResetGoogleMfaCode(loginKey, code, listener);
    }

    public void getResetGoogleMfaCode(String loginKey, String newLoginKey, SimpleLoadListener listener){
        mQvAPI.getResetGoogleMfaCode(loginKey, newLoginKey, listener);
    }

    public void upgradeGuestAccount(UpgradeGuestAccountContent reqContent, final LoadListener<String> listener){
        checkUser(listener, qvUser -> mQvAPI.upgradeGuestAccount(reqContent, listener), false, 1);
    }

    public void setMultiShareDeviceInfoContent(List<ShareDeviceInfo> deviceInfo, SimpleLoadListener listener){
        checkUser(listener, qvUser -> mQvAPI.setMultiShareDeviceInfoContent(deviceInfo, listener));
    }

    /**
     * Formats a fixed build timestamp in UTC with the English locale, so the string is the same on
     * every device.
     */
    public String getVersionInfo() {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return  "version: S27321 ,build time(UTC): " +
                formatter.format(new Date(1761730604959L)) + " ,sdk version: V1.0";
    }

}
