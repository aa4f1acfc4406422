/*
 * Implements the same friend and share interface by building QvRequestBody objects with
 * UserAuthRequestHelper or UserAuthJsonRequestHelper and sending them through one shared
 * QvAuthManager. Calls that only report success or a code use manager.sendData(body, listener).
 * Calls that return data go through request, whose lambda checks retSuccess, forwards the code on
 * failure, and otherwise copies response items into QvUser, QvDevice, QvDeviceShareInfo or
 * QvShareInviteInfo objects. Unset grant fields (powers, weekdays, periods) are filled with the
 * QvShareSDK ALL_ constants both when a share is sent and when the default share config is read.
 * getFriendsList also stores the list it builds in QvVariates.
 */
package com.taltalia.openapi.impl;

import android.text.TextUtils;

import com.taltalia.openapi.QvShareSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.openapi.api.QvShareInterface;
import com.taltalia.openapi.base.QvBaseImpl;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceShareInfo;
import com.taltalia.publico.entity.QvFriendsInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.QvShareInviteInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.UserAuthJsonRequestHelper;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper.Content;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.json.response.AllDeviceShareToV2Resp;
import com.taltalia.qvweb.userauth.bean.response.AllDeviceShareToResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsApplyListResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsDeviceSharedListResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsGetDefaultSharePermissionAndTimeResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsGetSharedDevicesResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsListResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsSearchResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareAcceptResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareCreateResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareGetLinkResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareListResp;
import com.taltalia.qvweb.userauth.bean.response.ShareDeviceGetInvitationCodeResp;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Friends and shares on the second auth architecture, as tasks of QvAuthManager. A device is
 * shared with friends (the friend commands, device first) or a friend gets devices (the device
 * commands, friend first); a share offered to an account waits for that account's audit.
 */
public class QvShareApi2 extends QvBaseImpl implements QvShareInterface {
    /**
     * Fetched once, when the singleton is built; every call on this object sends through the same
     * manager.
     */
    private final QvAuthManager manager = QvAuthManager.getInstance();

    /**
     * The holder idiom builds the one instance lazily and only once, guaranteed by JVM class
     * initialisation.
     */
    private static final class SingletonHolder {
        private static final QvShareApi2 instance = new QvShareApi2();
    }

    public static QvShareApi2 getInstance() {
        return SingletonHolder.instance;
    }

    private QvShareApi2() {
    }

    /**
     * The answer comes on the main thread, where the screens show it: the manager hands its second
     * argument on as the task's main-thread flag.
     */
    private <T extends UserAuthComResp> void request(QvRequestBody body, boolean needLogin, Class<T> type, LoadListener<T> listener) {
        // The listener is passed twice: as the typed listener and, via listener::onResult, as the
        // result handler. needLogin is false only in noLoginShareGetLink and
        // noLoginShareInvitationAccept; every other request passes true.
        manager.sendData(body, true, needLogin, type, listener, listener::onResult);
    }

    /**
     * Null and "" both count as unset and give def.
     */
    private static String orDefault(String value, String def) {
        return TextUtils.isEmpty(value) ? def : value;
    }

    /**
     * Adds the three grant keys to content and returns the extended Content. For example, powers
     * null, weekdays "1,2" and periods "" give powers=ALL_POWERS, weekdays="1,2" and
     * periods=ALL_TIME.
     */
    private static Content grant(Content content, String powers, String weekdays, String periods) {
        return content.with("powers", orDefault(powers, QvShareSDK.ALL_POWERS))
                .with("weekdays", orDefault(weekdays, QvShareSDK.ALL_DAY))
                .with("periods", orDefault(periods, QvShareSDK.ALL_TIME));
    }

