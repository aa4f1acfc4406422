/*
 * Singleton facade that carries out the SDK's public account, device-binding, sharing and
 * LAN-discovery calls. Most methods build a QvUser or QvDevice from the arguments, hash any
 * account password with QvEncrypt.sha256, and hand the work to QvUserAuthCore. Its callback
 * interfaces or RxJava observables are turned into a QvResult or a plain int code for the caller's
 * LoadListener or SimpleLoadListener. Device online state and LAN search go directly to QvJniApi.
 * State is kept outside this class: the logged-in user inside QvUserAuthCore, no-login credentials
 * in SpUtil and the last login result in QvUserHelper. Many methods answer at once with a fixed
 * code and contact nothing.
 */
package com.taltalia.openapi.impl;

import android.text.TextUtils;

import com.taltalia.cloud.doorbell.QvLicenseInfo;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.openapi.api.QvApiInterface;
import com.taltalia.openapi.base.QvBaseImpl;
import com.taltalia.publico.common.Callback;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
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
import com.taltalia.qvweb.publico.entity.QvDevBindResp;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.entity.QvUserFreeRegisterResp;
import com.taltalia.qvweb.publico.utils.SpUtil;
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
import com.taltalia.qvweb.userauth.bean.response.ThirdJoinRegisterResp;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import kotlin.Pair;

public class QvApi extends QvBaseImpl implements QvApiInterface {
    /**
     * Holder idiom: the nested class is initialised by the JVM only on the first getInstance call,
     * and class initialisation guarantees a single QvApi even when first calls race.
     */
    private static final class SingletonHolder {
        private static final QvApi instance = new QvApi();
    }

    public static QvApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private QvApi() {
    }

    @Override
    public void accountModifyNickName(String nickName, final SimpleLoadListener listener) {
        // Both the failure and the success paths forward the raw int unchanged, so the listener
        // cannot tell a transport failure from a server result code except by its value.
        QvUserAuthCore.getInstance().AccountInfoModify(nickName, new QvUserAuthCore.ResponseCallBack() {
            @Override
            public void onFail(int error) {
                listener.onResult(error);
            }

            @Override
            public void onResult(int result) {
                listener.onResult(result);
            }
        });
    }

    @Override
    public void accountModifyPassword(String oldPwd, String newPwd, final SimpleLoadListener listener) {
        // The server receives SHA-256 digests of both passwords, never the plain text.
        QvUserAuthCore.getInstance().passwordModify(QvEncrypt.sha256(oldPwd), QvEncrypt.sha256(newPwd), dealWithCommonResult(code -> {
            // On success the cached user's stored password is replaced with the digest of the new
            // one, so the cached user matches the server again; the null check covers the case of
            // no cached user.
            if (code == 0 && QvUserAuthCore.getInstance().getQvUser() != null) {
                // The new password is hashed again rather than reusing the value sent above; both
                // are QvEncrypt.sha256 of the same input.
                QvUserAuthCore.getInstance().getQvUser().setPwd(QvEncrypt.sha256(newPwd));
            }
            listener.onResult(code);
        }));
    }

    @Override
    public void accountRegisterByEmail(int cloudType,
                                       String account, String password, String nickName, String authCode,
                                       Integer agree, SimpleLoadListener listener) {
        // The parameter is overwritten with its digest before it is placed into the QvUser, so
        // only the hash leaves this method.
        password = QvEncrypt.sha256(password);

        // Positional QvUser constructor; the account string goes in the slot that the phone
        // variant below leaves empty, and the phone variant fills a different slot instead.
        QvUser user = new QvUser("", password, 0, authCode, nickName, "", account, "", agree);

        QvUserAuthCore.getInstance().accountRegister(user, cloudType, dealWithCommonResult(listener));
    }

    @Override
    public void accountRegisterByPhoneNum(String account, String password, String authCode,
                                          Integer agree, SimpleLoadListener listener) {
        password = QvEncrypt.sha256(password);

        QvUser user = new QvUser("", password, 0, authCode, "", "", "", account, agree);
        // Phone registration always passes 1 as the cloud type, while the email variant lets the
        // caller choose it.
        QvUserAuthCore.getInstance().accountRegister(user, 1, dealWithCommonResult(listener));
    }

