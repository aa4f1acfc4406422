/*
 * Wraps one SharedPreferences file in a lazily created single instance, with a typed getter and
 * setter per setting. Every accessor goes through getSp, which finds a Context on first use, and
 * through small helpers that read with a default and write with apply; maps pass through Gson as
 * JSON strings. Some getters have side effects: the favorite-position counters and the
 * installation id write back what they return.
 */
package com.taltalia.eye.publico.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.entity.DeviceUpgradeStatus;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The app's settings, kept in the SharedPreferences file "eye_config": the server addresses of
 * the debug screen, the guide pages seen, the preview layout of the last session, the password
 * protection, the alarm notification options and the switches of the custom function screen.
 * Maps are stored as JSON.
 */
public class SpUtil {
    /**
     * Renaming the file or any key below leaves values saved under the old name unread, and their
     * getters fall back to their defaults.
     */
    private static final String SP_NAME = "eye_config";

    /**
     * System properties that stand in for the server addresses when none was saved on the debug
     * screen, so that a run can point the app at a server on this machine.
     */
    private static final String PROPERTY_QV_SERVER = "eye.qv.server.address";
    /**
     * Read only as the default of getString, so they take effect just while no value is stored
     * under the key; a saved value, even an empty one, wins.
     */
    private static final String PROPERTY_HS_SERVER = "eye.hs.server.address";

    private static final String APP_SERVICE_IP = "app_service_ip";
    private static final String HS_SERVER_ADDRESS = "hs_server_address";
    private static final String LAST_SERVER_ADDRESS = "last_server_address";
    private static final String SERVICE_ID = "service_id";
    private static final String DEBUG_MODE = "debug_mode";
    private static final String APP_AUTH_MODE = "app_auth_mode";
    private static final String IS_LOGIN = "is_login";
    private static final String NO_LOGIN_USER_NAME = "no_login_user_name";
    private static final String NO_LOGIN_PASSWORD = "no_login_password";
    private static final String UNIQUE_ID = "unique_id";
    private static final String LOCAL_LANGUAGE = "local_language";
    private static final String SKIP_GUIDE = "skip_guide";
    /**
     * A prefix: the guide getters append the page number, giving keys such as "guide_page_1".
     */
    private static final String GUIDE_PAGE = "guide_page_";
    private static final String APP_SKILL = "app_skill";
    private static final String ADD_DEMO_DEVICE = "add_demo_device";

    private static final String APK_NAME = "apk_name";
    private static final String APK_SIZE = "apk_size";
    private static final String VERSION_NAME = "version_name";
    private static final String VERSION_TIME = "version_time";
    private static final String VERSION_FEATURE = "version_feature";
    private static final String VERSION_URL = "version_url";
    private static final String NEED_VERSION_UPDATE = "need_version_update";
    private static final String NEED_UPDATE = "need_update";

    private static final String SCREEN_SIZE_HIGH = "screen_size_high";
    private static final String SCREEN_SIZE_WIDTH = "screen_size_width";
    private static final String SCREEN_LONG_SIDE = "screen_long_side";
    private static final String SCREEN_SHORT_SIDE = "screen_short_side";
    private static final String EXPAND_SCREEN_LONG = "expand_straight_screen_long";
    private static final String EXPAND_SCREEN_SHORT = "expand_straight_screen_short";
    private static final String FOLD_SCREEN_LONG = "fold_straight_screen_long";
    private static final String FOLD_SCREEN_SHORT = "fold_straight_screen_short";
    private static final String PAD_MODE = "pad_mode";

    private static final String CURRENT_WINDOW_NUM = "current_window_num";
    private static final String LAST_WINDOW_INDEX = "last_window_index";
    private static final String IS_STOP_ALL = "is_stop_all";
    private static final String PREVIEW_CHANNEL_MAP = "preview_channel_map";
    private static final String LAST_PREVIEW_CHANNEL_MAP = "last_preview_channel_map";
    private static final String NEED_AUDIO_MAP = "need_audio_map";
    private static final String START_UP_MODE = "start_up_mode";
    private static final String STARTUP_SETTING_TYPE = "startup_setting_type";
    private static final String PREVIEW_ICON_ORDER = "preview_icon_order";
    private static final String PREVIEW_ICON_VERSION = "preview_icon_version";
    private static final String SHOW_HUMAN_TRACK_DEVICE = "show_human_track_device";
    private static final String CLOUD_STEP = "cloud_step";
    private static final String OPEN_HARD_DECODING = "open_hard_decoding";
    private static final String COLLECT_INDEX = "collect_index";
    private static final String COLLECT_INDEX_REDUCE = "collect_index_reduce";
    private static final String FOLD_DEVICE_LIST_PIC = "fold_device_list_pic";
    private static final String DEVICE_UPGRADE_STATUS_MAP = "device_upgrade_status_map";

