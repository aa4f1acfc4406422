/*
 * Holds process-wide SDK state in static fields: session and account values, media paths, audio
 * flags, pluggable manager objects and a shared list of checked device uids. Managers are
 * installed through the setters and read back through getters that throw NullPointerException when
 * nothing is set. compatManager and compatManager2 start with default instances, while the P2P and
 * cloud-doorbell managers start null, so their setters must run before their getters. The compat
 * checks and getCompatDeviceInfo read these managers, and clearCheckedIpDevUidList crosses the uid
 * list with QvVariates.getDeviceList().
 */
package com.taltalia.publico.common;

import android.content.Context;
import android.text.TextUtils;

import com.taltalia.cloud.doorbell.QvCloudDoorbellCompatManager;
import com.taltalia.compat.QvCompatDefaultManager;
import com.taltalia.compat.QvCompatDefaultManager2;
import com.taltalia.compat.QvCompatManager;
import com.taltalia.compat.QvCompatManager2;
import com.taltalia.iot.control.DefaultIotControl;
import com.taltalia.iot.control.IIotControl;
import com.taltalia.openapi.QvVariates;
import com.taltalia.p2p.QvP2PManager;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.publico.intercept.DeviceAuthHeaderInterceptor;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import okhttp3.OkHttpClient;

public class SDKVariates {
    public static String NOTIFY_LANGUAGE;          //云通知语言
    public static String CID;
    public static String SESSION_ID;
    public static String UUID;
    public static String ADDRESS;
    public static int PORT;
    public static int CLIENT_TYPE;
    public static String ACCOUNT_ID;
    public static String ALARM_CLIENT_ID;
    public static int AUTH_VERSION_CODE;
    public static int APP_ID;
    public static String OEM_ID;
    public static String APP_VERSION_NAME;

    public static int PUSH_TOKEN_TYPE;     // 推送token类型
    public static Context applicationContext;

    public static String thirdPartyAccountTag;      //三方接入账号tag
    public static Boolean isFilterOemDevice;

    public static boolean localMode;

    public static String defaultLanguage = "en";
    public static boolean isNoLoginModeAndNoUserNamePushToken = false;
    /**
     * Starts as a DefaultIotControl, so getIotControl returns null only if setIotControl was given
     * null.
     */
    private static IIotControl iotControl = new DefaultIotControl();
    public static boolean hsP2pInitSuccess = false;
    /**
     * Plain HashMaps keyed by string with no locking, so callers that touch them from several
     * threads must coordinate among themselves.
     */
    public static HashMap<String, DeviceAuthHeaderInterceptor> authHeaderInterceptorMap = new HashMap<>();
    public static HashMap<String, OkHttpClient> deviceAuthOkHttpClient = new HashMap<>();

    public static boolean isCompatDevice() {
        return isCompatHsDevice() || isCompatLtDevice();
    }

    public static boolean isCompatHsDevice() {
        // Copies the static field into a local so the null check and the isCompat call use the
        // same reference, even if setCompatManager runs in between.
        QvCompatManager compatManager = SDKVariates.compatManager;
        return compatManager != null && compatManager.isCompat();
    }

    public static boolean isCompatLtDevice() {
        QvCompatManager2 compatManager2 = SDKVariates.compatManager2;
        return compatManager2 != null && compatManager2.isCompat();
    }

