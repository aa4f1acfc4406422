package com.taltalia.openapi.api;

import com.taltalia.cloud.doorbell.QvLicenseInfo;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.Callback;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceBindInfo;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessCloudIdAddDeviceContent;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessIpAddDeviceContent;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessSwitchContent;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvIpsDeviceInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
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

import java.util.List;
import java.util.Set;

import kotlin.Pair;

/**
 * Most methods report only through their listener. getDeviceList, getDeviceListWithCloudDoorbell
 * and the batched getLanOnlineDeviceInfo also return a QvObservable handle with stop() and
 * isStop(). Password parameters are documented as hashed with two MD5 rounds, so callers hash
 * before passing them in.
 */
public interface QvApiInterface {

    /**
     * 设置监听账号是否已被删除, 当前SDK调用的是admLogin接口时需要调用该接口设置监听
     *
     * @param listener  设置监听回调，用于通知开发者当前账号已被删除
     */
    public void setCheckAccountDeletedListener(QvOpenSDK.OnCheckAccountDeletedListener listener);

    /**
     * 获取组织列表
     *
     * @param listener  回调，当前账号属于的组织信息列表
     */
    public void getOrganizationList(LoadListener<OrganizationListResp> listener);

    /**
     * 设置账号双因素认证设置信息
     *
     * @param content  双因素认证设置信息
     * @param listener  执行结果回调
     */
    public void setTwoFactorAuthenticationInfo(SetTwoFactorAuthenticationInfoContent content, SimpleLoadListener listener);

    /**
     * 获取个人账号当前的双因素认证信息
     *
     * @param content  用于获取当前双因素认证信息的参数
     * @param listener  执行结果回调
     */
    public void getTwoFactorAuthenticationCode(GetTwoFactorAuthenticationCodeContent content, LoadListener<GetTwoFactorAuthenticationCodeResp> listener);

    /**
     * 更新账号双因素认证信息
     *
     * @param content  当前双因素认证信息相关信息
     * @param listener  执行结果回调
     */
    public void updateTwoFactorAuthenticationInfo(UpdateTwoFactorAuthenticationInfoContent content, LoadListener<GoogleMfaCodeResp> listener);

    /**
     * 创建到期自动删除的访客账号
     *
     * @param vid  唯一标识这台设备的标识符
     * @param listener  执行结果回调，返回访客账号用户名
     */
    public void visitorRegisterAccount(String vid, LoadListener<ApplyVisitorAccountResp> listener);

    /**
     * 升级访客账号
     *
     * @param content  升级访客账号的参数
     * @param listener  执行结果回调
     */
    public void upgradeGuestAccount(UpgradeGuestAccountContent content, LoadListener<String> listener);

    /**
     * 获取指定账户的双因素认证相关信息
     *
     * @param listener  执行结果回调
     */
    public void getTwoVerifyAccountData(LoadListener<AccountTwoVerifyDataResp> listener);

    /**
     * 获取子账号数量及上限
     *
     * @param pageNo    页码，从1开始
     * @param pageSize  每页显示的子账号的数量
     * @param listener  执行结果回调，包含子账号信息和子账号数量上限信息
     */
    public void getMultiAccessAccountList(int pageNo, int pageSize, LoadListener<MultiAccessAccountResp> listener);

    /**
     * 踢出多接入账号
     *
     * @param account   要踢出的账号的用户名
     * @param kickoutIds    要踢出的账号的ID列表
     * @param kickoutType   踢出类型    0=踢出全部，1=踢出概览客户端，2=踢出手机客户端
     * @param listener  执行结果回调
     */
    public void kickoutMultiAccessAccount(String account, List<Integer> kickoutIds, int kickoutType, SimpleLoadListener listener);

    /**
     * 设置Google MFA信息
     *
     * @param content  用于设置Google MFA信息的参数
     * @param listener  执行结果回调
     */
    public void setGoogleMfaInfo(SetGoogleMfaInfoContent content, SimpleLoadListener listener);