    private static final String PASSWORD_PROTECT = "password_protect";
    private static final String PASSWORD_PROTECT_NUMBER = "password_protect_number";
    private static final String BIOLOGICAL_PASSWORD_PROTECT = "biological_password_protect";

    private static final String ALARM_NOTIFICATION_TYPE = "alarm_notification_type";
    private static final String NO_DISTURB = "no_disturb";
    private static final String NOTIFICATION_SOUND = "notification_sound";
    private static final String VIBRATION = "vibration";
    private static final String INIT_NOTIFICATION_CHANNEL = "init_notification_channel";
    private static final String APP_NOTICE_READ_LIST = "app_notice_read_list";
    private static final String NET_CHANGED_NO_TIP = "net_changed_no_tip";
    private static final String ARMING_MODE_NO_TIP = "arming_mode_no_tip";
    private static final String SMS_ALARM_REMIND = "sms_alarm_remind";
    private static final String BOUND_TELEGRAM = "bound_telegram";

    /**
     * A prefix joined with the router name, so each network gets its own key.
     */
    private static final String SSID_INFO = "ssid_";
    private static final String SAVE_ROUTER_PASSWORD = "save_router_password";

    private static final String SWITCH_PREVIEW_FRAME_LOG = "switch_preview_frame_log";
    private static final String SWITCH_PLAYBACK_FRAME_LOG = "switch_playback_frame_log";
    private static final String SWITCH_DOWNLOAD_FRAME_LOG = "switch_download_frame_log";
    private static final String SAVE_AUDIO_FILE = "save_audio_file";
    private static final String AUDIO_TARGET = "audio_target";
    private static final String IP_ADD_VSU_MODE = "ip_add_vsu_mode";
    private static final String USE_PERSIAN_CALENDAR = "use_persian_calendar";
    private static final String SUPPORT_SUB_SHARE = "support_sub_share";
    private static final String SUPPORT_VDP = "support_vdp";
    private static final String SUPPORT_TELEGRAM = "support_telegram";
    private static final String SUPPORT_THREE_LOGIN_MODEL = "support_three_login_model";
    private static final String SUPPORT_ALARM_PIC = "support_alarm_pic";
    private static final String DEVICE_AUTH_MODE = "device_auth_mode";
    private static final String PRINT_LARGE_LOG = "print_large_log";
    private static final String NOTICE = "notice";

    /**
     * The default grant of a new share (ShareConfigParam's defaults).
     */
    private static final String DEVICE_DEFAULT_SHARE_POWERS = "device_default_share_powers";
    private static final String DEVICE_DEFAULT_SHARE_PERIODS = "device_default_share_periods";
    private static final String DEVICE_DEFAULT_SHARE_WEEKDAYS = "device_default_share_weekdays";
    /**
     * Returned by the share getters only while nothing is stored; setDeviceDefaultShareConfig
     * replaces them key by key.
     */
    private static final String DEFAULT_SHARE_POWERS = "0,1,2,3,4,5,9999";
    private static final String DEFAULT_SHARE_PERIODS = "00:00:00-23:59:59";
    private static final String DEFAULT_SHARE_WEEKDAYS = "0,1,2,3,4,5,6";

    /**
     * volatile so that the unlocked check in getInstance never sees a half-built object.
     */
    private static volatile SpUtil instance;
    private final Gson gson = new Gson();
    /**
     * Holds only an application context, set by getInstance(Context) or on first use by getSp, so
     * no activity is kept alive through this singleton.
     */
    private Context context;

    private SpUtil() {
    }

    public static SpUtil getInstance() {
        if (instance == null) {
            synchronized (SpUtil.class) {
                if (instance == null) {
                    // The second check inside the lock keeps two threads that both saw null from
                    // creating two instances.
                    instance = new SpUtil();
                }
            }
        }
        return instance;
    }

    public static SpUtil getInstance(Context context) {
        SpUtil spUtil = getInstance();
        // Only the first non-null context is taken; later calls with another context keep the one
        // already set.
        if (spUtil.context == null && context != null) {
            spUtil.context = context.getApplicationContext();
        }
        return spUtil;
    }

