/*
 * Holds the command strings, way names and numeric codes that the auth and sharing requests embed.
 * Most commands are complete XML-style fragments of the form "<command>name</command>", ready to
 * be spliced into a request. The sub-device and share-access ones are instead JSON string literals
 * that already include their double quotes. A caller must therefore insert each kind where its own
 * format is expected. The integer codes are scoped to one request field each, so the same number
 * can mean different ways in different commands.
 */
package com.taltalia.qvweb.userauth.bean;

/**
 * Holds only static constants and is never instantiated in the shown code.
 */
public class UserAuthConst {
    /**
     * Each value carries its own <command> tags, so inserting it a second time inside another
     * <command> element would nest the tags.
     */
    public static final String COMMAND_GET_DEV_DYNAMIC_PWD = "<command>get-device-token</command>";
    /**
     * This value uses the same tagged XML form as the dynamic password command above.
     */
    public static final String COMMAND_GET_ADDON_LIST = "<command>get-addon-list</command>";

    /**
     * app 用户(服务)
     */

    public static final String COMMAND_LOGIN = "<command>login</command>";

    /**
     * This is a separate command from COMMAND_LOGIN, so the two login paths send different command
     * names.
     */
    public static final String COMMAND_AUTHORIZE_TOKEN_LOGIN = "<command>auth-login</command>";

    /**
     * Registration commands differ by the text inside the tags; the request must carry exactly one
     * of them.
     */
    public static final String COMMAND_USER_FREE_REGISTER = "<command>dev-bind-register</command>";

    // 注册行为之发送注册校验码
    public static final String COMMAND_SEND_REGISHTER_AUTH_CODE = "<command>send-register-code</command>";

    // 账号注册
    public static final String COMMAND_ACCOUNT_REGISTER = "<command>account-register</command>";
    //第三方接入快登注册
    public static final String COMMAND_THIRD_JOIN_REGISTER = "<command>join-register</command>";
    // 登录行为之发送登录校验码
    public static final String COMMAND_SEND_LOGIN_AUTH_CODE = "<command>send-login-code</command>";

    // 通用行为之修改用户个人信息（包括邮箱、手机号等）
    public static final String COMMAND_EDIT_ACCOUNT_INFO = "<command>edit-account-info</command>";

    // 通用行为之修改密码（登录状态）
    public static final String COMMAND_PASSWORD_MODIFY = "<command>edit-password</command>";

    // 通用行为之找回密码
    public static final String COMMAND_RESET_PASSWORD = "<command>reset-password</command>";

    // 通用行为之用户密码重置
    public static final String COMMAND_RESET_USER_PWD = "<command>apply-password-reset</command>";

    // 用户行为之查询设备绑定状态
    public static final String COMMAND_QUERY_DEV_BINDING_STATUS = "<command>device-bind-check</command>";

    // 用户行为之绑定设备
    public static final String COMMAND_BIND_DEV = "<command>device-bind</command>";
    // 虹识设备绑定设备
    public static final String COMMAND_DEVICE_BIND_HS = "<command>device-bind-hs</command>";
    // 虹识设备升级
    public static final String COMMAND_DEVICE_INFO_UPDATE_HS = "<command>device-info-update-hs</command>";

    // 用户行为之解绑设备
    public static final String COMMAND_UNBIND_DEV = "<command>device-unbind</command>";

    // 用户行为之查询绑定的设备
    public static final String COMMAND_GET_DEV_LIST = "<command>get-device-list</command>";

    /**
     * 子设备接口 getSubDeviceList
     */
    public static final String COMMAND_GET_SUB_DEVICE = "\"get-subdev-list\"";

    /**
     * 子设备接口 setSubDeviceVisibility
     */
    public static final String COMMAND_SET_SUB_DEVICE_VISIBILITY = "\"set-subdev-visibility\"";

    /**
     * This holds the same text as WAY_EMAIL, so comparing either constant against the string
     * "email" gives the same result.
     */
    public static final String ACCOUNT_REGISTER_WAY_EMAIL_CONTENT = "email";