    /**
     * 更改Google MFA状态
     *
     * @param state 0为关闭，1为开启，同时设置用户的双因子认证方式
     * @param listener  更改结果回调，若状态开启时，返回当前用于双因素认证的Guid和AuthKey
     */
    public void googleMfaChangeState(int state, LoadListener<GoogleMfaChangeStateResp> listener);

    /**
     * 请求重置GoogleMfa动态密钥，返回新生成的GoogleMfa动态密钥信息
     *
     * @param email 用于重置GoogleMfa的邮箱
     * @param password  用于重置GoogleMfa的密码
     * @param listener  重置结果回调
     */
    public void setResetGoogleMfaCode(String email, String password, LoadListener<GoogleMfaCodeResp> listener);

    /**
     * 获取重置GoogleMfa的QrCode，用于直接扫码查询
     *
     * @param email 需要产生QrCode的邮箱
     * @param password  需要产生QrCode的账号密码
     * @param listener  重置结果回调
     */
    public void getResetGoogleMfaCode(String email, String password, SimpleLoadListener listener);

    /**
     * 当前是否是登录状态
     *
     * @return true表示已登录
     */
    public boolean isLoginSuccess();

    /**
     * 获取设备动态密码, 安装的时候会用到，获取到动态密码后使用内网传输方式将动态密码传输给设备，则设备可接入到外网
     *
     * @param deviceId 设备ID
     * @param callback 回调方法
     */
    public void getDeviceDynamicPwd(String deviceId, final SimpleLoadListener callback);

    /**
     * 获取设备动态密码, 安装的时候会用到，获取到动态密码后使用内网传输方式将动态密码传输给设备，则设备可接入到外网
     *
     * @param deviceId   设备ID
     * @param passwdType 密码类型
     * @param callback   回调方法
     */
    public void getDeviceDynamicPwd(String deviceId, int passwdType, final SimpleLoadListener callback);

    /**
     * 发送密码重置的验证码到邮箱
     *
     * @param email    邮箱
     * @param callback 响应回调
     */
    public void resetPasswordSendByEmail(String email, final SimpleLoadListener callback);

    /**
     * 通过邮箱或手机发送验证码，并指定验证码类型
     *
     * @param type     发送验证码类型
     * @param account  邮箱或手机号
     * @param callback 响应回调
     */
    public void resetPasswordBySendCode(int type, String account, SimpleLoadListener callback);

    /**
     * 通过验证码重置密码
     *
     * @param type         发送验证码类型   0,邮箱或手机号操作后发往邮箱或手机号 1手机设备切换账号2手机设备重新注册  3手机设备变更绑定的邮箱手机号 4手机修改密码
     * @param account      邮箱或手机号
     * @param captcha      验证码
     * @param hashedPasswd 新密码
     * @param callback     响应回调
     */
    public void resetPasswordBySendCodeVerify(int type, String account, String captcha, String hashedPasswd, SimpleLoadListener callback);

    /**
     * 注册一个新用户（通过邮箱）
     *
     * @param email          邮箱    用户注册ID
     * @param hashedPassword 密码   两次MD5
     * @param captcha        验证码 通过邮箱获取
     * @param nickName       昵称 可选
     * @param callback       响应回调
     */
    public void accountRegisterByEmail(int activeState, String email, String hashedPassword, String captcha, String nickName, SimpleLoadListener callback);

    /**
     * Same as the five-argument accountRegisterByEmail plus languageCode. languageCode is a boxed
     * Integer here but a String in accountRegisterSend, so the two cannot share one variable.
     */
    public void accountRegisterByEmail(int activeState, String email, String hashedPassword, String captcha, String nickName, Integer languageCode, SimpleLoadListener callback);

    /**
     * 注册新用户，通过手机号方式
     *
     * @param phoneNum       手机号     用户ID
     * @param hashedPassword 密码   两次MD5
     * @param captcha        验证码 通过短信获取
     * @param callback       响应回调
     */
    public void accountRegisterByPhoneNum(String phoneNum, String hashedPassword, String captcha, SimpleLoadListener callback);