    private SharedPreferences getSp() {
        if (context == null) {
            // Falls back to the App's context, so calls made before getInstance(Context) still
            // work once the App instance exists.
            context = App.getInstance().getApplicationContext();
        }
        // The file is looked up by name on each access rather than held in a field, so the Context
        // and Gson are the only state this class keeps.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private String getString(String key, String def) {
        return getSp().getString(key, def);
    }

    private void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value; a null value removes the key.
        getSp().edit().putString(key, value).apply();
    }

    private boolean getBoolean(String key, boolean def) {
        return getSp().getBoolean(key, def);
    }

    private void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    private int getInt(String key, int def) {
        return getSp().getInt(key, def);
    }

    private void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    private <T> T getJson(String key, Type type) {
        // Read with a null default, so a missing key and a stored empty string both give null
        // below.
        String json = getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            // Malformed JSON, or JSON that does not fit the requested type, also gives null, so
            // every JSON getter can return null and callers must check.
            return null;
        }
    }

    private void putJson(String key, Object value) {
        // A null value reaches putString as null, which removes the key, so the next getJson
        // returns null.
        putString(key, value == null ? null : gson.toJson(value));
    }

    // ------------------------------------------------------------------ servers and debug

    /**
     * The Qv cloud server set on the debug screen; empty means the default one.
     */
    public String getAppServiceIp() {
        // With nothing saved, the system property named above is used, and an empty string when
        // that is unset too.
        return getString(APP_SERVICE_IP, System.getProperty(PROPERTY_QV_SERVER, ""));
    }

    public void setAppServiceIp(String appServiceIp) {
        putString(APP_SERVICE_IP, appServiceIp);
    }

    /**
     * The Hs cloud server set on the debug screen; empty means the default one.
     */
    public String getHsServerAddress() {
        // Same fallback chain as getAppServiceIp, with its own property.
        return getString(HS_SERVER_ADDRESS, System.getProperty(PROPERTY_HS_SERVER, ""));
    }

    public void setHsServerAddress(String hsServerAddress) {
        putString(HS_SERVER_ADDRESS, hsServerAddress);
    }

    public String getLastServerAddress() {
        return getString(LAST_SERVER_ADDRESS, "");
    }

    public void setLastServerAddress(String lastServerAddress) {
        putString(LAST_SERVER_ADDRESS, lastServerAddress);
    }

    public String getServiceId() {
        return getString(SERVICE_ID, "");
    }

    public void setServiceId(String serviceId) {
        putString(SERVICE_ID, serviceId);
    }

    public boolean isDebugMode() {
        // Like the frame log and audio switches below, debug mode defaults to off while unset.
        return getBoolean(DEBUG_MODE, false);
    }

    public void setIsDebugMode(boolean debugMode) {
        putBoolean(DEBUG_MODE, debugMode);
    }

    public boolean getAppSwitchPreviewFrameLog() {
        // Preview, playback and download frame logs each keep their own key, so turning one on
        // leaves the others as they were.
        return getBoolean(SWITCH_PREVIEW_FRAME_LOG, false);
    }

    public void setAppSwitchPreviewFrameLog(boolean value) {
        putBoolean(SWITCH_PREVIEW_FRAME_LOG, value);
    }

    public boolean getAppSwitchPlaybackFrameLog() {
        return getBoolean(SWITCH_PLAYBACK_FRAME_LOG, false);
    }

    public void setAppSwitchPlaybackFrameLog(boolean value) {
        putBoolean(SWITCH_PLAYBACK_FRAME_LOG, value);
    }

    public boolean getAppSwitchDownloadFrameLog() {
        return getBoolean(SWITCH_DOWNLOAD_FRAME_LOG, false);
    }

    public void setAppSwitchDownloadFrameLog(boolean value) {
        putBoolean(SWITCH_DOWNLOAD_FRAME_LOG, value);
    }

    public boolean isSaveAudioFile() {
        return getBoolean(SAVE_AUDIO_FILE, false);
    }

    public void setSaveAudioFile(boolean value) {
        putBoolean(SAVE_AUDIO_FILE, value);
    }

    public void setAudioTarget(int audioTarget) {
        putInt(AUDIO_TARGET, audioTarget);
    }

    // ------------------------------------------------------------------ custom functions

    public int getIpAddVsuMode() {
        return getInt(IP_ADD_VSU_MODE, 0);
    }

    public void setIpAddVsuMode(int mode) {
        putInt(IP_ADD_VSU_MODE, mode);
    }

    public boolean getUsePersianCalendar() {
        return getBoolean(USE_PERSIAN_CALENDAR, false);
    }

    public void setUsePersianCalendar(boolean value) {
        putBoolean(USE_PERSIAN_CALENDAR, value);
    }

    public boolean getSupportSubShare() {
        // Unlike most switches here, this one defaults to on while unset; so do VDP, alarm
        // pictures, notices and hard decoding.
        return getBoolean(SUPPORT_SUB_SHARE, true);
    }

    public void setSupportSubShare(boolean value) {
        putBoolean(SUPPORT_SUB_SHARE, value);
    }

    public boolean isSupportVdp() {
        return getBoolean(SUPPORT_VDP, true);
    }

    public boolean isSupportTelegram() {
        return getBoolean(SUPPORT_TELEGRAM, false);
    }

    public boolean isSupportThreeLoginModel() {
        return getBoolean(SUPPORT_THREE_LOGIN_MODEL, false);
    }

    public boolean isSupportAlarmPic() {
        return getBoolean(SUPPORT_ALARM_PIC, true);
    }

    public boolean isOpenAndCloseDeviceAuthMode() {
        return getBoolean(DEVICE_AUTH_MODE, false);
    }

    public boolean isOpenAndClosePrintLargeLog() {
        return getBoolean(PRINT_LARGE_LOG, false);
    }

    public boolean isOpenAndCloseNotice() {
        return getBoolean(NOTICE, true);
    }

    public void setSupportVdp(boolean value) {
        putBoolean(SUPPORT_VDP, value);
    }

    public void setSupportTelegram(boolean value) {
        putBoolean(SUPPORT_TELEGRAM, value);
    }

    public void setSupportThreeLoginModel(boolean value) {
        putBoolean(SUPPORT_THREE_LOGIN_MODEL, value);
    }

    public void setSupportAlarmPic(boolean value) {
        putBoolean(SUPPORT_ALARM_PIC, value);
    }

    public void setOpenAndCloseDeviceAuthMode(boolean value) {
        putBoolean(DEVICE_AUTH_MODE, value);
    }

    public void setOpenAndClosePrintLargeLog(boolean value) {
        putBoolean(PRINT_LARGE_LOG, value);
    }

    public void setOpenAndCloseNotice(boolean value) {
        putBoolean(NOTICE, value);
    }

    // ------------------------------------------------------------------ account

    public int getAppAuthMode() {
        // Defaults to 0 while unset; isLocalLogin tests the stored value against 1.
        return getInt(APP_AUTH_MODE, 0);
    }

    public void setAppAuthMode(int mode) {
        putInt(APP_AUTH_MODE, mode);
    }

    public boolean hasLogin() {
        // Defaults to false, so a fresh install reads as signed out.
        return getBoolean(IS_LOGIN, false);
    }

    public void setIsLogin(boolean isLogin) {
        putBoolean(IS_LOGIN, isLogin);
    }

    /**
     * True when the last sign-in was a local (device-only) login rather than a cloud account.
     */
    public boolean isLocalLogin() {
        // True only for the stored value 1; the default 0 and any other value give false.
        return getAppAuthMode() == 1;
    }

    public String getNoLoginUserName() {
        return getString(NO_LOGIN_USER_NAME, "");
    }

    public void setNoLoginUserName(String name) {
        putString(NO_LOGIN_USER_NAME, name);
    }

    public String getNoLoginPassword() {
        return getString(NO_LOGIN_PASSWORD, "");
    }

    public void setNoLoginPassword(String password) {
        putString(NO_LOGIN_PASSWORD, password);
    }

    /**
     * An id of this installation, made once.
     */
    public String getUniqueId() {
        // Read with a null default, so a missing and an empty entry both lead to a new id.
        String id = getString(UNIQUE_ID, null);
        if (TextUtils.isEmpty(id)) {
            // Made once and saved, so the same string comes back on later calls until the app's
            // data is cleared.
            id = UUID.randomUUID().toString();
            putString(UNIQUE_ID, id);
        }
        return id;
    }

    public boolean isBoundTelegram() {
        return getBoolean(BOUND_TELEGRAM, false);
    }

    public void setIsBoundTelegram(boolean bound) {
        putBoolean(BOUND_TELEGRAM, bound);
    }

    /**
     * The name of the language chosen on the language screen; empty when it follows the system.
     */
    public String isLocalLanguage() {
        // Returns the stored string despite the is prefix; an empty string while unset.
        return getString(LOCAL_LANGUAGE, "");
    }

    public void setLocalLanguage(String language) {
        putString(LOCAL_LANGUAGE, language);
    }

    // ------------------------------------------------------------------ guide and start

    public boolean getSkipGuide() {
        return getBoolean(SKIP_GUIDE, false);
    }

    public void setSkipGuide(boolean skip) {
        putBoolean(SKIP_GUIDE, skip);
    }

    public boolean getAppFirstGuidePage() {
        // The page number is appended to the prefix, so page 1 reads "guide_page_1"; each page is
        // tracked on its own and defaults to not seen.
        return getBoolean(GUIDE_PAGE + 1, false);
    }

    public void setAppFirstGuidePage(boolean shown) {
        putBoolean(GUIDE_PAGE + 1, shown);
    }

    public boolean getAppSecondGuidePage() {
        return getBoolean(GUIDE_PAGE + 2, false);
    }

    public void setAppSecondGuidePage(boolean shown) {
        putBoolean(GUIDE_PAGE + 2, shown);
    }

    public boolean getAppThreeGuidePage() {
        return getBoolean(GUIDE_PAGE + 3, false);
    }

    public void setAppThreeGuidePage(boolean shown) {
        putBoolean(GUIDE_PAGE + 3, shown);
    }

    public boolean getAppFourGuidePage() {
        return getBoolean(GUIDE_PAGE + 4, false);
    }

    public void setAppFourGuidePage(boolean shown) {
        putBoolean(GUIDE_PAGE + 4, shown);
    }

    public boolean getAppFiveGuidePage() {
        return getBoolean(GUIDE_PAGE + 5, false);
    }

    public void setAppFiveGuidePage(boolean shown) {
        putBoolean(GUIDE_PAGE + 5, shown);
    }

    public void setAppSkill(boolean shown) {
        putBoolean(APP_SKILL, shown);
    }

    public boolean isAddDemoDevice() {
        // Defaults to false while unset.
        return getBoolean(ADD_DEMO_DEVICE, false);
    }

    public void setAddDemoDevice(boolean added) {
        putBoolean(ADD_DEMO_DEVICE, added);
    }

    // ------------------------------------------------------------------ version update

    public void setApkName(String apkName) {
        putString(APK_NAME, apkName);
    }

    public String getApkSize() {
        return getString(APK_SIZE, "");
    }

    public String getVersionName() {
        // Version fields default to an empty string while no update information has been stored.
        return getString(VERSION_NAME, "");
    }

    public void setVersionName(String versionName) {
        putString(VERSION_NAME, versionName);
    }

    public void setVersionTime(String versionTime) {
        putString(VERSION_TIME, versionTime);
    }

    public void setVersionFeature(String feature) {
        putString(VERSION_FEATURE, feature);
    }

    public void setApkSize(String apkSize) {
        putString(APK_SIZE, apkSize);
    }

    public String getVersionTime() {
        return getString(VERSION_TIME, "");
    }

    public String getVersionFeature() {
        return getString(VERSION_FEATURE, "");
    }

    public String upgradeVersionUrl() {
        return getString(VERSION_URL, "");
    }

    public void setHaveVersionUrl(String url) {
        putString(VERSION_URL, url);
    }

    public boolean getIsNeedVersionUpdate() {
        // NEED_VERSION_UPDATE and NEED_UPDATE are separate keys with separate accessors, so
        // setting one leaves the other as it was.
        return getBoolean(NEED_VERSION_UPDATE, false);
    }

    public void setIsNeedVersionUpdate(boolean need) {
        putBoolean(NEED_VERSION_UPDATE, need);
    }

    public boolean isNeedUpdate() {
        return getBoolean(NEED_UPDATE, false);
    }

    public void setIsNeedUpdate(boolean need) {
        putBoolean(NEED_UPDATE, need);
    }

    // ------------------------------------------------------------------ screen

    public int getAppIsScreenSizeHigh() {
        // The stored screen sizes default to 0 until a caller saves them; this class measures
        // nothing itself.
        return getInt(SCREEN_SIZE_HIGH, 0);
    }

    public void setAppIsScreenSizeHigh(int high) {
        putInt(SCREEN_SIZE_HIGH, high);
    }

    public int getAppIsScreenSizeWidth() {
        return getInt(SCREEN_SIZE_WIDTH, 0);
    }

    public void setAppIsScreenSizeWidth(int width) {
        putInt(SCREEN_SIZE_WIDTH, width);
    }

    public int getScreenLongSideLength() {
        return getInt(SCREEN_LONG_SIDE, 0);
    }

    public void setScreenLongSideLength(int length) {
        putInt(SCREEN_LONG_SIDE, length);
    }

    public int getScreenShortSideLength() {
        return getInt(SCREEN_SHORT_SIDE, 0);
    }

    public void setScreenShortSideLength(int length) {
        putInt(SCREEN_SHORT_SIDE, length);
    }

    public int getExpandStraightScreenLong() {
        return getInt(EXPAND_SCREEN_LONG, 0);
    }

    public void setExpandStraightScreenLong(int length) {
        putInt(EXPAND_SCREEN_LONG, length);
    }

    public int getExpandStraightScreenShort() {
        return getInt(EXPAND_SCREEN_SHORT, 0);
    }

    public void setExpandStraightScreenShort(int length) {
        putInt(EXPAND_SCREEN_SHORT, length);
    }

    public int getFoldStraightScreenLong() {
        return getInt(FOLD_SCREEN_LONG, 0);
    }

    public void setFoldStraightScreenLong(int length) {
        putInt(FOLD_SCREEN_LONG, length);
    }

    public int getFoldStraightScreenShort() {
        return getInt(FOLD_SCREEN_SHORT, 0);
    }

    public void setFoldStraightScreenShort(int length) {
        putInt(FOLD_SCREEN_SHORT, length);
    }

    public boolean isPadMode() {
        return getBoolean(PAD_MODE, false);
    }

    public boolean getPadMode() {
        // Reads the same key as isPadMode.
        return isPadMode();
    }

    public void setPadMode(boolean padMode) {
        putBoolean(PAD_MODE, padMode);
    }

    // ------------------------------------------------------------------ preview

    public int getCurrentWindowNum() {
        // Defaults to 4 while no window count has been saved.
        return getInt(CURRENT_WINDOW_NUM, 4);
    }

    public void setCurrentWindowNum(int windowNum) {
        putInt(CURRENT_WINDOW_NUM, windowNum);
    }

    public int getLastWindowIndex() {
        // Defaults to 0 while unset.
        return getInt(LAST_WINDOW_INDEX, 0);
    }

    public void setLastWindowIndex(int index) {
        putInt(LAST_WINDOW_INDEX, index);
    }

    public boolean getIsStopAll() {
        return getBoolean(IS_STOP_ALL, false);
    }

    public void setIsStopAll(boolean stopAll) {
        putBoolean(IS_STOP_ALL, stopAll);
    }

    /**
     * The channel of each preview window (window position to channel) to restore at start.
     */
    public HashMap<Integer, ChannelCard> getPreviewChannelMap() {
        // The anonymous TypeToken subclass keeps the generic type at run time, so Gson turns the
        // JSON object's string keys back into Integer keys and builds ChannelCard values.
        return getJson(PREVIEW_CHANNEL_MAP, new TypeToken<HashMap<Integer, ChannelCard>>() {
        }.getType());
    }

    public void setPreviewChannelMap(HashMap<Integer, ChannelCard> map) {
        // Stores the whole map at once, replacing the previous one; a null map removes the key.
        putJson(PREVIEW_CHANNEL_MAP, map);
    }

    public HashMap<Integer, ChannelCard> getLastPreviewChannelMap() {
        return getJson(LAST_PREVIEW_CHANNEL_MAP, new TypeToken<HashMap<Integer, ChannelCard>>() {
        }.getType());
    }

    /**
     * Takes any Map, while the getter always builds a HashMap, whatever map type was saved.
     */
    public void setLasePreviewChannelMap(Map<Integer, ChannelCard> map) {
        putJson(LAST_PREVIEW_CHANNEL_MAP, map);
    }

    /**
     * Whether each preview window (by position) had its sound on.
     */
    public HashMap<Integer, Boolean> getNeedAudioMap() {
        // Null, not an empty map, when nothing or unreadable JSON is stored.
        return getJson(NEED_AUDIO_MAP, new TypeToken<HashMap<Integer, Boolean>>() {
        }.getType());
    }

    public void setNeedAudioMap(HashMap<Integer, Boolean> map) {
        putJson(NEED_AUDIO_MAP, map);
    }

    public String getStartUpMode() {
        // Kept as the string given; an empty string while unset.
        return getString(START_UP_MODE, "");
    }

    public void setStartUpMode(String mode) {
        putString(START_UP_MODE, mode);
    }

    public String getStartupSettingType() {
        return getString(STARTUP_SETTING_TYPE, "");
    }

    public void setStartupSettingType(String type) {
        putString(STARTUP_SETTING_TYPE, type);
    }

    public String getPreviewIconOrder() {
        return getString(PREVIEW_ICON_ORDER, "");
    }

    public void setPreviewIconOrder(String order) {
        putString(PREVIEW_ICON_ORDER, order);
    }

    public int getUpdatePreviewIconVersion() {
        // Defaults to 0 while unset.
        return getInt(PREVIEW_ICON_VERSION, 0);
    }

    public void setIsUpdatePreviewIcon(int version) {
        putInt(PREVIEW_ICON_VERSION, version);
    }

    public String getShowHumanTrackDevice() {
        return getString(SHOW_HUMAN_TRACK_DEVICE, "");
    }

    public void setShowHumanTrackDevice(String devices) {
        putString(SHOW_HUMAN_TRACK_DEVICE, devices);
    }

    /**
     * The PTZ step (speed) used by the PTZ controls.
     */
    public int getCloudStep() {
        // Defaults to 5 while no step has been saved.
        return getInt(CLOUD_STEP, 5);
    }

    public void setCloudStep(int step) {
        putInt(CLOUD_STEP, step);
    }

    public boolean isOpenHardDecoding() {
        // Defaults to on while unset.
        return getBoolean(OPEN_HARD_DECODING, true);
    }

    public void setIsOpenHardDecoding(boolean open) {
        putBoolean(OPEN_HARD_DECODING, open);
    }

    // ------------------------------------------------------------------ device list

    /**
     * The list position of a new favorite: one after the last one given out.
     */
    public int getCollectIndex() {
        // Each call advances the stored counter and saves it before returning, so the first call
        // gives 1, the next 2, and so on; calling it only to look still uses up a number.
        int index = getInt(COLLECT_INDEX, 0) + 1;
        putInt(COLLECT_INDEX, index);
        return index;
    }

    /**
     * A list position before every favorite given out so far, for moving a favorite to the top.
     */
    public int getCollectIndexReduse() {
        // Counts downward from its own counter: the first call gives -1, the next -2, so these
        // values sort before every number from getCollectIndex, which starts at 1.
        int index = getInt(COLLECT_INDEX_REDUCE, 0) - 1;
        putInt(COLLECT_INDEX_REDUCE, index);
        return index;
    }

    public boolean isFoldDeviceListPic() {
        // Defaults to false while unset.
        return getBoolean(FOLD_DEVICE_LIST_PIC, false);
    }

    public void setFoldDeviceListPic(boolean fold) {
        putBoolean(FOLD_DEVICE_LIST_PIC, fold);
    }

    public String getDeviceDefaultSharePermission() {
        // The built-in defaults above apply only while the key is absent.
        return getString(DEVICE_DEFAULT_SHARE_POWERS, DEFAULT_SHARE_POWERS);
    }

    public String getDeviceDefaultSharePeriods() {
        return getString(DEVICE_DEFAULT_SHARE_PERIODS, DEFAULT_SHARE_PERIODS);
    }

    public String getDeviceDefaultShareWeekdays() {
        return getString(DEVICE_DEFAULT_SHARE_WEEKDAYS, DEFAULT_SHARE_WEEKDAYS);
    }

    /**
     * The grant new shares start with (powers, periods, weekdays), as the user set it.
     */
    public void setDeviceDefaultShareConfig(String powers, String periods, String weekdays) {
        // The three parts are written with three separate apply calls, each under a key of its
        // own.
        putString(DEVICE_DEFAULT_SHARE_POWERS, powers);
        putString(DEVICE_DEFAULT_SHARE_PERIODS, periods);
        putString(DEVICE_DEFAULT_SHARE_WEEKDAYS, weekdays);
    }

    /**
     * The last upgrade state of each device (by cid).
     */
    public Map<String, DeviceUpgradeStatus> getDeviceUpgradeStatusMap() {
        // Null, not an empty map, when nothing is stored or the JSON does not parse.
        return getJson(DEVICE_UPGRADE_STATUS_MAP, new TypeToken<HashMap<String, DeviceUpgradeStatus>>() {
        }.getType());
    }

    public void setDeviceUpgradeStatusMap(String cid, DeviceUpgradeStatus status) {
        // Read, change, write back: the whole map is loaded, the cid's entry is added or replaced,
        // and the map is saved again; {A: s1} with B and s2 becomes {A: s1, B: s2}, and A again
        // with s3 gives {A: s3, B: s2}.
        Map<String, DeviceUpgradeStatus> map = getDeviceUpgradeStatusMap();
        if (map == null) {
            // Nothing stored, or unreadable JSON, starts from an empty map, so the saved map then
            // holds only this cid.
            map = new HashMap<>();
        }
        map.put(cid, status);
        putJson(DEVICE_UPGRADE_STATUS_MAP, map);
    }

    // ------------------------------------------------------------------ password protection

    public boolean getPasswordProtect() {
        // Password protection and its biometric variant both default to off while unset.
        return getBoolean(PASSWORD_PROTECT, false);
    }

    public void setPasswordProtect(boolean protect) {
        putBoolean(PASSWORD_PROTECT, protect);
    }

    public String getPasswordProtectNumber() {
        // Unlike the other strings here, this defaults to null while no number is saved.
        return getString(PASSWORD_PROTECT_NUMBER, null);
    }

    public void setPasswordProtectNumber(String number) {
        putString(PASSWORD_PROTECT_NUMBER, number);
    }

    public boolean getBiologicalPasswordProtect() {
        return getBoolean(BIOLOGICAL_PASSWORD_PROTECT, false);
    }

    public void setBiologicalPasswordProtect(boolean protect) {
        putBoolean(BIOLOGICAL_PASSWORD_PROTECT, protect);
    }

    // ------------------------------------------------------------------ alarms and notices

    /**
     * How an alarm notification opens: "Alarm" (the message) or "Live" (the preview).
     */
    public String getAlarmNotificationType() {
        // Defaults to "Alarm" while unset.
        return getString(ALARM_NOTIFICATION_TYPE, "Alarm");
    }

    public void setAlarmNotificationType(String type) {
        putString(ALARM_NOTIFICATION_TYPE, type);
    }

    public boolean getNoDisturb() {
        // Defaults to false while unset.
        return getBoolean(NO_DISTURB, false);
    }

    public void setNoDisturb(boolean noDisturb) {
        putBoolean(NO_DISTURB, noDisturb);
    }

    public boolean getNotificationSound() {
        // Sound and vibration default to on while unset.
        return getBoolean(NOTIFICATION_SOUND, true);
    }

    public void setNotificationSound(boolean sound) {
        putBoolean(NOTIFICATION_SOUND, sound);
    }

    public boolean getVibration() {
        return getBoolean(VIBRATION, true);
    }

    public void setVibration(boolean vibration) {
        putBoolean(VIBRATION, vibration);
    }

    public boolean getHasInitNotificationChannel() {
        // Defaults to false, so a fresh install reads it as not yet done.
        return getBoolean(INIT_NOTIFICATION_CHANNEL, false);
    }

    public void setHasInitNotificationChannel(boolean init) {
        putBoolean(INIT_NOTIFICATION_CHANNEL, init);
    }

    public String getAppNoticeReadList() {
        // Kept as one string and returned as saved; an empty string while unset.
        return getString(APP_NOTICE_READ_LIST, "");
    }

    public void setAppNoticeReadList(String list) {
        putString(APP_NOTICE_READ_LIST, list);
    }

    public boolean isNetChangedNoTip() {
        // Both no-tip flags default to false while unset.
        return getBoolean(NET_CHANGED_NO_TIP, false);
    }

    public void setIsNetChangedNoTip(boolean noTip) {
        putBoolean(NET_CHANGED_NO_TIP, noTip);
    }

    public boolean isSwitchDeviceArmingModeNoTip() {
        return getBoolean(ARMING_MODE_NO_TIP, false);
    }

    public void setSwitchDeviceArmingModeNoTip(boolean noTip) {
        putBoolean(ARMING_MODE_NO_TIP, noTip);
    }

    public String getSmsAlarmRemind() {
        // An empty string while unset.
        return getString(SMS_ALARM_REMIND, "");
    }

    public void setSmsAlarmRemind(String remind) {
        putString(SMS_ALARM_REMIND, remind);
    }

    // ------------------------------------------------------------------ device adding

    /**
     * The Wi-Fi password saved for a router name, or an empty string.
     */
    public String getSsidInfo(String ssid) {
        // The key is the prefix plus the router name, so "Home" reads "ssid_Home"; a null name
        // joins as "ssid_null".
        return getString(SSID_INFO + ssid, "");
    }

    public void setSsidInfo(String ssid, String password) {
        putString(SSID_INFO + ssid, password);
    }

    public void removeSsidInfo(String ssid) {
        // Removes only this router's entry; passwords saved for other names stay.
        getSp().edit().remove(SSID_INFO + ssid).apply();
    }

    public boolean isAppIsSaveRouterPassword() {
        // Defaults to true while unset.
        return getBoolean(SAVE_ROUTER_PASSWORD, true);
    }

    public void setAppIsSaveRouterPassword(boolean save) {
        putBoolean(SAVE_ROUTER_PASSWORD, save);
    }
}