    /**
     * This string is paired with the email variant above; the text is the value sent, not the
     * numeric register-way code.
     */
    public static final String ACCOUNT_REGISTER_WAY_MOBILE_CONTENT = "mobile";

    //========= 虹识无登录注册 start =========//
    //无登录注册-添加设备
    public static final String COMMAND_SHARE_ACCESS_IP_ADD = "\"device-add-by-id\"";
    //无登录注册-添加设备
    public static final String COMMAND_SHARE_ACCESS_CLOUD_ID_ADD = "\"device-add-by-id\"";
    // 分享设备免登开关查询
    public static final String COMMAND_SHARE_ACCESS_SWITCH_GET = "\"share-access-switch-get\"";
    // 分享设备免登开关设置
    public static final String COMMAND_SHARE_ACCESS_SWITCH_SET = "\"share-access-switch-set\"";
    //========= 虹识无登录注册 end =========//

    /**
     * account-register 接口 register-way 值
     */
    public static final int ACCOUNT_REGISTER_WAY_EMAIL = 0;
    /**
     * Register-way codes are 0 for email and 1 for mobile; code 2 is declared further down in this
     * class.
     */
    public static final int ACCOUNT_REGISTER_WAY_MOBILE = 1;

    /**
     * In reset-password requests 0 means mobile. In account-register requests 0 means email. A
     * bare 0 is therefore ambiguous unless you know which command it goes with.
     */
    public static final int ACCOUNT_RESET_PASSWORD_WAY_MOBILE = 0;
    /**
     * Reset by email verify code is 1. That is the value ACCOUNT_REGISTER_WAY_MOBILE has in
     * register requests.
     */
    public static final int ACCOUNT_RESET_PASSWORD_WAY_EMAIL_VERIFY_CODE = 1;
    /**
     * This is the third register-way code (email 0, mobile 1, this 2), even though it sits among
     * the reset codes.
     */
    public static final int ACCOUNT_REGISTER_WAY_EMAIL_VERIFY_CODE = 2;


    /**
     * The WAY_ strings are text values, separate from the integer way codes above.
     */
    public static final String WAY_AUTH_MOBILE = "auth-mobile";
    /**
     * This follows the same "auth-" prefix pattern as the mobile variant above.
     */
    public static final String WAY_AUTH_EMAIL = "auth-email";
    /**
     * WAY_AUTO and WAY_LINK_EMAIL hold the same text, "link-email", so a receiver that checks the
     * string cannot tell them apart.
     */
    public static final String WAY_AUTO = "link-email";
    /**
     * This matches ACCOUNT_REGISTER_WAY_EMAIL_CONTENT character for character.
     */
    public static final String WAY_EMAIL ="email";
    /**
     * This is a duplicate value of WAY_AUTO.
     */
    public static final String WAY_LINK_EMAIL ="link-email";

    /**
     * 好友
     */

    // 搜索好友
    public static final String COMMAND_FRIEND_SEARCH = "<command>friend-search</command>";

    // 好友列表
    public static final String COMMAND_GET_FRIEND_LIST = "<command>get-friend-list</command>";

    // 好友申请列表
    public static final String COMMAND_GET_FRIEND_APPLY_LIST = "<command>get-friend-apply-list</command>";

    // 好友申请
    public static final String COMMAND_FRIEND_APPLY = "<command>friend-apply</command>";

    // 好友审核
    public static final String COMMAND_FRIEND_AUDIT = "<command>friend-audit</command>";

    // 删除好友
    public static final String COMMAND_FRIEND_DEL = "<command>friend-del</command>";

    /**
     * 设备分享
     */

    // 获取用户分享设备列表
    public static final String COMMAND_GET_DEVICE_SHARED = "<command>get-devices-shared</command>";

    // 获取用户被分享设备列表
    public static final String COMMAND_GET_FRIENDS_SHARE_TO = "<command>get-friends-share-to</command>";