    /**
     * Packs the compat results into an int through DataUtil.setIntState: position 0 gets the HS
     * check and position 1 the LT check, while positions 2 and 3 are passed true only when
     * SDKConfig.ADD_MULTIPLE_ACCOUNT is on.
     */
    public static Integer getCompatDeviceInfo() {
        int state = 0;
        state = DataUtil.setIntState(state, 0, isCompatHsDevice());
        state = DataUtil.setIntState(state, 1, isCompatLtDevice());
        if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            state = DataUtil.setIntState(state, 2, true);
            state = DataUtil.setIntState(state, 3, true);
        }
        // Returns null instead of 0, so a caller gets no value when state never moved from its
        // starting value.
        return state == 0 ? null : state;
    }

    public static boolean checkSupportCloudDoorbell() {
        // Support is inferred only from whether a manager was installed, not from anything the
        // manager reports.
        return qvCloudDoorbellCompatManager != null;
    }

    //---------------------------------------------------------------------------------------
    public static String ALBUM_PATH = "";                //录像视频存放路径
    public static String VIDEO_PATH = "";                //截图和合并后导出视频存放路径
    public static String THUMBNAIL_PATH = "";            //录像视频缩略图存放路径

    //音频处理
    public static boolean STATE_AUDIO_NS;       //是否降噪
    public static boolean STATE_AUDIO_AGC;      //是否增益
    public static boolean STATE_AUDIO_AECM = false;    //是否消除回声

    /**
     * Unlike p2PManager and qvCloudDoorbellCompatManager below, which stay null until set, the
     * compat managers begin with default instances.
     */
    private static QvCompatManager compatManager = new QvCompatDefaultManager();
    private static QvCompatManager2 compatManager2 = new QvCompatDefaultManager2();
    private static QvP2PManager p2PManager;
    private static QvCloudDoorbellCompatManager qvCloudDoorbellCompatManager;

    /**
     * volatile makes a reassigned list visible across threads, but the ArrayList itself is
     * unsynchronized, so concurrent add and clear still need outside locking.
     */
    private static volatile List<String> checkedDevUidList = new ArrayList<>();

    private static final HashSet<String> supportLanguageSet = new HashSet<>();

    public static QvCompatManager getCompatManager() {
        if (compatManager == null) throw new NullPointerException("you need set a compat manager");
        return SDKVariates.compatManager;
    }

    public static void setCompatManager(QvCompatManager compatManager) {
        SDKVariates.compatManager = compatManager;
    }

    public static QvCompatManager2 getCompatManager2() {
        if (compatManager2 == null)
            throw new NullPointerException("you need set a compat manager2");
        return SDKVariates.compatManager2;
    }

    public static void setCompatManager2(QvCompatManager2 compatManager2) {
        SDKVariates.compatManager2 = compatManager2;
    }

    public static QvP2PManager getP2PManager() {
        if (p2PManager == null) throw new NullPointerException("you need set a p2p manger");
        return p2PManager;
    }

    public static void setP2PManager(QvP2PManager p2PManager) {
        SDKVariates.p2PManager = p2PManager;
    }

    public static QvCloudDoorbellCompatManager getQvCloudDoorbellCompatManager() {
        if (qvCloudDoorbellCompatManager == null) throw new NullPointerException("you need set a QvCloudDoorbellCompatManager");
        return qvCloudDoorbellCompatManager;
    }

    public static void setQvCloudDoorbellCompatManager(QvCloudDoorbellCompatManager manager) {
        qvCloudDoorbellCompatManager = manager;
    }

    public static List<String> getCheckedDevUidList() {
        // Recreates the list lazily if it was ever left null, so callers never receive null.
        if (checkedDevUidList == null) {
            checkedDevUidList = new ArrayList<>();
        }
        return checkedDevUidList;
    }

    public static void clearCheckedDevUidList(){
        getCheckedDevUidList().clear();
    }

    /**
     * Keeps only uids that match no local-mode device by umid, including uids with no device entry
     * at all. For example, with checked uids A and B where B is a local-mode device's umid, the
     * list ends as just A.
     */
    public static void clearCheckedIpDevUidList() {
        List<String> ipList = new ArrayList<>();
        List<QvDevice> deviceList = QvVariates.getDeviceList();
        for (String uid : getCheckedDevUidList()) {
            boolean isIp = false;
            for (QvDevice device : deviceList) {
                if (device.isLocalMode() && uid.equals(device.getUmid())) {
                    isIp = true;
                    break;
                }
            }
            if (!isIp) ipList.add(uid);
        }
        // Clears and refills the same list object rather than assigning a new one, so references
        // earlier taken from getCheckedDevUidList see the result.
        checkedDevUidList.clear();
        checkedDevUidList.addAll(ipList);
    }

    public static void removeCheckedDevUid(String uid) {
        // Null or empty uids are ignored. Otherwise List.remove drops only the first equal entry,
        // so a duplicated uid needs one call per copy.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        getCheckedDevUidList().remove(uid);
    }

    public static boolean isSupportedLanguage(String lan) {
        // Uses an exact, case-sensitive lookup, and nothing counts as supported until
        // initSupportLanguages has filled the set.
        return supportLanguageSet.contains(lan);
    }

    public static IIotControl getIotControl() {
        return iotControl;
    }

    public static void setIotControl(IIotControl iotControl) {
        SDKVariates.iotControl = iotControl;
    }

    public static void initSupportLanguages(String supportLanguages) {
        // Null or empty input returns early and keeps the previously loaded set rather than
        // clearing it.
        if (TextUtils.isEmpty(supportLanguages)) return;
        // Splits on bare commas without trimming, so "en, fr" stores "en" and " fr", and
        // isSupportedLanguage("fr") then returns false.
        String[] list = supportLanguages.split(",");
        supportLanguageSet.clear();
        supportLanguageSet.addAll(Arrays.asList(list));
    }
}
