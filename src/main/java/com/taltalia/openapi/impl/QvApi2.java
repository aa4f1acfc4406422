/*
 * Implements the SDK's account, authentication, device-binding, sharing and LAN-search calls as a
 * singleton. Most calls build a request body with the JSON or XML request helpers and hand it to
 * the shared QvAuthManager. Typed replies pass through the private request helper. Where a reply
 * needs reshaping, a lambda maps failure codes, null content and server fields into QvResult
 * values before the caller's listener runs. Login state lives in the manager: logins go through
 * manager.login, while unregistering and logging out clear the kept user and the isLogin flag here
 * before calling back. LAN search and online status call the native QvJniApi directly, and the
 * device list chains page requests that share one growing list until the page count is reached or
 * the returned QvObservable is stopped.
 */
package com.taltalia.openapi.impl;

import android.text.TextUtils;

import com.taltalia.cloud.doorbell.QvLicenseInfo;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.openapi.QvVariates;
import com.taltalia.openapi.api.QvApiInterface;
import com.taltalia.openapi.base.QvBaseImpl;
import com.taltalia.publico.common.Callback;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceBindInfo;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessCloudIdAddDeviceContent;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessIpAddDeviceContent;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessSwitchContent;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvIpsDeviceInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.QvAuthXmlParsing;
import com.taltalia.qvweb.userauth.UserAuthJsonRequestHelper;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.json.request.GetTwoFactorAuthenticationCodeContent;
import com.taltalia.qvweb.userauth.bean.json.request.IsAcceptShareRepContent;
import com.taltalia.qvweb.userauth.bean.json.request.LinkDeviceReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.SetGoogleMfaInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.SetTwoFactorAuthenticationInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.ShareDeviceInfo;
import com.taltalia.qvweb.userauth.bean.json.request.UpdateTwoFactorAuthenticationInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.UpgradeGuestAccountContent;
import com.taltalia.qvweb.userauth.bean.json.response.AccountTwoVerifyDataResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetLinkDeviceListResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetShareApplyDeviceListResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetSubDeviceListResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetTwoFactorAuthenticationCodeResp;
import com.taltalia.qvweb.userauth.bean.json.response.GoogleMfaChangeStateResp;
import com.taltalia.qvweb.userauth.bean.json.response.GoogleMfaCodeResp;
import com.taltalia.qvweb.userauth.bean.json.response.MultiAccessAccountResp;
import com.taltalia.qvweb.userauth.bean.json.response.OrganizationListResp;
import com.taltalia.qvweb.userauth.bean.response.ApplyVisitorAccountResp;
import com.taltalia.qvweb.userauth.bean.response.DevBindResp;
import com.taltalia.qvweb.userauth.bean.response.DevBindingStatusQueryResp;
import com.taltalia.qvweb.userauth.bean.response.ThirdJoinRegisterResp;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import kotlin.Pair;

/**
 * The user-auth API on the second auth architecture: every call is one task of QvAuthManager,
 * sent on the up channel and answered on the down channel (XML for the account and device
 * commands, JSON for the newer ones). Results reach the caller on the main thread.
 */
public class QvApi2 extends QvBaseImpl implements QvApiInterface {
    /** Devices asked for per page of the device list. */
    private static final int DEVICE_PAGE_COUNT = 100;

    /**
     * Single manager used by every call in this class; besides sending, this class writes its
     * isLogin flag directly after unregistering and logging out.
     */
    private final QvAuthManager manager = QvAuthManager.getInstance();

    /**
     * Holder idiom: the instance is built when this nested class is first loaded, which is on the
     * first getInstance call, and the JVM runs class initialization only once even if several
     * threads call at the same time.
     */
    private static final class SingletonHolder {
        private static final QvApi2 instance = new QvApi2();
    }

    public static QvApi2 getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private QvApi2() {
    }

    /**
     * Sends a request whose reply is read whole; failures go to the listener with their code.
     */
    private <T extends UserAuthComResp> void request(QvRequestBody body, boolean needLogin, Class<T> type, LoadListener<T> listener) {
        // The same listener is given twice: as the typed reply target and, through
        // listener::onResult, as the failure callback. A caller therefore sees success and error
        // on one listener, and the callers here check retSuccess before reading the result.
        manager.sendData(body, false, needLogin, type, listener, listener::onResult);
    }

    @Override
    public void setCheckAccountDeletedListener(QvOpenSDK.OnCheckAccountDeletedListener listener) {
        // Passed straight to the manager, which keeps the listener; nothing in this class calls
        // it.
        manager.setOnCheckAccountDeletedListener(listener);
    }

    @Override
    public void getOrganizationList(LoadListener<OrganizationListResp> listener) {
        request(UserAuthJsonRequestHelper.getOrganizationList(), true, OrganizationListResp.class, listener);
    }

    /**
     * Sends the code of the second verification step; works before the login it completes.
     */
    @Override
    public void setTwoFactorAuthenticationInfo(SetTwoFactorAuthenticationInfoContent content, SimpleLoadListener listener) {
        manager.sendData(false, false, UserAuthJsonRequestHelper.setTwoFactorAuthenticationInfo(content), listener);
    }

