/*
 * Sends user-account, device-binding, friend and sharing requests through HttpUserAuthManager,
 * then matches the server's replies back to the caller that asked. Replies arrive as strings on
 * the DownChannelManager channel. Each operation stores its caller's listener in a dedicated
 * field, waits for the channel through checkConnect or checkAuthConnect, then sends. Later,
 * handleDownChannelResponse picks a parser by the command text in the reply; that parser reads XML
 * with Simple's Persister or JSON with Gson and invokes whatever the field holds. Callback-style
 * methods clear the field when connecting or sending fails, while Observable-returning methods
 * wrap their emitter in the field and add a timeout and an error hook that clears it. Because each
 * field is a single slot, a second request of the same kind made before the first reply arrives
 * replaces the first listener; initParams must run first so replies reach the dispatcher at all.
 */
package com.taltalia.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleAuthObserver;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.ShareAccess;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessCloudIdAddDeviceContent;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessIpAddDeviceContent;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessSwitchContent;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvAccountInfo;
import com.taltalia.qvweb.publico.entity.QvDevBindResp;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.entity.QvUserFreeRegisterResp;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.HttpUserAuthManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.qvweb.userauth.bean.json.response.AllDeviceShareToV2Resp;
import com.taltalia.qvweb.userauth.bean.json.response.GetShareApplyDeviceListResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetSubDeviceListResp;
import com.taltalia.qvweb.userauth.bean.request.FriendsAddSharedDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesNewContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent;
import com.taltalia.qvweb.userauth.bean.response.AccountInfoModifyResp;
import com.taltalia.qvweb.userauth.bean.response.AllDeviceShareToResp;
import com.taltalia.qvweb.userauth.bean.response.DevBindResp;
import com.taltalia.qvweb.userauth.bean.response.DevBindingStatusQueryResp;
import com.taltalia.qvweb.userauth.bean.response.DevDynamicPwdResp;
import com.taltalia.qvweb.userauth.bean.response.DeviceListResp;
import com.taltalia.qvweb.userauth.bean.response.DeviceModifyNameResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsAddResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsAddSharedDevicesResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsApplyListResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsAuthResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsCancelSharedDevicesResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsDefaultShareTimeResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsDeleteResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsDeviceAddShareResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsDeviceSharedListResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsGetDefaultSharePermissionAndTimeResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsGetSharedDevicesResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsListResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsMemoEditResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsSearchResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsShareTimeResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareAcceptResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareCreateResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareGetLinkResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareListResp;
import com.taltalia.qvweb.userauth.bean.response.ShareDeviceAcceptInvitationResp;
import com.taltalia.qvweb.userauth.bean.response.ShareDeviceGetInvitationCodeResp;
import com.taltalia.qvweb.userauth.bean.response.ThirdJoinRegisterResp;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;
import com.taltalia.qvweb.userauth.bean.response.UserFreeRegisterResp;
import com.taltalia.qvweb.userauth.bean.response.UserLoginResp;
import com.taltalia.qvweb.userauth.bean.response.UserPswResetResp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.simpleframework.xml.core.Persister;

/**
 * Works as the process-wide singleton and is registered with DownChannelManager twice: as the
 * login-state source the channel queries through isLogin, and as the listener told through
 * initComplete when the channel finishes initialising.
 */
public class QvUserAuthCore implements DownChannelManager.OnCheckLoginListener, DownChannelManager.onDownChannelInitListener {

    /**
     * Created lazily by getInstance; every caller shares this one object and therefore the same
     * pending-listener fields.
     */
    private static QvUserAuthCore instance;

    /**
     * Reads the XML replies; one instance is reused for every response, both in the dedicated
     * parsers and in readData.
     */
    private final Persister persister = new Persister();
    /**
     * Reads the JSON replies: sub-device list, sub-device visibility, share-access switch and
     * add-by-cloud-id. It also backs readJsonData.
     */
    private final Gson gson = new Gson();

    /**
     * Cleared at the start of every userLogin, userReLogin and authorizeTokenLogin and set only
     * when a login reply carries result 0. isLogin and isLoginSuccess both return it, and
     * queryDeviceList checks it before forcing a relogin.
     */
    public boolean islogined;

    /**
     * Seconds allowed to each Observable request chain, from the connection check to the reply,
     * before it fails with a timeout. The value is read when a chain is built, so setTimeOut
     * affects only requests made afterwards.
     */
    private int timeOut = 30;   // s
    /**
     * Seconds allowed to userLogin's chain; setTimeOut leaves this value unchanged, so login keeps
     * its own limit.
     */
    private int timeOutRead = 15;

    /**
     * User passed to the latest userLogin or authorizeTokenLogin. A successful login reply copies
     * it into qvUser, and a region-redirect reply reads its account to store the new region.
     */
    private QvUser needLoginUser;
    /**
     * The logged-in user. It is filled by a successful login or by setRetryUser, returned by
     * getQvUser, and reused by initComplete for automatic relogin, which is skipped while it is
     * null.
     */
    private QvUser qvUser;
    /**
     * User of the latest resetUserPwd, kept so that a region-redirect reply to the reset can
     * resend it with the same user and auth type.
     */
    private QvUser resetUser;
    private PasswordModifyCallBack mPasswordModifyCallBack;
    private PasswordModifyCallBack mPasswordResetByPhoneCallBack;
    private PasswordModifyCallBack mPasswordResetCallBack;
    /**
     * Request methods store their caller's listener in fields like these, and the parser that
     * handleDownChannelResponse chooses reads the field when the reply arrives. Send and
     * connection failures set the field back to null, so a reply that comes after such a failure
     * finds no listener and is dropped.
     */
    private ResponseCallBack mDeviceModifyNameResponseCallBack;
    private ResponseCallBack mDeviceModifyChannelResponseCallBack;
    private DeviceModifyMemoCallBack mDeviceModifyMemoCallBack;
    private UserAuthCallBack mUserAuthCallBack;
    private GetDevListCallBack mGetDevListCallBack;
    private DevDynamicPwdGetCallBack mDevDynamicPwdGetCallBack;
    /**
     * Set only by receiveDevDynamicPwd and never cleared by the parser, so it hears every
     * dynamic-password reply, including replies to requests started through getDevDynamicPwd.
     */
    private DevDynamicPwdGetCallBack mReceiveDevDynamicPwdGetCallBack;
    /**
     * mLoginCallBack serves userLogin and authorizeTokenLogin, while mReLoginCallBack serves
     * userReLogin; getLoginResult notifies both when both are set.
     */
    private LoginCallBack mLoginCallBack;
    private ReLoginCallBack mReLoginCallBack;
    private DeviceBindCallBack mDeviceBindCallBack;
    private DevUnbindCallBack mDevUnbindCallBack;
    private UserFreeRegisterCallBack mUserFreeRegisterCallBack;
    private DevBindingStatusCallBack mDevBindingStatusCallBack;
    /**
     * Shared by accountRegister, sendAuthCodeToPhone, passwordModify, resetUserPwd,
     * resetUserPwdByPhone and sendLoginMsgAuthCodeToPhone. Only the latest of these calls gets the
     * reply that getComResp or getPasswordResetResp delivers, and the field stays set after a
     * delivered reply.
     */
    private CallBack mCallBack;
    private FriendsSearchCallBack mFriendsSearchCallBack;
    private GetFriendsCallBack mGetFriendsListCallBack;
    private GetFriendsListCallBack mGetNewFriendsListCallBack;
    private GetFriendsListCallBack mFriendsDeviceSharedCallBack;
    private DeviceResponseCallBack mFriendsGetDefaultSharePermissionAndTimeCallBack;
    private GetDevListCallBack mFriendsGetSharedDevice;
    private DeviceResponseCallBack mShareDeviceGetInvitationCodeCallBack;
    private ResponseCallBack mShareDeviceAcceptInvitationCallBack;
    private ResponseCallBack mModifyAccountInfoCallBack;
    private ResponseCallBack mFriendsAddCallBack;
    private ResponseCallBack mFriendsAuthCallBack;
    private ResponseCallBack mFriendsDeleteCallBack;
    /**
     * Shared by friendDeleteDevice and FriendsDeleteDevice, whose replies both come back as
     * exit-device-share.
     */
    private ResponseCallBack mFriendsDeleteDeviceCallBack;
    private ResponseCallBack mFriendsMemoEditCallBack;
    private ResponseCallBack mFriendsAddShareCallBack;
    private ResponseCallBack mFriendsCancelDeviceShareCallBack;
    private ResponseCallBack mFriendsAuditShareCallBack;
    private ResponseCallBack mFriendsSharePermissionCallBack;
    private ResponseCallBack mFriendsShareTimeCallBack;
    private ResponseCallBack mFriendsDefaultSharePermissionCallBack;
    private ResponseCallBack mFriendsDefaultShareTimeCallBack;
    private ResponseCallBack mFriendsAddSharedDevicesCallBack;
    /**
     * Shared by both FriendsCancelSharedDevices overloads; both replies are cancel-device-share.
     */
    private ResponseCallBack mFriendsCancelSharedDevicesCallBack;
    /**
     * The no-login share fields and the Observable-related fields further down are assigned by the
     * private *Source helpers. Each one holds a lambda that forwards the parsed reply into that
     * request's emitter, and the matching clear*CallBack method, run by doOnError, resets it.
     */
    private NoLoginShareCreateCallBack mNoLoginShareCreateCallBack;
    private NoLoginShareAcceptCallBack mNoLoginShareAcceptCallBack;
    private NoLoginShareUpdateCallBack mNoLoginShareUpdateCallBack;
    private NoLoginShareDeleteCallBack mNoLoginShareDeleteCallBack;
    private AccountRegisterCallBack mAccountRegisterCallBack;
    private NoLoginShareGetLinkCallBack mNoLoginShareGetLinkCallBack;
    private GetAllDeviceShareToCallBack mGetAllDeviceShareToCallBack;
    private GetAllDeviceShareTov2CallBack mGetAllDeviceShareToV2CallBack;
    private GetSubDeviceListCallBack mGetSubDeviceListCallBack;
    private GetShareApplyListCallBack mGetShareApplyListCallBack;
    private BindHsDeviceCallBack mBindHsDeviceCallBack;
    private UpdateHsDeviceCallBack mUpdateHsDeviceCallBack;
    private ThirdJoinRegisterCallBack mThirdJoinRegisterCallBack;
    private NoLoginShareListBack mNoLoginShareListBack;
    private NoLoginShareUnbindBack mNoLoginShareUnbindBack;
    private ShareAccessSwitchCallBack mShareAccessSwitchCallBack;
    private ShareAccessCloudIdAddCallBack mShareAccessCloudIdAddCallBack;
    private ShareAccessIpAddCallBack mShareAccessIpAddCallBack;
    private ShareAccessSetSwitchCallBack mShareAccessSetSwitchCallBack;
    private SetSubDeviceVisibilityCallBack mSetSubDeviceVisibilityCallback;

    /**
     * Continuation used by the two callback-style connection helpers. onSuccess runs once the
     * channel is usable; onFail receives the throwable whose message the public methods convert
     * into an integer error code.
     */
    private interface CheckAuthCallBack {
        void onSuccess();
        void onFail(Throwable e);
    }

    /**
     * Bundles the user and the response header of a login reply so that userLogin's Observable can
     * carry both in a single onNext. userLogin's subscriber then unpacks them into
     * LoginCallBack.onSuccess.
     */
    public static class LoginRet {

        QvUser user;
        QvRespHeader header;

        public LoginRet(QvUser user, QvRespHeader header) {
            this.user = user;
            this.header = header;
        }

        public QvRespHeader getHeader() {
            return header;
        }

        public QvUser getUser() {
            return user;
        }

        public void setHeader(QvRespHeader header) {
            this.header = header;
        }

        public void setUser(QvUser user) {
            this.user = user;
        }
    }

    interface BindHsDeviceCallBack extends QvUserAuthCommonInterface{}

    /**
     * Wraps the emitter of setShareAccessSwitchInfo; onResult pushes the code as the chain's only
     * item.
     */
    interface ShareAccessSetSwitchCallBack {
        void onResult(int result);
    }

    interface UpdateHsDeviceCallBack extends QvUserAuthCommonInterface{}

    interface DeviceModifyMemoCallBack extends QvUserAuthCommonInterface{}

    /**
     * The int is 0 when the XML parsed and -1 when it did not, and resp is null in the -1 case.
     * The same convention holds for the create, get-link, list and third-join callbacks below.
     */
    interface NoLoginShareAcceptCallBack {
        void onResult(int result, NoLoginShareAcceptResp resp);
    }

    interface NoLoginShareCreateCallBack {
        void onResult(int result, NoLoginShareCreateResp resp);
    }

    interface NoLoginShareUpdateCallBack extends QvUserAuthCommonInterface {}

    interface NoLoginShareDeleteCallBack extends QvUserAuthCommonInterface{}

    interface NoLoginShareUnbindBack extends QvUserAuthCommonInterface{}

    interface NoLoginShareGetLinkCallBack{
        void onResult(int result, NoLoginShareGetLinkResp resp);
    }

    interface NoLoginShareListBack {
        void onResult(int result, NoLoginShareListResp resp);
    }

    /**
     * Receives the Gson result, or null when the JSON could not be read; emitSubDeviceListResult
     * turns null into error -1.
     */
    interface GetSubDeviceListCallBack {
        void onResult(GetSubDeviceListResp resp);
    }

    interface GetShareApplyListCallBack {
        void onResult(GetShareApplyDeviceListResp resp);
    }

    interface SetSubDeviceVisibilityCallBack extends QvUserAuthCommonInterface {}

    /**
     * Base of the public callbacks. onFail receives a server result code, a code from the
     * connection check or send step, or -1 for a reply that could not be parsed.
     */
    public interface BaseCallBack{
        void onFail(int error);
    }

    /**
     * Receives the parsed reply or null; the emit helper turns null into error -1 and a non-zero
     * header result into an error carrying that code.
     */
    interface GetAllDeviceShareTov2CallBack {
        void onResult(AllDeviceShareToV2Resp resp);
    }

    interface GetAllDeviceShareToCallBack {
        void onResult(AllDeviceShareToResp resp);
    }

    interface ThirdJoinRegisterCallBack {
        void onResult(int result, ThirdJoinRegisterResp resp);
    }

    /**
     * Shared shape for replies reduced to the header result code. dealWithCommonResp and
     * dealWithCommonJsonResp call onResult with that code, or with -1 when the reply fails to
     * parse or has no header, so an unreadable reply arrives as a result rather than as an error.
     */
    interface QvUserAuthCommonInterface {
        void onResult(int result);
    }

    /**
     * onSuccess receives the reply header whatever its result, so callers must check the header's
     * result themselves; onFail is reserved for parse, connection and send failures.
     */
    public interface CallBack extends BaseCallBack{
        void onSuccess(QvRespHeader header);
    }

    /**
     * For userLogin and authorizeTokenLogin, a non-zero login result other than the region
     * redirect also arrives through onSuccess, with the code in the header and the user argument
     * set to whatever qvUser held before.
     */
    public interface LoginCallBack extends BaseCallBack {
        void onSuccess(QvRespHeader header, QvUser user);
    }

    /**
     * Unlike LoginCallBack, a non-zero login result reaches this callback through onFail with that
     * code.
     */
    public interface ReLoginCallBack extends BaseCallBack {
        void onSuccess(QvRespHeader header, QvUser user);
    }

    /**
     * onBindDevice is called only for header result 0. Other results go to onFail with the server
     * code, and parse errors go to onFail with -1.
     */
    public interface DeviceBindCallBack extends BaseCallBack {
        void onBindDevice(QvDevBindResp result);
    }

    /**
     * onUnbindDevice receives the header result whether or not it is zero.
     */
    public interface DevUnbindCallBack extends BaseCallBack{
        void onUnbindDevice(int result);
    }

    /**
     * Also used internally by getDevListSource to bridge the device-list reply into an emitter,
     * and by FriendsGetSharedDevices for the friend's shared devices.
     */
    public interface GetDevListCallBack extends BaseCallBack {
        void onGetDevList(List<QvDevice> list);
    }

    /**
     * onResult can receive a QvDevice with no fields set when the server result is non-zero or the
     * reply has no content.
     */
    public interface DevDynamicPwdGetCallBack extends BaseCallBack {
        void onResult(QvDevice qvDevice);
    }

    public interface AccountRegisterCallBack extends BaseCallBack{
        void onResult(int result);
    }

    public interface UserAuthCallBack extends BaseCallBack{
        void onResult(int result);
    }

    public interface ServerDataCallBack extends BaseCallBack {
        void onResult(int ret);
    }

    public interface PasswordModifyCallBack extends BaseCallBack{
        void onResult(int result);
    }

    /**
     * onSuccess is called only for result 0; any other server code goes to onFail.
     */
    public interface UserFreeRegisterCallBack extends BaseCallBack{
        void onSuccess(QvUserFreeRegisterResp resp);
    }

    /**
     * Receives the content status only when the header exists and its result is 0.
     */
    public interface DevBindingStatusCallBack extends BaseCallBack{
        void onQueryDevBindingStatus(int result);
    }

    /**
     * onResult carries the header result, zero or not; onFail covers parse, connection and send
     * failures.
     */
    public interface ResponseCallBack extends BaseCallBack{
        void onResult(int result);
    }

    /**
     * Used for the default share configuration and for the invitation code; onResult is called
     * only when the result is 0.
     */
    public interface DeviceResponseCallBack extends BaseCallBack {
        void onResult(QvDevice qvDevice);
    }

    /**
     * Used both for the friend-apply list and for the list of friends a device is shared with.
     */
    public interface GetFriendsListCallBack extends BaseCallBack {
        void onResult(List<QvUser> list);
    }

    /**
     * unread is the reply's unread-apply count, or -1 when no response object was read.
     */
    public interface GetFriendsCallBack extends BaseCallBack {
        void onResult(List<QvUser> list, int unread);
    }

    /**
     * onResult(null) means the reply had no content; that check happens before the result code is
     * examined.
     */
    public interface FriendsSearchCallBack extends  BaseCallBack {
        void onResult(QvUser qvUser);
    }

    public interface OnDataCallBack extends BaseCallBack {
        void onResult(Objects data);
    }

    /**
     * Receives the Gson object for a share-access-switch-get reply; a parse failure is only
     * logged, so the waiting chain then ends by its timeout.
     */
    interface ShareAccessSwitchCallBack {
        void onResult(ShareAccessSwitchContent shareAccessSwitchContent);
    }

    /**
     * The dispatcher always passes result 0 here together with the Gson object.
     */
    interface ShareAccessCloudIdAddCallBack {
        void onResult(int result, ShareAccessCloudIdAddDeviceContent shareAccessCloudIdAddDeviceContent);
    }

    interface ShareAccessIpAddCallBack {
        void onResult(int result, ShareAccessIpAddDeviceContent shareAccessIpAddDeviceContent);
    }

    /**
     * Waits for an authenticated channel: asks DownChannelManager to check the connection with the
     * flag set to true, passing this object as the login-state listener.
     */
    private Observable<Long> checkAuthConnect() {
        return DownChannelManager.getInstance().checkConnect(true, this);
    }

