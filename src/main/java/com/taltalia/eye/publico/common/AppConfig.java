package com.taltalia.eye.publico.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.publico.entity.QvDevice;

/**
 * The build's feature switches and defaults. The few that the custom function screen changes
 * (Persian calendar, sub-share, IP add mode) start from the value saved there.
 */
public class AppConfig {
    /**
     * Default servers; empty means the SDK's own server list. The debug screen's addresses
     * (SpUtil.getAppServiceIp / getHsServerAddress) take their place when set.
     */
    public static final String QV_SERVER_ADDRESS = "";
    public static final String HS_SERVER_ADDRESS = "";
    /**
     * Page of the help link of the settings screen: the help page shipped in the app's assets.
     */
    public static final String ST_HELP_URL = "file:///android_asset/help/index.html";
    /**
     * OEM ids of the Qv cloud this app serves, comma separated.
     */
    public static final String QV_OEM_IDS = "C0005,C0030,C0082,A0005,A0030,A0082";

    /**
     * Push channel: 0 Getui, 1 Firebase.
     */
    public static final int PUSH_MODE = 1;
    /**
     * Device categories the add-device screens offer (6 IPC, 5 UVR, 11 NVR, 0 IoT).
     */
    public static final int[] APP_DEVICE_CONFIG_SUPPORT = {6, 5, 11, 0};
    public static final int IP_DEVICE_DEFAULT_STREAM_PORT = 34567;
    public static final int UPDATE_PREVIEW_ICON_VERSION = 1;
    /**
     * Intent extra under which a default device name is passed.
     */
    public static final String DEFAULT_DEVICE_NAME = "default_device_name";
    /**
     * Folder under the cache where face photos are taken.
     */
    public static final String FACE_PHOTO_PATH = "face/";

    public static final boolean DEBUG_FACE = false;
    public static final boolean APP_SHOW_DEVICE_MODEL = true;
    public static final boolean AUTO_CLOSE_QV_DEVICE_PUSH = false;
    public static final boolean NETWORK_OPEN_DEVICE = true;
    public static final boolean IS_WHITE_BG = false;
    public static final boolean IS_CUSTOM_PLAY_WINDOW_BG = false;
    public static final boolean IS_CUSTOM_PLAY_WINDOW_BG_IDLE = false;
    public static final boolean IS_MOVE_PTZ_BTN_TO_BOTTOM = false;
    public static final boolean IS_PLAYBACK_DEFAULT_FOUR_WINDOW = true;
    public static final boolean IS_FORBID_ACCESS_FINE_LOCATION = false;
    public static final boolean IS_NET_CHANGE_SHOW_NO_PROMPT_CHECKBOX = true;
    public static final boolean IS_NEED_PRIVACY_POLICY = true;
    public static final boolean IS_NEED_SERVICE_AGREEMENT = true;
    public static final boolean IS_REGISTER_SHOW_POLICY = true;
    public static final boolean IS_SHOW_LOCAL_PRIVACY_PROTOCOL = true;
    public static final boolean IS_CUSTOM_LOCAL_PRIVACY_POLICY = false;
    public static final boolean IS_SUPPORT_DEMO_DEVICE = false;
    public static final boolean IS_SUPPORT_DELETE_DEMO_DEVICE = true;
    public static final boolean IS_SUPPORT_DEVRECORD_STATE = true;
    public static final boolean IS_SUPPORT_DRAG_DEV_LIST = true;
    public static final boolean IS_SUPPORT_MERGE_VISITORMODE = false;
    public static final boolean IS_SUPPORT_PREVIEW_DEV_LIST = true;
    public static final boolean IS_SUPPORT_RESET_PWD_BY_PHONE = false;
    public static final boolean IS_SUPPORT_SCALE_MARK_ALARM_TIME = true;
    public static final boolean IS_SUPPORT_SD_FORMAT = true;
    public static final boolean IS_SUPPORT_STAND_ALONE_ADD_IOT = true;
    public static final boolean IS_SUPPORT_VIDEO_PLAYBACK_SWITCH = true;
    public static final boolean IS_SUPPORT_VISITOR_LOGIN = true;
    public static final boolean IS_SUPPORT_VISITOR_UPGRADE_ACCOUNT = false;

    /**
     * Switches of the custom function screen, saved in SpUtil.
     */
    public static boolean IS_USE_PERSIAN_CALENDAR = SpUtil.getInstance().getUsePersianCalendar();
    public static boolean IS_SUPPORT_SUB_SHARE = SpUtil.getInstance().getSupportSubShare();
    public static boolean IS_USE_OLD_ADD_SHARE_PROCESS = !IS_SUPPORT_SUB_SHARE;
    /**
     * How devices added by IP are reached: 0 as the device reports, 1 HTTPS only.
     */
    public static int IP_ADD_VSU_MODE = SpUtil.getInstance().getIpAddVsuMode();

    private AppConfig() {
    }

    /**
     * Pad mode shows every screen in landscape; phones follow the user.
     */
    public static void configDefaultActivityOrientation(Activity activity) {
        activity.setRequestedOrientation(AppVariate.isPadMode ? ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * For face recognition tests (DEBUG_FACE): reach the test device with its local admin
     * account.
     */
    public static void setFaceTestDevParam(QvDevice qvDevice) {
        qvDevice.setUsername("admin");
        qvDevice.setLocalMode(true);
    }
}
