/*
 * Shared constant codes for the SDK: server type ids, login and push modes, device defaults, frame
 * rate levels, alarm handler ids, CGI schemes and auth version codes. The login mode values are
 * the ones SDKConfig.getLoginMode returns and isNoLoginMode compares against. Most members are
 * final, but QV_MAX_ALARM_ABILITY and DEFAULT_P2P_MQTT_KEEP_ALIVE_SEC are plain statics and can be
 * changed at runtime.
 */
package com.taltalia.publico.common;

public class SDKConst {

    public static final String INVALID_MODEL = "UNDEF";//无效型号

    public static final String DEVICE_AUTH_FAIL_INFO = "401";

    // 服务器类型
    public static final int SERVER_TYPE_USER = 0;
    /**
     * Server type ids run from 0 to 10 with no gaps.
     */
    public static final int SERVER_TYPE_ALARM = 1;
    public static final int SERVER_TYPE_P2PUST = 2;
    public static final int SERVER_TYPE_UPGRADE = 3;
    public static final int SERVER_TYPE_OAUTH = 4;
    public static final int SERVER_TYPE_CLOUD_STORAGE = 5;
    public static final int SERVER_TYPE_CSPM = 6;
    public static final int SERVER_TYPE_LOG = 7;
    public static final int SERVER_TYPE_OPEN_API = 8;
    public static final int SERVER_TYPE_PUSH_SERVER = 9;
    public static final int SERVER_TYPE_SSO = 10;

    /**
     * cgi 设备鉴权相关
     */
    public static final String DEVICE_USER_NAME = "adminapp2";
    public static final String CGI_DEVICE_USERNAME = "adminapp";
    public static final String CGI_DEVICE_SECURITY = "username";
    public static final String CGI_DEVICE_SECURITY_ENCRYPT = "usernametoken";


    public static final String REQUEST_CONTENT_TYPE_JSON = "application/json;charset=utf-8";
    public static final String REQUEST_CONTENT_TYPE_XML = "application/xml;charset=utf-8";

    //login 类型
    public static final int MODE_USER_LOGIN = 0;//账号登录
    /**
     * Mode 1 also results when SDKConfig.loginMode is null and isAccountLogin is false.
     */
    public static final int MODE_NO_LOGIN = 1;//无登录(C端版本使用)
    public static final int MODE_THIRD_LOGIN = 2;//第三方登录
    public static final int MODE_DELI = 3;
    //推送模式
    public static final int PUSH_MODE_GT = 0;
    public static final int PUSH_MODE_FCM = 1;//FCM


    /**
     * These ids are strings, so compare them with equals rather than as numbers.
     */
    public static final String LOCAL_ACCOUNT_ID_NO_LOGIN = "-1";// 本地账号ID
    public static final String LOCAL_ACCOUNT_ID_NOT_LOGIN = "-2";// 未登录

    //设备默认配置
    public static final int DEVICE_DEFAULT_STEAM_PORT = 34567;
    /**
     * The HTTPS port pairs with CGI_SCHEME_HTTPS, and port 80 pairs with CGI_SCHEME_HTTP.
     */
    public static final int DEVICE_DEFAULT_CGI_PORT = 443;
    public static final int DEVICE_DEFAULT_CGI_HTTP_PORT = 80;
    /**
     * Loopback address, used here as the default device IP.
     */
    public static final String DEVICE_DEFAULT_IP = "127.0.0.1";

    //帧率
    public static final int DEVICE_FPS_HIGH = 0; //高帧率
    public static final int DEVICE_FPS_LOW = 1; //低帧率
    public static final int DEVICE_FPS_PICTURE = 2; //图片


    public static final int ALARM_MOTION_DETECTION_EVENTHANDLER = 1;

    public static final int ALARM_LINECROSSING_EVENTHANDLER = 2;
    public static final int ALARM_AREAINTRUSION_EVENTHANDLER = 3;
    public static final int ALARM_REGIONENTRACE_EVENTHANDLER = 4;
    public static final int ALARM_REGIONEXITING_EVENTHANDLER = 5;

    /**
     * Not final, so this limit can be raised or lowered at runtime.
     */
    public static int QV_MAX_ALARM_ABILITY = 64;
    public static final String CGI_SCHEME_HTTP = "http";
    public static final String CGI_SCHEME_HTTPS = "https";
    /**
     * A non-ASCII separator character, which survives in text only if it is handled as UTF-8, the
     * encoding set in SDKConfig.ENCODING.
     */
    public static final String CLOUD_DOORBELL_UID_SPLIT = "￥";

    /**
     * The codes are 0, 1, 2 and 4, with no 3, so they cannot be used as a contiguous index.
     */
    public static final int AUTH_VERSION_CODE_V102 = 0;
    public static final int AUTH_VERSION_CODE_V110 = 1;
    public static final int AUTH_VERSION_CODE_V113 = 2;
    public static final int AUTH_VERSION_CODE_V121 = 4;

    /**
     * Mutable default, in seconds, for the MQTT keep-alive.
     */
    public static int DEFAULT_P2P_MQTT_KEEP_ALIVE_SEC = 30; //秒
}