    @Override
    public void accountRegisterByEmail(int cloudType,
                                       String account, String password, String nickName, String authCode,
                                       SimpleLoadListener listener) {
        // Overload without the agree flag; it forwards null, so the server request carries no
        // agreement value.
        accountRegisterByEmail(cloudType, account, password, nickName, authCode, null, listener);
    }

    @Override
    public void accountRegisterByPhoneNum(String account, String password, String authCode, SimpleLoadListener listener) {
        accountRegisterByPhoneNum(account, password, authCode, null, listener);
    }

    @Override
    public void accountRegisterSend(String account, String countryIdCode, SimpleLoadListener listener) {
        // The country code is sent with the number so the auth code can reach a phone in any
        // region.
        QvUserAuthCore.getInstance().sendAuthCodeToPhone(account, countryIdCode, dealWithCommonResult(listener));
    }

    @Override
    public void accountUnregister(String verifyCode, SimpleLoadListener listener) {
        // Answers at once with the fixed code -10, ignoring the verify code and sending no
        // request.
        listener.onResult(-10);
    }

    @Override
    public void accountUnregisterSend(String verifyCode, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    @Override
    public void authorizeTokenLogin(String account, String token, LoadListener<QvUser> loadListener) {
        // Token login sends no password; the auth code is blanked and the type fixed at 0 before
        // the core call.
        QvUser user = new QvUser();
        user.setAccount(account);
        user.setToken(token);
        user.setAuthCode("");
        user.setType(0);

        QvResult<QvUser> result = new QvResult<>();
        QvUserAuthCore.getInstance().authorizeTokenLogin(user, new QvUserAuthCore.LoginCallBack() {
            @Override
            public void onFail(int error) {
                result.setCode(error);
                loadListener.onResult(result);
            }

            @Override
            public void onSuccess(QvRespHeader header, QvUser user) {
                // The code comes from the response header, so the user object is delivered even
                // when that header carries a non-zero result.
                result.setCode(header.getResult());
                result.setResult(user);
                loadListener.onResult(result);
            }
        });
    }


    @Override
    public void bindDevice(String umId, String name, String password, String cloudDoorbellSn,
                           final LoadListener<QvDevice> listener) {
        // The device password is encoded with EncodeDevicePassword, and the encryption type is set
        // to 1 to mark the auth code as already encoded.
        final QvDevice device = new QvDevice();
        device.setUmid(umId);
        device.setDevName(name);
        device.setAuthCode(QvEncrypt.EncodeDevicePassword(password));
        device.setTypeOfPwdEncrypted(1);
        // No-login mode with no saved account name: an account must be created first. A random
        // UUID acts as its password, the server gets its SHA-256, and the device is bound as part
        // of that registration.
        if (SDKConfig.isNoLoginMode() && TextUtils.isEmpty(SpUtil.getInstance().getNoLoginUserName())) {
            String register_password = UUID.randomUUID().toString();
            QvUserAuthCore.getInstance().userFreeRegister(device, QvEncrypt.sha256(register_password),
                    new QvUserAuthCore.UserFreeRegisterCallBack() {
                        @Override
                        public void onSuccess(QvUserFreeRegisterResp resp) {
                            String account = resp.getAccountName();
                            // Both the returned account name and the plain UUID are stored. A
                            // later call in no-login mode then sees a saved name and takes the
                            // normal bind path instead of registering again.
                            SpUtil.getInstance().setNoLoginUserName(account);
                            SpUtil.getInstance().setNoLoginPassword(register_password);
                            // These fields are copied in the same order as in the normal bind
                            // branch, and the server's auth code replaces the locally encoded one
                            // set above.
                            device.setPassword(resp.getDynamicPassword());
                            device.setPwdExpiredTime(resp.getPasswordExpired());
                            device.setDataEncodeKey(resp.getDataEncodeKey());
                            device.setIsDefaultOutAuthcode(resp.getIsDefaultOutAuthcode());
                            device.setDefaultOutAuthcode(resp.getDefaultOutAuthCode());
                            device.setTransparentBasedata(resp.getTransparentBasedata());
                            device.setAuthCode(resp.getAuthCode());
                            device.setType(resp.getType());
                            device.setModel(resp.getModel());
                            device.setChannelNum(resp.getChannelNum());
                            QvDeviceHelper.getInstance().setDeviceModelInfo(device);
                            // Login uses the plain UUID. Its 36-character string is not 64 long,
                            // so userLogin hashes it, matching the digest used at registration.
                            // Only a successful login (code 0) delivers the device; any other code
                            // is passed on without it.
                            userLogin(account, register_password, 0, result -> {
                                if (result.getCode() == 0) {
                                    listener.onResult(new QvResult<>(device));
                                } else {
                                    listener.onResult(new QvResult<>(result.getCode()));
                                }
                            });
                        }

                        @Override
                        public void onFail(int error) {
                            listener.onResult(new QvResult<>(error));
                        }
                    }
            );
        } else {
            // Logged-in path, or no-login with a stored account: a direct bind whose response
            // fills in the device's dynamic password, keys, type, model and channel count.
            QvUserAuthCore.getInstance().bindDevice(device, new QvUserAuthCore.DeviceBindCallBack() {
                @Override
                public void onBindDevice(QvDevBindResp resp) {
                    device.setPassword(resp.getDynamicPassword());
                    device.setPwdExpiredTime(resp.getPasswordExpired());
                    device.setDataEncodeKey(resp.getDataEncodeKey());
                    device.setIsDefaultOutAuthcode(resp.getIsDefaultOutAuthcode());
                    device.setDefaultOutAuthcode(resp.getDefaultOutAuthCode());
                    device.setTransparentBasedata(resp.getTransparentBasedata());
                    device.setAuthCode(resp.getAuthCode());
                    device.setType(resp.getType());
                    device.setModel(resp.getModel());
                    device.setChannelNum(resp.getChannelNum());
                    // Model details are derived from the fields just copied, so this must come
                    // after them.
                    QvDeviceHelper.getInstance().setDeviceModelInfo(device);
                    listener.onResult(new QvResult<>(device));
                }

                @Override
                public void onFail(int error) {
                    listener.onResult(new QvResult<QvDevice>(error));
                }
            });
        }
    }

    @Override
    public void bindHsDevice(QvDevice device, SimpleLoadListener listener) {
        // The core returns an observable; the base-class helper subscribes to it and reports the
        // outcome to the listener.
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().bindHsDevice(device));
    }