    @Override
    public void getTwoFactorAuthenticationCode(GetTwoFactorAuthenticationCodeContent content, LoadListener<GetTwoFactorAuthenticationCodeResp> listener) {
        // needLogin is false, so the code can be requested without a session.
        request(UserAuthJsonRequestHelper.getTwoFactorAuthenticationCode(content), false, GetTwoFactorAuthenticationCodeResp.class, listener);
    }

    @Override
    public void updateTwoFactorAuthenticationInfo(UpdateTwoFactorAuthenticationInfoContent content, LoadListener<GoogleMfaCodeResp> listener) {
        request(UserAuthJsonRequestHelper.updateTwoFactorAuthenticationInfo(content), true, GoogleMfaCodeResp.class, listener);
    }

    /**
     * vid is the hash of the visitor password the app keeps; the server makes an account for it.
     */
    @Override
    public void visitorRegisterAccount(String vid, LoadListener<ApplyVisitorAccountResp> listener) {
        // Sent with needLogin false, since the visitor has no account to log in with until this
        // reply arrives.
        request(UserAuthRequestHelper.applyVisitorAccount(vid), false, ApplyVisitorAccountResp.class, listener);
    }

    /**
     * Turns the visitor account into a normal one; the listener gets the account it now has.
     */
    @Override
    public void upgradeGuestAccount(UpgradeGuestAccountContent content, LoadListener<String> listener) {
        request(UserAuthJsonRequestHelper.upgradeGuestAccount(content), true, ApplyVisitorAccountResp.class, result -> {
            // A failed reply and a successful one without content both end here. A code of 0 is
            // replaced by -1, so a reply whose header succeeded but carried no content still
            // reaches the caller as an error rather than as success with no account.
            if (!result.retSuccess() || result.getResult().getContent() == null) {
                listener.onResult(new QvResult<>(result.getCode() != 0 ? result.getCode() : -1));
                return;
            }
            // Only the account name is passed on; the rest of the visitor response is dropped.
            listener.onResult(new QvResult<>(result.getResult().getContent().getAccount()));
        });
    }

    @Override
    public void getTwoVerifyAccountData(LoadListener<AccountTwoVerifyDataResp> listener) {
        request(UserAuthJsonRequestHelper.getTwoVerifyAccountData(), true, AccountTwoVerifyDataResp.class, listener);
    }

    @Override
    public void getMultiAccessAccountList(int pageNo, int pageSize, LoadListener<MultiAccessAccountResp> listener) {
        request(UserAuthJsonRequestHelper.getMultiAccessAccountList(pageSize, pageNo), true, MultiAccessAccountResp.class, listener);
    }

    @Override
    public void kickoutMultiAccessAccount(String account, List<Integer> kickoutIds, int kickoutType, SimpleLoadListener listener) {
        // Uses the short sendData form, which reports only an integer result code to the listener,
        // as the other account and device edits here do.
        manager.sendData(UserAuthJsonRequestHelper.kickoutMultiAccessAccount(account, kickoutIds, kickoutType), listener);
    }

    /**
     * Sends the authenticator code: it turns on the authenticator after googleMfaChangeState(1),
     * and verifies a login the server answered with "more verification needed".
     */
    @Override
    public void setGoogleMfaInfo(SetGoogleMfaInfoContent content, SimpleLoadListener listener) {
        manager.sendData(false, false, UserAuthJsonRequestHelper.setGoogleMfaInfo(content), listener);
    }

    @Override
    public void googleMfaChangeState(int state, LoadListener<GoogleMfaChangeStateResp> listener) {
        request(UserAuthJsonRequestHelper.googleMfaChangeState(state), true, GoogleMfaChangeStateResp.class, listener);
    }

    /**
     * Checks the code mailed by getResetGoogleMfaCode; on success the authenticator is off.
     */
    @Override
    public void setResetGoogleMfaCode(String account, String code, LoadListener<GoogleMfaCodeResp> listener) {
        // needLogin is false, matching getResetGoogleMfaCode, so the reset can run without a
        // session.
        request(UserAuthJsonRequestHelper.setResetGoogleMfaCode(account, code), false, GoogleMfaCodeResp.class, listener);
    }

    /**
     * Asks for a code that turns the authenticator off; the account's password proves the owner.
     */
    @Override
    public void getResetGoogleMfaCode(String account, String password, SimpleLoadListener listener) {
        // Only the SHA-256 hash of the password is passed to the request helper.
        manager.sendData(false, false, UserAuthJsonRequestHelper.getResetGoogleMfaCode(account, QvEncrypt.sha256(password)), listener);
    }

    @Override
    public boolean isLoginSuccess() {
        // Reads the manager's flag, which accountUnregister and logoutAuth set to false in this
        // class.
        return manager.isLogin();
    }

    @Override
    public void getDeviceDynamicPwd(String deviceId, SimpleLoadListener callback) {
        // The overload without cloudType leaves the choice of cloud to the manager.
        manager.getDeviceDynamicPwd(deviceId, callback);
    }

    @Override
    public void getDeviceDynamicPwd(String deviceId, int cloudType, SimpleLoadListener callback) {
        manager.getDeviceDynamicPwd(deviceId, cloudType, callback);
    }