    /**
     * Same wait without requiring authentication; used by login, registration and password-reset
     * requests that run before a session exists.
     */
    private Observable<Long> checkConnect() {
        return DownChannelManager.getInstance().checkConnect(false, this);
    }

    /**
     * 等待连接可用后回调(不需要认证)，每次收到连接结果都会回调onSuccess
     */
    private void checkConnect(CheckAuthCallBack callBack) {
        // Delivery moves to the main thread, so callers' onSuccess and the request they send run
        // there. Every emitted item calls onSuccess again, so a request sent from it goes out once
        // per item.
        checkConnect().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Long ret) {
                callBack.onSuccess();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtil.e("等待认证服务器重连超时（超时时间：10s）");
                // The throwable is passed on unchanged; the public methods parse its message into
                // the integer given to onFail.
                callBack.onFail(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 等待认证连接可用后回调，完成时回调onSuccess
     */
    private void checkAuthConnect(CheckAuthCallBack callBack) {
        // Here onNext is ignored and onSuccess waits for completion, so a request sent from it
        // starts once, however many items the check emits.
        checkAuthConnect().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Long ret) {

            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtil.e("等待认证服务器重连超时（超时时间：10)");
                callBack.onFail(e);
            }

            @Override
            public void onComplete() {
                callBack.onSuccess();
            }
        });
    }

    /**
     * 单例 构造方法
     */
    private QvUserAuthCore() {

    }

    /**
     * Guards the dynamic-password entry points: when SDKConfig.AUTH_MANAGER_V2 is set it throws
     * IllegalStateException before anything is sent.
     */
    private void checkAuthVersion() {
        if (SDKConfig.AUTH_MANAGER_V2) {
            throw new IllegalStateException("auth manager version v2, this function not available");
        }
    }

    /**
     * 获取单例对象
     *
     * @return QvUserAuthCore单例对象
     */
    public static QvUserAuthCore getInstance() {
        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test under the class lock stops two first callers from each building an instance.
        if (instance == null) {
            synchronized (QvUserAuthCore.class) {
                if (instance == null) {
                    instance = new QvUserAuthCore();
                }
            }
        }
        return instance;
    }

    /**
     * 监听长连接回复过来的消息 并分发
     *
     * @param response String 长连接回复过来的消息
     */
    private void handleDownChannelResponse(String response) {
        // Empty or null messages are logged and dropped before any matching.
        if (TextUtils.isEmpty(response)) {
            LogUtil.i("response is null");
            return;
        }
        // Picks a parser by the first command text found in the message: XML replies match on the
        // <command> element and JSON replies on the quoted command name. Matching is by substring
        // and stops at the first hit, so a new branch must not contain the text of an earlier one.
        // A message that matches nothing is ignored; its listener never hears back, and an
        // Observable request then ends only by its timeout.
        if (response.contains("<command>login</command>")) {
            /*普通用户登录 、重新登录*/
            getLoginResult(response);
        } else if (response.contains("<command>auth-login</command>")) {
            getLoginResult(response);   //Token登陆 以及 重新登陆
        } else if (response.contains("<command>get-device-list</command>")) {
            // Device-list replies are parsed off the main thread by getDeviceList.
            getDeviceList(response);
        } else if (response.contains("<command>device-bind</command>")) {
            getBindDevResult(response);
        } else if (response.contains("<command>dev-bind-register</command>")) {
            getUserFreeRegister(response);
        } else if (response.contains("<command>device-bind-check</command>")) {
            queryDevBindingResult(response);
        } else if (response.contains("<command>device-unbind</command>")) {
            getUnbindDevResult(response);
        } else if (response.contains("<command>account-register</command>")) {
            // Account register, both auth-code sends, password edit and phone reset all reach
            // getComResp through thin wrappers, and so all report to the shared mCallBack.
            getAccountRegister(response);
        } else if (response.contains("<command>edit-password</command>")) {
            getPasswordModifyResp(response);
        } else if (response.contains("<command>get-device-token</command>")) {
            // Dynamic-password replies go both to the requester and to the persistent
            // receiveDevDynamicPwd listener.
            getDevDynamicPwdResp(response);
        } else if (response.contains("<command>apply-password-reset</command>")) {
            // Reset replies go to getPasswordResetResp, which can resend the request after a
            // region redirect.
            getPasswordResetResp(response);
        } else if (response.contains("<command>send-register-code</command>")) {
            getAuthCodeByPhoneResp(response);
        } else if (response.contains("<command>send-login-code</command>")) {
            getAuthCodeByPhoneResp(response);
        } else if (response.contains("<command>reset-password</command>")) {
            getPasswordResetByPhoneResp(response);
        } else if (response.contains("<command>edit-device-name</command>")) {
            getDeviceModifyNameResp(response);
        } else if (response.contains("<command>edit-channel-name</command>")) {
            getDeviceModifyChannelResp(response);
        } else if (response.contains("<command>friend-apply</command>")) {
            getFriendsAddResp(response);
        } else if (response.contains("<command>friend-audit</command>")) {
            getFriendsAuthResp(response);
        } else if (response.contains("<command>friend-del</command>")) {
            getFriendsDelResp(response);
        } else if (response.contains("<command>get-friend-list</command>")) {
            getFriendsListResp(response);
        } else if (response.contains("<command>edit-friend-memo</command>")) {
            getFriendMemoNameEditResp(response);
        } else if (response.contains("<command>friend-search</command>")) {
            getFriendSearchResp(response);
        } else if (response.contains("<command>get-friend-apply-list</command>")) {
            getFriendsApplyListResp(response);
        } else if (response.contains("<command>add-friend-share</command>")) {
            // add-friend-share, exit-device-share and cancel-friend-share replies are all read as
            // FriendsDeviceAddShareResp, because only the header is used.
            getFriendAddShareResp(response);
        } else if (response.contains("<command>exit-device-share</command>")) {
            getFriendDeleteDeviceResp(response);
        } else if (response.contains("<command>cancel-friend-share</command>")) {
            getFriendCancelDeviceResp(response);
        } else if (response.contains("<command>get-friends-share-to</command>")) {
            getFriendsDeviceSharedListResp(response);
        } else if (response.contains("<command>edit-account-info</command>")) {
            getAccountInfoModifyResp(response);
        } else if (response.contains("<command>edit-share-time</command>")) {
            getFriendsShareTimeModifyResp(response);
        } else if (response.contains("<command>edit-default-share-time</command>")) {
            getFriendsDefaultShareTimeModifyResp(response);
        } else if (response.contains("<command>edit-default-share-power</command>")) {
            getFriendsDefaultSharePermissionModifyResp(response);
        } else if (response.contains("<command>edit-share-power</command>")) {
            getFriendsSharePermissionModifyResp(response);
        } else if (response.contains("<command>get-device-share-config</command>")) {
            getFriendsDefaultSharePermissionAndTimeResp(response);
        } else if (response.contains("<command>get-devices-shared</command>")) {
            getFriendsSharedDevicesResp(response);
        } else if (response.contains("<command>add-device-share</command>")) {
            getFriendsAddShareDevicesResp(response);
        } else if (response.contains("<command>cancel-device-share</command>")) {
            getFriendsCancelShareDevicesResp(response);
        } else if (response.contains("<command>generate-share-invitation</command>")) {
            getShareDevicesInvitationCodeResp(response);
        } else if (response.contains("command>accept-share-invitation</command>")) {
            getShareDevicesAcceptInvitationResp(response);
        } else if (response.contains("<command>generate-nologin-share-invitation</command>")) {
            getNoLoginShareCreateResp(response);
        } else if (response.contains("<command>accept-nologin-share-invitation</command>")) {
            getNoLoginShareAcceptResp(response);
        } else if (response.contains("<command>update-share-group-config</command>")) {
            // These replies only need the header result, so they share dealWithCommonResp with
            // different listener fields.
            dealWithCommonResp(mNoLoginShareUpdateCallBack, response);
        } else if (response.contains("<command>delete-share-group</command>")) {
            dealWithCommonResp(mNoLoginShareDeleteCallBack,response);
        } else if (response.contains("<command>unbind-share-device</command>")) {
            dealWithCommonResp(mNoLoginShareUnbindBack, response);
        } else if (response.contains("<command>get-share-group-list</command>") ) {
            getNoLoginShareListResp(response);
        } else if (response.contains("<command>edit-device-memo</command>") ) {
            dealWithCommonResp(mDeviceModifyMemoCallBack, response);
        } else if (response.contains("<command>get-share-link</command>") ) {
            getNoLoginShareGetLinkResp(response);
        } else if (response.contains("<command>join-register</command>") ) {
            getThirdJoinRegisterResp(response);
        } else if (response.contains("<command>share-device-audit</command>") ) {
            getFriendAuditShareResp(response);
        } else if (response.contains("<command>get-all-devices-share-to</command>") ) {
            // The v1 test cannot catch a v2 reply, because its closing tag follows the name
            // directly; v2 is routed by the next branch.
            getAllDeviceShareToResp(response);
        } else if (response.contains("<command>get-all-devices-share-to-v2</command>") ) {
            getAllDeviceShareToRespV2(response);
        } else if (response.contains("\"get-subdev-list\"") ) {
            getSubDeviceListResp(response);
        } else if (response.contains("\"set-subdev-visibility\"") ) {
            dealWithCommonJsonResp(mSetSubDeviceVisibilityCallback, response);
        } else if (response.contains("<command>device-bind-hs</command>") ) {
            dealWithCommonResp(mBindHsDeviceCallBack, response);
        } else if (response.contains("<command>device-info-update-hs</command>") ) {
            dealWithCommonResp(mUpdateHsDeviceCallBack, response);
        } else if (response.contains("\"share-access-switch-get\"") ) {
            getShareAccessSwitch(response);
        } else if (response.contains("\"device-add-by-id\"") ) {
            getShareAccessCloudIdAddCallBack(response);
        }
    }

    /**
     * JSON counterpart of dealWithCommonResp. With no listener nobody is waiting and the reply is
     * dropped; otherwise the header result is delivered, or -1 when Gson fails or yields no
     * header.
     */
    private void dealWithCommonJsonResp(QvUserAuthCommonInterface callback, String response) {
        if(callback == null) {
            return;
        }
        UserAuthComResp resp = this.readJsonData(UserAuthComResp.class, response);
        if (resp == null || resp.getHeader() == null) {
            callback.onResult(-1);
            return;
        }
        callback.onResult(resp.getHeader().getResult());
    }

    /**
     * readData returns null on a parse error, which, like a missing header, becomes result -1. Any
     * other reply passes its header result, zero or not, so Observable users see -1 as an item,
     * not as an error.
     */
    private void dealWithCommonResp(QvUserAuthCommonInterface callback, String response) {
        if(callback == null) {
            return;
        }
        UserAuthComResp resp = this.readData(UserAuthComResp.class, response);
        if (resp == null || resp.getHeader() == null) {
            callback.onResult(-1);
            return;
        }
        callback.onResult(resp.getHeader().getResult());
    }

    /**
     * Only the Gson conversion is guarded; a failure is logged and the listener is not called,
     * leaving getShareAccessSwitchInfo to end by timeout.
     */
    private void getShareAccessSwitch(String response) {
        if(mShareAccessSwitchCallBack == null) {
            return;
        }
        try {
            ShareAccessSwitchContent resp = gson.fromJson(response, ShareAccessSwitchContent.class);
            mShareAccessSwitchCallBack.onResult(resp);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Reports result 0 whenever Gson returns, so success here means only that the JSON was read; a
     * parse exception is logged and nothing is delivered.
     */
    private void getShareAccessCloudIdAddCallBack(String response) {
        if(mShareAccessCloudIdAddCallBack == null) {
            return;
        }
        try {
            ShareAccessCloudIdAddDeviceContent resp = gson.fromJson(response, ShareAccessCloudIdAddDeviceContent.class);
            mShareAccessCloudIdAddCallBack.onResult(0, resp);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * account-register replies carry only a header and go through getComResp to mCallBack.
     */
    private void getAccountRegister(String response) {
        this.getComResp(response);
    }

    /**
     * Passes on the parsed reply or null; emitAllDeviceShareToResult decides success or failure
     * from it.
     */
    private void getAllDeviceShareToResp(String response) {
        if(mGetAllDeviceShareToCallBack == null) {
            return;
        }
        AllDeviceShareToResp resp = readData(AllDeviceShareToResp.class, response);
        mGetAllDeviceShareToCallBack.onResult(resp);
    }

    /**
     * Same for the paged v2 reply; emitAllDeviceShareToV2Result checks null and the header result.
     */
    private void getAllDeviceShareToRespV2(String response) {
        if(mGetAllDeviceShareToV2CallBack == null) {
            return;
        }
        AllDeviceShareToV2Resp resp = readData(AllDeviceShareToV2Resp.class, response);
        mGetAllDeviceShareToV2CallBack.onResult(resp);
    }

    /**
     * Both send-register-code and send-login-code replies end here and report to mCallBack.
     */
    private void getAuthCodeByPhoneResp(String response) {
        this.getComResp(response);
    }

    /**
     * Converts a successful bind reply into QvDevBindResp. A non-zero result goes to onFail with
     * the server code, and a parse error goes to onFail with -1. The field is left set, so the
     * listener remains until bindDevice runs again or its connection or send fails.
     */
    private void getBindDevResult(String response) {
        if(mDeviceBindCallBack == null){
            LogUtil.e("mDeviceBindCallBack is null");
            return;
        }
        try {
            DevBindResp devBindResp = persister.read(DevBindResp.class, response);
            if (devBindResp.getHeader().getResult() == 0){
                DevBindResp.Content devBindRespContent = devBindResp.getContent();
                // The channel count defaults to 1 and keeps that value when the text is empty or
                // not a number. For example, "4" gives 4, "" gives 1, and "x" gives 1 with the
                // parse error logged.
                int channelNum = 1;
                if (!TextUtils.isEmpty(devBindRespContent.getChannelNum())) {
                    try{
                        channelNum = Integer.parseInt(devBindRespContent.getChannelNum());
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                }
                // Argument order must match the QvDevBindResp constructor, which takes the parsed
                // channel count last.
                QvDevBindResp devBindResult = new QvDevBindResp(devBindRespContent.getDynamicPwd(),
                        devBindRespContent.getPwdExpired(),
                        devBindRespContent.getDataEncodeKey(),
                        devBindRespContent.getTransparentBasedata(),
                        devBindRespContent.getIsDefaultOutAuthcode(),
                        devBindRespContent.getDefaultOutAuthCode(),
                        devBindRespContent.getAuthCode(),
                        devBindRespContent.getModel(),
                        devBindRespContent.getType(),
                        channelNum);
                mDeviceBindCallBack.onBindDevice(devBindResult);
            } else {
                mDeviceBindCallBack.onFail(devBindResp.getHeader().getResult());
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
            mDeviceBindCallBack.onFail(-1);
        }
    }

    /**
     * Builds a QvDevice from the dynamic-password reply, reconciles it with the cached device of
     * the same id, and hands it to both the one-shot and the persistent listener. When the result
     * is non-zero or the content is missing, both listeners still get onResult with a QvDevice
     * that has no fields set.
     */
    private void getDevDynamicPwdResp(String response) {
        LogUtil.d("getDevDynamicPwdResp");
        try{
            DevDynamicPwdResp resp = persister.read(DevDynamicPwdResp.class, response);
            // Created before the result check so that even a failed reply yields a non-null device
            // for the listeners.
            QvDevice qvDevice = new QvDevice();
            // Filled from the reply, but attached to the device only further down, when the cache
            // already holds share-access data.
            ShareAccess shareAccess = new ShareAccess();
            if(resp.getHeader().getResult() == 0){
                DevDynamicPwdResp.Content content = resp.getContent();
                if (content != null){
                    qvDevice.setUmid(content.getDeviceid());
                    qvDevice.setDataEncodeKey(content.getDataEncodeKey());
                    qvDevice.setPwdExpiredTime(content.getPwdExpired());
                    qvDevice.setTransparentBasedata(content.getTransparentBasedata());
                    qvDevice.setIsDefaultOutAuthcode(content.getIsDefaultOutAuthcode());
                    qvDevice.setDefaultOutAuthcode(content.getDefaultOutAuthCode());
                    qvDevice.setPowers(content.getPowers());
                    qvDevice.setWeekdays(content.getWeekdays());
                    qvDevice.setPeriods(content.getPeriods());
                    qvDevice.setAuthCode(content.getAuthCode());

                    // A missing channel count leaves the device's own channel count untouched.
                    if (content.getChannelNum() != null) {
                        qvDevice.setChannelNum(content.getChannelNum());
                    }

                    if (content.getShareAccess() != null) {
                        shareAccess.shareAccessEnable = content.getShareAccess().enable;
                        shareAccess.shareAccessSwitch = content.getShareAccess()._switch;
                        shareAccess.shareAccessAlarm = content.getShareAccess().alarm;
                    }

                    //设置云类型，解析动态秘钥
                    QvDevice qvDeviceCache = QvVariates.getDirectDevice(content.getDeviceid());
                    // The cloud type must be settled before the password branch below, which
                    // decides from it how the dynamic password is stored.
                    if(content.getIsHsDevice() != null){
                        qvDevice.setDeviceCloudTypeInfo(content.getIsHsDevice());
                    } else {
                        // 如果isHsDevice为null，则取缓存信息
                        if(qvDeviceCache == null){
                            qvDevice.setCloudType(QvDevice.CLOUD_TYPE_QV);//如果查询不到则默认使用认证云
                        } else{
                            qvDevice.setCloudType(qvDeviceCache.getCloudType());
                        }
                    }

                    // Only the QV cloud stores the dynamic password as-is. For the IP share-access
                    // type and for every other type, QvDeviceHelper receives the raw value and
                    // fills the device from it instead.
                    if (qvDevice.getCloudType() == QvDevice.CLOUD_TYPE_QV) {
                        qvDevice.setPassword(content.getDynamicPwd());
                    } else if (qvDevice.getCloudType() == QvDevice.CLOUD_TYPE_SHARE_ACCESS_IP) {
                        QvDeviceHelper.getInstance().setIpAddDeviceInfoFromDynamicPassword(qvDevice, content.getDynamicPwd());
                    } else {
                        QvDeviceHelper.getInstance().setHsDeviceInfoFromDynamicPassword(qvDevice, content.getDynamicPwd());
                    }

                    // Stays false when the device is not cached, so an unknown device is never
                    // refreshed through QvDeviceHelper.updateDeviceInfo.
                    boolean isUpdate = false;
                    // The comparison runs before updateDeviceInfo overwrites the cache, and a null
                    // cached key or password counts as a change. For example, cached key k1 and
                    // password p against reply key k1 and derived password p give false; a cached
                    // switch of 1 against a reply switch of 0 then turns it true.
                    if (qvDeviceCache != null) {
                        // 判断加密密钥或者动态密码是否更改
                        isUpdate = qvDeviceCache.getDataEncodeKey() == null || !qvDeviceCache.getDataEncodeKey().equals(content.getDataEncodeKey())
                                || qvDeviceCache.getPassword() == null || !qvDeviceCache.getPassword().equals(qvDevice.getPassword());

                        // 旧的share access信息，如果开关值或者启动值不同，则更新share access信息
                        if (qvDeviceCache.getShareAccess() != null) {
                            // Share access counts as changed when the reply carries it and switch
                            // or enable differs from the cache. Alarm is copied into the new
                            // object but is not compared.
                            isUpdate = content.getShareAccess() != null && !(qvDeviceCache.getShareAccess().shareAccessSwitch == content.getShareAccess()._switch
                                        && qvDeviceCache.getShareAccess().shareAccessEnable == content.getShareAccess().enable
                                    ) || isUpdate;
                            // support, failCode and failMsg are taken from the cached object
                            // rather than from the reply.
                            shareAccess.support = qvDeviceCache.getShareAccess().support;
                            shareAccess.failCode = qvDeviceCache.getShareAccess().failCode;
                            shareAccess.failMsg = qvDeviceCache.getShareAccess().failMsg;
                            // Reached only when a cached share-access object exists, so otherwise
                            // the returned device has no share access set, even if the reply
                            // carried switch values.
                            qvDevice.setShareAccess(shareAccess);
                        }

                        // 更新本地缓存设备信息
                        qvDeviceCache.updateDeviceInfo(content);
                    }

                    // Runs after the cache update, so the refresh sees the new key and password.
                    // qvDeviceCache is non-null here because isUpdate can only become true inside
                    // the cache branch.
                    if (isUpdate) {// 信息有改变，则更新设备信息
                        QvDeviceHelper.getInstance().updateDeviceInfo(qvDeviceCache.getUmid());
                    }
                }
            }
            // Both listeners receive the same object. Only the requester's field is cleared
            // afterwards, because a reply answers one request while the receiver listens for all
            // of them.
            if(mDevDynamicPwdGetCallBack != null){
                mDevDynamicPwdGetCallBack.onResult(qvDevice);
            }
            if(mReceiveDevDynamicPwdGetCallBack != null){
                mReceiveDevDynamicPwdGetCallBack.onResult(qvDevice);
            }
            mDevDynamicPwdGetCallBack = null;
        }catch (Exception e){
            // A parse or processing error reports -1 to both listeners and leaves both fields set.
            LogUtil.printStackTrace(e);
            if(mDevDynamicPwdGetCallBack != null){
                mDevDynamicPwdGetCallBack.onFail(-1);
            }
            if(mReceiveDevDynamicPwdGetCallBack != null){
                mReceiveDevDynamicPwdGetCallBack.onFail(-1);
            }
        }
    }

    /**
     * Parsing runs in queryDeviceList on an io thread and delivery on the main thread. The
     * listener is read again at delivery because the request may have failed or timed out in the
     * meantime.
     */
    private void getDeviceList(String response){
        if (mGetDevListCallBack == null){
            LogUtil.e("mGetDevListCallBack is null");
            return;
        }
        Observable.create((ObservableOnSubscribe<List<QvDevice>>) emitter -> queryDeviceList(response, emitter))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<QvDevice>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<QvDevice> devices) {
                        if (mGetDevListCallBack != null)
                            mGetDevListCallBack.onGetDevList(devices);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A throwable whose message is an integer passes that integer on; any
                        // other, such as a Simple parse exception, becomes -1 and has its stack
                        // trace logged.
                        Integer errorCode = null;
                        try {
                            errorCode = Integer.parseInt(e.getMessage());
                        } catch (Exception e1) {
                            LogUtil.e(e1.toString());
                        }
                        if(errorCode == null) {
                            LogUtil.printStackTrace(e);
                        }
                        if (mGetDevListCallBack != null)
                            mGetDevListCallBack.onFail(errorCode != null ? errorCode : -1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Copies result, extended code, extended message and command from the reply header into a
     * QvRespHeader and reports it through onSuccess whatever the result; only a parse failure
     * gives onFail(-1). mCallBack is not cleared, so the same listener also receives later replies
     * of any command routed here.
     */
    private void getComResp(String response){
        if(mCallBack == null) {
            LogUtil.e("mCallBack is null");
            return;
        }
        try {
            UserAuthComResp userAuthComResp = persister.read(UserAuthComResp.class, response);
            QvRespHeader respHeader = new QvRespHeader();
            respHeader.setResult(userAuthComResp.getHeader().getResult());
            respHeader.setExtcode(userAuthComResp.getHeader().getExtcode());
            respHeader.setExtmsg(userAuthComResp.getHeader().getExtmsg());
            respHeader.setCommand(userAuthComResp.getHeader().getCommand());
            mCallBack.onSuccess(respHeader);
        }catch (Exception e){
            LogUtil.printStackTrace(e);
            mCallBack.onFail(-1);
        }
    }

    /**
     * Channel-name edits deliver the header result through onResult, zero or not; a parse error
     * gives onFail(-1).
     */
    private void getDeviceModifyChannelResp(String response) {
        if(mDeviceModifyChannelResponseCallBack == null) {
            return;
        }
        try{
            UserAuthComResp resp = persister.read(UserAuthComResp.class, response);
            mDeviceModifyChannelResponseCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mDeviceModifyChannelResponseCallBack.onFail(-1);
        }
    }

    /**
     * Device-name edits follow the same pattern, read as DeviceModifyNameResp.
     */
    private void getDeviceModifyNameResp(String response) {
        if(mDeviceModifyNameResponseCallBack == null) {
            return;
        }
        try{
            DeviceModifyNameResp resp = persister.read(DeviceModifyNameResp.class, response);
            mDeviceModifyNameResponseCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mDeviceModifyNameResponseCallBack.onFail(-1);
        }
    }

    /**
     * add-friend-share replies report only their header result.
     */
    private void getFriendAddShareResp(String response) {
        if(mFriendsAddShareCallBack == null) {
            return;
        }
        try{
            FriendsDeviceAddShareResp resp = persister.read(FriendsDeviceAddShareResp.class, response);
            mFriendsAddShareCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsAddShareCallBack.onFail(-1);
        }
    }

    /**
     * Cancel replies reuse the add-share response class because only the header is read.
     */
    private void getFriendCancelDeviceResp(String response) {
        if(mFriendsCancelDeviceShareCallBack == null) {
            return;
        }
        try{
            FriendsDeviceAddShareResp resp = persister.read(FriendsDeviceAddShareResp.class, response);
            mFriendsCancelDeviceShareCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsCancelDeviceShareCallBack.onFail(-1);
        }
    }

    /**
     * share-device-audit replies are read as the generic UserAuthComResp.
     */
    private void getFriendAuditShareResp(String response) {
        if(mFriendsAuditShareCallBack == null) {
            return;
        }
        try{
            UserAuthComResp resp = persister.read(UserAuthComResp.class, response);
            mFriendsAuditShareCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsAuditShareCallBack.onFail(-1);
        }
    }

    /**
     * The listener is whichever of friendDeleteDevice or FriendsDeleteDevice ran last, since both
     * use this field.
     */
    private void getFriendDeleteDeviceResp(String response) {
        if(mFriendsDeleteDeviceCallBack == null) {
            return;
        }
        try{
            FriendsDeviceAddShareResp resp = persister.read(FriendsDeviceAddShareResp.class, response);
            mFriendsDeleteDeviceCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsDeleteDeviceCallBack.onFail(-1);
        }
    }

    /**
     * Friend memo edits report the header result; a parse error gives onFail(-1).
     */
    private void getFriendMemoNameEditResp(String response) {
        if(mFriendsMemoEditCallBack == null) {
            return;
        }
        try{
            FriendsMemoEditResp resp = persister.read(FriendsMemoEditResp.class, response);
            mFriendsMemoEditCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsMemoEditCallBack.onFail(-1);
        }
    }

    /**
     * A reply without content yields onResult(null) before the result code is looked at. With
     * content, a non-zero result goes to onFail, and result 0 is copied into a new QvUser with
     * nick, account, avatar, id, memo name and status.
     */
    private void getFriendSearchResp(String response) {
        if(mFriendsSearchCallBack == null) {
            return;
        }
        try{
            FriendsSearchResp resp = persister.read(FriendsSearchResp.class, response);
            FriendsSearchResp.Content content = resp.getContent();
            if(content == null){
                mFriendsSearchCallBack.onResult(null);
                return;
            }
            int result = resp.getHeader().getResult();
            if(result != 0){
                mFriendsSearchCallBack.onFail(result);
                return;
            }
            QvUser qvUser = new QvUser();
            qvUser.setNick(content.getNick());
            qvUser.setAccount(content.getAccount());
            qvUser.setAvatar(content.getAvatar());
            qvUser.setId(content.getAccountId());
            qvUser.setMemoName(content.getMemoName());
            qvUser.setStatus(content.getStatus());
            mFriendsSearchCallBack.onResult(qvUser);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsSearchCallBack.onFail(-1);
        }
    }

    /**
     * friend-apply replies pass their header result straight through.
     */
    private void getFriendsAddResp(String response) {
        if(mFriendsAddCallBack == null) {
            return;
        }
        try{
            FriendsAddResp resp = persister.read(FriendsAddResp.class, response);
            mFriendsAddCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsAddCallBack.onFail(-1);
        }
    }

    /**
     * Replies from either FriendsAddSharedDevices overload report here.
     */
    private void getFriendsAddShareDevicesResp(String response) {
        if(mFriendsAddSharedDevicesCallBack == null) {
            return;
        }
        try{
            FriendsAddSharedDevicesResp resp = persister.read(FriendsAddSharedDevicesResp.class, response);
            mFriendsAddSharedDevicesCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsAddSharedDevicesCallBack.onFail(-1);
        }
    }

    /**
     * Maps every apply entry to a QvUser, including its apply message and read flag. An empty list
     * is delivered as an empty list, and a missing nested element surfaces through the catch as
     * onFail(-1).
     */
    private void getFriendsApplyListResp(String response) {
        if(mGetNewFriendsListCallBack == null) {
            return;
        }
        try{
            FriendsApplyListResp resp = persister.read(FriendsApplyListResp.class, response);
            // Items are collected first so that the mapping loop can run over an empty list when
            // no response object was read.
            List<FriendsApplyListResp.Item> items = new ArrayList<>();
            if(resp != null){
                items.addAll(resp.getContent().getFriends().getFriendsList());
            }
            List<QvUser> list = new ArrayList<>();
            for(FriendsApplyListResp.Item item : items){
                QvUser qvUser = new QvUser();
                qvUser.setId(item.getAccountId());
                qvUser.setNick(item.getNick());
                qvUser.setMemoName(item.getMemoName());
                qvUser.setStatus(item.getStatus());
                qvUser.setAccount(item.getAccount());
                qvUser.setMsg(item.getApplyMessage());
                qvUser.setIsRead(item.getIsRead());
                list.add(qvUser);
            }
            mGetNewFriendsListCallBack.onResult(list);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mGetNewFriendsListCallBack.onFail(-1);
        }
    }

    /**
     * friend-audit replies report the header result, zero or not.
     */
    private void getFriendsAuthResp(String response) {
        if(mFriendsAuthCallBack == null) {
            return;
        }
        try{
            FriendsAuthResp resp = persister.read(FriendsAuthResp.class, response);
            mFriendsAuthCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsAuthCallBack.onFail(-1);
        }
    }

    /**
     * cancel-device-share replies report the header result, zero or not.
     */
    private void getFriendsCancelShareDevicesResp(String response) {
        if(mFriendsCancelSharedDevicesCallBack == null) {
            return;
        }
        try{
            FriendsCancelSharedDevicesResp resp = persister.read(FriendsCancelSharedDevicesResp.class, response);
            mFriendsCancelSharedDevicesCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsCancelSharedDevicesCallBack.onFail(-1);
        }
    }

    /**
     * A non-zero result goes to onFail. Otherwise the device id and the three share settings are
     * returned in a QvDevice, and any empty setting is replaced by a fixed default string, so
     * callers always receive a value for each.
     */
    private void getFriendsDefaultSharePermissionAndTimeResp(String response) {
        if(mFriendsGetDefaultSharePermissionAndTimeCallBack == null) {
            return;
        }
        try{
            FriendsGetDefaultSharePermissionAndTimeResp resp = persister.read(FriendsGetDefaultSharePermissionAndTimeResp.class, response);
            int result = resp.getHeader().getResult();
            if(result != 0){
                mFriendsGetDefaultSharePermissionAndTimeCallBack.onFail(result);
                return;
            }
            FriendsGetDefaultSharePermissionAndTimeResp.FriendsRespContent content = resp.getContent();
            QvDevice qvDevice = new QvDevice();
            qvDevice.setUmid(content.getDeviceId());
            // TextUtils.isEmpty treats null and "" alike, so both get the default.
            if(TextUtils.isEmpty(content.getWeekdays())){
                qvDevice.setWeekdays("0,1,2,3,4,5,6");
            } else{
                qvDevice.setWeekdays(content.getWeekdays());
            }
            if(TextUtils.isEmpty(content.getPeriods())){
                qvDevice.setPeriods("00:00:00-23:59:59");
            } else{
                qvDevice.setPeriods(content.getPeriods());
            }
            if(TextUtils.isEmpty(content.getPowers())){
                qvDevice.setPowers("0,1,2,3,4,5");
            } else{
                qvDevice.setPowers(content.getPowers());
            }
            mFriendsGetDefaultSharePermissionAndTimeCallBack.onResult(qvDevice);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsGetDefaultSharePermissionAndTimeCallBack.onFail(-1);
        }
    }

    /**
     * Default-permission edits are read with FriendsShareTimeResp, because only the header result
     * is needed.
     */
    private void getFriendsDefaultSharePermissionModifyResp(String response) {
        if(mFriendsDefaultSharePermissionCallBack == null) {
            return;
        }
        try{
            FriendsShareTimeResp resp = persister.read(FriendsShareTimeResp.class, response);
            mFriendsDefaultSharePermissionCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsDefaultSharePermissionCallBack.onFail(-1);
        }
    }

    /**
     * Default-time edits report the header result, zero or not.
     */
    private void getFriendsDefaultShareTimeModifyResp(String response) {
        if(mFriendsDefaultShareTimeCallBack == null) {
            return;
        }
        try{
            FriendsDefaultShareTimeResp resp = persister.read(FriendsDefaultShareTimeResp.class, response);
            mFriendsDefaultShareTimeCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsDefaultShareTimeCallBack.onFail(-1);
        }
    }

    /**
     * friend-del replies report the header result, zero or not.
     */
    private void getFriendsDelResp(String response) {
        if(mFriendsDeleteCallBack == null) {
            return;
        }
        try{
            FriendsDeleteResp resp = persister.read(FriendsDeleteResp.class, response);
            mFriendsDeleteCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsDeleteCallBack.onFail(-1);
        }
    }

    /**
     * Maps each friend the device is shared with, including powers, weekdays and periods.
     * shareState is set only when the reply has one, so otherwise QvUser keeps its own value.
     */
    private void getFriendsDeviceSharedListResp(String response) {
        if(mFriendsDeviceSharedCallBack == null) {
            return;
        }
        try{
            FriendsDeviceSharedListResp resp = persister.read(FriendsDeviceSharedListResp.class, response);
            List<FriendsDeviceSharedListResp.Item> items = new ArrayList<>();
            if(resp != null){
                items.addAll(resp.getContent().getFriends().getFriendsList());
            }
            List<QvUser> list = new ArrayList<>();
            for(FriendsDeviceSharedListResp.Item item : items){
                QvUser qvUser = new QvUser();
                qvUser.setId(item.getAccountId());
                qvUser.setMemoName(item.getMemoName());
                qvUser.setAccount(item.getAccount());
                qvUser.setPowers(item.getPowers());
                qvUser.setWeekdays(item.getWeekdays());
                qvUser.setPeriods(item.getPeriods());
                if (item.getShareState() != null) {
                    qvUser.setShareState(item.getShareState());
                }
                list.add(qvUser);
            }
            mFriendsDeviceSharedCallBack.onResult(list);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsDeviceSharedCallBack.onFail(-1);
        }
    }

    /**
     * unreadApply starts at -1 and is replaced by the reply's count when a response was read.
     * Friend entries are mapped without apply messages or read flags.
     */
    private void getFriendsListResp(String response) {
        if(mGetFriendsListCallBack == null) {
            return;
        }
        try{
            FriendsListResp resp = persister.read(FriendsListResp.class, response);
            int unreadApply = -1;
            List<FriendsListResp.Item> items = new ArrayList<>();
            if(resp != null){
                FriendsListResp.Friends friends = resp.getContent().getFriends();
                unreadApply = friends.getUnreadApply();
                items.addAll(friends.getFriendsList());
            }
            List<QvUser> list = new ArrayList<>();
            for(FriendsListResp.Item item : items){
                QvUser qvUser = new QvUser();
                qvUser.setId(item.getAccountId());
                qvUser.setNick(item.getNick());
                qvUser.setMemoName(item.getMemoName());
                qvUser.setStatus(item.getStatus());
                qvUser.setAccount(item.getAccount());
                list.add(qvUser);
            }
            mGetFriendsListCallBack.onResult(list, unreadApply);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mGetFriendsListCallBack.onFail(-1);
        }
    }

    /**
     * Per-friend permission edits are also read as FriendsShareTimeResp.
     */
    private void getFriendsSharePermissionModifyResp(String response) {
        if(mFriendsSharePermissionCallBack == null) {
            return;
        }
        try {
            FriendsShareTimeResp resp = persister.read(FriendsShareTimeResp.class, response);
            mFriendsSharePermissionCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsSharePermissionCallBack.onFail(-1);
        }
    }

    /**
     * Per-friend time edits report the header result, zero or not.
     */
    private void getFriendsShareTimeModifyResp(String response) {
        if(mFriendsShareTimeCallBack == null) {
            return;
        }
        try {
            FriendsShareTimeResp resp = persister.read(FriendsShareTimeResp.class, response);
            mFriendsShareTimeCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsShareTimeCallBack.onFail(-1);
        }
    }

    /**
     * A non-zero result goes to onFail. Otherwise each listed device becomes a QvDevice whose
     * cloud type is derived from its isHsDevice value.
     */
    private void getFriendsSharedDevicesResp(String response) {
        if(mFriendsGetSharedDevice == null) {
            return;
        }
        try{
            FriendsGetSharedDevicesResp resp = persister.read(FriendsGetSharedDevicesResp.class, response);
            int result = resp.getHeader().getResult();
            if(result != 0){
                mFriendsGetSharedDevice.onFail(result);
                return;
            }
            List<FriendsGetSharedDevicesResp.Item> items = resp.getContent().getDevices().getDeviceList();
            List<QvDevice> list = new ArrayList<>();
            for(FriendsGetSharedDevicesResp.Item item : items){
                QvDevice qvDevice = new QvDevice();
                qvDevice.setUmid(item.getDeviceId());
                qvDevice.setDevName(item.getDeviceName());
                qvDevice.setWeekdays(item.getWeekdays());
                qvDevice.setPeriods(item.getPeriods());
                qvDevice.setPowers(item.getPowers());
                qvDevice.setDeviceCloudTypeInfo(item.getIsHsDevice());
                list.add(qvDevice);
            }
            mFriendsGetSharedDevice.onGetDevList(list);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsGetSharedDevice.onFail(-1);
        }
    }

    /**
     * Handles login and auth-login replies for both first login and relogin, provided one of the
     * two listeners is set. Result 0 marks the user logged in and starts the alarm connection.
     * Result 100101000 moves to another region and retries, and any other code goes to the
     * listeners. Neither listener field is cleared here.
     */
    private void getLoginResult(String response) {
        if (mLoginCallBack == null && mReLoginCallBack == null){
            LogUtil.e("mLoginCallBack is null");
            return;
        }
        try {
            UserLoginResp userLoginResp = persister.read(UserLoginResp.class, response);
            LogUtil.i(userLoginResp.toString());
            // Session id and account id are written before the result is checked, so a failed
            // reply that carries them still overwrites the previous values.
            if (userLoginResp.getHeader().getSession() != null) {
                SDKVariates.SESSION_ID = userLoginResp.getHeader().getSession().getId();
            }
            if (userLoginResp.getContent() != null) {
                SDKVariates.ACCOUNT_ID = userLoginResp.getContent().getAccountId();
            }
            QvRespHeader respHeader = new QvRespHeader();
            int resultCode = userLoginResp.getHeader().getResult();
            respHeader.setResult(resultCode);
            respHeader.setExtcode(userLoginResp.getHeader().getExtcode());
            respHeader.setExtmsg(userLoginResp.getHeader().getExtmsg());
            if (resultCode == 0) { //登录成功
                islogined = true;
                // needLoginUser is set by userLogin and authorizeTokenLogin; without it, the
                // existing qvUser is updated. If both are null, the next call throws and the catch
                // reports -1 to both listeners.
                if (needLoginUser != null) {
                    qvUser = needLoginUser;
                } else {
                    LogUtil.i("needLoginUser is null");
                }
                qvUser.setId(userLoginResp.getContent().getAccountId());
                qvUser.setNick(userLoginResp.getContent().getNick());
                // Token and expiry are replaced only when the reply carries a token, so an
                // account-and-password login keeps an earlier token.
                if(!TextUtils.isEmpty(userLoginResp.getContent().getToken())){ //token登录用
                    qvUser.setToken(userLoginResp.getContent().getToken());
                    qvUser.setExpire(userLoginResp.getContent().getExpire());
                }
                // Records the region in which the login succeeded; checkLoginAccountInfo reads it
                // to choose the group before this account's next login.
                QvAccountInfo accountInfo = new QvAccountInfo();
                accountInfo.setAccount(qvUser.getAccount());
                accountInfo.setGroupId(QvLocationManager.getInstance().getCurrentRegionId());
                SpUtil.getInstance().setAccountInfo(accountInfo);
                QvVariates.updateUser(qvUser);
                // The alarm connection is reset and started in the background. Its outcome is only
                // logged and does not hold back the login callbacks below.
                QvAlarmCore.isLogoutAlarm = false;
                QvAlarmCore.getInstance().clear();
                QvAlarmCore.getInstance().loginAlarm().subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Integer integer) {
                        LogUtil.i("报警服务器初始化成功 " + integer);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.printStackTrace(e);
                        LogUtil.i("报警服务器初始化失败: ");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                // When both listeners are set, both are told, each with the same header and user.
                if (mLoginCallBack != null) {
                    mLoginCallBack.onSuccess(respHeader, qvUser);
                }
                if (mReLoginCallBack != null) {
                    mReLoginCallBack.onSuccess(respHeader, qvUser);
                }
            } else if (resultCode == 100101000) {
                // 账号属于其他区域，切换区域后重新登录
                int newRegionId = userLoginResp.getContent().getIpRegionId();
                // The account info is rewritten with the reply's region before switching, so the
                // relogin's checkLoginAccountInfo targets the same group. The relogin reuses
                // needLoginUser and mReLoginCallBack, and its reply comes back through this method
                // again.
                SpUtil.getInstance().setAccountInfo(new QvAccountInfo(needLoginUser.getAccount(), newRegionId));
                // restartDownChannel only logs its first argument; the group switch uses
                // newRegionId.
                restartDownChannel(3, newRegionId);
                userReLogin(needLoginUser, mReLoginCallBack);
            } else {
                // Any other non-zero result reaches mLoginCallBack through onSuccess, with the
                // code in the header and the previous qvUser, but reaches mReLoginCallBack through
                // onFail.
                if (mLoginCallBack != null) {
                    mLoginCallBack.onSuccess(respHeader, qvUser);
                }
                if (mReLoginCallBack != null) {
                    mReLoginCallBack.onFail(resultCode);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            if (mLoginCallBack != null) {
                mLoginCallBack.onFail(-1);
            }
            if (mReLoginCallBack != null) {
                mReLoginCallBack.onFail(-1);
            }
        }
    }

    /**
     * Result 0 here only means the XML parsed; the server's header result stays inside resp for
     * the caller to inspect.
     */
    private void getNoLoginShareAcceptResp(String response) {
        if(mNoLoginShareAcceptCallBack == null) {
            return;
        }
        NoLoginShareAcceptResp resp = this.readData(NoLoginShareAcceptResp.class, response);
        mNoLoginShareAcceptCallBack.onResult(resp!=null?0:-1,  resp);
    }

    /**
     * Same convention: 0 for a parsed reply, -1 with null otherwise.
     */
    private void getNoLoginShareCreateResp(String response) {
        if(mNoLoginShareCreateCallBack == null) {
            return;
        }
        NoLoginShareCreateResp resp = this.readData(NoLoginShareCreateResp.class, response);
        mNoLoginShareCreateCallBack.onResult(resp!=null ? 0 : -1, resp);
    }

    /**
     * Same convention for the share-link reply.
     */
    private void getNoLoginShareGetLinkResp(String response) {
        if(mNoLoginShareGetLinkCallBack == null) {
            return;
        }
        NoLoginShareGetLinkResp resp = this.readData(NoLoginShareGetLinkResp.class, response);
        mNoLoginShareGetLinkCallBack.onResult(resp!=null ? 0 : -1, resp);
    }

    /**
     * Same convention for the share-group list.
     */
    private void getNoLoginShareListResp(String response){
        if(mNoLoginShareListBack == null) {
            return;
        }
        NoLoginShareListResp resp = readData(NoLoginShareListResp.class, response);
        mNoLoginShareListBack.onResult(resp !=null ? 0 : -1, resp);
    }

    /**
     * A 100101000 result switches the channel to the reply's redirect region and resends the reset
     * with the stored resetUser and its auth type, keeping mCallBack as the listener. Any other
     * result is reported through onSuccess with the header, zero or not.
     */
    private void getPasswordResetResp(String response) {
        if(mCallBack == null){
            return;
        }
        try {
            UserPswResetResp userPswResetResp = persister.read(UserPswResetResp.class, response);
            if (userPswResetResp.getHeader().getResult() == 100101000) {
                restartDownChannel(3, userPswResetResp.getContent().getRedirectRegionId());
                resetUserPwd(resetUser, resetUser.getAuthType(), mCallBack);
            } else {
                QvRespHeader respHeader = new QvRespHeader();
                respHeader.setResult(userPswResetResp.getHeader().getResult());
                respHeader.setExtcode(userPswResetResp.getHeader().getExtcode());
                respHeader.setExtmsg(userPswResetResp.getHeader().getExtmsg());
                mCallBack.onSuccess(respHeader);
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
            mCallBack.onFail(-1);
        }
    }

    /**
     * Phone-based reset replies share getComResp and mCallBack.
     */
    private void getPasswordResetByPhoneResp(String response) {
        this.getComResp(response);
    }

    /**
     * Password edits share getComResp and mCallBack.
     */
    private void getPasswordModifyResp(String response) {
        this.getComResp(response);
    }

    /**
     * Invitation acceptance reports the header result, zero or not.
     */
    private void getShareDevicesAcceptInvitationResp(String response) {
        if(mShareDeviceAcceptInvitationCallBack == null) {
            return;
        }
        try{
            ShareDeviceAcceptInvitationResp resp = persister.read(ShareDeviceAcceptInvitationResp.class, response);
            mShareDeviceAcceptInvitationCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mShareDeviceAcceptInvitationCallBack.onFail(-1);
        }
    }

    /**
     * A non-zero result goes to onFail. A successful reply returns the invite page, device id,
     * owner id, invite code and expiry minutes in a QvDevice.
     */
    private void getShareDevicesInvitationCodeResp(String response) {
        if(mShareDeviceGetInvitationCodeCallBack == null) {
            return;
        }
        try{
            ShareDeviceGetInvitationCodeResp resp = persister.read(ShareDeviceGetInvitationCodeResp.class, response);
            int result = resp.getHeader().getResult();
            if(result != 0){
                mShareDeviceGetInvitationCodeCallBack.onFail(result);
                return;
            }
            ShareDeviceGetInvitationCodeResp.Content content = resp.getContent();
            QvDevice qvDevice = new QvDevice();
            qvDevice.setInvitePage(content.getInvitePage());
            qvDevice.setUmid(content.getDeviceId());
            qvDevice.setAccountId(content.getOwnerId());
            qvDevice.setInviteCode(content.getInviteCode());
            qvDevice.setExpireMinutes(content.getExpireMinutes());
            mShareDeviceGetInvitationCodeCallBack.onResult(qvDevice);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mShareDeviceGetInvitationCodeCallBack.onFail(-1);
        }
    }

    /**
     * Uses Gson because this reply is JSON; a null result is passed on for emitSubDeviceListResult
     * to reject.
     */
    private void getSubDeviceListResp(String response){
        if(mGetSubDeviceListCallBack == null) {
            return;
        }
        GetSubDeviceListResp resp = readJsonData(GetSubDeviceListResp.class, response);
        mGetSubDeviceListCallBack.onResult(resp);
    }

    /**
     * Third-party join replies use the parsed-or-not convention: 0 with the object, or -1 with
     * null.
     */
    private void getThirdJoinRegisterResp(String response){
        if(mThirdJoinRegisterCallBack == null) {
            return;
        }
        ThirdJoinRegisterResp resp = readData(ThirdJoinRegisterResp.class, response);
        mThirdJoinRegisterCallBack.onResult(resp != null ? 0 : -1, resp);
    }

    /**
     * Delivers the header result whether zero or not, so callers compare it with 0 themselves.
     */
    private void getUnbindDevResult(String response) {
        if (mDevUnbindCallBack == null){
            LogUtil.e("mDevUnbindCallBack is null");
            return;
        }
        try {
            UserAuthComResp userAuthComResp = persister.read(UserAuthComResp.class, response);
            mDevUnbindCallBack.onUnbindDevice(userAuthComResp.getHeader().getResult());
        }catch (Exception e){
            LogUtil.printStackTrace(e);
            mDevUnbindCallBack.onFail(-1);
        }
    }

    /**
     * On result 0, builds QvUserFreeRegisterResp and saves the new account with the current region
     * id, so a later login of that account switches to this region. Other results go to onFail
     * with the code.
     */
    private void getUserFreeRegister(String response) {
        if(mUserFreeRegisterCallBack == null){
            LogUtil.e("mUserFreeRegisterCallBack is null");
            return;
        }
        try {
            UserFreeRegisterResp userFreeRegisterResp = persister.read(UserFreeRegisterResp.class, response);
            if (userFreeRegisterResp.getHeader().getResult() == 0){
                UserFreeRegisterResp.Content userFreeRegisterRespContent = userFreeRegisterResp.getContent();
                // Same channel-count rule as for binding: empty or unparsable text keeps 1, and
                // "8" gives 8.
                int channelNumInt = 1;
                if (!TextUtils.isEmpty(userFreeRegisterRespContent.getChannelNum())) {
                    try{
                        channelNumInt = Integer.parseInt(userFreeRegisterRespContent.getChannelNum());
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                }
                QvUserFreeRegisterResp devBindResult = new QvUserFreeRegisterResp(
                        userFreeRegisterRespContent.getAccount(),
                        userFreeRegisterRespContent.getDynamicPwd(),
                        userFreeRegisterRespContent.getPwdExpired(),
                        userFreeRegisterRespContent.getDataEncodeKey(),
                        userFreeRegisterRespContent.getTransparentbasedata(),
                        userFreeRegisterRespContent.getIsDefaultOutAuthcode(),
                        userFreeRegisterRespContent.getDefaultOutAuthCode(),
                        userFreeRegisterRespContent.getAuthCode(),
                        userFreeRegisterRespContent.getModel(),
                        userFreeRegisterRespContent.getType(),
                        channelNumInt
                );
                QvAccountInfo accountInfo = new QvAccountInfo();
                accountInfo.setGroupId(QvLocationManager.getInstance().getCurrentRegionId());
                accountInfo.setAccount(userFreeRegisterRespContent.getAccount());
                SpUtil.getInstance().setAccountInfo(accountInfo);
                mUserFreeRegisterCallBack.onSuccess(devBindResult);
            } else {
                mUserFreeRegisterCallBack.onFail(userFreeRegisterResp.getHeader().getResult());
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
            mUserFreeRegisterCallBack.onFail(-1);
        }
    }

    /**
     * A non-zero result goes to onFail with that code. A reply without a header makes getResult on
     * the else path throw, and the catch then reports -1.
     */
    private void queryDevBindingResult(String response) {
        if(mDevBindingStatusCallBack == null){
            LogUtil.e("mDevBindingStatusCallBack is null");
            return;
        }
        try {
            DevBindingStatusQueryResp devBindingStatusQueryResp = persister.read(DevBindingStatusQueryResp.class, response);
            if (devBindingStatusQueryResp.getHeader() != null
                    && devBindingStatusQueryResp.getHeader().getResult() == 0){
                mDevBindingStatusCallBack.onQueryDevBindingStatus(devBindingStatusQueryResp.getContent().getStatus());
            } else {
                mDevBindingStatusCallBack.onFail(devBindingStatusQueryResp.getHeader().getResult());
            }
        } catch (Exception e){
            LogUtil.printStackTrace(e);
            mDevBindingStatusCallBack.onFail(-1);
        }
    }

    /**
     * Returns the parsed object, or null after logging when Simple cannot read the text; callers
     * treat null as a failed reply.
     */
    private <T> T readData(Class<? extends T> clazz, String response) {
        T t = null;
        try {
            t = persister.read(clazz, response);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return t;
    }

    /**
     * Gson counterpart of readData: returns null on a syntax or mapping error.
     */
    private <T> T readJsonData(Class<? extends T> clazz, String response) {
        T t = null;
        try {
            t = gson.fromJson(response, clazz);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return t;
    }

    /**
     * Changes the account nickname over an authenticated connection; the edit-account-info reply
     * is parsed later by getAccountInfoModifyResp. A send failure reports its code through onFail
     * and clears the field.
     */
    public void AccountInfoModify(String nick,
                                  final ResponseCallBack callBack) {
        mModifyAccountInfoCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().AccountinfoModify(nick, result -> {
                    callBack.onFail(result);
                    mModifyAccountInfoCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                // A connection failure carries its code in the throwable's message, which is
                // parsed into the integer given to onFail.
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mModifyAccountInfoCallBack = null;
            }
        });
    }
    /**
     * Reports the header result of the nickname edit, zero or not.
     */
    private void getAccountInfoModifyResp(String response) {
        if(mModifyAccountInfoCallBack == null) {
            return;
        }
        try{
            AccountInfoModifyResp resp = persister.read(AccountInfoModifyResp.class, response);
            mModifyAccountInfoCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mModifyAccountInfoCallBack.onFail(-1);
        }
    }


    /**
     * 用户自由注册
     *
     * @param qvDevice QvDevice 设备
     * @param pwd      String 密码
     * @param callBack UserFreeRegisterCallBack 回调函数
     */
    public void userFreeRegister(QvDevice qvDevice, String pwd, final UserFreeRegisterCallBack callBack) {
        // Registration happens without a session, so this switches to the current group and waits
        // for an unauthenticated connection; the dev-bind-register reply is handled by
        // getUserFreeRegister.
        mUserFreeRegisterCallBack = callBack;
        // connectNewGroup runs first so that the connection being awaited belongs to the current
        // region.
        connectNewGroup();
        this.checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().userFreeRegister(qvDevice, pwd, result -> {
                    callBack.onFail(result);
                    mUserFreeRegisterCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mUserFreeRegisterCallBack = null;
            }
        });
    }

    /**
     * 绑定设备
     *
     * @param qvDevice QvDevice 设备
     * @param callBack DeviceBindCallBack 回调函数
     */
    public void bindDevice(QvDevice qvDevice, final DeviceBindCallBack callBack) {
        // Requires an authenticated connection; the device-bind reply goes to getBindDevResult. A
        // send failure is reported as onFail(-1).
        mDeviceBindCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().bindDevice(qvDevice, result -> {
                    callBack.onFail(-1);
                    mDeviceBindCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mDeviceBindCallBack = null;
            }
        });
    }

    /**
     * 解绑设备
     *
     * @param qvDevice QvDevice 设备
     * @param callBack DevUnbindCallBack 回调函数
     */
    public void unbindDevice(QvDevice qvDevice, final DevUnbindCallBack callBack) {
        // The device-unbind reply is read by getUnbindDevResult, which passes the header result
        // on.
        mDevUnbindCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().unbindDevice(qvDevice, result -> {
                    callBack.onFail(result);
                    mDevUnbindCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mDevUnbindCallBack = null;
            }
        });
    }

    /**
     * The Long from the connection check is ignored. Each call creates a fresh Observable so that
     * the field is wired to this subscription's own emitter.
     */
    private Observable<Integer> bindHsDeviceSource(QvDevice qvDevice, Long ret) {
        return Observable.create(emitter -> bindHsDeviceSource(qvDevice, emitter));
    }

    /**
     * The listener is installed before sending so that even a fast reply finds it.
     * dealWithCommonResp then pushes the header result, zero or not, as the item.
     */
    private void bindHsDeviceSource(QvDevice qvDevice, ObservableEmitter emitter) throws Exception {
        this.mBindHsDeviceCallBack = result -> emitBindHsDeviceResult(emitter, result);
        HttpUserAuthManager.getInstance().bindHsDevice(qvDevice, result -> emitBindHsDeviceError(emitter, result));
    }

    /**
     * Emits one item, then completes, which ends the chain before the timeout can fire.
     */
    private static void emitBindHsDeviceResult(ObservableEmitter emitter, int result) {
        emitter.onNext(result);
        emitter.onComplete();
    }

    /**
     * A send failure becomes an error on the emitter carrying the sender's code.
     */
    private static void emitBindHsDeviceError(ObservableEmitter emitter, int error) {
        EmitterUtils.onError(emitter, error);
    }

    /**
     * Run by doOnError, including on timeout, so that a late reply no longer reaches a finished
     * emitter.
     */
    private void clearBindHsDeviceCallBack(Throwable e) throws Exception {
        this.mBindHsDeviceCallBack = null;
    }

    /**
     * Nothing is sent until the returned Observable is subscribed. Then the chain waits for
     * authentication, sends with the emitter wired into mBindHsDeviceCallBack, and allows timeOut
     * seconds; any error clears the field.
     */
    public Observable<Integer> bindHsDevice(QvDevice qvDevice) {
        return checkAuthConnect()
                .flatMap(ret -> bindHsDeviceSource(qvDevice, ret))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(this::clearBindHsDeviceCallBack);
    }

    /**
     * Inline version of the bindHsDevice chain that reuses its emit helpers; the
     * device-info-update-hs reply goes through dealWithCommonResp.
     */
    public Observable<Integer> updateHsDevice(QvDevice qvDevice) {
        return checkAuthConnect()
                .flatMap(ret -> Observable.<Integer>create(emitter -> {
                    this.mUpdateHsDeviceCallBack = result -> emitBindHsDeviceResult(emitter, result);
                    HttpUserAuthManager.getInstance().updateHsDevice(qvDevice, result -> emitBindHsDeviceError(emitter, result));
                }))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(e -> this.mUpdateHsDeviceCallBack = null);
    }

    /**
     * The connection-check value is ignored; the request is built per subscription.
     */
    private Observable<ShareAccessCloudIdAddDeviceContent> cloudIdAddShareAccessDeviceSource(String description, String deviceId, String dsPublicKey, String activeCode, Long ret) {
        return Observable.create(emitter -> cloudIdAddShareAccessDeviceSource(description, deviceId, dsPublicKey, activeCode, emitter));
    }

    /**
     * The listener is installed before sending; the device-add-by-id JSON reply reaches it through
     * getShareAccessCloudIdAddCallBack.
     */
    private void cloudIdAddShareAccessDeviceSource(String description, String deviceId, String dsPublicKey, String activeCode, ObservableEmitter emitter) throws Exception {
        this.mShareAccessCloudIdAddCallBack = (result, content) -> emitCloudIdAddShareAccessResult(emitter, result, content);
        HttpUserAuthManager.getInstance().cloudIdAddShareAccessDevice(description, deviceId, dsPublicKey, activeCode, result -> emitCloudIdAddShareAccessError(emitter, result));
    }

    /**
     * Result 0 emits the parsed content and completes; any other value becomes an error carrying
     * that code.
     */
    private static void emitCloudIdAddShareAccessResult(ObservableEmitter emitter, int result, ShareAccessCloudIdAddDeviceContent content) {
        if (result == 0) {
            emitter.onNext(content);
            emitter.onComplete();
        } else {
            EmitterUtils.onError(emitter, result);
        }
    }

    private static void emitCloudIdAddShareAccessError(ObservableEmitter emitter, int error) {
        EmitterUtils.onError(emitter, error);
    }

    /**
     * Run by doOnError so that a reply after a timeout or send error is not pushed into a
     * terminated emitter.
     */
    private void clearCloudIdAddShareAccessCallBack(Throwable e) throws Exception {
        this.mShareAccessCloudIdAddCallBack = null;
    }

    /**
     * Adds a device by cloud id over an authenticated connection. Subscribing starts the work, and
     * the timeout bounds the wait for the JSON reply.
     */
    public Observable<ShareAccessCloudIdAddDeviceContent> cloudIdAddShareAccessDevice(String description, String deviceId, String dsPublicKey, String activeCode) {
        return checkAuthConnect()
                .flatMap(ret -> cloudIdAddShareAccessDeviceSource(description, deviceId, dsPublicKey, activeCode, ret))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(this::clearCloudIdAddShareAccessCallBack);
    }

    private Observable<ShareAccessIpAddDeviceContent> ipAddShareAccessDeviceSource(String description, int deviceType, String deviceIp, String deviceInfo, String password, Long ret) {
        return Observable.create(emitter -> ipAddShareAccessDeviceSource(description, deviceType, deviceIp, deviceInfo, password, emitter));
    }

    /**
     * Installs the listener, then sends the request that adds a device by IP address.
     */
    private void ipAddShareAccessDeviceSource(String description, int deviceType, String deviceIp, String deviceInfo, String password, ObservableEmitter emitter) throws Exception {
        this.mShareAccessIpAddCallBack = (result, content) -> emitIpAddShareAccessResult(emitter, result, content);
        HttpUserAuthManager.getInstance().IpAddShareAccessDevice(description, deviceType, deviceIp, deviceInfo, password, result -> emitIpAddShareAccessError(emitter, result));
    }

    /**
     * Result 0 emits the content; any other value becomes an error with that code.
     */
    private static void emitIpAddShareAccessResult(ObservableEmitter emitter, int result, ShareAccessIpAddDeviceContent content) {
        if (result == 0) {
            emitter.onNext(content);
            emitter.onComplete();
        } else {
            EmitterUtils.onError(emitter, result);
        }
    }

    private static void emitIpAddShareAccessError(ObservableEmitter emitter, int error) {
        EmitterUtils.onError(emitter, error);
    }

    private void clearIpAddShareAccessCallBack(Throwable e) throws Exception {
        this.mShareAccessIpAddCallBack = null;
    }

    /**
     * Same chain shape as the cloud-id add, with the same timeout and clean-up.
     */
    public Observable<ShareAccessIpAddDeviceContent> iPAddShareAccessDevice(String description, int deviceType, String deviceIp, String deviceInfo, String password) {
        return checkAuthConnect()
                .flatMap(ret -> ipAddShareAccessDeviceSource(description, deviceType, deviceIp, deviceInfo, password, ret))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(this::clearIpAddShareAccessCallBack);
    }

    private Observable<Integer> setShareAccessSwitchInfoSource(String deviceId, int switchInt, Long ret) {
        return Observable.create(emitter -> setShareAccessSwitchInfoSource(deviceId, switchInt, emitter));
    }

    /**
     * Installs the result listener before sending the device's switch value.
     */
    private void setShareAccessSwitchInfoSource(String deviceId, int switchInt, ObservableEmitter emitter) throws Exception {
        this.mShareAccessSetSwitchCallBack = result -> emitSetShareAccessSwitchResult(emitter, result);
        HttpUserAuthManager.getInstance().setShareAccessSwitchInfo(deviceId, switchInt, result -> emitSetShareAccessSwitchError(emitter, result));
    }

    private static void emitSetShareAccessSwitchResult(ObservableEmitter emitter, int result) {
        emitter.onNext(result);
        emitter.onComplete();
    }

    private static void emitSetShareAccessSwitchError(ObservableEmitter emitter, int error) {
        EmitterUtils.onError(emitter, error);
    }

    private void clearSetShareAccessSwitchCallBack(Throwable e) throws Exception {
        this.mShareAccessSetSwitchCallBack = null;
    }

    /**
     * Emits the result code delivered to mShareAccessSetSwitchCallBack, bounded by timeOut.
     */
    public Observable<Integer> setShareAccessSwitchInfo(String deviceId, int switchInt) {
        return checkAuthConnect()
                .flatMap(ret -> setShareAccessSwitchInfoSource(deviceId, switchInt, ret))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(this::clearSetShareAccessSwitchCallBack);
    }

    private Observable<Integer> setSubDeviceVisibilitySource(String deviceId, List<QvDeviceAttachmentInfo.SubDevice> subDeviceList, Long ret) {
        return Observable.create(emitter -> setSubDeviceVisibilitySource(deviceId, subDeviceList, emitter));
    }

    /**
     * The set-subdev-visibility reply is JSON and goes through dealWithCommonJsonResp, which
     * yields -1 as an item for unreadable replies rather than an error.
     */
    private void setSubDeviceVisibilitySource(String deviceId, List<QvDeviceAttachmentInfo.SubDevice> subDeviceList, ObservableEmitter emitter) throws Exception {
        this.mSetSubDeviceVisibilityCallback = result -> emitSetSubDeviceVisibilityResult(emitter, result);
        HttpUserAuthManager.getInstance().setSubDeviceVisibility(deviceId, subDeviceList, result -> emitSetSubDeviceVisibilityError(emitter, result));
    }

    private static void emitSetSubDeviceVisibilityResult(ObservableEmitter emitter, int result) {
        emitter.onNext(result);
        emitter.onComplete();
    }

    private static void emitSetSubDeviceVisibilityError(ObservableEmitter emitter, int error) {
        EmitterUtils.onError(emitter, error);
    }

    private void clearSetSubDeviceVisibilityCallBack(Throwable e) throws Exception {
        this.mSetSubDeviceVisibilityCallback = null;
    }

    /**
     * Subscribers must check the emitted code for 0, because server failures and unreadable
     * replies arrive as values.
     */
    public Observable<Integer> setSubDeviceVisibility(String deviceId, List<QvDeviceAttachmentInfo.SubDevice> subDeviceList) {
        return checkAuthConnect()
                .flatMap(ret -> setSubDeviceVisibilitySource(deviceId, subDeviceList, ret))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(this::clearSetSubDeviceVisibilityCallBack);
    }

    private Observable<ShareAccessSwitchContent> shareAccessSwitchInfoSource(QvDevice qvDevice, Long ret) {
        return Observable.create(emitter -> shareAccessSwitchInfoSource(qvDevice, emitter));
    }

    /**
     * The share-access-switch-get reply is parsed by getShareAccessSwitch and handed to this
     * emitter.
     */
    private void shareAccessSwitchInfoSource(QvDevice qvDevice, ObservableEmitter emitter) throws Exception {
        this.mShareAccessSwitchCallBack = shareAccessSwitchContent -> emitShareAccessSwitchResult(emitter, shareAccessSwitchContent);
        HttpUserAuthManager.getInstance().getShareAccessSwitchInfo(qvDevice, result -> emitShareAccessSwitchError(emitter, result));
    }

    /**
     * Emits the parsed content even when Gson returned null for the reply.
     */
    private static void emitShareAccessSwitchResult(ObservableEmitter emitter, ShareAccessSwitchContent content) {
        emitter.onNext(content);
        emitter.onComplete();
    }

    private static void emitShareAccessSwitchError(ObservableEmitter emitter, int error) {
        EmitterUtils.onError(emitter, error);
    }

    private void clearShareAccessSwitchCallBack(Throwable e) throws Exception {
        this.mShareAccessSwitchCallBack = null;
    }

    /**
     * Reads the share-access switch for the device, bounded by timeOut; a reply that fails to
     * parse leaves the chain to time out.
     */
    public Observable<ShareAccessSwitchContent> getShareAccessSwitchInfo(QvDevice qvDevice) {
        return checkAuthConnect()
                .flatMap(ret -> shareAccessSwitchInfoSource(qvDevice, ret))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(this::clearShareAccessSwitchCallBack);
    }

    /**
     * Delegates to noLoginShareUnbindSource with a fresh emitter for each subscription.
     */
    private Observable<Integer> noLoginShareInvitationUnbindSource(String deviceId, Long ret){
        return Observable.create(emitter -> noLoginShareUnbindSource(deviceId, emitter));
    }

    /**
     * The unbind-share-device reply goes through dealWithCommonResp, so the emitted item is the
     * header result or -1.
     */
    private void noLoginShareUnbindSource(String deviceId, ObservableEmitter emitter) throws Exception{
        mNoLoginShareUnbindBack = result -> emitNoLoginShareUnbindResult(emitter, result);
        HttpUserAuthManager.getInstance().noLoginShareUnbind(deviceId, result->emitNoLoginShareUnbindError(emitter, result));
    }

    private static void emitNoLoginShareUnbindResult(ObservableEmitter emitter, int result){
        emitter.onNext(result);
        emitter.onComplete();
    }

    private static void emitNoLoginShareUnbindError(ObservableEmitter emitter, int error){
        EmitterUtils.onError(emitter, error);
    }

    private void clearNoLoginShareUnbindCallBack(Throwable e) throws Exception {
        this.mNoLoginShareUnbindBack = null;
    }

    private Observable<List<QvDeviceAttachmentInfo>> subDeviceListSource(List<String> umids, Long ret){
        return Observable.create(emitter -> subDeviceListSource(umids, emitter));
    }

    /**
     * Installs the listener for the JSON get-subdev-list reply before sending the umids.
     */
    private void subDeviceListSource(List<String> umids, ObservableEmitter emitter) throws Exception{
        mGetSubDeviceListCallBack = resp -> emitSubDeviceListResult(emitter, resp);
        HttpUserAuthManager.getInstance().getSubDeviceList(umids, result->emitSubDeviceListError(emitter, result));
    }

    /**
     * QvDeviceHelper builds the attachment list from the reply, which may be null; a null list
     * becomes error -1.
     */
    private static void emitSubDeviceListResult(ObservableEmitter emitter, GetSubDeviceListResp resp){
        List<QvDeviceAttachmentInfo> qvDeviceAttachmentInfo = QvDeviceHelper.getInstance().getAttachmentInfo(resp);
        if (qvDeviceAttachmentInfo != null){
            emitter.onNext(qvDeviceAttachmentInfo);
            emitter.onComplete();
        } else {
            EmitterUtils.onError(emitter, -1);
        }
    }

    private static void emitSubDeviceListError(ObservableEmitter emitter, int error){
        EmitterUtils.onError(emitter, error);
    }

    private void clearSubDeviceListCallBack(Throwable e) throws Exception {
        this.mGetSubDeviceListCallBack = null;
    }

    private Observable<List<GetShareApplyDeviceListResp.Content.DataBean>> shareApplyListSource( Long ret){
        return Observable.create(emitter -> shareApplyListSource(emitter));
    }

    /**
     * Installs the listener for the share-apply list before sending.
     */
    private void shareApplyListSource(ObservableEmitter emitter) throws Exception{
        mGetShareApplyListCallBack = resp -> emitShareApplyListResult(emitter, resp);
        HttpUserAuthManager.getInstance().getShareApplyList(result->emitShareApplyListError(emitter, result));
    }

    /**
     * QvDeviceHelper extracts the entries; a null list becomes error -1, and an empty list is
     * emitted as it is.
     */
    private static void emitShareApplyListResult(ObservableEmitter emitter, GetShareApplyDeviceListResp resp){
        List<GetShareApplyDeviceListResp.Content.DataBean> getShareApplyDeviceLists = QvDeviceHelper.getInstance().getShareApplyList(resp);
        if (getShareApplyDeviceLists != null){
            emitter.onNext(getShareApplyDeviceLists);
            emitter.onComplete();
        } else {
            EmitterUtils.onError(emitter, -1);
        }
    }

    private static void emitShareApplyListError(ObservableEmitter emitter, int error){
        EmitterUtils.onError(emitter, error);
    }

    private void clearShareApplyListCallBack(Throwable e) throws Exception {
        this.mGetShareApplyListCallBack = null;
    }

    private Observable<Map<String, List<QvUser>>> allDeviceShareToSource(Long ret){
        return Observable.create(emitter -> allDeviceShareToSource(emitter));
    }

    /**
     * Installs the listener for get-all-devices-share-to before sending.
     */
    private void allDeviceShareToSource(ObservableEmitter emitter) throws Exception{
        mGetAllDeviceShareToCallBack = resp -> emitAllDeviceShareToResult(emitter, resp);
        HttpUserAuthManager.getInstance().getAllDeviceShareTo(result->emitAllDeviceShareToError(emitter, result));
    }

    /**
     * A null reply becomes error -1 and a non-zero header result an error with that code.
     * Otherwise each device maps to its friends in reply order: device A with friends x and y,
     * then B with none, yields {A:[x,y], B:[]}. A repeated device id replaces the earlier list but
     * keeps its first position.
     */
    private static void emitAllDeviceShareToResult(ObservableEmitter emitter, AllDeviceShareToResp resp){
        if(resp == null ){
            EmitterUtils.onError(emitter, -1);
            return;
        }
        if(resp.getHeader().getResult() != 0){
            EmitterUtils.onError(emitter, resp.getHeader().getResult());
            return;
        }
        Map<String, List<QvUser>> resultMap = new LinkedHashMap<>();
        for(AllDeviceShareToResp.Device device : resp.getContent().getDevices()) {
            List<QvUser> qvUserList = new ArrayList<>(device.getFriends().size());
            for(AllDeviceShareToResp.Friend friend : device.getFriends()) {
                QvUser qvUser = new QvUser();
                qvUser.setAccount(friend.getAccount());
                qvUser.setId(friend.getAccountId());
                qvUser.setMemoName(friend.getMemoName());
                qvUser.setPowers(friend.getPowers());
                qvUser.setWeekdays(friend.getWeekdays());
                qvUser.setPeriods(friend.getPeriods());
                qvUser.setShareState(friend.getShareState());
                qvUserList.add(qvUser);
            }
            resultMap.put(device.getDeviceId(), qvUserList);
        }
        emitter.onNext(resultMap);
        emitter.onComplete();
    }

    private static void emitAllDeviceShareToError(ObservableEmitter emitter, int error){
        EmitterUtils.onError(emitter, error);
    }

    private void clearAllDeviceShareToCallBack(Throwable e) throws Exception {
        this.mGetAllDeviceShareToCallBack = null;
    }

    private Observable<AllDeviceShareToV2Resp> allDeviceShareToV2Source(int startIndex, int limitNum, Long ret){
        return Observable.create(emitter -> allDeviceShareToV2Source(startIndex, limitNum, emitter));
    }

    /**
     * Paging values go to the sender unchanged; the v2 reply is routed separately from v1.
     */
    private void allDeviceShareToV2Source(int startIndex, int limitNum, ObservableEmitter emitter) throws Exception{
        mGetAllDeviceShareToV2CallBack = resp -> emitAllDeviceShareToV2Result(emitter, resp);
        HttpUserAuthManager.getInstance().getAllDeviceShareToV2(startIndex, limitNum, result->emitAllDeviceShareToV2Error(emitter, result));
    }

    /**
     * After the null and result checks, the v2 reply object is emitted unchanged, without the
     * mapping that v1 does.
     */
    private static void emitAllDeviceShareToV2Result(ObservableEmitter emitter, AllDeviceShareToV2Resp resp){
        if(resp == null ){
            EmitterUtils.onError(emitter, -1);
            return;
        }
        if(resp.getHeader().getResult() != 0){
            EmitterUtils.onError(emitter, resp.getHeader().getResult());
            return;
        }

        emitter.onNext(resp);
        emitter.onComplete();
    }

    private static void emitAllDeviceShareToV2Error(ObservableEmitter emitter, int error){
        EmitterUtils.onError(emitter, error);
    }

    private void clearAllDeviceShareToV2CallBack(Throwable e) throws Exception {
        this.mGetAllDeviceShareToV2CallBack = null;
    }

    private Observable<Integer> deviceModifyMemoSource(String deviceId, Integer isHsDevice, String memo, Long ret){
        return Observable.create(emitter -> deviceModifyMemoSource(deviceId, isHsDevice, memo, emitter));
    }

    /**
     * Installs the listener for edit-device-memo before sending; isHsDevice may be null.
     */
    private void deviceModifyMemoSource(String deviceId, Integer isHsDevice, String memo, ObservableEmitter emitter) throws Exception{
        mDeviceModifyMemoCallBack = result -> emitDeviceModifyMemoResult(emitter, result);
        HttpUserAuthManager.getInstance().deviceModifyMemo(deviceId, isHsDevice, memo, result->emitDeviceModifyMemoError(emitter, result));
    }

    /**
     * Emits the header result from dealWithCommonResp, which is -1 for an unreadable reply.
     */
    private static void emitDeviceModifyMemoResult(ObservableEmitter emitter, int result){
        emitter.onNext(result);
        emitter.onComplete();
    }

    private static void emitDeviceModifyMemoError(ObservableEmitter emitter, int error){
        EmitterUtils.onError(emitter, error);
    }

    private void clearDeviceModifyMemoCallBack(Throwable e) throws Exception {
        this.mDeviceModifyMemoCallBack= null;
    }


    private Observable<NoLoginShareCreateResp> noLoginShareInvitationCreateSource(String deviceId, String ownerId, String expireMinutes, String shareMessage, Long ret){
        return Observable.create(emitter -> noLoginShareCreateSource(deviceId, ownerId, expireMinutes, shareMessage, emitter));
    }

    /**
     * Installs the listener for the generate-nologin-share-invitation reply before sending.
     */
    private void noLoginShareCreateSource(String deviceId, String ownerId,  String expireMinutes, String shareMessage, ObservableEmitter emitter) throws Exception {
        mNoLoginShareCreateCallBack = (result, resp) -> emitNoLoginShareCreateResult(emitter, result, resp);
        HttpUserAuthManager.getInstance().noLoginShareInvitationCreate(deviceId, ownerId, expireMinutes, shareMessage, result -> emitNoLoginShareCreateError(emitter, result));
    }

    /**
     * Result 0, meaning the XML parsed, emits the reply; -1 becomes an error with that code.
     */
    private static void emitNoLoginShareCreateResult(ObservableEmitter emitter, int result, NoLoginShareCreateResp resp){
        if(result == 0) {
            emitter.onNext(resp);
            emitter.onComplete();
        } else {
            EmitterUtils.onError(emitter, result);
        }
    }

    private static void emitNoLoginShareCreateError(ObservableEmitter emitter, int error){
        EmitterUtils.onError(emitter, error);
    }

    private void clearNoLoginShareCreateCallBack(Throwable e) throws Exception {
        this.mNoLoginShareCreateCallBack = null;
    }


    private Observable<NoLoginShareGetLinkResp> noLoginShareGetLinkSource(Long ret){
        return Observable.create(emitter -> noLoginShareGetLinkSource(emitter));
    }

    /**
     * Installs the listener for get-share-link before sending.
     */
    private void noLoginShareGetLinkSource(ObservableEmitter emitter) throws Exception {
        mNoLoginShareGetLinkCallBack = (result, resp) -> emitNoLoginShareGetLinkResult(emitter, result, resp);
        HttpUserAuthManager.getInstance().noLoginShareGetLink(result -> emitNoLoginShareGetLinkError(emitter, result));
    }

    private static void emitNoLoginShareGetLinkResult(ObservableEmitter emitter, int result, NoLoginShareGetLinkResp resp){
        if(result == 0) {
            emitter.onNext(resp);
            emitter.onComplete();
        } else {
            EmitterUtils.onError(emitter, result);
        }
    }

    private static void emitNoLoginShareGetLinkError(ObservableEmitter emitter, int error){
        EmitterUtils.onError(emitter, error);
    }

    private void clearNoLoginShareGetLinkCallBack(Throwable e) throws Exception {
        this.mNoLoginShareGetLinkCallBack = null;
    }

    private Observable<NoLoginShareAcceptResp> noLoginShareInvitationAcceptSource(String invitationCode, String accountId, String shareDescription, String shareMessage, int isNeedConnect,  String account, Long ret) {
        return Observable.create(emitter -> noLoginShareAcceptSource(invitationCode,  accountId,  shareDescription,  shareMessage,  isNeedConnect,  account, emitter));
    }

    /**
     * Installs the listener for accept-nologin-share-invitation before sending all six values.
     */
    private void noLoginShareAcceptSource(String invitationCode, String accountId, String shareDescription, String shareMessage, int isNeedConnect,  String account, ObservableEmitter emitter) throws Exception {
        mNoLoginShareAcceptCallBack = (result, resp) -> emitNoLoginShareAcceptResult(emitter, result, resp);
        HttpUserAuthManager.getInstance().noLoginShareInvitationAccept(invitationCode, accountId, shareDescription, shareMessage, isNeedConnect, account, result -> emitNoLoginShareAcceptError(emitter, result));
    }

    private static void emitNoLoginShareAcceptResult(ObservableEmitter emitter, int result, NoLoginShareAcceptResp resp){
        if(result == 0) {
            emitter.onNext(resp);
            emitter.onComplete();
        } else {
            EmitterUtils.onError(emitter, result);
        }
    }

    private static void emitNoLoginShareAcceptError(ObservableEmitter emitter, int error){
        EmitterUtils.onError(emitter, error);
    }

    private void clearNoLoginShareAcceptCallBack(Throwable e) throws Exception {
        this.mNoLoginShareAcceptCallBack = null;
    }

    /**
     * Delegates per subscription to the update helper for the given activity and device.
     */
    private Observable<Integer> noLoginShareInvitationUpdateSource(String activityId, String deviceId, String shareDescription, Long ret) {
        return Observable.create(emitter -> activateNoLogInShareInvitationUpdate(activityId, deviceId, shareDescription, emitter));
    }

    /**
     * The update-share-group-config reply goes through dealWithCommonResp, so the emitted item is
     * the header result or -1.
     */
    private void activateNoLogInShareInvitationUpdate(String activityId, String deviceId, String shareDescription, ObservableEmitter emitter) throws Exception {
        this.mNoLoginShareUpdateCallBack = result -> emitNoLoginShareUpdateResult(emitter, result);
        HttpUserAuthManager.getInstance().noLoginShareInvitationUpdate(activityId, deviceId, shareDescription, result -> emitNoLoginShareUpdateError(emitter, result));
    }

    private static void emitNoLoginShareUpdateResult(ObservableEmitter emitter, int result){
        emitter.onNext(result);
        emitter.onComplete();
    }

    private static void emitNoLoginShareUpdateError(ObservableEmitter emitter, int error){
        EmitterUtils.onError(emitter, error);
    }

    private void clearNoLoginShareUpdateCallBack(Throwable e) throws Exception {
        this.mNoLoginShareUpdateCallBack = null;
    }

    private Observable<NoLoginShareListResp> noLoginShareInvitationListSource(String accountId, Long ret) {
        return Observable.create(emitter -> noLoginShareListSource(accountId, emitter));
    }

    /**
     * Installs the listener for get-share-group-list before sending the account id.
     */
    private void noLoginShareListSource(String accountId, ObservableEmitter emitter) throws Exception {
        this.mNoLoginShareListBack = (result, resp) -> emitNoLoginShareListResult(emitter,result, resp);
        HttpUserAuthManager.getInstance().noLoginShareInvitationList(accountId, error -> emitNoLoginShareListError(emitter, error));
    }

    private static void emitNoLoginShareListResult(ObservableEmitter emitter, int result, NoLoginShareListResp resp){
        if(result == 0) {
            emitter.onNext(resp);
            emitter.onComplete();
        } else {
            EmitterUtils.onError(emitter, result);
        }
    }

    private static void emitNoLoginShareListError(ObservableEmitter emitter, int error){
        EmitterUtils.onError(emitter, error);
    }

    private void clearNoLoginShareListCallBack(Throwable e) throws Exception {
        this.mNoLoginShareListBack = null;
    }

    private Observable<Integer> noLoginShareInvitationDeleteSource(String activityId, Long ret) {
        return Observable.create(emitter -> noLoginShareDeleteSource(activityId, emitter));
    }

    /**
     * The delete-share-group reply goes through dealWithCommonResp and emits its header result.
     */
    private void noLoginShareDeleteSource(String activityId, ObservableEmitter emitter) throws Exception {
        this.mNoLoginShareDeleteCallBack = result -> emitNoLoginShareDeleteResult(emitter, result);
        HttpUserAuthManager.getInstance().noLoginShareInvitationDelete(activityId, error -> emitNoLoginShareDeleteError(emitter, error));
    }

    private static void emitNoLoginShareDeleteResult(ObservableEmitter emitter, int result){
        emitter.onNext(result);
        emitter.onComplete();
    }

    private static void emitNoLoginShareDeleteError(ObservableEmitter emitter, int error){
        EmitterUtils.onError(emitter, error);
    }

    private void clearNoLoginShareDeleteCallBack(Throwable e) throws Exception {
        this.mNoLoginShareDeleteCallBack = null;
    }

    private Observable<ThirdJoinRegisterResp> thirdJoinRegisterSource(String thirdId, String type,  String deviceCode, Long ret) {
        return Observable.create(emitter -> thirdJoinRegisterSource(thirdId, type,  deviceCode, emitter));
    }

    /**
     * Installs the listener for the join-register reply before sending.
     */
    private void thirdJoinRegisterSource(String thirdId, String type,  String deviceCode, ObservableEmitter emitter) throws Exception {
        mThirdJoinRegisterCallBack = (result, resp) -> emitThirdJoinRegisterResult(emitter, result, resp);
        HttpUserAuthManager.getInstance().thirdJoinRegister(thirdId, type,  deviceCode,result -> emitThirdJoinRegisterError(emitter, result));
    }

    /**
     * A reply that parsed emits the object; a -1 from a failed parse becomes an error.
     */
    private static void emitThirdJoinRegisterResult(ObservableEmitter emitter, int result, ThirdJoinRegisterResp resp){
        if(result == 0) {
            emitter.onNext(resp);
            emitter.onComplete();
        } else {
            EmitterUtils.onError(emitter, result);
        }
    }

    private static void emitThirdJoinRegisterError(ObservableEmitter emitter, int error){
        EmitterUtils.onError(emitter, error);
    }

    private void clearThirdJoinRegisterCallBack(Throwable e) throws Exception {
        this.mThirdJoinRegisterCallBack = null;
    }

    /**
     * A non-zero isNeedConnect switches to the current group and waits for a plain connection;
     * zero waits for an authenticated one.
     */
    public Observable<NoLoginShareAcceptResp> noLoginShareInvitationAccept(String invitationCode, String accountId, String shareDescription, String shareMessage, int isNeedConnect, String account) {
        if(isNeedConnect != 0) {
            connectNewGroup();
        }
        // The single seed item defers the connection check until subscription, after
        // connectNewGroup has already run above.
        return Observable.<Integer>create(QvUserAuthCore::emitNoLoginShareInvitationAcceptStart)
                .flatMap(ret -> checkConnectNext(isNeedConnect, ret))
                .flatMap(ret -> noLoginShareInvitationAcceptSource(invitationCode,  accountId,  shareDescription,  shareMessage,  isNeedConnect,  account, ret))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(this::clearNoLoginShareAcceptCallBack);
    }

    /**
     * Emits one placeholder 0 so that flatMap runs checkConnectNext exactly once.
     */
    private static void emitNoLoginShareInvitationAcceptStart(ObservableEmitter emitter) throws Exception {
        emitter.onNext(0);
        emitter.onComplete();
    }

    /**
     * The seed value is ignored; only isNeedConnect decides which check runs.
     */
    private Observable<Long> checkConnectNext(int isNeedConnect, Integer ret){
        return isNeedConnect != 0 ? checkConnect():checkAuthConnect();
    }


    /**
     * Updates a no-login share group over an authenticated connection within timeOut seconds.
     */
    public Observable<Integer> noLoginShareInvitationUpdate(String activityId, String deviceId, String shareDescription) {
        return checkAuthConnect()
                .flatMap(ret -> noLoginShareInvitationUpdateSource(activityId, deviceId, shareDescription, ret))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(this::clearNoLoginShareUpdateCallBack);
    }

    /**
     * Fetches the no-login share link; the method reference passes the connection value straight
     * to the source.
     */
    public Observable<NoLoginShareGetLinkResp> noLoginShareGetLink() {
        return checkAuthConnect()
                .flatMap(this::noLoginShareGetLinkSource)
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(this::clearNoLoginShareGetLinkCallBack);
    }

    /**
     * Creates a no-login share invitation; ownerId and expireMinutes are passed through as
     * strings.
     */
    public Observable<NoLoginShareCreateResp> noLoginShareCreate(String deviceId, String ownerId, String expireMinutes, String shareMessage) {

        return checkAuthConnect()
                .flatMap(ret -> noLoginShareInvitationCreateSource(deviceId, ownerId, expireMinutes, shareMessage, ret))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(this::clearNoLoginShareCreateCallBack);
    }

    /**
     * Unbinds the no-login share of one device; the emitted code can be non-zero or -1.
     */
    public Observable<Integer> noLoginShareUnbind(String deviceId) {
        return checkAuthConnect()
                .flatMap(ret -> noLoginShareInvitationUnbindSource(deviceId, ret))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(this::clearNoLoginShareUnbindCallBack);
    }

    /**
     * Deletes a share group identified by activityId.
     */
    public Observable<Integer> noLoginShareInvitationDelete(String activityId){
        return checkAuthConnect()
                .flatMap(ret -> noLoginShareInvitationDeleteSource(activityId, ret))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(this::clearNoLoginShareDeleteCallBack);
    }

    /**
     * Lists the share groups of the given account.
     */
    public Observable<NoLoginShareListResp> noLoginShareInvitationList(String accountId) {
        return checkAuthConnect()
                .flatMap(ret -> noLoginShareInvitationListSource(accountId, ret))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(this::clearNoLoginShareListCallBack);
    }

    /**
     * Runs without a session: switches to the current group, then waits for a plain connection
     * before sending.
     */
    public Observable<ThirdJoinRegisterResp> thirdJoinRegister(String thirdId, String type, String deviceCode){
        connectNewGroup();
        return checkConnect()
                .flatMap(ret -> thirdJoinRegisterSource(thirdId, type, deviceCode, ret))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(this::clearThirdJoinRegisterCallBack);
    }

    /**
     * Lists pending share applications over an authenticated connection.
     */
    public Observable<List<GetShareApplyDeviceListResp.Content.DataBean>> getShareApplyList(){
        return checkAuthConnect()
                .flatMap(ret -> shareApplyListSource(ret))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(this::clearShareApplyListCallBack);
    }

    /**
     * Returns device-to-friends sharing as an insertion-ordered map.
     */
    public Observable<Map<String, List<QvUser>>> getAllDeviceShareTo(){
        return checkAuthConnect()
                .flatMap(ret -> allDeviceShareToSource(ret))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(this::clearAllDeviceShareToCallBack);
    }

    /**
     * Paged v2 variant that returns the raw reply object.
     */
    public Observable<AllDeviceShareToV2Resp> getAllDeviceShareToV2(int startIndex, int limitNum){
        return checkAuthConnect()
                .flatMap(ret -> allDeviceShareToV2Source(startIndex, limitNum, ret))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(this::clearAllDeviceShareToV2CallBack);
    }

    @Deprecated
    public Observable<List<QvDeviceAttachmentInfo>> getSubDeviceList(List<String> umids) {
        // Fetches attachment info for the given umids through the JSON sub-device list command.
        return checkAuthConnect()
                .flatMap(ret -> subDeviceListSource(umids, ret))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(this::clearSubDeviceListCallBack);
    }

    public Observable<Integer> deviceModifyMemo(String umid,
                                                String memo) {
        // Delegates with isHsDevice null.
        return deviceModifyMemo(umid, null, memo);
    }

    public Observable<Integer> deviceModifyMemo(String deviceId, Integer isHsDevice, String memo){
        return checkAuthConnect()
                .flatMap(ret -> deviceModifyMemoSource(deviceId, isHsDevice, memo, ret))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(this::clearDeviceModifyMemoCallBack);
    }

    /**
     * 修改通道名称
     *
     * @param umid        String umid
     * @param channelId   int 通道号
     * @param channelName String 通道名称
     * @param callBack    ResponseCallBack 回调函数
     */
    public void deviceModifyChannel(String umid,
                                    int channelId,
                                    String channelName,
                                    final ResponseCallBack callBack) {
        // Channel-name edits reply as edit-channel-name and are read by
        // getDeviceModifyChannelResp.
        mDeviceModifyChannelResponseCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().deviceModifyChannel(umid, channelId, channelName, result -> {
                    callBack.onFail(result);
                    mDeviceModifyChannelResponseCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mDeviceModifyChannelResponseCallBack = null;
            }
        });
    }

    /**
     * 获取终端用户信息。
     */
    public QvUser getQvUser() {
        // Null until a login succeeds or setRetryUser runs, and null again after cleanQvUser.
        return qvUser;
    }

    /**
     * 获取配置动态密码
     *
     * @param qvDevice QvDevice 设备
     * @param callBack DevDynamicPwdGetCallBack 回调函数
     */
    public void getDevDynamicPwd(QvDevice qvDevice, final DevDynamicPwdGetCallBack callBack) {
        // The listener is stored before the version check. The reply is handled by
        // getDevDynamicPwdResp, which also informs the receiveDevDynamicPwd listener.
        mDevDynamicPwdGetCallBack = callBack;
        this.checkAuthVersion();
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().getDevDynamicPwd(qvDevice, result -> {
                    callBack.onFail(result);
                    mDevDynamicPwdGetCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mDevDynamicPwdGetCallBack = null;
            }
        });

    }

    /**
     * 接收动态密码
     *
     * @param callBack DevDynamicPwdGetCallBack 设备动态密码回调, 该方法只是设置了回调，不会获取设备动态密码
     */
    public void receiveDevDynamicPwd(DevDynamicPwdGetCallBack callBack) {
        // Replaces any earlier receiver; passing null stops delivery to it.
        this.checkAuthVersion();
        mReceiveDevDynamicPwdGetCallBack = callBack;
    }

    /**
     * 获取设备列表
     *
     * @param callBack GetDevListCallBack 回调函数
     */
    public void getDevList(final GetDevListCallBack callBack) {
        // Start index 0 and limit 0 are passed through unchanged to HttpUserAuthManager.
        getDevList(0, 0, callBack);
    }

    /**
     * 获取设备列表
     *
     * @param startIndex int 起始位置
     * @param callBack   GetDevListCallBack 回调函数
     */
    public void getDevList(int startIndex, final GetDevListCallBack callBack) {
        // Limit 0 is passed through unchanged with the given start index.
        getDevList(startIndex, 0, callBack);
    }

    /**
     * 获取设备列表
     *
     * @param callBack GetDevListCallBack 回调函数
     */
    public void getDevList(int startIndex, int limitNum, final GetDevListCallBack callBack) {
        // Waits for authentication, installs a bridge listener, sends, and bounds the wait by
        // timeOut, delivering on the main thread. On success the field is cleared before the
        // caller is told; on failure doOnError clears it, and the SimpleAuthObserver built with
        // callBack receives the error.
        checkAuthConnect()
                .flatMap(ret -> getDevListSource(startIndex, limitNum, ret))
                .timeout(timeOut, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::clearGetDevListCallBack)
                .subscribe(new SimpleAuthObserver<List<QvDevice>>(callBack) {

                    @Override
                    public void onNext(@NonNull List<QvDevice> ret) {
                        mGetDevListCallBack = null;
                        callBack.onGetDevList(ret);
                    }
                });
    }

    private Observable<List<QvDevice>> getDevListSource(int startIndex, int limitNum, long ret){
        return Observable.create(e -> getDevListSource(startIndex, limitNum, e));
    }

    private void getDevListSource(int startIndex, int limitNum, ObservableEmitter e) throws Exception{
        // Bridges the reply path into the emitter: getDeviceList's observer calls onGetDevList or
        // onFail on this object.
        mGetDevListCallBack = new GetDevListCallBack() {

            @Override
            public void onFail(int error) {
                EmitterUtils.onError(e, error);
            }

            @Override
            public void onGetDevList(List<QvDevice> list) {
                e.onNext(list);
                e.onComplete();
            }
        };
        // A send failure becomes an error carrying the sender's code.
        HttpUserAuthManager.getInstance().getDevList(startIndex, limitNum, result->emitGetDevListError(e, result));
    }

    private static void emitGetDevListError(ObservableEmitter emitter, int error){
        EmitterUtils.onError(emitter, error);
    }

    private void clearGetDevListCallBack(Throwable e) throws Exception {
        this.mGetDevListCallBack = null;
    }

    /**
     * 解析设备列表
     */
    private void queryDeviceList(String response, ObservableEmitter emitter) throws Exception{
        // Runs on an io thread from getDeviceList. Result 100100001 triggers a relogin of the
        // stored user when logged in, and every non-zero result, that one included, errors with
        // its code. Success emits the list that QvDeviceHelper builds.
        DeviceListResp deviceListResp = persister.read(DeviceListResp.class, response);
        if (deviceListResp.getHeader().getResult() != 0) {
            if (deviceListResp.getHeader().getResult() == 100100001) {
                LogUtil.i("session id not consistency");
                if (QvUserAuthCore.getInstance().isLogin()) {
                    QvUserAuthCore.getInstance().reLogin();
                }
            }
            EmitterUtils.onError(emitter, deviceListResp.getHeader().getResult());
            return;
        }

        emitter.onNext(QvDeviceHelper.getInstance().getDeviceList(deviceListResp));
        emitter.onComplete();
    }

    /**
     * 获取好友列表
     *
     * @param callBack GetFriendsCallBack 回调函数
     */
    public void getFriendsList(final GetFriendsCallBack callBack) {
        // The get-friend-list reply is parsed by getFriendsListResp, which also delivers the
        // unread-apply count.
        mGetFriendsListCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().getFriendsList(result -> {
                    callBack.onFail(result);
                    mGetFriendsListCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mGetFriendsListCallBack = null;
            }
        });
    }

    /**
     * 下行通道初始化完成后，如有账号则重新登录
     */
    @Override
    public void initComplete() {
        // Runs after the channel initialises and relogs qvUser. Failures other than -999 and
        // 100100003 retry every 5 seconds with the same callback until the relogin succeeds, one
        // of those codes arrives, or qvUser becomes null.
        if (qvUser == null) {
            LogUtil.e("未有账号, 不重新登录");
            return;
        }
        LogUtil.e("重新登录");
        userReLogin(qvUser, new ReLoginCallBack() {
            @Override
            public void onSuccess(QvRespHeader header, QvUser user) {
                LogUtil.e("重新登录成功");
            }

            @Override
            public void onFail(int error) {
                LogUtil.e("重新登录失败: " + error);
                if (error != -999 && error != 100100003) {
                    LogUtil.e("尝试重新登录");
                    // The callback itself is captured so each retry reuses it and can schedule the
                    // next retry on failure.
                    ReLoginCallBack reLoginCallBack = this;
                    // 5秒后重试
                    Observable.timer(5L, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {

                                }

                                @Override
                                public void onNext(@NonNull Long ret) {
                                    // Read again when the timer fires, so cleanUser during the
                                    // wait stops the retry chain.
                                    if (qvUser != null) {
                                        userReLogin(qvUser, reLoginCallBack);
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    LogUtil.e(e.toString());
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }
        });
    }

    /**
     * 是否已登录
     *
     * @return boolean true 已登录
     */
    @Override
    public boolean isLogin() {
        // Reports the flag set by getLoginResult; DownChannelManager reads it through this
        // listener.
        return islogined;
    }

    /**
     * 清除用户信息
     */
    public void cleanQvUser() {
        // After this, initComplete and the retry loop no longer relog; islogined is left as it is.
        needLoginUser = null;
        qvUser = null;
    }

    public void clearCache() {
        // Resets the stored address group id to 0; in this class that value is read only for the
        // log in checkLoginAccountInfo.
        SpUtil.getInstance().setAddressGroupId(0);
    }

    public boolean isLoginSuccess() {
        // Same flag as isLogin, exposed without the listener interface.
        return islogined;
    }

    void reLogin() {
        // Used by queryDeviceList on a session mismatch; it behaves exactly like a relogin after
        // channel initialisation.
        initComplete();
    }

    /**
     * 账号注册
     *
     * @param qvUser    QvUser 注册用户
     * @param activeWay int 激活方式
     * @param callBack  CallBack 回调函数
     */
    public void accountRegister(QvUser qvUser, int activeWay, final CallBack callBack) {
        // Registration runs without a session: switches to the current group and waits for a plain
        // connection; the reply goes through getComResp.
        mCallBack = callBack;
        connectNewGroup();
        this.checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().accountRegister(qvUser, activeWay, result -> {
                    callBack.onFail(result);
                    mCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mCallBack = null;
            }
        });
    }

    /**
     * 手机号获取验证码
     *
     * @param account   String 账号
     * @param sendWay   String 发送方式
     * @param callBack CallBack 回调函数
     */
    public void sendAuthCodeToPhone(String account, String sendWay, final CallBack callBack) {
        // Sends a registration code over a plain connection in the current group; the reply is
        // send-register-code.
        mCallBack = callBack;
        connectNewGroup();
        this.checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().userAuthByPhone(account, sendWay, result -> {
                    callBack.onFail(result);
                    mCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mCallBack = null;
            }
        });
    }

    /**
     * 修改密码
     *
     * @param oldPassword String 原密码
     * @param newPassword String 新密码
     * @param callBack CallBack 回调函数
     */
    public void passwordModify(String oldPassword, String newPassword, final CallBack callBack) {
        // Needs an authenticated connection; the edit-password reply reports its header through
        // onSuccess.
        mCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().passwordModify(oldPassword, newPassword, result -> {
                    callBack.onFail(result);
                    mCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mCallBack = null;
            }
        });
    }

    public void queryDevBindingStatus(QvDevice qvDevice, DevBindingStatusCallBack callBack) {
        // A send failure is reported as onFail(-1); the reply is read by queryDevBindingResult.
        mDevBindingStatusCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().queryDevBindingStatus(qvDevice, result -> {
                    callBack.onFail(-1);
                    mDevBindingStatusCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mDevBindingStatusCallBack = null;
            }
        });
    }

    /**
     * 重置用户密码
     *
     * @param qvUser    QvUser 用户
     * @param what      String 重置方式
     * @param callBack CallBack 回调函数
     */
    public void resetUserPwd(QvUser qvUser, String what, final CallBack callBack) {
        // Stores the user and records what as its auth type on the caller's own QvUser, which
        // getPasswordResetResp reads back to resend after a region redirect.
        mCallBack = callBack;
        resetUser = qvUser;
        qvUser.setAuthType(what);
        this.checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().resetUserPwd(qvUser, what, result -> {
                    callBack.onFail(result);
                    mCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mCallBack = null;
            }
        });
    }

    /**
     * 用手机验证码重置密码
     *
     * @param account  String 账号
     * @param authCode String 验证码
     * @param newPwd   String 新密码
     * @param callBack CallBack 回调函数
     */
    public void resetUserPwdByPhone(String account, String authCode, String newPwd, final CallBack callBack) {
        // Uses a plain connection, since no session exists during a reset; the reply goes through
        // getComResp.
        mCallBack = callBack;
        this.checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().resetUserPwdByPhone(account, authCode, newPwd, result -> {
                    callBack.onFail(result);
                    mCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mCallBack = null;
            }
        });
    }

    /**
     * 用户手机登录请求验证码
     *
     * @param account  String 账号
     * @param sendWay  String 发送方式
     * @param callBack CallBack 回调函数
     */
    public void sendLoginMsgAuthCodeToPhone(String account, String sendWay, final CallBack callBack) {
        // Requests a login code over a plain connection; the send-login-code reply goes through
        // getComResp.
        mCallBack = callBack;
        this.checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().sendLoginMsgAuthCodeToPhone(account, sendWay, result -> {
                    callBack.onFail(result);
                    mCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mCallBack = null;
            }
        });
    }

    /**
     * 修改好友备注名称
     *
     * @param accountId String 好友账号ID
     * @param account   String 好友账号
     * @param memoName  String 备注名
     * @param callBack  ResponseCallBack 回调函数
     */
    public void FriendsMemoNameEdit(String accountId, String account, String memoName, final ResponseCallBack callBack) {
        // The edit-friend-memo reply reports its header result through getFriendMemoNameEditResp.
        mFriendsMemoEditCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsMemoEdit(accountId, account, memoName, result -> {
                    callBack.onFail(result);
                    mFriendsMemoEditCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsMemoEditCallBack = null;
            }
        });
    }

    /**
     * 设置好友查看设备时间
     *
     * @param beFriend  String 好友账号ID
     * @param friend    String 好友账号
     * @param umid      String 设备ID
     * @param weekdays String 星期
     * @param periods  String 时间段
     * @param callBack ResponseCallBack 回调函数
     */
    public void FriendsShareTimeModify(String beFriend, String friend, String umid, String weekdays, String periods, final ResponseCallBack callBack) {
        // Delegates with isHsDevice null.
        FriendsShareTimeModify(beFriend,friend, umid,null, weekdays, periods, callBack);
    }

    /**
     * 设置好友查看设备时间
     *
     * @param beFriend  String 好友账号ID
     * @param friend    String 好友账号
     * @param umid      String 设备ID
     * @param isHsDevice Integer 是否是HS设备
     * @param weekdays String 星期
     * @param periods  String 时间段
     * @param callBack ResponseCallBack 回调函数
     */
    public void FriendsShareTimeModify(String beFriend, String friend, String umid, Integer isHsDevice, String weekdays, String periods, final ResponseCallBack callBack) {
        // The edit-share-time reply reports through getFriendsShareTimeModifyResp.
        mFriendsShareTimeCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsShareTimeModify(beFriend, friend,
                        umid, isHsDevice, weekdays, periods, result -> {
                            callBack.onFail(result);
                            mFriendsShareTimeCallBack = null;
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsShareTimeCallBack = null;
            }
        });
    }

    /**
     * 设置好友查看设备权限
     *
     * @param beFriend  String 好友账号ID
     * @param friend    String 好友账号
     * @param umid      String 设备ID
     * @param powers String 权限
     * @param callBack ResponseCallBack 回调函数
     */
    public void FriendsSharePermissionModify(String beFriend, String friend, String umid, String powers, final ResponseCallBack callBack) {
        // Delegates with isHsDevice null; note that this overload takes isHsDevice as its second
        // parameter.
        FriendsSharePermissionModify(beFriend, null, friend, umid, powers, callBack);
    }

    /**
     * 设置好友查看设备权限
     *
     * @param beFriend  String 好友账号ID
     * @param isHsDevice Integer 是否是HS设备
     * @param friend    String 好友账号
     * @param umid      String 设备ID
     * @param powers String 权限
     * @param callBack ResponseCallBack 回调函数
     */
    public void FriendsSharePermissionModify(String beFriend, Integer isHsDevice, String friend, String umid, String powers, final ResponseCallBack callBack) {
        // The edit-share-power reply reports through getFriendsSharePermissionModifyResp.
        mFriendsSharePermissionCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsSharePermissionModify(beFriend, isHsDevice, friend,
                        umid, powers, result -> {
                            callBack.onFail(result);
                            mFriendsSharePermissionCallBack = null;
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsSharePermissionCallBack = null;
            }
        });
    }

    /**
     * 设置设备的默认分享时间
     *
     * @param umid      String 设备ID
     * @param weekdays String 星期
     * @param periods  String 时间段
     * @param callBack ResponseCallBack 回调函数
     */
    public void FriendsDefaultShareTimeModify(String umid, String weekdays, String periods, final ResponseCallBack callBack) {
        // Delegates with isHsDevice null.
        FriendsDefaultShareTimeModify(umid, null, weekdays, periods, callBack);
    }

    /**
     * 设置设备的默认分享时间
     *
     * @param umid      String 设备ID
     * @param isHsDevice Integer 是否是HS设备
     * @param weekdays String 星期
     * @param periods  String 时间段
     * @param callBack ResponseCallBack 回调函数
     */
    public void FriendsDefaultShareTimeModify(String umid, Integer isHsDevice, String weekdays, String periods, final ResponseCallBack callBack) {
        // The edit-default-share-time reply reports its header result.
        mFriendsDefaultShareTimeCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsDefaultShareTimeModify(umid, isHsDevice, weekdays,
                        periods, result -> {
                            callBack.onFail(result);
                            mFriendsDefaultShareTimeCallBack = null;
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsDefaultShareTimeCallBack = null;
            }
        });
    }

    /**
     * 设置设备的默认分享权限
     *
     * @param umid      String 设备ID
     * @param powers String 权限
     * @param callBack ResponseCallBack 回调函数
     */
    public void FriendsDefaultSharePermissionModify(String umid, String powers, final ResponseCallBack callBack) {
        // Delegates with isHsDevice null.
        FriendsDefaultSharePermissionModify(umid, null, powers, callBack);
    }

    /**
     * 设置设备的默认分享权限
     *
     * @param umid      String 设备ID
     * @param isHsDevice Integer 是否是HS设备
     * @param powers String 权限
     * @param callBack ResponseCallBack 回调函数
     */
    public void FriendsDefaultSharePermissionModify(String umid, Integer isHsDevice, String powers, final ResponseCallBack callBack) {
        // The edit-default-share-power reply is read with FriendsShareTimeResp and reports its
        // header result.
        mFriendsDefaultSharePermissionCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsDefaultSharePermissionModify(umid, isHsDevice, powers, result -> {
                    callBack.onFail(result);
                    mFriendsDefaultSharePermissionCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsDefaultSharePermissionCallBack = null;
            }
        });
    }

    /**
     * 获取好友申请列表
     *
     * @param callBack GetFriendsListCallBack 回调函数
     */
    public void getNewFriendsList(final GetFriendsListCallBack callBack) {
        // The get-friend-apply-list reply is mapped by getFriendsApplyListResp.
        mGetNewFriendsListCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().getNewFriendsList(result -> {
                    callBack.onFail(result);
                    mGetNewFriendsListCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mGetNewFriendsListCallBack = null;
            }
        });
    }

    /**
     * 搜索好友
     *
     * @param account  String 账号
     * @param callBack FriendsSearchCallBack 回调函数
     */
    public void FriendsSearch(String account, final FriendsSearchCallBack callBack) {
        // A search with no match arrives as onResult(null) when the reply has no content.
        mFriendsSearchCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsSearch(account, result -> {
                    callBack.onFail(result);
                    mFriendsSearchCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsSearchCallBack = null;
            }
        });
    }

    /**
     * 添加好友
     *
     * @param accountId String 账号ID
     * @param friendId  String 好友账号
     * @param memoName  String 备注
     * @param message   String 消息
     * @param callBack  ResponseCallBack 回調方法
     */
    public void FriendsAdd(String accountId, String friendId, String memoName, String message, final ResponseCallBack callBack) {
        // The friend-apply reply reports its header result, zero or not.
        mFriendsAddCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsAdd(accountId, friendId, memoName, message, result -> {
                    callBack.onFail(result);
                    mFriendsAddCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsAddCallBack = null;
            }
        });
    }

    /**
     * 删除好友
     *
     * @param accountId String 好友账号ID
     * @param account   String 好友账号
     * @param callBack  ResponseCallBack 回调函数
     */
    public void FriendsDelete(String accountId, String account, final ResponseCallBack callBack) {
        // The friend-del reply reports its header result, zero or not.
        mFriendsDeleteCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsDel(accountId, account, result -> {
                    callBack.onFail(result);
                    mFriendsDeleteCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsDeleteCallBack = null;
            }
        });
    }

    /**
     * 好友申请处理
     *
     * @param account  String 账号ID
     * @param approve  int 是否同意
     * @param callBack ResponseCallBack 回调函数
     */
    public void FriendsAuth(String account, int approve, final ResponseCallBack callBack) {
        // approve is passed through unchanged; the friend-audit reply reports the header result.
        mFriendsAuthCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsAuth(account, approve, result -> {
                    callBack.onFail(result);
                    mFriendsAuthCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsAuthCallBack = null;
            }
        });
    }

    /**
     * 取消分享给好友的设备
     *
     * @param beFriend     String 好友账号ID
     * @param friend       String 好友账号
     * @param deviceList   FriendsCancelSharedDevicesContent.Devices 设备列表
     * @param callBack ResponseCallBack 回调函数
     */
    public void FriendsCancelSharedDevices(String beFriend, String friend, FriendsCancelSharedDevicesContent.Devices deviceList, final ResponseCallBack callBack) {
        // Both cancel overloads share one listener field, so only the latest of them gets the
        // reply.
        mFriendsCancelSharedDevicesCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsCancelSharedDevices(beFriend, friend, deviceList,
                        result -> {
                            callBack.onFail(result);
                            mFriendsCancelSharedDevicesCallBack = null;
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsCancelSharedDevicesCallBack = null;
            }
        });
    }

    /**
     * 取消分享给好友的设备
     *
     * @param beFriend     String 好友账号ID
     * @param friend       String 好友账号
     * @param deviceList   FriendsCancelSharedDevicesNewContent.Devices 设备列表
     * @param callBack ResponseCallBack 回调函数
     */
    public void FriendsCancelSharedDevices(String beFriend, String friend, FriendsCancelSharedDevicesNewContent.Devices deviceList, final ResponseCallBack callBack) {
        // Overload for the newer device-list type; same reply and listener as the other.
        mFriendsCancelSharedDevicesCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsCancelSharedDevices(beFriend, friend, deviceList,
                        result -> {
                            callBack.onFail(result);
                            mFriendsCancelSharedDevicesCallBack = null;
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsCancelSharedDevicesCallBack = null;
            }
        });
    }

    /**
     * 分享设备给好友
     *
     * @param beFriend     String 好友账号ID
     * @param friend       String 好友账号
     * @param deviceList   FriendsAddSharedDevicesReqContent.Devices 设备列表
     * @param callBack ResponseCallBack 回调函数
     */
    public void FriendsAddSharedDevices(String beFriend, String friend, FriendsAddSharedDevicesReqContent.Devices deviceList, final ResponseCallBack callBack) {
        // Delegates with 0 for befriend_add.
        FriendsAddSharedDevices(beFriend, friend, deviceList, 0, callBack);
    }

    /**
     * 分享设备给好友
     *
     * @param beFriend     String 好友账号ID
     * @param friend       String 好友账号
     * @param deviceList   FriendsAddSharedDevicesReqContent.Devices 设备列表
     * @param befriend_add int 是否添加好友
     * @param callBack ResponseCallBack 回调函数
     */
    public void FriendsAddSharedDevices(String beFriend, String friend, FriendsAddSharedDevicesReqContent.Devices deviceList, int befriend_add, final ResponseCallBack callBack) {
        // The add-device-share reply reports through getFriendsAddShareDevicesResp.
        mFriendsAddSharedDevicesCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsAddSharedDevices(beFriend, friend, deviceList, befriend_add, result -> {
                    callBack.onFail(result);
                    mFriendsAddSharedDevicesCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsAddSharedDevicesCallBack = null;
            }
        });
    }

    /**
     * 取消设备分享
     *
     * @param deviceId           String 设备ID
     * @param friendsContentList FriendsCancelDeviceShareReqContent.FriendsContent 好友列表
     * @param callBack ResponseCallBack 回调函数
     */
    public void FriendsCancelDeviceShare(String deviceId, FriendsCancelDeviceShareReqContent.FriendsContent friendsContentList, final ResponseCallBack callBack) {
        // Delegates with isHsDevice null.
        FriendsCancelDeviceShare(deviceId, null, friendsContentList, callBack);
    }

    /**
     * 取消设备分享
     *
     * @param deviceId           String 设备ID
     * @param isHsDevice         Integer 是否是HS设备
     * @param friendsContentList FriendsCancelDeviceShareReqContent.FriendsContent 好友列表
     * @param callBack ResponseCallBack 回调函数
     */
    public void FriendsCancelDeviceShare(String deviceId, Integer isHsDevice,
                                         FriendsCancelDeviceShareReqContent.FriendsContent friendsContentList, final ResponseCallBack callBack) {
        // The cancel-friend-share reply reports its header result.
        mFriendsCancelDeviceShareCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsCancelDeviceShare(deviceId, isHsDevice, friendsContentList, result -> {
                    callBack.onFail(result);
                    mFriendsCancelDeviceShareCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsCancelDeviceShareCallBack = null;
            }
        });
    }

    /**
     * 审核设备分享
     *
     * @param deviceId     String 设备ID
     * @param auditMessage String 消息
     * @param audit        int 审核结果
     * @param callBack ResponseCallBack 回调函数
     */
    public void FriendsDeviceAuditShare(String deviceId, String auditMessage, int audit, final ResponseCallBack callBack) {
        // Delegates with isHsDevice null.
        FriendsDeviceAuditShare(deviceId, null, auditMessage, audit, callBack);
    }

    /**
     * 审核设备分享
     *
     * @param deviceId     String 设备ID
     * @param isHsDevice   Integer 是否是HS设备
     * @param auditMessage String 消息
     * @param audit        int 审核结果
     * @param callBack ResponseCallBack 回调函数
     */
    public void FriendsDeviceAuditShare(String deviceId, Integer isHsDevice, String auditMessage, int audit, final ResponseCallBack callBack) {
        // The share-device-audit reply reports its header result.
        mFriendsAuditShareCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsDeviceAuditShare(deviceId, isHsDevice, auditMessage, audit, result -> {
                    callBack.onFail(result);
                    mFriendsAuditShareCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsAuditShareCallBack = null;
            }
        });
    }

    /**
     * 添加设备分享
     *
     * @param deviceId     String 设备ID
     * @param friend_list  List<FriendsDeviceAddShareReqContent.Item> 好友列表
     * @param callBack ResponseCallBack 回调函数
     */
    public void FriendsDeviceAddShare(String deviceId, List<FriendsDeviceAddShareReqContent.Item> friend_list, final ResponseCallBack callBack) {
        // Delegates with autoBeFriend false and isHsDevice null.
        FriendsDeviceAddShare(deviceId, false, null, friend_list, callBack);
    }

    /**
     * 添加设备分享
     *
     * @param deviceId     String 设备ID
     * @param autoBeFriend boolean 是否添加好友
     * @param isHsDevice   Integer 是否是HS设备
     * @param friend_list  List<FriendsDeviceAddShareReqContent.Item> 好友列表
     * @param callBack ResponseCallBack 回调函数
     */
    public void FriendsDeviceAddShare(String deviceId, boolean autoBeFriend, Integer isHsDevice, List<FriendsDeviceAddShareReqContent.Item> friend_list, final ResponseCallBack callBack) {
        // The add-friend-share reply reports its header result.
        mFriendsAddShareCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsDeviceAddShare(deviceId, autoBeFriend, isHsDevice, friend_list, result -> {
                    callBack.onFail(result);
                    mFriendsAddShareCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsAddShareCallBack = null;
            }
        });
    }

    /**
     * 获取设备分享的好友列表
     *
     * @param deviceId String 设备ID
     * @param callBack GetFriendsListCallBack 回调
     */
    public void FriendsDeviceShared(String deviceId, GetFriendsListCallBack callBack) {
        // Delegates with isHsDevice null.
        FriendsDeviceShared(deviceId, null, callBack);
    }

    /**
     * 获取设备分享的好友列表
     *
     * @param deviceId   String 设备ID
     * @param isHsDevice Integer 是否是HS设备
     * @param callBack GetFriendsListCallBack 回调
     */
    public void FriendsDeviceShared(String deviceId, Integer isHsDevice, GetFriendsListCallBack callBack) {
        // The get-friends-share-to reply is mapped into QvUser entries with their share settings.
        mFriendsDeviceSharedCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsDeviceShared(deviceId, isHsDevice, result -> {
                    callBack.onFail(result);
                    mFriendsDeviceSharedCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsDeviceSharedCallBack = null;
            }
        });
    }

    /**
     * 获取默认分享时间和权限
     *
     * @param umid     String 设备ID
     * @param callBack DeviceResponseCallBack 回调函数
     */
    public void FriendsGetDefaultSharePermissionAndTime(String umid, final DeviceResponseCallBack callBack) {
        // Delegates with isHsDevice null.
        FriendsGetDefaultSharePermissionAndTime(umid, null, callBack);
    }

    /**
     * 获取默认分享时间和权限
     *
     * @param umid     String 设备ID
     * @param callBack DeviceResponseCallBack 回调函数
     */
    public void FriendsGetDefaultSharePermissionAndTime(String umid, Integer isHsDevice, final DeviceResponseCallBack callBack) {
        // The get-device-share-config reply fills empty settings with defaults before delivery.
        mFriendsGetDefaultSharePermissionAndTimeCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsGetDefaultSharePermissionAndTime(umid, isHsDevice, result -> {
                    callBack.onFail(result);
                    mFriendsGetDefaultSharePermissionAndTimeCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsGetDefaultSharePermissionAndTimeCallBack = null;
            }
        });
    }

    /**
     * 获取好友分享的设备列表
     *
     * @param accountId String 账号ID
     * @param account   String 账号
     * @param callBack GetDevListCallBack 回调函数
     */
    public void FriendsGetSharedDevices(String accountId, String account, GetDevListCallBack callBack) {
        // The get-devices-shared reply is mapped into QvDevice entries.
        mFriendsGetSharedDevice = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsGetSharedDevices(accountId, account, result -> {
                    callBack.onFail(result);
                    mFriendsGetSharedDevice = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsGetSharedDevice = null;
            }
        });
    }

    /**
     * 删除好友的设备
     *
     * @param friendsDeleteDevices List<QvDevice> 设备列表
     * @param callBack ResponseCallBack 回调函数
     */
    public void friendDeleteDevice(List<QvDevice> friendsDeleteDevices, final ResponseCallBack callBack) {
        // Takes QvDevice objects; shares its listener with FriendsDeleteDevice.
        mFriendsDeleteDeviceCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().friendDeleteDevice(friendsDeleteDevices, result -> {
                    callBack.onFail(result);
                    mFriendsDeleteDeviceCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsDeleteDeviceCallBack = null;
            }
        });
    }

    /**
     * 删除好友的设备
     *
     * @param friendsDeleteDevices List<String> 设备列表
     * @param callBack ResponseCallBack 回调函数
     */
    public void FriendsDeleteDevice(List<String> friendsDeleteDevices, final ResponseCallBack callBack) {
        // Takes device id strings; shares its listener with friendDeleteDevice.
        mFriendsDeleteDeviceCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsDeleteDevice(friendsDeleteDevices, result -> {
                    callBack.onFail(result);
                    mFriendsDeleteDeviceCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsDeleteDeviceCallBack = null;
            }
        });
    }

    /**
     * 获取邀请码，通过邀请码邀请
     *
     * @param umid     String 设备ID
     * @param callBack DeviceResponseCallBack 回调函数
     */
    public void shareDeviceGetInvitationCode(String umid, final DeviceResponseCallBack callBack) {
        // Delegates with isHsDevice null.
        shareDeviceGetInvitationCode(umid, null, callBack);
    }

    /**
     * 获取邀请码，通过邀请码邀请
     *
     * @param umid     String 设备ID
     * @param callBack DeviceResponseCallBack 回调函数
     */
    public void shareDeviceGetInvitationCode(String umid, Integer isHsDevice, final DeviceResponseCallBack callBack) {
        // The generate-share-invitation reply delivers the code in a QvDevice.
        mShareDeviceGetInvitationCodeCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().shareDeviceGetInvisitationCode(umid, isHsDevice, result -> {
                    callBack.onFail(result);
                    mShareDeviceGetInvitationCodeCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mShareDeviceGetInvitationCodeCallBack = null;
            }
        });
    }

    /**
     * 通过输入邀请码加入
     *
     * @param umid     String umid
     * @param code     String 邀请码
     * @param from     String 渠道
     * @param callBack ResponseCallBack 回调函数
     */
    public void shareDeviceAcceptInvitationCode(String umid, String ownerId, String code, String from, final ResponseCallBack callBack) {
        // Delegates with isHsDevice null.
        shareDeviceAcceptInvitationCode(umid, null, ownerId, code, from, callBack);
    }

    /**
     * 通过输入邀请码加入
     *
     * @param umid     String umid
     * @param code     String 邀请码
     * @param from     String 渠道
     * @param callBack ResponseCallBack 回调函数
     */
    public void shareDeviceAcceptInvitationCode(String umid, Integer isHsDevice, String ownerId, String code, String from, final ResponseCallBack callBack) {
        // The accept-share-invitation reply reports its header result.
        mShareDeviceAcceptInvitationCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().shareDeviceAcceptInvisitationCode(umid, isHsDevice, ownerId, code, from, result -> {
                    callBack.onFail(result);
                    mShareDeviceAcceptInvitationCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mShareDeviceAcceptInvitationCallBack = null;
            }
        });
    }

    /**
     * 连接到当前分组
     */
    public void connectNewGroup() {
        // Points QvLocationManager at the current group; called before unauthenticated requests.
        QvLocationManager.getInstance().switchToCurrent();
    }

    public void restartDownChannel(int oldGroupId, int newGroupId) {
        // Only newGroupId drives the switch; oldGroupId is written to the log.
        LogUtil.i("restartDownChannel: " + oldGroupId + " " + newGroupId);
        QvLocationManager.getInstance().switchToTargetGroup(newGroupId);
    }


    /**
     * 用户登录前进行登录区域检查，切换到账号所在的分组
     *
     * @param qvUser QvUser 账号
     */
    public void checkLoginAccountInfo(QvUser qvUser) {
        // Nothing switches when no info is stored for the account, for example before any
        // successful login or free registration has saved it. The current group id is read only
        // for the log line.
        QvAccountInfo accountInfo = SpUtil.getInstance().getAccountInfo(qvUser.getAccount());
        if(accountInfo != null) {
            int currentGroupId = SpUtil.getInstance().getAddressGroupId();
            int targetGroupId = accountInfo.getGroupId();
            LogUtil.i("now group id = " + currentGroupId + " , account group id = " + targetGroupId);
            QvLocationManager.getInstance().switchToTargetGroup(targetGroupId);
        }
    }

    /**
     * 修改设备名称
     *
     * @param umid        String umid
     * @param channelName String 名称
     * @param callBack ResponseCallBack 回调函数
     */
    public void deviceModifyName(String umid, String channelName, final ResponseCallBack callBack) {
        // Delegates with isHsDevice null.
        deviceModifyName(umid, channelName, null, callBack);
    }

    /**
     * 修改设备名称
     *
     * @param umid        String umid
     * @param channelName String 名称
     * @param isHsDevice Integer 是否是HS设备
     * @param callBack ResponseCallBack 回调函数
     */
    public void deviceModifyName(String umid, String channelName, Integer isHsDevice, final ResponseCallBack callBack) {
        // The edit-device-name reply reports through getDeviceModifyNameResp.
        mDeviceModifyNameResponseCallBack = callBack;
        this.checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().deviceModifyName(umid, channelName, isHsDevice, result -> {
                    callBack.onFail(result);
                    mDeviceModifyNameResponseCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mDeviceModifyNameResponseCallBack = null;
            }
        });
    }

    /**
     * 初始化下行通道
     *
     * @param context Context
     */
    public void initParams(Context context) {
        // The init listener is set before init, so it is in place whenever initialisation
        // completes.
        DownChannelManager.getInstance().setDownChannelInitListener(this);
        DownChannelManager.getInstance().init(context, new DownChannelManager.OnDownChannelListener() {

            @Override
            public void onReceiveMessage(String message) {
                // Every channel message goes through the dispatcher; unmatched messages are
                // dropped there.
                handleDownChannelResponse(message);
            }

            @Override
            public void onCookieClear() {
                LogUtil.e("onCookieClear");
            }
        });
    }

    public void setRetryUser(QvUser qvUser) {
        // Lets initComplete relog this user after the channel initialises.
        this.qvUser = qvUser;
    }

    /**
     * 设置超时时间
     *
     * @param sec s 秒
     */
    public void setTimeOut(int sec) {
        // Affects only Observable chains built after the call; userLogin keeps timeOutRead.
        timeOut = sec;
    }

    public void start(int type) {
        // The type argument is not passed on.
        DownChannelManager.getInstance().start();
    }

    public void stop() {
        DownChannelManager.getInstance().stop();
    }

    /**
     * 普通用户登录
     *
     * @param qvUser        QvUser 账号
     * @param loginCallBack 登录回调函数
     */
    public void userLogin(final QvUser qvUser, final LoginCallBack loginCallBack) {
        // Clears the login flag, remembers the user for the success path, switches to the
        // account's stored group, then waits for a plain connection before sending.
        LogUtil.i("login status = " + islogined);
        islogined = false;
        needLoginUser = qvUser;
        checkLoginAccountInfo(qvUser);
        // The chain is bounded by timeOutRead, and doOnError clears mLoginCallBack so that a late
        // reply is ignored.
        checkConnect()
                .flatMap(ret -> userLoginSource(qvUser, loginCallBack, ret))
                .timeout(timeOutRead, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::clearLoginCallBack)
                .subscribe(new Observer<LoginRet>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull LoginRet ret) {
                        // The header can carry a non-zero result here, because getLoginResult
                        // reports such results through onSuccess.
                        loginCallBack.onSuccess(ret.header, ret.user);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.printStackTrace(e);
                        // Cleared here as well as in doOnError; timeout, send and connection
                        // errors all end here.
                        mLoginCallBack = null;
                        int error;
                        // A timeout is reported as -10015; other errors use the integer in the
                        // message, or -1 when there is none.
                        if (e instanceof TimeoutException) {
                            LogUtil.i("time out");
                            error = -10015;
                        } else {
                            try {
                                error = Integer.parseInt(e.getMessage());
                            } catch (Exception e1) {
                                LogUtil.e(e1.getMessage());
                                error = -1;
                            }
                        }
                        loginCallBack.onFail(error);
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.i("login on complete");
                    }
                });
    }

    /**
     * The connection value is ignored; each subscription wires a new emitter.
     */
    private Observable<LoginRet> userLoginSource(final QvUser qvUser, final LoginCallBack loginCallBack, Long ret){
        return Observable.create(e -> userLoginSource(qvUser, loginCallBack, e));
    }

    private void userLoginSource(final QvUser qvUser, final LoginCallBack loginCallBack, ObservableEmitter e) throws Exception{
        // Wraps the emitter so getLoginResult's onSuccess and onFail feed this chain.
        mLoginCallBack = new LoginCallBack() {

            @Override
            public void onFail(int error) {
                EmitterUtils.onError(e, error);
            }

            @Override
            public void onSuccess(QvRespHeader qvRespHeader, QvUser qvUser) {
                e.onNext(new LoginRet(qvUser, qvRespHeader));
                e.onComplete();
            }
        };

        // A send failure is raised on the emitter with its code, so the caller is told once
        // through the subscriber's onError, which also clears the field.
        HttpUserAuthManager.getInstance().userLogin(qvUser, result -> EmitterUtils.onError(e, result));
    }

    private void failUserLogin(LoginCallBack loginCallBack, int result){
        loginCallBack.onFail(result);
        mLoginCallBack = null;
    }

    private void clearLoginCallBack(Throwable e) throws Exception {
        this.mLoginCallBack = null;
    }

    /**
     * 重新登录
     *
     * @param qvUser        QvUser 账号
     * @param loginCallBack 登录回调函数
     */
    public void userReLogin(final QvUser qvUser, final ReLoginCallBack loginCallBack) {
        // Unlike userLogin, this leaves needLoginUser as a previous login set it, so a success
        // reply may adopt that user instead of qvUser.
        LogUtil.i("login status = " + islogined);
        islogined = false;
        mReLoginCallBack = loginCallBack;
        checkLoginAccountInfo(qvUser);
        this.checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                // Login mode 3 with a stored token relogs by token; otherwise by account. Both are
                // answered through getLoginResult.
                if (SDKConfig.getLoginMode() == 3 && !TextUtils.isEmpty(qvUser.getToken())) {
                    LogUtil.i("authorize token reLogin");
                    HttpUserAuthManager.getInstance().authorizeTokenLogin(qvUser, result -> {
                        if (loginCallBack != null) {
                            loginCallBack.onFail(result);
                        }
                        mReLoginCallBack = null;
                    });
                } else {
                    LogUtil.i("user account relogin");
                    HttpUserAuthManager.getInstance().userLogin(qvUser, result -> {
                        if (loginCallBack != null) {
                            loginCallBack.onFail(result);
                        }
                        mReLoginCallBack = null;
                    });
                }
            }

            @Override
            public void onFail(Throwable e) {
                // The callback may be null here, so both failure paths check it before reporting.
                if (loginCallBack != null) {
                    loginCallBack.onFail(Integer.parseInt(e.getMessage()));
                }
                mReLoginCallBack = null;
            }
        });
    }

    /**
     * Token登录
     *
     * @param qvUser        QvUser 账号
     * @param loginCallBack 登录回调函数
     */
    public void authorizeTokenLogin(final QvUser qvUser, final LoginCallBack loginCallBack) {
        // Sets needLoginUser so a successful reply adopts this user; non-zero results arrive
        // through onSuccess, as for userLogin.
        LogUtil.i("login status = " + islogined);
        islogined = false;
        needLoginUser = qvUser;
        mLoginCallBack = loginCallBack;
        this.checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().authorizeTokenLogin(qvUser, result -> {
                    loginCallBack.onFail(result);
                    mLoginCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                loginCallBack.onFail(Integer.parseInt(e.getMessage()));
                mLoginCallBack = null;
            }
        });
    }

}