    /**
     * Offers the device to each account with the grant the user carries (everything when unset).
     */
    @Override
    public void deviceAddShare(QvDevice device, List<QvUser> qvUserList, SimpleLoadListener callback) {
        // One Content per user, holding account id, account and memo name plus its grant. The
        // whole list goes under the device as a single ADD_FRIEND_SHARE command.
        List<Content> friends = new ArrayList<>();
        for (QvUser user : qvUserList) {
            friends.add(grant(new Content()
                    .with("account-id", user.getId())
                    .with("account", user.getAccount())
                    .with("memo-name", user.getMemoName()), user.getPowers(), user.getWeekdays(), user.getPeriods()));
        }
        manager.sendData(UserAuthRequestHelper.deviceFriends(UserAuthRequestHelper.COMMAND_ADD_FRIEND_SHARE,
                device.getUmid(), device.getDeviceCloudTypeInfo(), friends), callback);
    }

    @Override
    public void deviceCancelShare(QvDevice device, List<QvUser> cancelShareUserList, SimpleLoadListener cancelShareCallback) {
        // The cancel entries carry only account id and account; no grant is sent.
        List<Content> friends = new ArrayList<>();
        for (QvUser user : cancelShareUserList) {
            friends.add(new Content()
                    .with("account-id", user.getId())
                    .with("account", user.getAccount()));
        }
        manager.sendData(UserAuthRequestHelper.deviceFriends(UserAuthRequestHelper.COMMAND_CANCEL_FRIEND_SHARE,
                device.getUmid(), device.getDeviceCloudTypeInfo(), friends), cancelShareCallback);
    }

    /**
     * The receiving account answers the share of device offered by account: SHARE_AUDIT_ACCEPT
     * takes it, SHARE_AUDIT_IGNORE drops it.
     */
    @Override
    public void deviceAuditShare(QvDevice device, String account, int isAudit, SimpleLoadListener callback) {
        manager.sendData(UserAuthRequestHelper.shareDeviceAudit(device.getUmid(), device.getDeviceCloudTypeInfo(), account, null, isAudit), callback);
    }

    /**
     * Accounts that asked this one to be friends.
     */
    @Override
    public void getNewFriendsList(LoadListener<List<QvUser>> callback) {
        // A failure forwards the server code. Success with null content, or null friends, still
        // gives an empty, successful list rather than an error.
        request(UserAuthRequestHelper.simple(UserAuthRequestHelper.COMMAND_GET_FRIEND_APPLY_LIST), true, FriendsApplyListResp.class, result -> {
            if (!result.retSuccess()) {
                callback.onResult(new QvResult<>(result.getCode()));
                return;
            }
            List<QvUser> list = new ArrayList<>();
            FriendsApplyListResp.Content content = result.getResult().getContent();
            if (content != null && content.getFriends() != null) {
                // Unlike getFriendsList, each entry here also carries the apply message and the
                // read flag.
                for (FriendsApplyListResp.Item item : content.getFriends().getFriendsList()) {
                    QvUser user = new QvUser();
                    user.setId(item.getAccountId());
                    user.setAccount(item.getAccount());
                    user.setNick(item.getNick());
                    user.setMemoName(item.getMemoName());
                    user.setStatus(item.getStatus());
                    user.setMsg(item.getApplyMessage());
                    user.setIsRead(item.getIsRead());
                    list.add(user);
                }
            }
            callback.onResult(new QvResult<>(list));
        });
    }