    @Override
    public void cloudIdAddShareAccessDevice(String cloudId, String password, String username, String channelNo, LoadListener<ShareAccessCloudIdAddDeviceContent> listener) {
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().cloudIdAddShareAccessDevice(cloudId, password, username, channelNo));
    }

    @Override
    public void deleteCloudIdAddShareAccessDevice(String cloudId, SimpleLoadListener listener) {
        // Answers at once with the fixed code -10; no request is sent.
        listener.onResult(-10);
    }

    @Override
    public void deleteIpAddShareAccessDevice(String ip, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    @Override
    public void deviceModifyName(String umid, String name, boolean cloudMemo, Integer cloudType, SimpleLoadListener listener) {
        // cloudMemo chooses between two different server calls: a memo update through the
        // observable helper, or a device rename through the callback API.
        if (cloudMemo) {
            doRxJavaFunction(listener, QvUserAuthCore.getInstance().deviceModifyMemo(umid, cloudType, name));
        } else {
            QvUserAuthCore.getInstance().deviceModifyName(umid, name, cloudType, new QvUserAuthCore.ResponseCallBack() {
                @Override
                public void onFail(int error) {
                    listener.onResult(error);
                }

                @Override
                public void onResult(int code) {
                    listener.onResult(code);
                }
            });
        }
    }

    @Override
    public void getDeviceBindStatus(String umId, int cloudType, final LoadListener<QvDeviceBindInfo> listener) {
        QvDevice device = new QvDevice();
        device.setUmid(umId);
        // Only umid and cloud type are filled in; that is all the binding-status query is given.
        device.setCloudType(cloudType);

        QvUserAuthCore.getInstance().queryDevBindingStatus(device, new QvUserAuthCore.DevBindingStatusCallBack() {
            @Override
            public void onFail(int error) {
                listener.onResult(new QvResult<>(error));
            }

            @Override
            public void onQueryDevBindingStatus(int num) {
                // The count is reduced to two flags. Weak binding is always reported as
                // unsupported, and any positive count sets the upper-limit flag: num 0 gives
                // false, num 2 gives true.
                QvDeviceBindInfo info = new QvDeviceBindInfo();
                info.setSupportWeakBind(false);
                info.setUpperLimit(num > 0);
                listener.onResult(new QvResult<>(info));
            }
        });
    }


    @Deprecated
    @Override
    public QvObservable getDeviceList(final LoadListener<List<QvDevice>> listener) {
        // Answers at once with -10025 and an empty QvObservable, so the caller has nothing to
        // dispose.
        listener.onResult(new QvResult<>(-10025));
        return new QvObservable();
    }

    @Override
    public QvObservable getDeviceListWithCloudDoorbell(LoadListener<Pair<List<QvDevice>, List<QvLicenseInfo>>> listener) {
        // Same fixed answer as getDeviceList: the code -10025 and an empty QvObservable.
        listener.onResult(new QvResult<>(-10025));
        return new QvObservable();
    }

    @Override
    public void getDeviceOnlineStatus(String umid, final SimpleLoadListener listener) {
        // The blocking JNI state query runs on an io thread and its value is delivered on the
        // Android main thread. Callers must not expect the listener to have run when this method
        // returns.
        Observable
                .create((ObservableOnSubscribe<Integer>) emitter -> {
                    int ret = getDeviceOnlineStatusDirect(umid);
                    emitter.onNext(ret);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer value) {
                        listener.onResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; in that case the listener is never called.
                        LogUtil.e(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getDeviceDynamicPwd(String umid, SimpleLoadListener listener) {
        QvDevice device = new QvDevice();
        device.setUmid(umid);

        // Only success or failure reaches the caller. The device returned by the core is dropped
        // and success is reported as 0.
        QvUserAuthCore.getInstance().getDevDynamicPwd(device, new QvUserAuthCore.DevDynamicPwdGetCallBack() {
            @Override
            public void onFail(int error) {
                listener.onResult(error);
            }

            @Override
            public void onResult(QvDevice device) {
                listener.onResult(0);
            }
        });
    }

    @Override
    public void getDeviceDynamicPwd(String umid, int cloudType, SimpleLoadListener listener) {
        QvDevice device = new QvDevice();
        device.setUmid(umid);
        device.setCloudType(cloudType);

        // Same flow as the overload above, but the cloud type is also set so the core can route
        // the query.
        QvUserAuthCore.getInstance().getDevDynamicPwd(device, new QvUserAuthCore.DevDynamicPwdGetCallBack() {
            @Override
            public void onFail(int error) {
                listener.onResult(error);
            }

            @Override
            public void onResult(QvDevice device) {
                listener.onResult(0);
            }
        });
    }

    @Override
    public int getDeviceOnlineStatusDirect(String umid) {
        // Synchronous and blocking; the async getDeviceOnlineStatus wraps this on an io thread.
        return QvJniApi.getDevState(umid);
    }

    @Override
    public void getIpsDeviceList(List<String> umids, LoadListener<List<QvIpsDeviceInfo>> listener) {
        // Reports code 0 with no list; the umids are ignored.
        listener.onResult(new QvResult<>(0));
    }

    @Override
    public void getItemLanOnlineDeviceInfo(int itemType, Set<String> item, LoadListener<List<QvLanSearchInfo>> listener) {
        // The listener is handed straight to native code, which is responsible for calling it.
        QvJniApi.getItemLanSearchInfo(itemType, item, listener);
    }


    @Override
    public void getLanOnlineDevice(LoadListener<List<QvDevice>> listener) {
        // The blocking native LAN search is wrapped in an observable so the base helper can run it
        // and report the list. The list is emitted as returned, even if empty.
        doRxJavaFunction(listener, Observable.create(emitter -> {
            List<QvDevice> lanDevices = QvJniApi.getLanSearchDevices();
            emitter.onNext(lanDevices);
            emitter.onComplete();
        }));
    }

    @Override
    public QvObservable getLanOnlineDeviceInfo(int tweenTime, Callback<QvLanSearchInfo> result) {
        // Returns an empty QvObservable; the interval and callback are not used.
        return new QvObservable();
    }

    @Override
    public void getLanOnlineDeviceInfo(LoadListener<List<QvLanSearchInfo>> listener) {
        // Same wrapping as getLanOnlineDevice, but it yields the search-info records instead of
        // QvDevice objects.
        doRxJavaFunction(listener, Observable.create(emitter -> {
            List<QvLanSearchInfo> lanDevices = QvJniApi.getLanSearchInfo();
            emitter.onNext(lanDevices);
            emitter.onComplete();
        }));
    }

    @Override
    public void getMultiAccessAccountList(int pageSize, int pageNo, LoadListener<MultiAccessAccountResp> listener) {
        // Reports code 0 with no result; paging arguments are ignored.
        listener.onResult(new QvResult<>(0));
    }

    @Override
    public void getOrganizationList(LoadListener<OrganizationListResp> listener) {
        // Reports code 0 with no result.
        listener.onResult(new QvResult<>(0));
    }

    @Override
    public void getResetGoogleMfaCode(String account, String password, SimpleLoadListener listener) {
        // Answers at once with the fixed code -10.
        listener.onResult(-10);
    }

    @Override
    public void getShareAccessSwitchInfo(String cloudId, LoadListener<ShareAccessSwitchContent> listener) {
        // The cloud id is placed into the device's umid field, because the core query takes a
        // QvDevice.
        QvDevice device = new QvDevice();
        device.setUmid(cloudId);
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().getShareAccessSwitchInfo(device));
    }

    @Override
    public void getShareApplyList(LoadListener<List<GetShareApplyDeviceListResp.Content.DataBean>> listener) {
        // Delegates to the core observable; the base helper delivers the list or the error code.
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().getShareApplyList());
    }

    @Override
    public void getSubDeviceList(List<String> umids, LoadListener<List<QvDeviceAttachmentInfo>> listener) {
        // Passes the umids list through unchanged to the core.
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().getSubDeviceList(umids));
    }

    @Override
    public void getSubDeviceList(List<String> umids, List<Integer> cloudType, LoadListener<List<QvDeviceAttachmentInfo>> listener) {
        // The cloud-type list is never read. When SDKConfig.ACCEPT_SUB_SHARE is set, this forwards
        // to the two-argument overload; otherwise it answers -10 at once.
        if (SDKConfig.ACCEPT_SUB_SHARE) {
            getSubDeviceList(umids, listener);
        } else {
            listener.onResult(new QvResult<List<QvDeviceAttachmentInfo>>(-10));
        }
    }

    @Override
    public void getTwoFactorAuthenticationCode(GetTwoFactorAuthenticationCodeContent content,
                                               LoadListener<GetTwoFactorAuthenticationCodeResp> listener) {
        // Reports code 0 with no result; the content is ignored.
        listener.onResult(new QvResult<>(0));
    }

    @Override
    public void getTwoVerifyAccountData(LoadListener<AccountTwoVerifyDataResp> listener) {
        // Reports code 0 with no result.
        listener.onResult(new QvResult<>(0));
    }

    @Override
    public void googleMfaChangeState(int state, LoadListener<GoogleMfaChangeStateResp> listener) {
        // Reports code 0 with no result; the state is ignored.
        listener.onResult(new QvResult<>(0));
    }

    @Override
    public void iPAddShareAccessDevice(String ip, int port, String username, String password,
                                       String channelNo, LoadListener<ShareAccessIpAddDeviceContent> listener) {
        // All connection fields are passed straight through; the core observable's result goes to
        // the listener.
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().iPAddShareAccessDevice(ip, port, username, password, channelNo));
    }

    @Override
    public void isApplyShare(IsAcceptShareRepContent content, List<IsAcceptShareRepContent.ItemsBean> data, SimpleLoadListener listener) {
        // Answers at once with the fixed code -10.
        listener.onResult(-10);
    }

    @Override
    public boolean isLoginSuccess() {
        // Reads the login flag held by QvUserAuthCore, which the login methods update through the
        // core.
        return QvUserAuthCore.getInstance().isLoginSuccess();
    }

    @Override
    public void kickoutMultiAccessAccount(String kickoutAccount, List<Integer> kickoutManagerId,
                                          int state, SimpleLoadListener listener) {
        // Answers at once with the fixed code -10.
        listener.onResult(-10);
    }

    @Override
    public void linkIpsDevice(LinkDeviceReqContent ipsDeviceInfo, SimpleLoadListener listener) {
        // Answers at once with the fixed code -10.
        listener.onResult(-10);
    }

    @Override
    public void loginOUt(SimpleLoadListener listener) {
        // Only the alarm-server logout is performed, on an io thread, and the result is delivered
        // on the main thread through the base dealWithResult observer.
        QvAlarmCore.getInstance().alarmServerLogout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dealWithResult(listener));
    }

    @Override
    public void modifyCloudIdAddShareAccessDevice(String cloudId, String password, String username, String channelNo, SimpleLoadListener listener) {
        // Answers at once with the fixed code -10.
        listener.onResult(-10);
    }

    @Override
    public void modifyIpAddShareAccessDevice(String ip, String channelNo, int port, String deviceName, String username, String password, SimpleLoadListener listener) {
        // Answers at once with the fixed code -10.
        listener.onResult(-10);
    }

    @Override
    public void resetPasswordBySendCode(int type, String account, SimpleLoadListener listener) {
        // Only the account is set; the type picks which channel string the core sends with the
        // reset request.
        QvUser user = new QvUser();
        user.setAccount(account);
        switch (type) {
            case 0://手机
                QvUserAuthCore.getInstance().resetUserPwd(user, "auth-mobile", dealWithCommonResult(listener));
                break;
            case 1://邮箱
                QvUserAuthCore.getInstance().resetUserPwd(user, "auth-email", dealWithCommonResult(listener));
                break;
            default:
                // Any type other than 0 or 1 answers -10004 at once, without a request.
                listener.onResult(-10004);
                break;
        }
    }

    @Override
    public void resetPasswordBySendCodeVerify(int type, String account, String newPwd, String authCode, SimpleLoadListener listener) {
        //type: 0手机1邮箱 目前只支持手机。。。
        newPwd = QvEncrypt.sha256(newPwd);
        // The type argument is not read; the phone reset call is used for every type, with the
        // hashed new password.
        QvUserAuthCore.getInstance().resetUserPwdByPhone(account, authCode, newPwd, dealWithCommonResult(listener));
    }

    @Override
    public void resetPasswordSendByEmail(String email, SimpleLoadListener listener) {
        QvUser user = new QvUser();
        user.setAccount(email);
        // Unlike resetPasswordBySendCode with type 1, this sends the plain "email" channel instead
        // of "auth-email".
        QvUserAuthCore.getInstance().resetUserPwd(user, "email", dealWithCommonResult(listener));
    }

    @Override
    public void sendShareRequest(String cloudIds, String shareMessage, int shareDay, SimpleLoadListener listener) {
        // Answers at once with the fixed code -10.
        listener.onResult(-10);
    }

    @Override
    public void setCheckAccountDeletedListener(QvOpenSDK.OnCheckAccountDeletedListener listener) {
        // no implement
    }

    @Override
    public void setDeviceInfoChangeListener(final QvOpenSDK.OnDeviceInfoChangeListener listener) {
        // Registers a standing receiver with the core. Each device the core pushes is forwarded,
        // and failures are only logged, so the listener hears only about successful changes.
        QvUserAuthCore.getInstance().receiveDevDynamicPwd(new QvUserAuthCore.DevDynamicPwdGetCallBack() {
            @Override
            public void onFail(int error) {
                LogUtil.i("onFail error: " + error);
            }

            @Override
            public void onResult(QvDevice device) {
                listener.onChange(device);
            }
        });
    }

    @Override
    public void setGoogleMfaInfo(SetGoogleMfaInfoContent content, SimpleLoadListener listener) {
        // Answers at once with the fixed code -10.
        listener.onResult(-10);
    }

    @Override
    public void setMultiShareDeviceInfoContent(List<ShareDeviceInfo> shareDeviceInfoReqContentList, SimpleLoadListener listener) {
        // Answers at once with the fixed code -10.
        listener.onResult(-10);
    }

    @Override
    public void setOnLicenseUnbindListener(final QvOpenSDK.OnCloudDoorbellInfoChangeListener listener) {
        // no implement
    }

    @Override
    public void setReportAlarmSwitch(String umid, int onOff, SimpleLoadListener listener) {
        // Reports success (0) without sending the switch value anywhere.
        listener.onResult(0);
    }

    @Override
    public void setResetGoogleMfaCode(String account, String password, LoadListener<GoogleMfaCodeResp> listener) {
        // Reports code 0 with no result.
        listener.onResult(new QvResult<>(0));
    }

    @Override
    public void setShareAccessSwitchInfo(String cloudId, int state, SimpleLoadListener listener) {
        // Delegates to the core observable with the cloud id and state as given.
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().setShareAccessSwitchInfo(cloudId, state));
    }

    @Override
    public void setSubDeviceVisibility(String umid, List<QvDeviceAttachmentInfo.SubDevice> subDeviceList, SimpleLoadListener listener) {
        // Delegates to the core observable with the umid and sub-device list as given.
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().setSubDeviceVisibility(umid, subDeviceList));
    }

    @Override
    public void setTwoFactorAuthenticationInfo(SetTwoFactorAuthenticationInfoContent content,
                                               SimpleLoadListener listener) {
        // Answers at once with the fixed code -10.
        listener.onResult(-10);
    }

    @Override
    public void thirdCreateToken(String source, String account, String password, LoadListener<String> loadListener) {
        // Only observeOn is applied here, so the upstream thread is whatever the core observable
        // uses; results arrive on the main thread.
        QvUserAuthCore.getInstance().thirdJoinRegister(source, account, QvEncrypt.sha256(password))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<ThirdJoinRegisterResp>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(ThirdJoinRegisterResp re) {
                                QvResult<String> result = new QvResult<>();
                                // The code always comes from the header. The account id is
                                // attached only when both content and id exist, so a listener may
                                // get a success code with a null result.
                                result.setCode(re.getHeader().getResult());
                                if (re.getContent() != null && re.getContent().getAccountId() != null) {
                                    result.setResult(re.getContent().getAccountId());
                                }
                                loadListener.onResult(result);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Stream errors are turned into a listener result by the base
                                // dealWithError helper.
                                dealWithError(e, loadListener);
                            }

                            @Override
                            public void onComplete() {
                            }
                        }
                );
    }

    @Override
    public void unbindDevice(QvDevice device, boolean is_share, SimpleLoadListener listener) {
        // Shared devices take one of three removal routes: no-login mode unbinds by umid alone,
        // compat mode deletes by QvDevice objects, and otherwise by umid strings. The two
        // friend-delete calls differ in name case and argument type.
        if (is_share) {
            if (SDKConfig.isNoLoginMode()) {
                doRxJavaFunction(listener, QvUserAuthCore.getInstance().noLoginShareUnbind(device.getUmid()));
            } else if (SDKVariates.isCompatDevice()) {
                List<QvDevice> deleteDevList = new ArrayList<>(1);
                deleteDevList.add(device);
                QvUserAuthCore.getInstance().friendDeleteDevice(deleteDevList, dealWithCommonResult2(listener));
            } else {
                List<String> deleteDevList = new ArrayList<>(1);
                deleteDevList.add(device.getUmid());
                QvUserAuthCore.getInstance().FriendsDeleteDevice(deleteDevList, dealWithCommonResult2(listener));
            }
        } else {
            // A device the user owns is unbound through the callback API; both paths pass the raw
            // int to the listener.
            QvUserAuthCore.getInstance().unbindDevice(device, new QvUserAuthCore.DevUnbindCallBack() {
                @Override
                public void onUnbindDevice(int i) {
                    listener.onResult(i);
                }

                @Override
                public void onFail(int error) {
                    listener.onResult(error);
                }
            });
        }
    }

    @Override
    public void unbindShareDeviceList(List<QvDevice> unbindList, SimpleLoadListener listener) {
        // The whole list goes to the compat-style friend delete, whatever the no-login or compat
        // setting.
        QvUserAuthCore.getInstance().friendDeleteDevice(unbindList, dealWithCommonResult2(listener));
    }

    @Override
    public void updateHsDevice(QvDevice device, SimpleLoadListener listener) {
        // Delegates to the core observable with the device as given.
        doRxJavaFunction(listener, QvUserAuthCore.getInstance().updateHsDevice(device));
    }

    @Override
    public void updateTwoFactorAuthenticationInfo(UpdateTwoFactorAuthenticationInfoContent content, LoadListener<GoogleMfaCodeResp> loadListener) {
        // Reports code 0 with no result; the content is ignored.
        loadListener.onResult(new QvResult<>(0));
    }

    @Override
    public void upgradeGuestAccount(UpgradeGuestAccountContent content, LoadListener<String> listener) {
        // Answers at once with the fixed code -10.
        listener.onResult(new QvResult<>(-10));
    }

    @Override
    public void userLogin(final String account, String pwd, int countryIdentity, final LoadListener<QvUser> loadListener) {
        QvUser user = new QvUser();
        user.setAccount(account);
        // An empty password or one exactly 64 characters long is sent as is, so a stored SHA-256
        // value from an earlier login is not hashed twice. "abc" is hashed, while a 64-character
        // string passes unchanged.
        pwd = (TextUtils.isEmpty(pwd) || pwd.length() == 64) ? pwd : QvEncrypt.sha256(pwd);
        user.setPwd(pwd);
        user.setAuthCode("");
        // countryIdentity travels in the user's type field.
        user.setType(countryIdentity);
        final QvResult<QvUser> result = new QvResult<>();
        QvUserAuthCore.getInstance().userLogin(user, new QvUserAuthCore.LoginCallBack() {
            @Override
            public void onFail(int error) {
                result.setCode(error);
                loadListener.onResult(result);
            }

            @Override
            public void onSuccess(QvRespHeader header, QvUser user) {
                // On success the header code and user are recorded in QvUserHelper under the
                // account before the caller is told. Failures skip that record.
                result.setCode(header.getResult());
                result.setResult(user);
                QvUserHelper.getInstance().setLoginRet(account, result);
                loadListener.onResult(result);
            }
        });
    }

    @Override
    public void userMfaLogin(final String account, String pwd, int countryIdentity, int mfaStatus, final LoadListener<QvUser> loadListener) {
        QvUser user = new QvUser();
        user.setAccount(account);
        // Same hashing rule as userLogin; this path differs only by the MFA status set on the
        // request.
        pwd = (TextUtils.isEmpty(pwd) || pwd.length() == 64) ? pwd : QvEncrypt.sha256(pwd);
        user.setPwd(pwd);
        user.setAuthCode("");
        user.setType(countryIdentity);
        user.setMfaStatus(mfaStatus);
        final QvResult<QvUser> result = new QvResult<>();
        QvUserAuthCore.getInstance().userLogin(user, new QvUserAuthCore.LoginCallBack() {
            @Override
            public void onFail(int error) {
                result.setCode(error);
                loadListener.onResult(result);
            }

            @Override
            public void onSuccess(QvRespHeader header, QvUser user) {
                result.setCode(header.getResult());
                result.setResult(user);
                // As in userLogin, the result is stored in QvUserHelper before the listener runs.
                QvUserHelper.getInstance().setLoginRet(account, result);
                loadListener.onResult(result);
            }
        });
    }

    @Override
    public void visitorRegisterAccount(String cloudId, LoadListener<ApplyVisitorAccountResp> listener) {
        // Reports code 0 with no result; the cloud id is ignored.
        listener.onResult(new QvResult<>(0));
    }

}