    /**
     * Phone-number counterpart of the languageCode overload above, with the same Integer type for
     * languageCode.
     */
    public void accountRegisterByPhoneNum(String phoneNum, String hashedPassword, String captcha, Integer languageCode, SimpleLoadListener callback);

    /**
     * languageCode is a String here, unlike the Integer used by the register overloads.
     */
    public void accountRegisterSend(String account, String languageCode, SimpleLoadListener callback);

    /**
     * 注销用户
     *
     * @param passwd   密码   用户密码，只能是两次MD5
     * @param callback 响应回调
     */
    public void accountUnregister(String passwd, SimpleLoadListener callback);

    /**
     * 修改账户昵称
     *
     * @param nickName 新的账号昵称
     * @param callback 响应回调
     */
    public void accountModifyNickName(String nickName, SimpleLoadListener callback);

    /**
     * 修改账户密码
     *
     * @param oldPasswd 旧密码
     * @param newPasswd 新密码
     * @param callback  响应回调
     */
    public void accountModifyPassword(String oldPasswd, String newPasswd, SimpleLoadListener callback);

    /**
     * The spelling loginOUt is part of the interface; implementations and callers must use it
     * exactly.
     */
    public void loginOUt(SimpleLoadListener callback);

    public void accountUnregisterSend(String account, SimpleLoadListener callback);

    /**
     * user登录
     *
     * @param userId 用户ID
     * @param passwd 两次MD5
     * @param tracker
     */
    public void userLogin(String userId, String passwd, int tracker, LoadListener<QvUser> loginCallback);
    /**
     * MFA登录
     *
     * @param userId 用户ID
     * @param passwd 两次MD5
     * @param tracker
     * @param mfaCode 双因素动态密码
     */
    public void userMfaLogin(String userId, String passwd, int tracker, int mfaCode, LoadListener<QvUser> loginCallback);

    /**
     * token登录
     *
     * @param token
     * @param userId
     */
    public void authorizeTokenLogin(String token, String userId, LoadListener<QvUser> loginCallback);

    /**
     * 生成第三方token
     *
     * @param clientId        三方标识
     * @param accessTokenInfo token相关信息
     * @param signature       签名
     */
    public void thirdCreateToken(String clientId, String accessTokenInfo, String signature, LoadListener<String> createTokenCallback);

    /**
     * 添加设备
     *
     * @param deviceId     设备ID
     * @param userName     设备操作的用户名
     * @param pwdEncrypt   设备密码
     * @param deviceType   设备类型
     * @param addDevResult 添加结果回调
     */
    public void bindDevice(String deviceId, String userName, String pwdEncrypt, String deviceType, LoadListener<QvDevice> addDevResult);

    /**
     * 启用HS设备
     *
     * @param device
     * @param bindHsDevCallback 响应回调
     */
    public void bindHsDevice(QvDevice device, final SimpleLoadListener bindHsDevCallback);

    /**
     * 修改HS设备
     *
     * @param device           设备
     * @param edtHsCallback    响应回调
     */
    public void updateHsDevice(QvDevice device, SimpleLoadListener edtHsCallback);

    /**
     * 修改设备名称
     *
     * @param deviceId          设备ID
     * @param deviceName        新的设备名称
     * @param isRetrieveCloudID 设备是否为云ID
     * @param channel           通道号
     * @param callback          响应回调
     */
    public void deviceModifyName(String deviceId, String deviceName, boolean isRetrieveCloudID, Integer channel, SimpleLoadListener callback);

    /**
     * 获取局域网设备列表（不进行局域网在线质询）
     *
     * @param listener 返回结果回调
     */
    public void getLanOnlineDevice(LoadListener<List<QvDevice>> listener);

    /**
     * 获取局域网设备列表（不进行局域网在线质询）
     *
     * @param callback 返回结果回调
     */
    public void getLanOnlineDeviceInfo(LoadListener<List<QvLanSearchInfo>> callback);

    /**
     * deviceIds is a Set, so an id added twice is looked up only once.
     */
    public void getItemLanOnlineDeviceInfo(final int count, Set<String> deviceIds, LoadListener<List<QvLanSearchInfo>> loadListener);