    // 获取用户被分享设备列表 v2
    public static final String COMMAND_ALL_DEVICE_SHARE_TOV2 = "<command>get-all-devices-share-to-v2</command>";

    //  查询用户所有被分享设备 (包含重复设备,非好友分享)
    public static final String COMMAND_ALL_DEVICE_SHARE_TO = "<command>get-all-devices-share-to</command>";

    //已被好友/非好友分享的设备的查询
    public static final String COMMAND_GET_DEVICE_SHARE_CONFIG = "<command>get-device-share-config</command>";

    // 审核设备分享
    public static final String COMMAND_AUDIT_FRIEND_SHARE = "<command>share-device-audit</command>";

    // 取消用户分享设备
    public static final String COMMAND_CANCEL_DEVICE_SHARE = "<command>cancel-device-share</command>";

    // 退出用户分享设备
    public static final String COMMAND_EXIT_DEVICE_SHARE = "<command>exit-device-share</command>";

    // 用户添加分享设备
    public static final String COMMAND_ADD_DEVICE_SHARE = "<command>add-device-share</command>";

    // 取消好友分享
    public static final String COMMAND_CANCEL_FRIEND_SHARE = "<command>cancel-friend-share</command>";

    // 发起无登录分享邀请
    public static final String COMMAND_NO_LOGIN_SHARE_INVITATION_GENERATE = "<command>generate-nologin-share-invitation</command>";

    // 无登录分享邀请更新
    public static final String COMMAND_NO_LOGIN_SHARE_INVITATION_UPDATE = "<command>update-share-group-config</command>";

    // 通过无登录分享邀请码添加设备
    public static final String COMMAND_NO_LOGIN_SHARE_INVITATION_ACCEPT = "<command>accept-nologin-share-invitation</command>";

    // 获取无登录分享邀请码列表
    public static final String COMMAND_NO_LOGIN_SHARE_INVITATION_LIST = "<command>get-share-group-list</command>";

    // 删除无登录分享邀请码
    public static final String COMMAND_NO_LOGIN_SHARE_INVITATION_DELETE = "<command>delete-share-group</command>";

    // 获取分享邀请码的链接地址
    public static final String COMMAND_NO_LOGIN_SHARE_GET_LINK = "<command>get-share-link</command>";

    // 解绑 (取消) 无登录分享设备
    public static final String COMMAND_NO_LOGIN_SHARE_UNBIND = "<command>unbind-share-device</command>";

    // 添加好友分享
    public static final String COMMAND_ADD_FRIEND_SHARE = "<command>add-friend-share</command>";

    // 编辑备注
    public static final String COMMAND_EDIT_FRIEND_MEMO = "<command>edit-friend-memo</command>";

    // 编辑通道名称
    public static final String COMMAND_EDIT_CHANNEL_NAME = "<command>edit-channel-name</command>";

    // 编辑设备备注
    public static final String COMMAND_EDIT_DEVICE_MEMO = "<command>edit-device-memo</command>";

    // 修改设备名
    public static final String COMMAND_EDIT_DEVICE_NAME = "<command>edit-device-name</command>";

    // 编辑权限
    public static final String COMMAND_EDIT_SHARE_POWER = "<command>edit-share-power</command>";

    // 编辑默认权限（无登录权限）
    public static final String COMMAND_EDIT_DEFAULT_SHARE_POWER = "<command>edit-default-share-power</command>";

    // 编辑时效
    public static final String COMMAND_EDIT_SHARE_TIME = "<command>edit-share-time</command>";

    // 编辑默认时效(无登录时效)
    public static final String COMMAND_EDIT_DEFAULT_SHARE_TIME = "<command>edit-default-share-time</command>";

    // 生成分享邀请码
    public static final String COMMAND_GENERATE_SHARE_INVITATION = "<command>generate-share-invitation</command>";

    // 接受分享邀请码
    public static final String COMMAND_ACCEPT_SHARE_INVITATION = "<command>accept-share-invitation</command>";

}