    @Override
    public void resetPasswordSendByEmail(String email, SimpleLoadListener callback) {
        // Same request as resetPasswordBySendCode, but with the plain "email" way instead of
        // "auth-email".
        manager.sendData(true, false, UserAuthRequestHelper.applyPasswordReset(email, "email"), callback);
    }

    /**
     * type 0 sends the code by SMS, 1 by email.
     */
    @Override
    public void resetPasswordBySendCode(int type, String account, SimpleLoadListener callback) {
        // type picks the way string sent to the server. Any other value answers -10004 at once
        // without sending anything; for example, type 2 gives callback.onResult(-10004).
        switch (type) {
            case 0:
                manager.sendData(true, false, UserAuthRequestHelper.applyPasswordReset(account, "auth-mobile"), callback);
                break;
            case 1:
                manager.sendData(true, false, UserAuthRequestHelper.applyPasswordReset(account, "auth-email"), callback);
                break;
            default:
                callback.onResult(-10004);
        }
    }

    @Override
    public void resetPasswordBySendCodeVerify(int type, String account, String newPwd, String authCode, SimpleLoadListener callback) {
        // authCode is the code that resetPasswordBySendCode had sent, and only the SHA-256 hash of
        // newPwd goes to the helper.
        manager.sendData(true, false, UserAuthRequestHelper.resetPassword(account, authCode, QvEncrypt.sha256(newPwd)), callback);
    }

    /**
     * activeWay 0 registers without a code, 2 with the code sent by accountRegisterSend.
     */
    @Override
    public void accountRegisterByEmail(int activeWay, String account, String password, String nickName, String authCode, SimpleLoadListener callback) {
        // The shorter overloads pass agree as null; the request itself is built only in the full
        // overload.
        accountRegisterByEmail(activeWay, account, password, nickName, authCode, null, callback);
    }

    @Override
    public void accountRegisterByEmail(int activeWay, String account, String password, String nickName, String authCode, Integer agree, SimpleLoadListener callback) {
        // The password goes into the QvUser as its SHA-256 hash. The email account sits in a
        // different constructor slot from the phone account in accountRegisterByPhoneNum.
        QvUser user = new QvUser("", QvEncrypt.sha256(password), 0, authCode, nickName, "", account, "", agree);
        manager.sendData(true, false, UserAuthRequestHelper.accountRegister(user, activeWay), callback);
    }

    @Override
    public void accountRegisterByPhoneNum(String account, String password, String authCode, SimpleLoadListener callback) {
        accountRegisterByPhoneNum(account, password, authCode, null, callback);
    }

    @Override
    public void accountRegisterByPhoneNum(String account, String password, String authCode, Integer agree, SimpleLoadListener callback) {
        QvUser user = new QvUser("", QvEncrypt.sha256(password), 0, authCode, "", "", "", account, agree);
        // activeWay is fixed at 1 for phone registration; the email overload documents 0 and 2.
        manager.sendData(true, false, UserAuthRequestHelper.accountRegister(user, 1), callback);
    }

    /**
     * way is auth-email or auth-mobile.
     */
    @Override
    public void accountRegisterSend(String account, String way, SimpleLoadListener callback) {
        manager.sendData(true, false, UserAuthRequestHelper.sendRegisterCode(account, way), callback);
    }

    /**
     * Deletes the account; authCode is the one sent by accountUnregisterSend.
     */
    @Override
    public void accountUnregister(String authCode, SimpleLoadListener callback) {
        manager.sendData(UserAuthJsonRequestHelper.unregisterAccount(authCode), result -> {
            // Only a result of 0 clears the kept user and the login flag. This happens before the
            // callback, so the caller already sees the logged-out state; any other code leaves the
            // session as it was.
            if (result == 0) {
                manager.cleanQvUser();
                manager.isLogin = false;
            }
            callback.onResult(result);
        });
    }

    @Override
    public void accountModifyNickName(String nickName, SimpleLoadListener callback) {
        manager.sendData(UserAuthRequestHelper.editAccountInfo(nickName), callback);
    }

    @Override
    public void accountModifyPassword(String oldPwd, String newPwd, SimpleLoadListener callback) {
        // Both passwords are hashed before sending; the old one lets the server check the owner.
        manager.sendData(UserAuthRequestHelper.editPassword(QvEncrypt.sha256(oldPwd), QvEncrypt.sha256(newPwd)), result -> {
            // On success the kept user's stored password is replaced with the new hash, so it
            // matches the server. The null check covers a manager that holds no user.
            if (result == 0 && manager.getQvUser() != null) {
                manager.getQvUser().setPwd(QvEncrypt.sha256(newPwd));
            }
            callback.onResult(result);
        });
    }