    /**
     * Unlike the list overload, onceCallback is called once per QvLanSearchInfo. The returned
     * QvObservable lets the caller stop it.
     */
    public QvObservable getLanOnlineDeviceInfo(int countOnce, Callback<QvLanSearchInfo> onceCallback);

    /**
     * 获取设备在线状态
     *
     * @param deviceId 设备ID
     * @param onResult 在线状态回调   0: 不在线  1: 在线  -1: 错误 -2: 不存在
     */
    public void getDeviceOnlineStatus(String deviceId, SimpleLoadListener onResult);

    /**
     * Returns the status as the method's value rather than through a listener, so the call does
     * not return until the status is known.
     */
    public int getDeviceOnlineStatusDirect(String deviceId);

    /**
     * 分享子设备申请列表
     *
     * @param getShareCallback 业务回调
     */
    public void getShareApplyList(LoadListener<List<GetShareApplyDeviceListResp.Content.DataBean>> getShareCallback);

    public void getDeviceBindStatus(String deviceId, int bindType, LoadListener<QvDeviceBindInfo> onResult);

    /**
     * 同意分享设备
     *
     * @param content     请求对象
     * @param mDeviceList 查询到新的绑定设备返回对象
     * @param callback    业务回调
     */
    public void isApplyShare(IsAcceptShareRepContent content, List<IsAcceptShareRepContent.ItemsBean> mDeviceList, SimpleLoadListener callback);

    /**
     * 设置设备信息变化的监听
     *
     * @param userLogin 设备信息变化的监听
     */
    public void setDeviceInfoChangeListener(QvOpenSDK.OnDeviceInfoChangeListener userLogin);

    /**
     * 设置云门铃授权信息变化的监听
     *
     * @param onCloudDoorbellConnected
     */
    public void setOnLicenseUnbindListener(QvOpenSDK.OnCloudDoorbellInfoChangeListener onCloudDoorbellConnected);

    /**
     * 获取所有设备信息及云门铃授权信息
     *
     * @param listener 回调
     */
    public QvObservable getDeviceListWithCloudDoorbell(LoadListener<Pair<List<QvDevice>, List<QvLicenseInfo>>> listener);

    /**
     * 获取所有设备信息
     *
     * @param getDeviceListCallback 回调
     */
    public QvObservable getDeviceList(LoadListener<List<QvDevice>> getDeviceListCallback);

    /**
     * 删除设备
     *
     * @param qvDevice           设备
     * @param includeChild       是否删除子设备
     * @param deleteDeviceResult 删除设备返回结果
     */
    public void unbindDevice(QvDevice qvDevice, boolean includeChild, SimpleLoadListener deleteDeviceResult);

    /**
     * One callback covers the whole list, so a single result is reported for all the devices
     * together.
     */
    public void unbindShareDeviceList(List<QvDevice> sharedDevices, SimpleLoadListener callback);

    /**
     * 设置分享分组设备信息
     *
     * @param shareDevices                shareDevices    所有需要分享的分组
     * @param sendShareDevicePermCallback 业务回调
     */
    public void setMultiShareDeviceInfoContent(List<ShareDeviceInfo> shareDevices, SimpleLoadListener sendShareDevicePermCallback);

    /**
     * 发送分享请求
     *
     * @param memoName     备注
     * @param cloudId      通道信息
     * @param memoId       设备权限
     * @param callbackInfo 业务回调
     */
    public void sendShareRequest(String memoName, String cloudId, int memoId, SimpleLoadListener callbackInfo);

    /**
     * 设置分享接入开关状态
     *
     * @param cloudId   唯一设备标识
     * @param openState 开关状态 1=允许，2=禁用
     */
    public void setShareAccessSwitchInfo(String cloudId, int openState, SimpleLoadListener callbackInfo);

    /**
     * 查询分享接入开关状态
     *
     * @param cloudId       唯一设备标识
     * @param getInfoResult 开关状态回调
     */
    public void getShareAccessSwitchInfo(String cloudId, LoadListener<ShareAccessSwitchContent> getInfoResult);

