/*
 * Global switches, timeouts and protocol settings for the SDK, kept as public static fields that
 * any code may read or reassign at runtime. Only three fields are final, so every other value is
 * whatever was last assigned. getLoginMode resolves the effective login mode: an explicit
 * loginMode wins, otherwise isAccountLogin chooses between user login and no-login. isNoLoginMode
 * builds on that result, and isP2PV2 reads the version of the P2P manager held in SDKVariates.
 */
package com.taltalia.publico.common;

/**
 * SDK内部变量类
 */
public class SDKConfig {
    /**
     * sdk 模式
     */
    public static boolean isAccountLogin = true;//当前登录模式: 是否是账号登录

    public static boolean IP_ADD_VSU_FORCE_HTTPS = false;//是否是配置IP直连设备，force 到 vsu 获取别名强制使用https

    /**
     * 无登录/离线观看模式
     */
    public static boolean P2P_LOCAL_MODE = false; // 是否是P2P模式下的离线模式

    // 第三方账号标识
    public static String THIRD_PARTY_ACCOUNT_TAG = null;

    //增加多个登录账号功能
    public static boolean ADD_MULTIPLE_ACCOUNT = false;

    public static boolean isNotifyEnable = false; //本地推送通知开关

    public static boolean isPadMode = false; //平板APP/pad模式

    public static boolean IS_OPEN_AUTH = false; //是否打开鉴权功能

    // 是否启用SSO
    public static boolean SSO_ENABLE = false;
    public static boolean SUPPORT_BLUETOOTH_TALK = true;
    public static boolean SUPPORT_PRINT_LARGE_LOG = false;//是否支持输出大log

    public static boolean DIRECT_SHARE_DEVICE = false;
    public static boolean SUPPORT_DEVICE_SHADOW = false;
    public static boolean SUPPORT_ALL_DEVICE_SHADOW = false;
    public static boolean SUPPORT_EXPAND_ALARM = false;
    public static boolean DEBUG_HTTP = false;   //是否支持打印Http的debug信息
    public static boolean ACCEPT_SUB_SHARE = false;
    public static boolean SUB_DEVICE_ALL = false;

    /**
     * Unlike most switches here, this defaults to true.
     */
    public static boolean DEBUG = true; // 是否调试模式（开启打印等调试功能）

    public static final String ENCODING = "UTF-8";                    //编码方式
    public static final String PROTOCOL = "quii";//协议
    public static final int SEARCH_MEDIA_COUNT_LIMIT = 10240;
    public static final int PLAYER_PTZ_DEFAULT_PROTOCOL = 2; // cgi ptz param

    public static boolean OLD_CHANNEL_INFO_PROTOCOL = false;  //true:旧协议
    public static boolean NEW_ADD_DEVICE_PROTOCOL = false;    //新添加设备协议,默认false

    public static boolean DEV_MODE = false;

    public static boolean SUPPORT_PUSH_TOKEN_V2 = false;
    public static boolean SUPPORT_PUSH_AWS_V2 = false;
    public static boolean SUPPORT_IP_DEVICE_DUPLICATE_IP = false; // 支持局域网下多个设备IP重复
    public static int SUPPORT_OPEN_MFA = 0; // 是否支持开启区分多因素认证，-1：不涉及 0：未开启 1：开启

    public static int CONNECT_DEVICE_TIMEOUT = 20;
    public static int AUTH_TIME_OUT = 5; // 鉴权超时时间
    public static int WAIT_AUTH_CONNECT_TIME_OUT = 10; // 连接设备接收鉴权超时时间
    public static int VIDEO_CHANNEL_ORDER_TIMEOUT = 8; // 视频通道定序超时
    public static int TALK_CONNECT_TIMEOUT = 8; // 对讲连接超时

    public static boolean AUTH_MANAGER_V2 = false; //鉴权新架构
    /**
     * Holds a scheme string rather than a flag, so it is meant to be one of
     * SDKConst.CGI_SCHEME_HTTPS or SDKConst.CGI_SCHEME_HTTP.
     */
    public static String CGI_PROTOCOL = SDKConst.CGI_SCHEME_HTTPS; //https自定义支持
    public static boolean DEVICE_AUDIO_NS_PROCESS = false; //是否使用了设备兜底降噪

    public static boolean SUPPORT_CLOUD_DOORBELL = false; // 是否支持云呼门铃

    // 是否自行初始化 AES
    public static boolean AES_INIT_BY_SELF = false;

    public static boolean SUPPORT_AUTO_LAN_CONNECT = false; // 支持自动局域网连接

    public static boolean VDP_DOWNLOAD_FILE = false;

    // 登录模式，为空时按 isAccountLogin 判断
    public static Integer loginMode = null;

    /**
     *  0 = 用户登录
     *  1 = 无登录
     *  2 = 第三方登录
     *  3 = 德里登录
     */
    public static int getLoginMode() {
        // Example: with loginMode null and isAccountLogin true the result is 0; with
        // isAccountLogin false it is 1; with loginMode set to 2 the result is 2 whatever
        // isAccountLogin holds. Modes 2 and 3 can only come from an explicit loginMode, and
        // assigning null returns to the fallback.
        return loginMode != null ? loginMode : (isAccountLogin ? SDKConst.MODE_USER_LOGIN : SDKConst.MODE_NO_LOGIN);
    }

    public static boolean isNoLoginMode() {
        // True only for mode 1, so third-party and MODE_DELI logins count as logged in here.
        return getLoginMode() == SDKConst.MODE_NO_LOGIN;
    }

    public static boolean isP2PV2() {
        // Fetches the manager twice, first to check for null and then to read its version. Only
        // version 1 counts as V2, and a missing manager gives false.
        return SDKVariates.getP2PManager() != null && SDKVariates.getP2PManager().getVersion()
                == 1;
    }
}
