/*
 * Turns each public call into one request on the auth server up channel and never hands back the
 * server's reply. Every wrapper builds a QvRequestBody through UserAuthRequestHelper or
 * UserAuthJsonRequestHelper and passes it to send. send numbers the request from the shared seq
 * counter, serializes it as XML or JSON according to the request's protocol flag, and posts it to
 * the endpoint chosen by the login mode. The body of a successful post is closed unread, and only
 * a failed post reaches the caller through FailCallBack. All callers share one lazily created
 * instance and its counter.
 */
package com.taltalia.qvweb.userauth;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.request.Envelope;
import com.taltalia.qvweb.userauth.bean.request.FriendsAddSharedDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesNewContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper.Content;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Up channel of the first auth architecture (QvUserAuthCore): every method sends one request and
 * returns at once. The reply arrives on the down channel, where QvUserAuthCore matches it by its
 * command; the callback here only hears of requests that could not be sent (-1, or -999 when the
 * server refused the channel).
 */
public class HttpUserAuthManager {

    /**
     * send subscribes without an observeOn, so onFail runs on the thread that delivers the error,
     * which need not be the main thread.
     */
    public interface FailCallBack {
        void onFail(int error);
    }

    /**
     * Sequence counter shared by every request of the singleton. incrementAndGet is atomic, so
     * concurrent sends get distinct ids: the first request gets 1, the second 2. After
     * Integer.MAX_VALUE the next id wraps to Integer.MIN_VALUE.
     */
    private final AtomicInteger seq = new AtomicInteger(0);

    /**
     * The holder class is loaded on the first call, so the instance is created lazily and exactly
     * once under the JVM's class initialization lock.
     */
    public static HttpUserAuthManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Private, so getInstance is the only way in and all requests share one seq counter.
     */
    private HttpUserAuthManager() {
    }

    private static class SingletonHolder {
        private static final HttpUserAuthManager instance = new HttpUserAuthManager();
    }