    /**
     * Leaves the alarm server first (its failure is only logged), then ends the session on the
     * auth server.
     */
    @Override
    public void loginOUt(SimpleLoadListener callback) {
        // The alarm logout is subscribed on an io thread and observed on the main thread, so
        // logoutAuth and the caller's callback start from the main thread.
        QvAlarmCore.getInstance().alarmServerLogout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // The alarm result value is ignored; reaching onNext is enough to go on.
                        logoutAuth(callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("alarm logout: " + e);
                        // An alarm failure is logged and does not stop the auth logout.
                        logoutAuth(callback);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The log-out goes out without waiting for a login: a session that the cloud already ended
     * (the account was deleted) is left as any other.
     */
    private void logoutAuth(SimpleLoadListener callback) {
        manager.sendData(false, false, UserAuthRequestHelper.getLogoutReq(), result -> {
            // Local state is cleared for every result code, so even a failed log-out leaves the
            // app logged out. Both isLogin and the kept user are cleared before the callback sees
            // the result.
            manager.isLogin = false;
            manager.cleanQvUser();
            callback.onResult(result);
        });
    }

    /**
     * way is auth-email or auth-mobile.
     */
    @Override
    public void accountUnregisterSend(String way, SimpleLoadListener callback) {
        manager.sendData(UserAuthJsonRequestHelper.sendUnregisterAccountCode(way), callback);
    }

    /**
     * A password that is not already a SHA-256 hex string is hashed before it is sent.
     */
    @Override
    public void userLogin(String account, String passwd, int type, LoadListener<QvUser> loginCallback) {
        // mfaStatus null means the field is left unset on the user.
        login(account, passwd, type, null, loginCallback);
    }

    @Override
    public void userMfaLogin(String account, String passwd, int type, int mfaStatus, LoadListener<QvUser> loginCallback) {
        login(account, passwd, type, mfaStatus, loginCallback);
    }

    private void login(String account, String passwd, int type, Integer mfaStatus, LoadListener<QvUser> loginCallback) {
        QvUser user = new QvUser();
        user.setAccount(account);
        // Only the length is checked. Null or empty is kept as is, any 64-character string is sent
        // unchanged, and anything else is hashed. For example, "abc12345" (8 characters) becomes
        // its 64-character SHA-256 hex, and passing that hex again sends it unchanged, so a stored
        // hash can be reused.
        user.setPwd((TextUtils.isEmpty(passwd) || passwd.length() == 64) ? passwd : QvEncrypt.sha256(passwd));
        // Password login sends an empty auth code.
        user.setAuthCode("");
        user.setType(type);
        if (mfaStatus != null) {
            user.setMfaStatus(mfaStatus);
        }
        manager.login(user, result -> {
            // The result is recorded against the account before the caller hears of it, so
            // QvUserHelper is already up to date inside the callback.
            QvUserHelper.getInstance().setLoginRet(account, result);
            loginCallback.onResult(result);
        });
    }

    @Override
    public void authorizeTokenLogin(String token, String account, LoadListener<QvUser> loginCallback) {
        QvUser user = new QvUser();
        user.setAccount(account);
        // Token login: the user carries the token instead of a password, with type 0, the same
        // type bindDevice uses for its automatic login.
        user.setToken(token);
        user.setAuthCode("");
        user.setType(0);
        manager.authorizeTokenLogin(user, result -> {
            // Recorded through QvUserHelper the same way as a password login.
            QvUserHelper.getInstance().setLoginRet(account, result);
            loginCallback.onResult(result);
        });
    }

    /**
     * Registers the account of a third-party source; the listener gets the new account id.
     */
    @Override
    public void thirdCreateToken(String source, String account, String password, LoadListener<String> createTokenCallback) {
        // The third-party password is hashed, and needLogin is false because the account is only
        // being created.
        request(UserAuthRequestHelper.joinRegister(source, account, QvEncrypt.sha256(password)), false, ThirdJoinRegisterResp.class, result -> {
            if (!result.retSuccess()) {
                // A failed reply gives its code and no id.
                createTokenCallback.onResult(new QvResult<>(result.getCode()));
                return;
            }
            ThirdJoinRegisterResp resp = result.getResult();
            // The result code comes from the response header, so a reply that passed retSuccess
            // still carries the server's own result. The account id is added only when content is
            // present.
            QvResult<String> ret = new QvResult<>(resp.getHeader().getResult());
            if (resp.getContent() != null) {
                ret.setResult(resp.getContent().getAccountId());
            }
            createTokenCallback.onResult(ret);
        });
    }

    /**
     * In no-login mode the first bind also makes the client's account (and logs it in); the
     * password is the device password, sent encoded.
     */
    @Override
    public void bindDevice(String deviceId, String name, String password, String resetCode, LoadListener<QvDevice> listener) {
        // The device is filled before either path. Its authCode first holds the encoded device
        // password and is later replaced by the server's authCode in fillBoundDevice.
        QvDevice device = new QvDevice();
        device.setUmid(deviceId);
        device.setDevName(name);
        device.setAuthCode(QvEncrypt.EncodeDevicePassword(password));
        // The value 1 goes with the EncodeDevicePassword call above.
        device.setTypeOfPwdEncrypted(1);
        // The automatic account is made only while no no-login user name is stored. After the
        // first success the name is saved, so later binds in no-login mode take the normal bind
        // path below.
        if (SDKConfig.isNoLoginMode() && TextUtils.isEmpty(SpUtil.getInstance().getNoLoginUserName())) {
            // A random UUID serves as the account password. Only its hash is sent at registration,
            // while the plain UUID is stored.
            String registerPassword = UUID.randomUUID().toString();
            request(UserAuthRequestHelper.userFreeRegister(device, QvEncrypt.sha256(registerPassword)), false,
                    com.taltalia.qvweb.userauth.bean.response.UserFreeRegisterResp.class, result -> {
                        if (!result.retSuccess() || result.getResult().getContent() == null) {
                            // As in upgradeGuestAccount, a code of 0 with no content is reported
                            // as -1.
                            listener.onResult(new QvResult<>(result.getCode() != 0 ? result.getCode() : -1));
                            return;
                        }
                        com.taltalia.qvweb.userauth.bean.response.UserFreeRegisterResp.Content content = result.getResult().getContent();
                        // The name and password are stored before the login, so they are kept even
                        // if that login fails, and this branch is not taken again.
                        SpUtil.getInstance().setNoLoginUserName(content.getAccount());
                        SpUtil.getInstance().setNoLoginPassword(registerPassword);
                        fillBoundDevice(device, content.getDynamicPwd(), content.getPwdExpired(), content.getDataEncodeKey(),
                                content.getIsDefaultOutAuthcode(), content.getDefaultOutAuthCode(), content.getTransparentbasedata(),
                                content.getAuthCode(), content.getType(), content.getModel(), content.getChannelNum());
                        // userLogin hashes the 36-character UUID because it is not 64 characters
                        // long, which gives the same hash sent at registration. The listener gets
                        // the filled device when the login code is 0, and otherwise the login's
                        // code.
                        userLogin(content.getAccount(), registerPassword, 0, ret ->
                                listener.onResult(ret.getCode() == 0 ? new QvResult<>(device) : new QvResult<>(ret.getCode())));
                    });
            return;
        }
        // NEW_ADD_DEVICE_PROTOCOL selects the JSON bind, which carries resetCode; the XML helper
        // is not given resetCode.
        QvRequestBody body = SDKConfig.NEW_ADD_DEVICE_PROTOCOL
                ? UserAuthJsonRequestHelper.bindDeviceV2(device, resetCode)
                : UserAuthRequestHelper.bindDevice(device);
        request(body, true, DevBindResp.class, result -> {
            if (!result.retSuccess()) {
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            DevBindResp.Content content = result.getResult().getContent();
            // A successful reply without content is reported as -1.
            if (content == null) {
                listener.onResult(new QvResult<>(-1));
                return;
            }
            fillBoundDevice(device, content.getDynamicPwd(), content.getPwdExpired(), content.getDataEncodeKey(),
                    content.getIsDefaultOutAuthcode(), content.getDefaultOutAuthCode(), content.getTransparentBasedata(),
                    content.getAuthCode(), content.getType(), content.getModel(), content.getChannelNum());
            // The listener receives the same device object that was built above, now filled from
            // the reply.
            listener.onResult(new QvResult<>(device));
        });
    }

    /**
     * Copies the server's bind fields into the device for both bind paths. The free-register and
     * bind responses hold the same values under slightly different getters, so each caller passes
     * them in field by field.
     */
    private static void fillBoundDevice(QvDevice device, String dynamicPwd, String pwdExpired, String dataEncodeKey,
                                        int isDefaultOutAuthcode, String defaultOutAuthCode, String transparentBasedata,
                                        String authCode, String type, String model, String channelNum) {
        device.setPassword(dynamicPwd);
        device.setPwdExpiredTime(pwdExpired);
        device.setDataEncodeKey(dataEncodeKey);
        device.setIsDefaultOutAuthcode(isDefaultOutAuthcode);
        device.setDefaultOutAuthcode(defaultOutAuthCode);
        device.setTransparentBasedata(transparentBasedata);
        device.setAuthCode(authCode);
        device.setType(type);
        device.setModel(model);
        // Channel count defaults to 1. Null or empty leaves 1, "4" gives 4, and a non-number such
        // as "4ch" is logged and also leaves 1.
        int channels = 1;
        try {
            if (!TextUtils.isEmpty(channelNum)) {
                channels = Integer.parseInt(channelNum);
            }
        } catch (NumberFormatException e) {
            LogUtil.e(e.toString());
        }
        device.setChannelNum(channels);
        // Called last, after type, model and channel count are set on the device.
        QvDeviceHelper.getInstance().setDeviceModelInfo(device);
    }

    @Override
    public void bindHsDevice(QvDevice device, SimpleLoadListener bindHsDevCallback) {
        manager.sendData(UserAuthRequestHelper.bindHsDevice(device), bindHsDevCallback);
    }

    @Override
    public void updateHsDevice(QvDevice device, SimpleLoadListener edtHsCallback) {
        manager.sendData(UserAuthRequestHelper.updateHsDevice(device), edtHsCallback);
    }

    /**
     * A shared device is renamed only in the receiver's list (its memo); an own device for
     * everyone it is shared with.
     */
    @Override
    public void deviceModifyName(String deviceId, String deviceName, boolean isMemo, Integer cloudType, SimpleLoadListener callback) {
        // The memo helper and the name helper take cloudType in different positions, so the
        // arguments are ordered to suit each one.
        if (isMemo) {
            manager.sendData(UserAuthRequestHelper.editDeviceMemo(deviceId, cloudType, deviceName), callback);
        } else {
            manager.sendData(UserAuthRequestHelper.editDeviceName(deviceId, deviceName, cloudType), callback);
        }
    }

    @Override
    public void getLanOnlineDevice(LoadListener<List<QvDevice>> listener) {
        // The native search runs inside the Observable, so it starts only when doRxJavaFunction
        // subscribes.
        doRxJavaFunction(listener, Observable.create(emitter -> {
            emitter.onNext(QvJniApi.getLanSearchDevices());
            emitter.onComplete();
        }));
    }

    @Override
    public void getLanOnlineDeviceInfo(LoadListener<List<QvLanSearchInfo>> callback) {
        doRxJavaFunction(callback, Observable.create(emitter -> {
            emitter.onNext(QvJniApi.getLanSearchInfo());
            emitter.onComplete();
        }));
    }

    @Override
    public void getItemLanOnlineDeviceInfo(int count, Set<String> deviceIds, LoadListener<List<QvLanSearchInfo>> loadListener) {
        // The listener goes to the native layer, which answers it; count and deviceIds are not
        // checked here.
        QvJniApi.getItemLanSearchInfo(count, deviceIds, loadListener);
    }

    /**
     * Reports each device found on the LAN once, every countOnce seconds, until stopped.
     */
    @Override
    public QvObservable getLanOnlineDeviceInfo(int countOnce, Callback<QvLanSearchInfo> onceCallback) {
        QvObservable observable = new QvObservable();
        Set<String> reported = new HashSet<>();
        // Polls at once (delay 0) and then every countOnce seconds. A countOnce of 0 or below is
        // raised to 1, so -5 polls every second.
        Observable.interval(0, Math.max(1, countOnce), java.util.concurrent.TimeUnit.SECONDS)
                .map(tick -> QvJniApi.getLanSearchInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<QvLanSearchInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the Disposable lets the returned QvObservable stop the polling.
                        observable.setDisposable(d);
                    }

                    @Override
                    public void onNext(List<QvLanSearchInfo> infos) {
                        for (QvLanSearchInfo info : infos) {
                            // Set.add returns false for a uid seen before, so each device is
                            // reported once per call. The set belongs to this subscription only,
                            // so a new call reports every device again, and it is touched only in
                            // onNext, which runs on the main thread.
                            if (reported.add(info.getUid())) {
                                onceCallback.onCallback(info);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // In RxJava an error ends the stream, so polling stops once this is
                        // logged.
                        LogUtil.e(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return observable;
    }

    @Override
    public void getDeviceOnlineStatus(String deviceId, SimpleLoadListener onResult) {
        doRxJavaFunction(onResult, Observable.create(emitter -> {
            // Reuses the direct query so both forms give the same native state value.
            emitter.onNext(getDeviceOnlineStatusDirect(deviceId));
            emitter.onComplete();
        }));
    }

    @Override
    public int getDeviceOnlineStatusDirect(String deviceId) {
        // Calls the native layer on the caller's thread; getDeviceOnlineStatus wraps the same call
        // for listeners.
        return QvJniApi.getDevState(deviceId);
    }

    @Override
    public void getShareApplyList(LoadListener<List<GetShareApplyDeviceListResp.Content.DataBean>> listener) {
        request(UserAuthJsonRequestHelper.getShareApplyList(), true, GetShareApplyDeviceListResp.class, result -> {
            if (!result.retSuccess()) {
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            GetShareApplyDeviceListResp.Content content = result.getResult().getContent();
            // A successful reply with no content yields an empty list instead of an error.
            listener.onResult(new QvResult<>(content == null ? new ArrayList<>() : content.getData()));
        });
    }

    /**
     * upperLimit is true when the device is bound already (to this or another account).
     */
    @Override
    public void getDeviceBindStatus(String deviceId, int cloudType, LoadListener<QvDeviceBindInfo> onResult) {
        QvDevice device = new QvDevice();
        device.setUmid(deviceId);
        device.setCloudType(cloudType);
        request(UserAuthRequestHelper.queryDevBindingStatus(device), true, DevBindingStatusQueryResp.class, result -> {
            if (!result.retSuccess()) {
                onResult.onResult(new QvResult<>(result.getCode()));
                return;
            }
            DevBindingStatusQueryResp.Content content = result.getResult().getContent();
            QvDeviceBindInfo info = new QvDeviceBindInfo();
            // Each null counts as false: missing content or a null flag gives no weak bind, and
            // only a flag of exactly 1 gives true.
            info.setSupportWeakBind(content != null && content.getIsSupportWeakBind() != null && content.getIsSupportWeakBind() == 1);
            // A status above 0 counts as bound, so 0 gives false and 2 gives true.
            info.setUpperLimit(content != null && content.getStatus() > 0);
            onResult.onResult(new QvResult<>(info));
        });
    }

    @Override
    public void isApplyShare(IsAcceptShareRepContent content, List<IsAcceptShareRepContent.ItemsBean> items, SimpleLoadListener callback) {
        manager.sendData(UserAuthJsonRequestHelper.isApplyShare(content, items), callback);
    }

    @Override
    public void setDeviceInfoChangeListener(QvOpenSDK.OnDeviceInfoChangeListener listener) {
        manager.setOnDeviceInfoChangeListener(listener);
    }

    @Override
    public void setOnLicenseUnbindListener(QvOpenSDK.OnCloudDoorbellInfoChangeListener listener) {
        manager.setOnLicenseUnbindListener(listener);
    }

    /**
     * The account's devices; cloud doorbell licences are not held by the auth server, so the
     * licence half of the pair is an empty list.
     */
    @Override
    public QvObservable getDeviceListWithCloudDoorbell(LoadListener<Pair<List<QvDevice>, List<QvLicenseInfo>>> listener) {
        // A failed device list passes its code through; on success the list is paired with a new
        // empty licence list.
        return getDeviceList(result -> listener.onResult(result.retSuccess()
                ? new QvResult<>(new Pair<>(result.getResult(), new ArrayList<>()))
                : new QvResult<>(result.getCode())));
    }

    /**
     * Reads the device list page by page; the complete list replaces the SDK's device list.
     * Stopping the observable drops the pages still to come.
     */
    @Override
    public QvObservable getDeviceList(LoadListener<List<QvDevice>> listener) {
        QvObservable observable = new QvObservable();
        // Starts at page 0 with one list and one uid set that every page adds to.
        getDevicePage(0, new ArrayList<>(), new HashSet<>(), observable, listener);
        return observable;
    }

    private void getDevicePage(int pageIndex, List<QvDevice> devices, Set<String> umids, QvObservable observable,
                               LoadListener<List<QvDevice>> listener) {
        // The cast lambdas select the four-argument sendData form. The first listener gets
        // failures, and the second gets the raw reply text, which is parsed here.
        manager.sendData(UserAuthRequestHelper.getDeviceList(pageIndex, DEVICE_PAGE_COUNT), true, (LoadListener<Object>) failed -> {
            // A stopped observable silences failures as well as results.
            if (!observable.isStop()) {
                listener.onResult(new QvResult<>(failed.getCode()));
            }
        }, (LoadListener<String>) raw -> {
            if (observable.isStop()) {
                return;
            }
            // The parser adds this page's devices to the shared list and set and returns the page
            // count, or a negative error code.
            int pageCount = QvAuthXmlParsing.getDeviceList(raw.getResult(), devices, umids);
            // With a page count of 3, pages 0 and 1 request the next page, and page 2 finishes
            // because 2 + 1 < 3 is false. A count of 0 or 1 ends after page 0.
            if (pageCount < 0) {
                // A negative count is passed on as the error code, and the devices parsed so far
                // are not stored.
                listener.onResult(new QvResult<>(pageCount));
            } else if (pageIndex + 1 < pageCount) {
                getDevicePage(pageIndex + 1, devices, umids, observable, listener);
            } else {
                // The SDK's list is replaced only after every page has been read.
                QvVariates.setDeviceList(devices);
                listener.onResult(new QvResult<>(devices));
            }
        });
    }

    /**
     * A device shared with this account is dropped from its list (in no-login mode, the share
     * link's device); an own device is unbound from the account.
     */
    @Override
    public void unbindDevice(QvDevice qvDevice, boolean isShare, SimpleLoadListener deleteDeviceResult) {
        if (isShare) {
            if (SDKConfig.isNoLoginMode()) {
                manager.sendData(UserAuthRequestHelper.unbindShareDevice(qvDevice.getUmid()), deleteDeviceResult);
            } else {
                // exitDeviceShare takes a list, so the single id is wrapped in one.
                List<String> ids = new ArrayList<>(1);
                ids.add(qvDevice.getUmid());
                manager.sendData(UserAuthRequestHelper.exitDeviceShare(ids), deleteDeviceResult);
            }
        } else {
            manager.sendData(UserAuthRequestHelper.unbindDevice(qvDevice, false), deleteDeviceResult);
        }
    }

    @Override
    public void unbindShareDeviceList(List<QvDevice> sharedDevices, SimpleLoadListener callback) {
        // sharedDevices must not be null, since its size is read first; an empty list sends a
        // request with no ids.
        List<String> ids = new ArrayList<>(sharedDevices.size());
        for (QvDevice device : sharedDevices) {
            ids.add(device.getUmid());
        }
        manager.sendData(UserAuthRequestHelper.exitDeviceShare(ids), callback);
    }

    @Override
    public void setMultiShareDeviceInfoContent(List<ShareDeviceInfo> shareDevices, SimpleLoadListener callback) {
        manager.sendData(UserAuthJsonRequestHelper.setMultiShareDeviceInfoContent(shareDevices), callback);
    }

    /**
     * Asks the owner of a device for a share of it.
     */
    @Override
    public void sendShareRequest(String deviceId, String message, int days, SimpleLoadListener callbackInfo) {
        manager.sendData(UserAuthJsonRequestHelper.sendShareCode(deviceId, message, days), callbackInfo);
    }

    @Override
    public void setShareAccessSwitchInfo(String cloudId, int openState, SimpleLoadListener callbackInfo) {
        manager.sendData(UserAuthJsonRequestHelper.setShareAccessSwitch(cloudId, openState), callbackInfo);
    }

    @Override
    public void getShareAccessSwitchInfo(String cloudId, LoadListener<ShareAccessSwitchContent> getInfoResult) {
        request(UserAuthJsonRequestHelper.getShareAccessSwitch(cloudId), true, ShareAccessSwitchContent.class, getInfoResult);
    }

    @Override
    public void cloudIdAddShareAccessDevice(String deviceId, String deviceName, String username, String password,
                                            LoadListener<ShareAccessCloudIdAddDeviceContent> addDevResult) {
        request(UserAuthJsonRequestHelper.cloudIdAddShareAccessDevice(deviceId, deviceName, username, password), true,
                ShareAccessCloudIdAddDeviceContent.class, addDevResult);
    }

    @Override
    public void iPAddShareAccessDevice(String domain, int port, String deviceName, String username, String password,
                                       LoadListener<ShareAccessIpAddDeviceContent> iPAddDevResult) {
        request(UserAuthJsonRequestHelper.iPAddShareAccessDevice(domain, port, deviceName, username, password), true,
                ShareAccessIpAddDeviceContent.class, iPAddDevResult);
    }

    @Override
    public void modifyCloudIdAddShareAccessDevice(String deviceId, String deviceName, String username, String password,
                                                  SimpleLoadListener callbackInfo) {
        manager.sendData(UserAuthJsonRequestHelper.modifyCloudIdShareAccessDevice(deviceId, deviceName, username, password), callbackInfo);
    }

    @Override
    public void modifyIpAddShareAccessDevice(String id, String domain, int port, String deviceName, String username,
                                             String password, SimpleLoadListener callbackInfo) {
        manager.sendData(UserAuthJsonRequestHelper.modifyIpShareAccessDevice(id, domain, port, deviceName, username, password), callbackInfo);
    }

    @Override
    public void deleteCloudIdAddShareAccessDevice(String accessDevId, SimpleLoadListener callbackInfo) {
        manager.sendData(UserAuthJsonRequestHelper.deleteCloudIdShareAccessDevice(accessDevId), callbackInfo);
    }

    @Override
    public void deleteIpAddShareAccessDevice(String accessDevId, SimpleLoadListener callbackInfo) {
        manager.sendData(UserAuthJsonRequestHelper.deleteIpShareAccessDevice(accessDevId), callbackInfo);
    }

    @Override
    public void setReportAlarmSwitch(String deviceId, int openState, SimpleLoadListener callbackInfo) {
        manager.sendData(UserAuthJsonRequestHelper.setReportAlarmSwitch(deviceId, openState), callbackInfo);
    }

    @Override
    public void getSubDeviceList(List<String> deviceId, LoadListener<List<QvDeviceAttachmentInfo>> callback) {
        getSubDeviceList(UserAuthJsonRequestHelper.getSubDeviceList(deviceId), callback);
    }

    /**
     * With shares of attachments accepted (SDKConfig.ACCEPT_SUB_SHARE) the list also holds the
     * attachments shared with this account, of the given types.
     */
    @Override
    public void getSubDeviceList(List<String> deviceId, List<Integer> deviceType, LoadListener<List<QvDeviceAttachmentInfo>> callback) {
        // Sends 1 when ACCEPT_SUB_SHARE is set and 0 otherwise, along with the requested types.
        getSubDeviceList(UserAuthJsonRequestHelper.getSubDeviceList(deviceId, SDKConfig.ACCEPT_SUB_SHARE ? 1 : 0, deviceType), callback);
    }

    /**
     * Shared by both overloads. The helper turns the response into attachment infos, and a null
     * result from it is reported as -1.
     */
    private void getSubDeviceList(QvRequestBody body, LoadListener<List<QvDeviceAttachmentInfo>> callback) {
        request(body, true, GetSubDeviceListResp.class, result -> {
            if (!result.retSuccess()) {
                callback.onResult(new QvResult<>(result.getCode()));
                return;
            }
            List<QvDeviceAttachmentInfo> infos = QvDeviceHelper.getInstance().getAttachmentInfo(result.getResult());
            callback.onResult(infos != null ? new QvResult<>(infos) : new QvResult<>(-1));
        });
    }

    @Override
    public void setSubDeviceVisibility(String deviceId, List<QvDeviceAttachmentInfo.SubDevice> items, SimpleLoadListener callback) {
        manager.sendData(UserAuthJsonRequestHelper.setSubDeviceVisibility(deviceId, items), callback);
    }

    @Override
    public void getIpsDeviceList(List<String> deviceId, LoadListener<List<QvIpsDeviceInfo>> listener) {
        request(UserAuthJsonRequestHelper.getIpsDeviceList(deviceId), true, GetLinkDeviceListResp.class, result -> {
            if (!result.retSuccess()) {
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            List<QvIpsDeviceInfo> infos = new ArrayList<>();
            GetLinkDeviceListResp.ContentBean content = result.getResult().getContent();
            // No content or no link lists gives an empty list rather than an error; each entry
            // pairs a device id with its linked devices.
            if (content != null && content.getLinkDeviceLists() != null) {
                for (GetLinkDeviceListResp.LinkDeviceList link : content.getLinkDeviceLists()) {
                    infos.add(new QvIpsDeviceInfo(link.getDuid(), link.getLinkDeviceList()));
                }
            }
            listener.onResult(new QvResult<>(infos));
        });
    }

    @Override
    public void linkIpsDevice(LinkDeviceReqContent reqContent, SimpleLoadListener callback) {
        manager.sendData(UserAuthJsonRequestHelper.linkIpsDevice(reqContent), callback);
    }
}