    /**
     * 分享接入(CloudId)
     *
     * @param hostCloudId       通过该所属设备的CloudId添加接入设备
     * @param accessCloudId     接入设备的CloudId
     * @param accessAccount     接入设备的用户名
     * @param eviceAccessPasswd 接入设备的密码
     * @param addDevResult      业务回调
     */
    public void cloudIdAddShareAccessDevice(String hostCloudId, String accessCloudId, String accessAccount,
                                            String eviceAccessPasswd, LoadListener<ShareAccessCloudIdAddDeviceContent> addDevResult);

    /**
     * 分享接入（IP）
     *
     * @param hostCloudId       通过该所属设备的CloudId添加接入设备
     * @param port              端口号
     * @param accessIp          接入设备的IP
     * @param username
     * @param accesspwdEncrypt
     * @param iPAddDevResult    业务回调
     */
    public void iPAddShareAccessDevice(String hostCloudId, int port, String accessIp, String username,
                                       String accesspwdEncrypt, LoadListener<ShareAccessIpAddDeviceContent> iPAddDevResult);

    /**
     * 分享接入(CloudId)修改
     *
     * @param hostCloudId       所属设备的CloudId
     * @param accessCloudId     接入设备的云ID
     * @param username
     * @param accesspwdEncrypt
     * @param callbackInfo      回调
     */
    public void modifyCloudIdAddShareAccessDevice(String hostCloudId, String accessCloudId, String username,
                                                  String accesspwdEncrypt, SimpleLoadListener callbackInfo);

    /**
     * 分享接入（Ip）修改
     *
     * @param hostCloudId
     * @param username
     * @param port
     * @param accessIp
     * @param accessDevId
     * @param accesspwdEncrypt
     * @param callbackInfo     回调
     */
    public void modifyIpAddShareAccessDevice(String hostCloudId, String username, int port, String accessIp,
                                             String accessDevId, String accesspwdEncrypt, SimpleLoadListener callbackInfo);

    /**
     * 分享接入删除
     *
     * @param accessDevId  删除的接入设备的Id
     * @param callbackInfo 回调
     */
    public void deleteCloudIdAddShareAccessDevice(String accessDevId, SimpleLoadListener callbackInfo);

    /**
     * 分享接入删除
     *
     * @param accessDevId  删除的接入设备的Id
     * @param callbackInfo 回调
     */
    public void deleteIpAddShareAccessDevice(String accessDevId, SimpleLoadListener callbackInfo);

    /**
     * 设置报警上报开关状态
     *
     * @param deviceIds    设备ID
     * @param openState    开关状态 0:关闭, 1:开启
     * @param callbackInfo 回调
     */
    public void setReportAlarmSwitch(String deviceIds, int openState, SimpleLoadListener callbackInfo);

    /**
     * 获取子设备配置信息列表
     * 设备类型校验
     *
     * @param deviceId 设备ID
     * @param callback 设备列表接口回调
     */
    public void getSubDeviceList(final List<String> deviceId, final LoadListener<List<QvDeviceAttachmentInfo>> callback);

    /**
     * 获取子设备配置信息列表(包含双目)
     * 设备类型校验
     * 老版本的 deviceType 需要传null
     *
     * @param deviceId 设备ID
     * @param callback 设备列表接口回调
     */
    public void getSubDeviceList(final List<String> deviceId, List<Integer> deviceType, final LoadListener<List<QvDeviceAttachmentInfo>> callback);

    /**
     * 设置子设备可见性
     *
     * @param deviceId 子设备归属的设备id
     * @param items    要设置的子设备状态，对于不在此列表的子设备，设备端将视为隐藏
     * @param callback 设置结果的回调
     */
    public void setSubDeviceVisibility(String deviceId, List<QvDeviceAttachmentInfo.SubDevice> items, SimpleLoadListener callback);

    /**
     * Takes several device ids at once, like getSubDeviceList, and reports one list for all of
     * them.
     */
    public void getIpsDeviceList(List<String> deviceId, LoadListener<List<QvIpsDeviceInfo>> listener);

    public void linkIpsDevice(LinkDeviceReqContent reqContent, final SimpleLoadListener callback);
}