    @Override
    public void getFriendsList(LoadListener<QvFriendsInfo> loadListener) {
        // A failure forwards the code and leaves QvVariates untouched.
        request(UserAuthRequestHelper.simple(UserAuthRequestHelper.COMMAND_GET_FRIEND_LIST), true, FriendsListResp.class, result -> {
            if (!result.retSuccess()) {
                loadListener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            List<QvUser> users = new ArrayList<>();
            FriendsListResp.Content content = result.getResult().getContent();
            if (content != null && content.getFriends() != null) {
                for (FriendsListResp.Item item : content.getFriends().getFriendsList()) {
                    QvUser user = new QvUser();
                    user.setId(item.getAccountId());
                    user.setAccount(item.getAccount());
                    user.setNick(item.getNick());
                    user.setMemoName(item.getMemoName());
                    user.setStatus(item.getStatus());
                    users.add(user);
                }
            }
            // Stored before the listener runs, so a listener that reads QvVariates already sees
            // this list. A failed request does not reach this point, so the earlier list stays.
            QvVariates.setFriendList(users);
            QvFriendsInfo info = new QvFriendsInfo();
            info.setUserList(users);
            loadListener.onResult(new QvResult<>(info));
        });
    }

    /**
     * Asks the account (id friendId) to become a friend, under memoName, with message.
     */
    @Override
    public void friendsAdd(String friendId, String account, String memoName, String message, SimpleLoadListener callback) {
        manager.sendData(UserAuthRequestHelper.friendApply(friendId, account, memoName, message), callback);
    }

    /**
     * Answers the friend apply of the account with id friendId: 1 accepts, 0 refuses.
     */
    @Override
    public void friendsAuth(String friendId, int approve, SimpleLoadListener callback) {
        manager.sendData(UserAuthRequestHelper.friendAudit(friendId, null, approve), callback);
    }

    @Override
    public void friendsCancelSharedDeviceList(String friendId, String account, List<QvDevice> qvDeviceList, SimpleLoadListener callback) {
        // Each device is named by device-id and is-hs-device. No grant is sent for a cancel.
        List<Content> devices = new ArrayList<>();
        for (QvDevice device : qvDeviceList) {
            devices.add(new Content()
                    .with("device-id", device.getUmid())
                    .with("is-hs-device", device.getDeviceCloudTypeInfo()));
        }
        manager.sendData(UserAuthRequestHelper.friendDevices(UserAuthRequestHelper.COMMAND_CANCEL_DEVICE_SHARE, friendId, account, devices), callback);
    }

    /**
     * Offers the devices to the friend with the grant each device carries.
     */
    @Override
    public void friendsAddSharedDevices(String friendId, String account, List<QvDevice> qvDevices, int shareType, SimpleLoadListener callback) {
        List<Content> devices = new ArrayList<>();
        for (QvDevice device : qvDevices) {
            // share-type is the same for every device, while the grant comes from each device. A
            // device with powers "" and weekdays null is sent with ALL_POWERS and ALL_DAY.
            devices.add(grant(new Content()
                    .with("device-id", device.getUmid())
                    .with("is-hs-device", device.getDeviceCloudTypeInfo())
                    .with("share-type", shareType), device.getPowers(), device.getWeekdays(), device.getPeriods()));
        }
        manager.sendData(UserAuthRequestHelper.friendDevices(UserAuthRequestHelper.COMMAND_ADD_DEVICE_SHARE, friendId, account, devices), callback);
    }

    @Override
    public void friendsDelete(String friendId, String account, SimpleLoadListener callback) {
        manager.sendData(UserAuthRequestHelper.friendDelete(friendId, account), callback);
    }

    @Override
    public void friendsMemoNameEdit(String friendId, String account, String memoName, SimpleLoadListener callback) {
        manager.sendData(UserAuthRequestHelper.editFriendMemo(friendId, account, memoName), callback);
    }

    /**
     * Sets the memo of an account, making it a friend when it is not one yet.
     */
    @Override
    public void friendsMemoNameEditAndAdd(String friendId, String account, String memoName, SimpleLoadListener callback) {
        // The helper's argument order is friendId, memoName, account, not this method's order.
        manager.sendData(UserAuthJsonRequestHelper.friendsMemoNameEditAndAdd(friendId, memoName, account), callback);
    }

    @Override
    public void friendsSearch(String account, LoadListener<QvUser> getUserRet) {
        // Null content is reported as success with a null user, not as an error, so callers must
        // check for null. A missing memo name becomes "".
        request(UserAuthRequestHelper.friendSearch(account), true, FriendsSearchResp.class, result -> {
            if (!result.retSuccess()) {
                getUserRet.onResult(new QvResult<>(result.getCode()));
                return;
            }
            FriendsSearchResp.Content content = result.getResult().getContent();
            if (content == null) {
                getUserRet.onResult(new QvResult<>((QvUser) null));
                return;
            }
            QvUser user = new QvUser();
            user.setId(content.getAccountId());
            user.setAccount(content.getAccount());
            user.setNick(content.getNick());
            user.setAvatar(content.getAvatar());
            user.setMemoName(orDefault(content.getMemoName(), ""));
            user.setStatus(content.getStatus());
            getUserRet.onResult(new QvResult<>(user));
        });
    }

    /**
     * The devices this account shares with the friend.
     */
    @Override
    public void friendsGetSharedDevices(String friendId, String account, LoadListener<List<QvDevice>> listLoadListener) {
        // The friend's shared devices are asked for with the device-list command and an empty
        // device list.
        request(UserAuthRequestHelper.friendDevices(UserAuthRequestHelper.COMMAND_GET_DEVICES_SHARED, friendId, account, new ArrayList<>()),
                true, FriendsGetSharedDevicesResp.class, result -> {
                    if (!result.retSuccess()) {
                        listLoadListener.onResult(new QvResult<>(result.getCode()));
                        return;
                    }
                    List<QvDevice> list = new ArrayList<>();
                    FriendsGetSharedDevicesResp.Content content = result.getResult().getContent();
                    if (content != null && content.getDevices() != null) {
                        for (FriendsGetSharedDevicesResp.Item item : content.getDevices().getDeviceList()) {
                            QvDevice device = new QvDevice();
                            device.setUmid(item.getDeviceId());
                            device.setDevName(item.getDeviceName());
                            device.setPowers(item.getPowers());
                            device.setWeekdays(item.getWeekdays());
                            device.setPeriods(item.getPeriods());
                            // The cloud type is set only when the response has one; otherwise the
                            // QvDevice keeps its own default.
                            if (item.getIsHsDevice() != null) {
                                device.setDeviceCloudTypeInfo(item.getIsHsDevice());
                            }
                            list.add(device);
                        }
                    }
                    listLoadListener.onResult(new QvResult<>(list));
                });
    }

    @Override
    public void friendsCancelSharedDevices(String friendId, String account, List<String> cloudIds, SimpleLoadListener callbackInfo) {
        List<Content> devices = new ArrayList<>();
        for (String id : cloudIds) {
            devices.add(new Content().with("device-id", id));
        }
        // Plain ids become device-id entries with no is-hs-device, unlike
        // friendsCancelSharedDeviceList, though both use the same command.
        manager.sendData(UserAuthRequestHelper.friendDevices(UserAuthRequestHelper.COMMAND_CANCEL_DEVICE_SHARE, friendId, account, devices), callbackInfo);
    }

    @Override
    public void friendsSharePermissionModify(String friendId, String account, QvDevice device, String powers, SimpleLoadListener callbackInfo) {
        // Only powers is filled; weekdays and periods go as null. friendsShareTimeModify does the
        // reverse.
        manager.sendData(UserAuthRequestHelper.shareConfig(UserAuthRequestHelper.COMMAND_EDIT_SHARE_POWER, device.getUmid(),
                device.getDeviceCloudTypeInfo(), friendId, account, powers, null, null), callbackInfo);
    }

    @Override
    public void friendsShareTimeModify(String friendId, String account, QvDevice qvDevice, String weekdays, String periods, SimpleLoadListener callbackInfo) {
        manager.sendData(UserAuthRequestHelper.shareConfig(UserAuthRequestHelper.COMMAND_EDIT_SHARE_TIME, qvDevice.getUmid(),
                qvDevice.getDeviceCloudTypeInfo(), friendId, account, null, weekdays, periods), callbackInfo);
    }

    /**
     * The accounts the device is shared with, and the grant and state of each share.
     */
    @Override
    public void getDeviceShared(QvDevice device, LoadListener<List<QvUser>> callback) {
        // Each entry keeps the server's grant fields as given, with no ALL_ defaults.
        request(UserAuthRequestHelper.deviceRequest(UserAuthRequestHelper.COMMAND_GET_FRIENDS_SHARE_TO, device.getUmid(),
                device.getDeviceCloudTypeInfo()), true, FriendsDeviceSharedListResp.class, result -> {
            if (!result.retSuccess()) {
                callback.onResult(new QvResult<>(result.getCode()));
                return;
            }
            List<QvUser> list = new ArrayList<>();
            FriendsDeviceSharedListResp.Content content = result.getResult().getContent();
            if (content != null && content.getFriends() != null) {
                for (FriendsDeviceSharedListResp.Item item : content.getFriends().getFriendsList()) {
                    QvUser user = new QvUser();
                    user.setId(item.getAccountId());
                    user.setAccount(item.getAccount());
                    user.setMemoName(orDefault(item.getMemoName(), ""));
                    user.setPowers(item.getPowers());
                    user.setWeekdays(item.getWeekdays());
                    user.setPeriods(item.getPeriods());
                    // shareState is set only when present, so an absent value leaves QvUser's
                    // default in place.
                    if (item.getShareState() != null) {
                        user.setShareState(item.getShareState());
                    }
                    list.add(user);
                }
            }
            callback.onResult(new QvResult<>(list));
        });
    }

    @Override
    public void getAllDeviceShareTo(LoadListener<Map<String, List<QvUser>>> callback) {
        // Both filters null means every device and every friend.
        getAllDeviceShareTo(null, null, callback);
    }

    /**
     * The shares of every device of this account by device id; with a device or a user given,
     * only its shares.
     */
    @Override
    public void getAllDeviceShareTo(QvDevice device, QvUser user, LoadListener<Map<String, List<QvUser>>> callback) {
        request(UserAuthRequestHelper.simple(UserAuthRequestHelper.COMMAND_GET_ALL_DEVICES_SHARE_TO), true, AllDeviceShareToResp.class, result -> {
            if (!result.retSuccess()) {
                callback.onResult(new QvResult<>(result.getCode()));
                return;
            }
            // LinkedHashMap keeps devices in response order. TextUtils.equals compares the umid
            // null-safely. A device that passes the filter keeps its key even when no friend
            // matches, and gets an empty list. For example, devices A and B with user u1 shared
            // only on A give {A:[u1], B:[]}.
            Map<String, List<QvUser>> map = new LinkedHashMap<>();
            AllDeviceShareToResp.Content content = result.getResult().getContent();
            if (content != null) {
                for (AllDeviceShareToResp.Device dev : content.getDevices()) {
                    if (device != null && !TextUtils.equals(device.getUmid(), dev.getDeviceId())) {
                        continue;
                    }
                    List<QvUser> users = new ArrayList<>();
                    for (AllDeviceShareToResp.Friend friend : dev.getFriends()) {
                        // The user filter applies only when the user has an id; a user with a null
                        // id matches every friend.
                        if (user != null && user.getId() != null && !user.getId().equals(friend.getAccountId())) {
                            continue;
                        }
                        QvUser qvUser = new QvUser();
                        qvUser.setAccount(friend.getAccount());
                        qvUser.setId(friend.getAccountId());
                        qvUser.setMemoName(orDefault(friend.getMemoName(), ""));
                        qvUser.setPowers(friend.getPowers());
                        qvUser.setWeekdays(friend.getWeekdays());
                        qvUser.setPeriods(friend.getPeriods());
                        qvUser.setShareState(friend.getShareState());
                        qvUser.setShareMode(friend.getShareMode());
                        for (AllDeviceShareToResp.ShareSubDev shareSubDev : friend.getShareSubDevs()) {
                            QvDeviceAttachmentInfo.SubDevice subDevice = new QvDeviceAttachmentInfo.SubDevice();
                            // A missing channel becomes sub-device id 0.
                            subDevice.setId(shareSubDev.getChannel() == null ? 0 : shareSubDev.getChannel());
                            subDevice.setCode(shareSubDev.getSubcode());
                            subDevice.setPowers(shareSubDev.getPowers());
                            subDevice.setPeriods(shareSubDev.getPeriods());
                            subDevice.setWeekdays(shareSubDev.getWeekdays());
                            qvUser.getShareSubDevices().add(subDevice);
                        }
                        users.add(qvUser);
                    }
                    map.put(dev.getDeviceId(), users);
                }
            }
            callback.onResult(new QvResult<>(map));
        });
    }

    @Override
    public void defaultSharePermissionModify(QvDevice qvDevice, String deviceShareConfig, SimpleLoadListener shareConfigResult) {
        // Default power edit: no friend id or account, only the powers string, which goes in the
        // powers position.
        manager.sendData(UserAuthRequestHelper.shareConfig(UserAuthRequestHelper.COMMAND_EDIT_DEFAULT_SHARE_POWER, qvDevice.getUmid(),
                qvDevice.getDeviceCloudTypeInfo(), null, null, deviceShareConfig, null, null), shareConfigResult);
    }

    @Override
    public void defaultShareTimeModify(QvDevice qvDevice, String weekdays, String periods, SimpleLoadListener shareConfigResult) {
        // Default time edit: no friend and no powers, only weekdays and periods.
        manager.sendData(UserAuthRequestHelper.shareConfig(UserAuthRequestHelper.COMMAND_EDIT_DEFAULT_SHARE_TIME, qvDevice.getUmid(),
                qvDevice.getDeviceCloudTypeInfo(), null, null, null, weekdays, periods), shareConfigResult);
    }

    /**
     * The grant new shares of the device get; every power, day and hour when none is set.
     */
    @Override
    public void getDefaultSharePermissionAndTime(QvDevice qvDevice, LoadListener<QvDevice> getShareCallback) {
        request(UserAuthRequestHelper.deviceRequest(UserAuthRequestHelper.COMMAND_GET_DEVICE_SHARE_CONFIG, qvDevice.getUmid(),
                qvDevice.getDeviceCloudTypeInfo()), true, FriendsGetDefaultSharePermissionAndTimeResp.class, result -> {
            if (!result.retSuccess()) {
                getShareCallback.onResult(new QvResult<>(result.getCode()));
                return;
            }
            FriendsGetDefaultSharePermissionAndTimeResp.FriendsRespContent content = result.getResult().getContent();
            QvDevice device = new QvDevice();
            device.setUmid(qvDevice.getUmid());
            // Null content, or an empty field, falls back to the ALL_ constant. A response with
            // powers "" and weekdays "1,3" gives ALL_POWERS, "1,3" and ALL_TIME. Only the umid is
            // copied from the given device.
            device.setWeekdays(orDefault(content == null ? null : content.getWeekdays(), QvShareSDK.ALL_DAY));
            device.setPeriods(orDefault(content == null ? null : content.getPeriods(), QvShareSDK.ALL_TIME));
            device.setPowers(orDefault(content == null ? null : content.getPowers(), QvShareSDK.ALL_POWERS));
            getShareCallback.onResult(new QvResult<>(device));
        });
    }

    @Override
    public void subDevicesAddShare(QvDevice mDevice, QvUser qvUser, List<? extends QvDeviceAttachmentInfo.SubDevice> items, SimpleLoadListener callback) {
        manager.sendData(UserAuthJsonRequestHelper.shareSubDevices(mDevice, qvUser, items), callback);
    }

    @Override
    public void noLoginShareInvitationList(QvDevice device, LoadListener<List<QvDeviceShareInfo>> callback) {
        // The request carries the device umid, and every group in the response is listed with no
        // filtering here. Null content gives an empty list.
        request(UserAuthRequestHelper.getShareGroupList(null, device.getUmid()), true, NoLoginShareListResp.class, result -> {
            if (!result.retSuccess()) {
                callback.onResult(new QvResult<>(result.getCode()));
                return;
            }
            List<QvDeviceShareInfo> list = new ArrayList<>();
            NoLoginShareListResp.Content content = result.getResult().getContent();
            if (content != null) {
                for (NoLoginShareListResp.Group group : content.getGroups()) {
                    list.add(new QvDeviceShareInfo(group.getActivityId(), group.getName(), group.getRemark(),
                            group.getLink(), group.getStartTime()));
                }
            }
            callback.onResult(new QvResult<>(list));
        });
    }

    /**
     * A share group of the device that anyone with its link can join without an account; the
     * group is named and described, and starts at startTime.
     */
    @Override
    public void noLoginShareCreateGroup(QvDevice mDevice, String groupName, String remark, String startTime, LoadListener<QvDeviceShareInfo> callback) {
        request(UserAuthRequestHelper.request(UserAuthRequestHelper.COMMAND_GENERATE_NOLOGIN_SHARE_INVITATION, new Content()
                .with("device-id", mDevice.getUmid())
                .with("name", groupName)
                .with("remark", remark)
                .with("start-time", startTime)), true, NoLoginShareCreateResp.class, result -> {
            // Failure, or success without content, reports the server code. A code of 0 becomes
            // -1, so the listener never sees a failed result with code 0.
            if (!result.retSuccess() || result.getResult().getContent() == null) {
                callback.onResult(new QvResult<>(result.getCode() != 0 ? result.getCode() : -1));
                return;
            }
            NoLoginShareCreateResp.Content content = result.getResult().getContent();
            // The name, remark and start time in the result are the ones sent, not values read
            // back from the response.
            callback.onResult(new QvResult<>(new QvDeviceShareInfo(content.getActivityId(), groupName, remark,
                    content.getLink(), startTime)));
        });
    }

    @Override
    public void noLoginShareInvitationUpdate(String groupId, String groupName, String remark, SimpleLoadListener callback) {
        manager.sendData(UserAuthRequestHelper.request(UserAuthRequestHelper.COMMAND_UPDATE_SHARE_GROUP_CONFIG, new Content()
                .with("activity-id", groupId)
                .with("name", groupName)
                .with("remark", remark)), callback);
    }

    @Override
    public void noLoginShareInvitationDelete(String groupId, SimpleLoadListener callback) {
        manager.sendData(UserAuthRequestHelper.deleteShareGroup(groupId), callback);
    }

    @Override
    public void noLoginShareGetLink(LoadListener<String> callback) {
        // needLogin is false, so the link is requested without requiring a login.
        request(UserAuthRequestHelper.simple(UserAuthRequestHelper.COMMAND_GET_SHARE_LINK), false, NoLoginShareGetLinkResp.class, result -> {
            if (!result.retSuccess() || result.getResult().getContent() == null) {
                callback.onResult(new QvResult<>(result.getCode() != 0 ? result.getCode() : -1));
                return;
            }
            // Only the link string reaches the listener.
            callback.onResult(new QvResult<>(result.getResult().getContent().getLink()));
        });
    }

    /**
     * Joins a share group by its invitation code; the listener gets the shared device.
     */
    @Override
    public void noLoginShareInvitationAccept(String invitationCode, Integer autoAccept, String inviteKey, String inviteKey1,
                                             String remark, LoadListener<QvDevice> callback) {
        request(UserAuthRequestHelper.request(UserAuthRequestHelper.COMMAND_ACCEPT_NOLOGIN_SHARE_INVITATION, new Content()
                .with("invitation-code", invitationCode)
                .with("auto-accept", autoAccept)
                .with("invite-key", inviteKey)
                .with("remark", remark)), false, NoLoginShareAcceptResp.class, result -> {
            // Same zero-to-minus-one rule for a missing content or a failed result.
            if (!result.retSuccess() || result.getResult().getContent() == null) {
                callback.onResult(new QvResult<>(result.getCode() != 0 ? result.getCode() : -1));
                return;
            }
            NoLoginShareAcceptResp.Content content = result.getResult().getContent();
            QvDevice device = new QvDevice();
            device.setUmid(content.getDeviceId());
            device.setDevName(content.getDeviceName());
            device.setAccountId(content.getOwnerId());
            device.setPassword(content.getDynamicPwd());
            device.setPwdExpiredTime(content.getPwdExpired());
            device.setDataEncodeKey(content.getDataEncodeKey());
            // Unlike the core path in QvShareApi, the grant fields are copied too.
            device.setPowers(content.getPowers());
            device.setWeekdays(content.getWeekdays());
            device.setPeriods(content.getPeriods());
            // Math.max keeps the channel count at least 1; a reported 0 becomes 1.
            device.setChannelNum(Math.max(1, content.getChannelNum()));
            device.setFromShare(1);
            callback.onResult(new QvResult<>(device));
        });
    }

    /**
     * A code (and key) that lets another account take a share of the device, e.g. from a QR
     * code; the key is the owner's account id.
     */
    @Override
    public void shareDeviceGetInvitationCode(QvDevice qvDevice, LoadListener<QvShareInviteInfo> shareCreateInviteCode) {
        request(UserAuthRequestHelper.generateShareInvitation(qvDevice.getUmid(), qvDevice.getDeviceCloudTypeInfo()), true,
                ShareDeviceGetInvitationCodeResp.class, result -> deliverInvite(result, shareCreateInviteCode));
    }

    /**
     * Shared by shareDeviceGetInvitationCode and subDevicesGenerateShareInvite, which both answer
     * with ShareDeviceGetInvitationCodeResp. A failure, or missing content, gives the server code,
     * or -1 when that code is 0.
     */
    private static void deliverInvite(QvResult<ShareDeviceGetInvitationCodeResp> result, LoadListener<QvShareInviteInfo> listener) {
        if (!result.retSuccess() || result.getResult().getContent() == null) {
            listener.onResult(new QvResult<>(result.getCode() != 0 ? result.getCode() : -1));
            return;
        }
        ShareDeviceGetInvitationCodeResp.Content content = result.getResult().getContent();
        listener.onResult(new QvResult<>(new QvShareInviteInfo(content.getInviteCode(), content.getOwnerId(),
                content.getExpireMinutes(), content.getInvitePage())));
    }

    @Override
    public void shareDeviceAcceptInvitationCode(QvDevice qvDevice, String inviteCode, String inviteKey, String remark, SimpleLoadListener receiveAuthCode) {
        // Note the order: inviteKey goes to the helper before inviteCode.
        manager.sendData(UserAuthRequestHelper.acceptShareInvitation(qvDevice.getUmid(), qvDevice.getDeviceCloudTypeInfo(),
                inviteKey, inviteCode, remark), receiveAuthCode);
    }

    @Override
    public void subDevicesGenerateShareInvite(QvDevice qvDevice, List<? extends QvDeviceAttachmentInfo.SubDevice> items, LoadListener<QvShareInviteInfo> loadListener) {
        // The JSON helper builds the request from the whole device and the chosen sub-devices. Its
        // answer is read with the same invite response type.
        request(UserAuthJsonRequestHelper.generateSubDevsShareInvite(qvDevice, items), true,
                ShareDeviceGetInvitationCodeResp.class, result -> deliverInvite(result, loadListener));
    }

    /**
     * Takes the share of one attachment (subId) of the device by its invitation code.
     */
    @Override
    public void subDevicesAcceptShareInvite(String deviceId, String subId, String inviteCode, String remark, SimpleLoadListener callback) {
        manager.sendData(UserAuthJsonRequestHelper.acceptSubDevsShareInvite(deviceId, subId, inviteCode, remark), callback);
    }

    @Override
    public void getAllDeviceShareToV2(int pageNum, int pageSize, LoadListener<AllDeviceShareToV2Resp> onResult) {
        // The typed response goes to onResult as is, with no conversion step.
        request(UserAuthJsonRequestHelper.getAllDeviceShareToV2(0, pageNum), true, AllDeviceShareToV2Resp.class, onResult);
    }
}