    /**
     * The wire body is built before subscribing, so the seq is taken when send is called even
     * though the network call starts later. The login mode, in contrast, is read inside flatMap
     * when the API observable emits, so a mode change between those two moments decides the
     * endpoint. callBack must be non-null, since onError calls it without a check.
     */
    private void send(QvRequestBody request, FailCallBack callBack) {
        // Taken anew on every call, so the same XML QvRequestBody sent twice goes out with two
        // different seqs, because getRequestBody rewrites its header each time.
        int id = seq.incrementAndGet();
        Observable<ResponseBody> source;
        // UserAuthRequestHelper.request always marks its requests as XML, so they take the else
        // branch.
        if (request.isJsonProtocol()) {
            Envelope<?> envelope = UserAuthJsonRequestHelper.getRequestBody(request.getRequestBody(), id);
            source = RetrofitUtil.getUserJsonApi().flatMap(api -> {
                // Modes 1, 2 and 3 each have their own up channel endpoint; any other value,
                // including 0, falls to the plain upChannel.
                switch (SDKConfig.getLoginMode()) {
                    case 1:
                        return api.upChannelForFreeLogin(envelope);
                    case 2:
                        return api.upChannelForThird(envelope);
                    case 3:
                        return api.upChannelForDeli(envelope);
                    default:
                        return api.upChannel(envelope);
                }
            });
        } else {
            // The session is stamped at send time, so a request built before login still carries
            // the session that is current now.
            RequestBody body = UserAuthRequestHelper.getRequestBody(request.getRequestBody(), id);
            source = RetrofitUtil.getUserApi().flatMap(api -> {
                // Same mode mapping as the JSON branch; the two switches must be kept in step when
                // a mode is added.
                switch (SDKConfig.getLoginMode()) {
                    case 1:
                        return api.upChannelForFreeLogin(body);
                    case 2:
                        return api.upChannelForThird(body);
                    case 3:
                        return api.upChannelForDeli(body);
                    default:
                        return api.upChannel(body);
                }
            });
        }
        // The Disposable is not kept, so a request cannot be cancelled from here once sent; the
        // subscription ends by itself on error or completion.
        source.subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // Closing releases the HTTP connection. The content is not read, because the
                // command's answer is taken from the down channel.
                responseBody.close();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("up channel: " + e);
                // The check is on the throwable's string form, for example an HTTP error whose
                // text carries the 404 status, and DownChannelManager is told before the caller.
                if (e.toString().contains("404")) {
                    DownChannelManager.getInstance().dealWithNotFound();
                }
                // A message of exactly -999 maps to -999. Every other error, including one with a
                // null message such as many timeouts, maps to -1.
                callBack.onFail("-999".equals(e.getMessage()) ? -999 : -1);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Fields of user that are null are left out of the request, because Content.with drops null
     * values.
     */
    public void userLogin(QvUser user, FailCallBack callBack) {
        send(UserAuthRequestHelper.getLoginReq(user), callBack);
    }

    public void authorizeTokenLogin(QvUser user, FailCallBack callBack) {
        send(UserAuthRequestHelper.getAuthorizeTokenLoginReq(user), callBack);
    }

    /**
     * startIndex and limitNum go out unchanged as page-index and page-count.
     */
    public void getDevList(int startIndex, int limitNum, FailCallBack callBack) {
        send(UserAuthRequestHelper.getDeviceList(startIndex, limitNum), callBack);
    }

    public void getDevDynamicPwd(QvDevice device, FailCallBack callBack) {
        send(UserAuthRequestHelper.getDevDynamicPwd(device), callBack);
    }

    public void bindDevice(QvDevice device, FailCallBack callBack) {
        send(UserAuthRequestHelper.bindDevice(device), callBack);
    }

    /**
     * Always sends include-child 0.
     */
    public void unbindDevice(QvDevice device, FailCallBack callBack) {
        send(UserAuthRequestHelper.unbindDevice(device, false), callBack);
    }

    public void userFreeRegister(QvDevice device, String pwd, FailCallBack callBack) {
        send(UserAuthRequestHelper.userFreeRegister(device, pwd), callBack);
    }

    public void queryDevBindingStatus(QvDevice device, FailCallBack callBack) {
        send(UserAuthRequestHelper.queryDevBindingStatus(device), callBack);
    }

    public void bindHsDevice(QvDevice device, FailCallBack callBack) {
        send(UserAuthRequestHelper.bindHsDevice(device), callBack);
    }

    public void updateHsDevice(QvDevice device, FailCallBack callBack) {
        send(UserAuthRequestHelper.updateHsDevice(device), callBack);
    }

    public void accountRegister(QvUser user, int activeWay, FailCallBack callBack) {
        send(UserAuthRequestHelper.accountRegister(user, activeWay), callBack);
    }

    public void userAuthByPhone(String account, String sendWay, FailCallBack callBack) {
        send(UserAuthRequestHelper.sendRegisterCode(account, sendWay), callBack);
    }

    public void sendLoginMsgAuthCodeToPhone(String account, String sendWay, FailCallBack callBack) {
        send(UserAuthRequestHelper.sendLoginCode(account, sendWay), callBack);
    }

    /**
     * Only user.getAccount() is read from user.
     */
    public void resetUserPwd(QvUser user, String way, FailCallBack callBack) {
        send(UserAuthRequestHelper.applyPasswordReset(user.getAccount(), way), callBack);
    }

    public void resetUserPwdByPhone(String account, String authCode, String newPwd, FailCallBack callBack) {
        send(UserAuthRequestHelper.resetPassword(account, authCode, newPwd), callBack);
    }

    public void passwordModify(String oldPassword, String newPassword, FailCallBack callBack) {
        send(UserAuthRequestHelper.editPassword(oldPassword, newPassword), callBack);
    }

    public void AccountinfoModify(String nick, FailCallBack callBack) {
        send(UserAuthRequestHelper.editAccountInfo(nick), callBack);
    }

    /**
     * A null isHsDevice leaves is-hs-device out of the request.
     */
    public void deviceModifyName(String umid, String name, Integer isHsDevice, FailCallBack callBack) {
        send(UserAuthRequestHelper.editDeviceName(umid, name, isHsDevice), callBack);
    }

    /**
     * channelId goes out as the channel element.
     */
    public void deviceModifyChannel(String umid, int channelId, String channelName, FailCallBack callBack) {
        send(UserAuthRequestHelper.editChannelName(umid, channelId, channelName), callBack);
    }

    public void deviceModifyMemo(String deviceId, Integer isHsDevice, String memo, FailCallBack callBack) {
        send(UserAuthRequestHelper.editDeviceMemo(deviceId, isHsDevice, memo), callBack);
    }

    public void thirdJoinRegister(String thirdId, String type, String deviceCode, FailCallBack callBack) {
        send(UserAuthRequestHelper.joinRegister(thirdId, type, deviceCode), callBack);
    }

    public void FriendsSearch(String account, FailCallBack callBack) {
        send(UserAuthRequestHelper.friendSearch(account), callBack);
    }

    /**
     * The apply goes to the account with id accountId (or, without one, the account friendId).
     */
    public void FriendsAdd(String accountId, String friendId, String memoName, String message, FailCallBack callBack) {
        send(UserAuthRequestHelper.friendApply(accountId, friendId, memoName, message), callBack);
    }

    public void FriendsDel(String accountId, String account, FailCallBack callBack) {
        send(UserAuthRequestHelper.friendDelete(accountId, account), callBack);
    }

    /**
     * account-id is never sent here, because null is passed and Content.with drops it, so the
     * applicant is named by account alone.
     */
    public void FriendsAuth(String account, int approve, FailCallBack callBack) {
        send(UserAuthRequestHelper.friendAudit(null, account, approve), callBack);
    }

    public void FriendsMemoEdit(String accountId, String account, String memoName, FailCallBack callBack) {
        send(UserAuthRequestHelper.editFriendMemo(accountId, account, memoName), callBack);
    }

    public void getFriendsList(FailCallBack callBack) {
        // A header-only envelope: the body has no content element at all.
        send(UserAuthRequestHelper.simple(UserAuthRequestHelper.COMMAND_GET_FRIEND_LIST), callBack);
    }

    public void getNewFriendsList(FailCallBack callBack) {
        send(UserAuthRequestHelper.simple(UserAuthRequestHelper.COMMAND_GET_FRIEND_APPLY_LIST), callBack);
    }

    public void FriendsGetSharedDevices(String accountId, String account, FailCallBack callBack) {
        // The empty list still writes an empty devices element, so the body ends with
        // <devices></devices> after account-id and account.
        send(UserAuthRequestHelper.friendDevices(UserAuthRequestHelper.COMMAND_GET_DEVICES_SHARED, accountId, account, new ArrayList<>()), callBack);
    }

    public void FriendsAddSharedDevices(String beFriend, String friend, FriendsAddSharedDevicesReqContent.Devices deviceList,
                                        int befriendAdd, FailCallBack callBack) {
        // Each device becomes one device element in list order, and any of its five fields that is
        // null is left out of that element.
        List<Content> devices = new ArrayList<>();
        for (FriendsAddSharedDevicesReqContent.Device device : deviceList.getDeviceList()) {
            devices.add(new Content()
                    .with("device-id", device.getDeviceId())
                    .with("is-hs-device", device.getIsHsDevice())
                    .with("powers", device.getPowers())
                    .with("weekdays", device.getWeekdays())
                    .with("periods", device.getPeriods()));
        }
        send(UserAuthRequestHelper.friendDevices(UserAuthRequestHelper.COMMAND_ADD_DEVICE_SHARE, beFriend, friend, devices), callBack);
    }

    public void FriendsCancelSharedDevices(String beFriend, String friend, FriendsCancelSharedDevicesContent.Devices deviceList,
                                           FailCallBack callBack) {
        // This overload sends only device-id for each id, with no is-hs-device, unlike the
        // overload below.
        send(UserAuthRequestHelper.friendDevices(UserAuthRequestHelper.COMMAND_CANCEL_DEVICE_SHARE, beFriend, friend,
                deviceIds(deviceList.getDeviceIdList())), callBack);
    }

    /**
     * Same command as the overload above, but each device element also carries is-hs-device when
     * it is set.
     */
    public void FriendsCancelSharedDevices(String beFriend, String friend, FriendsCancelSharedDevicesNewContent.Devices deviceList,
                                           FailCallBack callBack) {
        List<Content> devices = new ArrayList<>();
        for (FriendsCancelSharedDevicesNewContent.Device device : deviceList.getDeviceList()) {
            devices.add(new Content()
                    .with("device-id", device.getDeviceId())
                    .with("is-hs-device", device.getIsHsDevice()));
        }
        send(UserAuthRequestHelper.friendDevices(UserAuthRequestHelper.COMMAND_CANCEL_DEVICE_SHARE, beFriend, friend, devices), callBack);
    }

    /**
     * Wraps each id in its own Content, so an id a is written as
     * <device><device-id>a</device-id></device> inside devices.
     */
    private static List<Content> deviceIds(List<String> ids) {
        List<Content> devices = new ArrayList<>();
        for (String id : ids) {
            devices.add(new Content().with("device-id", id));
        }
        return devices;
    }

    public void FriendsCancelDeviceShare(String deviceId, Integer isHsDevice, FriendsCancelDeviceShareReqContent.FriendsContent friendsContent,
                                         FailCallBack callBack) {
        // Each friend element carries account-id and account, and either one is left out when
        // null.
        List<Content> friends = new ArrayList<>();
        for (FriendsCancelDeviceShareReqContent.Friend friend : friendsContent.getFriendList()) {
            friends.add(new Content()
                    .with("account-id", friend.getAccountId())
                    .with("account", friend.getAccount()));
        }
        send(UserAuthRequestHelper.deviceFriends(UserAuthRequestHelper.COMMAND_CANCEL_FRIEND_SHARE, deviceId, isHsDevice, friends), callBack);
    }

    public void FriendsDeviceAddShare(String deviceId, boolean autoBeFriend, Integer isHsDevice,
                                      List<FriendsDeviceAddShareReqContent.Item> friendList, FailCallBack callBack) {
        // autoBeFriend applies to every item alike and is written as auto-befriend 1 or 0. An
        // empty friendList still sends an empty friends element.
        List<Content> friends = new ArrayList<>();
        for (FriendsDeviceAddShareReqContent.Item item : friendList) {
            friends.add(new Content()
                    .with("account", item.getAccount())
                    .with("memo-name", item.getMemoName())
                    .with("powers", item.getPowers())
                    .with("weekdays", item.getWeekdays())
                    .with("periods", item.getPeriods())
                    .with("auto-befriend", autoBeFriend ? 1 : 0));
        }
        send(UserAuthRequestHelper.deviceFriends(UserAuthRequestHelper.COMMAND_ADD_FRIEND_SHARE, deviceId, isHsDevice, friends), callBack);
    }

    public void FriendsDeviceAuditShare(String deviceId, Integer isHsDevice, String auditMessage, int audit, FailCallBack callBack) {
        // account is passed as null, so the request names only the device, the message and the
        // audit value.
        send(UserAuthRequestHelper.shareDeviceAudit(deviceId, isHsDevice, null, auditMessage, audit), callBack);
    }

    public void FriendsDeviceShared(String deviceId, Integer isHsDevice, FailCallBack callBack) {
        send(UserAuthRequestHelper.deviceRequest(UserAuthRequestHelper.COMMAND_GET_FRIENDS_SHARE_TO, deviceId, isHsDevice), callBack);
    }

    public void FriendsShareTimeModify(String beFriend, String friend, String umid, Integer isHsDevice,
                                       String weekdays, String periods, FailCallBack callBack) {
        // powers is null, so only weekdays and periods are sent. beFriend fills account-id and
        // friend fills account.
        send(UserAuthRequestHelper.shareConfig(UserAuthRequestHelper.COMMAND_EDIT_SHARE_TIME, umid, isHsDevice, beFriend, friend,
                null, weekdays, periods), callBack);
    }

    /**
     * The parameter order differs from FriendsShareTimeModify: isHsDevice comes second here,
     * before friend.
     */
    public void FriendsSharePermissionModify(String beFriend, Integer isHsDevice, String friend, String umid,
                                             String powers, FailCallBack callBack) {
        send(UserAuthRequestHelper.shareConfig(UserAuthRequestHelper.COMMAND_EDIT_SHARE_POWER, umid, isHsDevice, beFriend, friend,
                powers, null, null), callBack);
    }

    public void FriendsDefaultShareTimeModify(String umid, Integer isHsDevice, String weekdays, String periods, FailCallBack callBack) {
        // Neither account-id nor account is sent, so this edits the device's default grant.
        send(UserAuthRequestHelper.shareConfig(UserAuthRequestHelper.COMMAND_EDIT_DEFAULT_SHARE_TIME, umid, isHsDevice, null, null,
                null, weekdays, periods), callBack);
    }

    public void FriendsDefaultSharePermissionModify(String umid, Integer isHsDevice, String powers, FailCallBack callBack) {
        send(UserAuthRequestHelper.shareConfig(UserAuthRequestHelper.COMMAND_EDIT_DEFAULT_SHARE_POWER, umid, isHsDevice, null, null,
                powers, null, null), callBack);
    }

    public void FriendsGetDefaultSharePermissionAndTime(String umid, Integer isHsDevice, FailCallBack callBack) {
        // Same body shape as FriendsDeviceShared, device-id plus an optional is-hs-device; only
        // the command differs.
        send(UserAuthRequestHelper.deviceRequest(UserAuthRequestHelper.COMMAND_GET_DEVICE_SHARE_CONFIG, umid, isHsDevice), callBack);
    }

    public void friendDeleteDevice(List<QvDevice> devices, FailCallBack callBack) {
        // Collects each device's umid in list order and sends the same exit-device-share request
        // that FriendsDeleteDevice builds from ids. An empty list sends an empty devices element.
        List<String> ids = new ArrayList<>(devices.size());
        for (QvDevice device : devices) {
            ids.add(device.getUmid());
        }
        send(UserAuthRequestHelper.exitDeviceShare(ids), callBack);
    }

    public void FriendsDeleteDevice(List<String> deviceIds, FailCallBack callBack) {
        send(UserAuthRequestHelper.exitDeviceShare(deviceIds), callBack);
    }

    public void shareDeviceGetInvisitationCode(String umid, Integer isHsDevice, FailCallBack callBack) {
        // Sends generate-share-invitation with the one-device body of deviceRequest.
        send(UserAuthRequestHelper.generateShareInvitation(umid, isHsDevice), callBack);
    }

    public void shareDeviceAcceptInvisitationCode(String umid, Integer isHsDevice, String ownerId, String code, String from,
                                                  FailCallBack callBack) {
        send(UserAuthRequestHelper.acceptShareInvitation(umid, isHsDevice, ownerId, code, from), callBack);
    }

    public void getAllDeviceShareTo(FailCallBack callBack) {
        send(UserAuthRequestHelper.simple(UserAuthRequestHelper.COMMAND_GET_ALL_DEVICES_SHARE_TO), callBack);
    }

    public void getAllDeviceShareToV2(int startIndex, int limitNum, FailCallBack callBack) {
        // The request comes from UserAuthJsonRequestHelper, so send takes whichever branch that
        // request's protocol flag names.
        send(UserAuthJsonRequestHelper.getAllDeviceShareToV2(0, startIndex), callBack);
    }

    public void noLoginShareInvitationCreate(String deviceId, String ownerId, String expireMinutes, String shareMessage, FailCallBack callBack) {
        // expireMinutes is sent as text exactly as given.
        send(UserAuthRequestHelper.generateNoLoginShareInvitation(deviceId, ownerId, expireMinutes, shareMessage), callBack);
    }

    public void noLoginShareInvitationAccept(String invitationCode, String accountId, String shareDescription, String shareMessage,
                                             int isNeedConnect, String account, FailCallBack callBack) {
        send(UserAuthRequestHelper.acceptNoLoginShareInvitation(invitationCode, accountId, shareDescription, shareMessage, account), callBack);
    }

    /**
     * deviceId names the device of the group; the server keeps the group's access as the
     * description given here.
     */
    public void noLoginShareInvitationUpdate(String activityId, String deviceId, String shareDescription, FailCallBack callBack) {
        send(UserAuthRequestHelper.updateShareGroupConfig(activityId, shareDescription, null), callBack);
    }

    public void noLoginShareInvitationDelete(String activityId, FailCallBack callBack) {
        send(UserAuthRequestHelper.deleteShareGroup(activityId), callBack);
    }

    public void noLoginShareInvitationList(String accountId, FailCallBack callBack) {
        // Only account-id is sent; device-id is passed as null and dropped.
        send(UserAuthRequestHelper.getShareGroupList(accountId, null), callBack);
    }

    public void noLoginShareGetLink(FailCallBack callBack) {
        send(UserAuthRequestHelper.simple(UserAuthRequestHelper.COMMAND_GET_SHARE_LINK), callBack);
    }

    public void noLoginShareUnbind(String deviceId, FailCallBack callBack) {
        send(UserAuthRequestHelper.unbindShareDevice(deviceId), callBack);
    }

    public void getSubDeviceList(List<String> umids, FailCallBack callBack) {
        // This request and the ones below are built by UserAuthJsonRequestHelper, which sets their
        // fields and protocol flag.
        send(UserAuthJsonRequestHelper.getSubDeviceList(umids), callBack);
    }

    public void setSubDeviceVisibility(String deviceId, List<QvDeviceAttachmentInfo.SubDevice> subDeviceList, FailCallBack callBack) {
        send(UserAuthJsonRequestHelper.setSubDeviceVisibility(deviceId, subDeviceList), callBack);
    }

    public void getShareApplyList(FailCallBack callBack) {
        send(UserAuthJsonRequestHelper.getShareApplyList(), callBack);
    }

    public void getShareAccessSwitchInfo(QvDevice device, FailCallBack callBack) {
        // Only the device's umid is read from device.
        send(UserAuthJsonRequestHelper.getShareAccessSwitch(device.getUmid()), callBack);
    }

    public void setShareAccessSwitchInfo(String deviceId, int switchInt, FailCallBack callBack) {
        send(UserAuthJsonRequestHelper.setShareAccessSwitch(deviceId, switchInt), callBack);
    }

    public void cloudIdAddShareAccessDevice(String description, String deviceId, String dsPublicKey, String activeCode, FailCallBack callBack) {
        send(UserAuthJsonRequestHelper.cloudIdAddShareAccessDevice(description, deviceId, dsPublicKey, activeCode), callBack);
    }

    public void IpAddShareAccessDevice(String description, int deviceType, String deviceIp, String deviceInfo, String password,
                                       FailCallBack callBack) {
        send(UserAuthJsonRequestHelper.iPAddShareAccessDevice(description, deviceType, deviceIp, deviceInfo, password), callBack);
    }
}
