/*
 * Maps each friend and share call of QvShareInterface onto the QvUserAuthCore singleton and keeps
 * no state of its own between calls. Each method builds the request bean the core expects from
 * QvDevice and QvUser values, always naming the device by its umid and cloud type info. The core's
 * answer reaches the caller's listener in one of three ways. Plain success-or-code calls go
 * through dealWithCommonResult2. Calls that return a list or an object go through small anonymous
 * callbacks that wrap either the value or the error code in a QvResult. Observable-returning calls
 * go through doRxJavaFunction, after a map step shapes their value.
 */
package com.taltalia.openapi.impl;

import android.text.TextUtils;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.openapi.QvShareSDK;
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
import com.taltalia.qvweb.userauth.bean.json.response.AllDeviceShareToV2Resp;
import com.taltalia.qvweb.userauth.bean.request.FriendsAddSharedDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesNewContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareListResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Friends and shares on the first auth architecture (QvUserAuthCore). The attachment shares and
 * the memo-and-add call exist only on the second architecture and answer -10 here.
 */
public class QvShareApi extends QvBaseImpl implements QvShareInterface {

    /**
     * The holder class is initialised, and the one instance built, only when getInstance first
     * touches it; JVM class initialisation makes that build happen once even when several threads
     * call at the same time.
     */
    private static final class SingletonHolder {
        private static final QvShareApi instance = new QvShareApi();
    }

    public static QvShareApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private QvShareApi() {
    }

    /**
     * Looks the core singleton up on every use instead of caching it in a field.
     */
    private static QvUserAuthCore core() {
        return QvUserAuthCore.getInstance();
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so either one yields def.
     * For example, a user whose powers is "" is sent with QvShareSDK.ALL_POWERS.
     */
    private static String orDefault(String value, String def) {
        return TextUtils.isEmpty(value) ? def : value;
    }

    /**
     * Adapts the core's friends-list callback to a LoadListener. A list becomes a successful
     * QvResult and an error becomes a failed one, so the listener gets exactly one call per core
     * answer. getNewFriendsList and getDeviceShared both use it.
     */
    private static QvUserAuthCore.GetFriendsListCallBack usersTo(LoadListener<List<QvUser>> listener) {
        return new QvUserAuthCore.GetFriendsListCallBack() {
            @Override
            public void onResult(List<QvUser> list) {
                listener.onResult(new QvResult<>(list));
            }

            @Override
            public void onFail(int error) {
                listener.onResult(new QvResult<>(error));
            }
        };
    }

    @Override
    public void deviceAddShare(QvDevice device, List<QvUser> qvUserList, SimpleLoadListener callback) {
        // Builds one item per user, in list order. An empty user list still sends a request, with
        // no items. An unset grant field is filled per user: a user with weekdays null and periods
        // "08:00" goes with ALL_DAY and "08:00".
        List<FriendsDeviceAddShareReqContent.Item> items = new ArrayList<>();
        for (QvUser user : qvUserList) {
            FriendsDeviceAddShareReqContent.Item item = new FriendsDeviceAddShareReqContent.Item();
            item.setAccount(user.getAccount());
            item.setMemoName(user.getMemoName());
            item.setPowers(orDefault(user.getPowers(), QvShareSDK.ALL_POWERS));
            item.setWeekdays(orDefault(user.getWeekdays(), QvShareSDK.ALL_DAY));
            item.setPeriods(orDefault(user.getPeriods(), QvShareSDK.ALL_TIME));
            items.add(item);
        }
        // All users go to the core in a single request, and dealWithCommonResult2 turns its answer
        // into the one callback call.
        core().FriendsDeviceAddShare(device.getUmid(), false, device.getDeviceCloudTypeInfo(), items, dealWithCommonResult2(callback));
    }

    @Override
    public void deviceCancelShare(QvDevice device, List<QvUser> cancelShareUserList, SimpleLoadListener cancelShareCallback) {
        // A cancel needs only who to drop, the account id and the account, so no grant fields are
        // copied here.
        FriendsCancelDeviceShareReqContent.FriendsContent friends = new FriendsCancelDeviceShareReqContent.FriendsContent();
        for (QvUser user : cancelShareUserList) {
            FriendsCancelDeviceShareReqContent.Friend friend = new FriendsCancelDeviceShareReqContent.Friend();
            friend.setAccountId(user.getId());
            friend.setAccount(user.getAccount());
            friends.getFriendList().add(friend);
        }
        core().FriendsCancelDeviceShare(device.getUmid(), device.getDeviceCloudTypeInfo(), friends, dealWithCommonResult2(cancelShareCallback));
    }

    @Override
    public void deviceAuditShare(QvDevice device, String account, int isAudit, SimpleLoadListener callback) {
        // The audit decision is passed through unchanged.
        core().FriendsDeviceAuditShare(device.getUmid(), device.getDeviceCloudTypeInfo(), account, isAudit, dealWithCommonResult2(callback));
    }

    @Override
    public void getNewFriendsList(LoadListener<List<QvUser>> callback) {
        core().getNewFriendsList(usersTo(callback));
    }

    @Override
    public void getFriendsList(LoadListener<QvFriendsInfo> loadListener) {
        // The core also reports an unread count; it is dropped, and only the user list goes into
        // QvFriendsInfo.
        core().getFriendsList(new QvUserAuthCore.GetFriendsCallBack() {
            @Override
            public void onResult(List<QvUser> list, int unread) {
                QvFriendsInfo info = new QvFriendsInfo();
                info.setUserList(list);
                loadListener.onResult(new QvResult<>(info));
            }

            @Override
            public void onFail(int error) {
                loadListener.onResult(new QvResult<>(error));
            }
        });
    }

    @Override
    public void friendsAdd(String friendId, String account, String memoName, String message, SimpleLoadListener callback) {
        core().FriendsAdd(friendId, account, memoName, message, dealWithCommonResult2(callback));
    }

    @Override
    public void friendsAuth(String friendAccount, int approve, SimpleLoadListener callback) {
        core().FriendsAuth(friendAccount, approve, dealWithCommonResult2(callback));
    }

    @Override
    public void friendsCancelSharedDeviceList(String friendId, String account, List<QvDevice> qvDeviceList, SimpleLoadListener callback) {
        // Each device is named by its umid and cloud type info. The content is then handed to the
        // same core method name that friendsCancelSharedDevices uses, but as a different content
        // type carrying both fields.
        FriendsCancelSharedDevicesNewContent.Devices devices = new FriendsCancelSharedDevicesNewContent.Devices();
        for (QvDevice qvDevice : qvDeviceList) {
            FriendsCancelSharedDevicesNewContent.Device device = new FriendsCancelSharedDevicesNewContent.Device();
            device.setDeviceId(qvDevice.getUmid());
            device.setIsHsDevice(qvDevice.getDeviceCloudTypeInfo());
            devices.getDeviceList().add(device);
        }
        core().FriendsCancelSharedDevices(friendId, account, devices, dealWithCommonResult2(callback));
    }

    @Override
    public void friendsAddSharedDevices(String friendId, String account, List<QvDevice> qvDevices, int shareType, SimpleLoadListener callback) {
        // The grant comes from each device's own powers, weekdays and periods, with ALL_ defaults
        // for unset ones. shareType is the same for every device in the list.
        FriendsAddSharedDevicesReqContent.Devices devices = new FriendsAddSharedDevicesReqContent.Devices();
        for (QvDevice qvDevice : qvDevices) {
            FriendsAddSharedDevicesReqContent.Device device = new FriendsAddSharedDevicesReqContent.Device();
            device.setDeviceId(qvDevice.getUmid());
            device.setIsHsDevice(qvDevice.getDeviceCloudTypeInfo());
            device.setPowers(orDefault(qvDevice.getPowers(), QvShareSDK.ALL_POWERS));
            device.setWeekdays(orDefault(qvDevice.getWeekdays(), QvShareSDK.ALL_DAY));
            device.setPeriods(orDefault(qvDevice.getPeriods(), QvShareSDK.ALL_TIME));
            devices.getDeviceList().add(device);
        }
        core().FriendsAddSharedDevices(friendId, account, devices, shareType, dealWithCommonResult2(callback));
    }

    @Override
    public void friendsDelete(String friendId, String account, SimpleLoadListener callback) {
        core().FriendsDelete(friendId, account, dealWithCommonResult2(callback));
    }

    @Override
    public void friendsMemoNameEdit(String friendId, String account, String memoName, SimpleLoadListener callback) {
        core().FriendsMemoNameEdit(friendId, account, memoName, dealWithCommonResult2(callback));
    }

    @Override
    public void friendsMemoNameEditAndAdd(String friendId, String account, String memoName, SimpleLoadListener callback) {
        // Answers on the caller's thread, before this method returns, and sends no request.
        callback.onResult(-10);
    }

    @Override
    public void friendsSearch(String account, LoadListener<QvUser> getUserRet) {
        core().FriendsSearch(account, new QvUserAuthCore.FriendsSearchCallBack() {
            @Override
            public void onResult(QvUser qvUser) {
                // A null user from the core is still wrapped as a successful QvResult.
                getUserRet.onResult(new QvResult<>(qvUser));
            }

            @Override
            public void onFail(int error) {
                getUserRet.onResult(new QvResult<>(error));
            }
        });
    }

    @Override
    public void friendsGetSharedDevices(String friendId, String account, LoadListener<List<QvDevice>> listLoadListener) {
        core().FriendsGetSharedDevices(friendId, account, new QvUserAuthCore.GetDevListCallBack() {
            @Override
            public void onGetDevList(List<QvDevice> list) {
                // The core's device list goes to the listener as is, with no copying or filtering.
                listLoadListener.onResult(new QvResult<>(list));
            }

            @Override
            public void onFail(int error) {
                listLoadListener.onResult(new QvResult<>(error));
            }
        });
    }

    @Override
    public void friendsCancelSharedDevices(String friendId, String account, List<String> cloudIds, SimpleLoadListener callbackInfo) {
        FriendsCancelSharedDevicesContent.Devices devices = new FriendsCancelSharedDevicesContent.Devices();
        // The ids are added in the given order; duplicates are not removed.
        devices.getDeviceIdList().addAll(cloudIds);
        core().FriendsCancelSharedDevices(friendId, account, devices, dealWithCommonResult2(callbackInfo));
    }

    @Override
    public void friendsSharePermissionModify(String friendId, String account, QvDevice device, String powers, SimpleLoadListener callbackInfo) {
        // The core's parameter order differs from this method's: friend id, then cloud type info,
        // then account, then umid, then powers.
        core().FriendsSharePermissionModify(friendId, device.getDeviceCloudTypeInfo(), account, device.getUmid(), powers, dealWithCommonResult2(callbackInfo));
    }

    @Override
    public void friendsShareTimeModify(String friendId, String account, QvDevice qvDevice, String weekdays, String periods, SimpleLoadListener callbackInfo) {
        // Here the core takes account before the device, and passes weekdays and periods together
        // as one time change.
        core().FriendsShareTimeModify(friendId, account, qvDevice.getUmid(), qvDevice.getDeviceCloudTypeInfo(), weekdays, periods, dealWithCommonResult2(callbackInfo));
    }

    @Override
    public void getDeviceShared(QvDevice device, LoadListener<List<QvUser>> callback) {
        // Reuses usersTo, so the shared-with list and the new-friends list arrive in the same
        // QvResult form.
        core().FriendsDeviceShared(device.getUmid(), device.getDeviceCloudTypeInfo(), usersTo(callback));
    }

    @Override
    public void getAllDeviceShareTo(LoadListener<Map<String, List<QvUser>>> callback) {
        // The full map is passed on with no filtering.
        doRxJavaFunction(callback, core().getAllDeviceShareTo());
    }

    @Override
    public void getAllDeviceShareTo(QvDevice device, QvUser user, LoadListener<Map<String, List<QvUser>>> callback) {
        // Filters the map the core emitted in place, not a copy. Given a device, only the key
        // equal to its umid survives. Given a user with an id, every list keeps only that user.
        // For example, {A:[u1,u2], B:[u1]} with device A and user u1 becomes {A:[u1]}. A device
        // whose list loses every user stays in the map with an empty list.
        doRxJavaFunction(callback, core().getAllDeviceShareTo().map(map -> {
            if (device != null) {
                map.keySet().retainAll(java.util.Collections.singleton(device.getUmid()));
            }
            if (user != null && user.getId() != null) {
                for (List<QvUser> users : map.values()) {
                    // The equals call runs on user.getId(), which was checked non-null just above,
                    // so an entry whose id is null is simply removed.
                    users.removeIf(u -> !user.getId().equals(u.getId()));
                }
            }
            return map;
        }));
    }

    @Override
    public void defaultSharePermissionModify(QvDevice qvDevice, String powers, SimpleLoadListener shareConfigResult) {
        core().FriendsDefaultSharePermissionModify(qvDevice.getUmid(), qvDevice.getDeviceCloudTypeInfo(), powers, dealWithCommonResult2(shareConfigResult));
    }

    @Override
    public void defaultShareTimeModify(QvDevice qvDevice, String weekdays, String periods, SimpleLoadListener shareConfigResult) {
        core().FriendsDefaultShareTimeModify(qvDevice.getUmid(), qvDevice.getDeviceCloudTypeInfo(), weekdays, periods, dealWithCommonResult2(shareConfigResult));
    }

    @Override
    public void getDefaultSharePermissionAndTime(QvDevice qvDevice, LoadListener<QvDevice> getShareCallback) {
        core().FriendsGetDefaultSharePermissionAndTime(qvDevice.getUmid(), qvDevice.getDeviceCloudTypeInfo(), deviceTo(getShareCallback));
    }

    /**
     * Same wrap-value-or-code adapter as usersTo, but for one device. shareDeviceGetInvitationCode
     * passes it a lambda that turns the device into invite info.
     */
    private static QvUserAuthCore.DeviceResponseCallBack deviceTo(LoadListener<QvDevice> listener) {
        return new QvUserAuthCore.DeviceResponseCallBack() {
            @Override
            public void onResult(QvDevice qvDevice) {
                listener.onResult(new QvResult<>(qvDevice));
            }

            @Override
            public void onFail(int error) {
                listener.onResult(new QvResult<>(error));
            }
        };
    }

    @Override
    public void subDevicesAddShare(QvDevice mDevice, QvUser qvUser, List<? extends QvDeviceAttachmentInfo.SubDevice> items, SimpleLoadListener callback) {
        // Answers on the caller's thread without any request.
        callback.onResult(-10);
    }

    @Override
    public void noLoginShareInvitationList(QvDevice device, LoadListener<List<QvDeviceShareInfo>> callback) {
        // The list is fetched by the device's account id and then filtered here. A group with an
        // empty device id is kept for every device; any other group is kept only when its device
        // id equals this umid. A response with null content gives an empty, successful list.
        doRxJavaFunction(callback, core().noLoginShareInvitationList(device.getAccountId()).map(resp -> {
            List<QvDeviceShareInfo> list = new ArrayList<>();
            if (resp.getContent() != null) {
                for (NoLoginShareListResp.Group group : resp.getContent().getGroups()) {
                    if (TextUtils.isEmpty(group.getDeviceId()) || group.getDeviceId().equals(device.getUmid())) {
                        list.add(new QvDeviceShareInfo(group.getActivityId(), group.getName(), group.getRemark(),
                                group.getLink(), group.getStartTime()));
                    }
                }
            }
            return list;
        }));
    }

    @Override
    public void noLoginShareCreateGroup(QvDevice mDevice, String groupName, String remark, String startTime, LoadListener<QvDeviceShareInfo> callback) {
        // Only the umid, account id, start time and remark are sent. The returned info joins the
        // response's activity id and link with the groupName, remark and startTime given here.
        doRxJavaFunction(callback, core().noLoginShareCreate(mDevice.getUmid(), mDevice.getAccountId(), startTime, remark)
                .map(resp -> new QvDeviceShareInfo(resp.getContent().getActivityId(), groupName, remark,
                        resp.getContent().getLink(), startTime)));
    }

    @Override
    public void noLoginShareInvitationUpdate(String groupId, String groupName, String remark, SimpleLoadListener callback) {
        doRxJavaFunction(callback, core().noLoginShareInvitationUpdate(groupId, null, remark));
    }

    @Override
    public void noLoginShareInvitationDelete(String groupId, SimpleLoadListener callback) {
        doRxJavaFunction(callback, core().noLoginShareInvitationDelete(groupId));
    }

    @Override
    public void noLoginShareGetLink(LoadListener<String> callback) {
        // Only the link string inside the response content reaches the listener.
        doRxJavaFunction(callback, core().noLoginShareGetLink().map(resp -> resp.getContent().getLink()));
    }

    @Override
    public void noLoginShareInvitationAccept(String invitationCode, Integer autoAccept, String inviteKey, String inviteKey1,
                                             String remark, LoadListener<QvDevice> callback) {
        // Builds a new QvDevice from the accept response: id, name, owner account id, dynamic
        // password with its expiry, and data encode key. It is then marked with setFromShare(1).
        Observable<QvDevice> accept = core().noLoginShareInvitationAccept(invitationCode, null, remark, null, 1, inviteKey)
                .map(resp -> {
                    QvDevice device = new QvDevice();
                    device.setUmid(resp.getContent().getDeviceId());
                    device.setDevName(resp.getContent().getDeviceName());
                    device.setAccountId(resp.getContent().getOwnerId());
                    device.setPassword(resp.getContent().getDynamicPwd());
                    device.setPwdExpiredTime(resp.getContent().getPwdExpired());
                    device.setDataEncodeKey(resp.getContent().getDataEncodeKey());
                    device.setFromShare(1);
                    return device;
                });
        doRxJavaFunction(callback, accept);
    }

    @Override
    public void shareDeviceGetInvitationCode(QvDevice qvDevice, LoadListener<QvShareInviteInfo> shareCreateInviteCode) {
        // A failed core answer passes its code straight on. On success the device carries the
        // invite code, owner account id, expiry in minutes and invite page, which are moved into a
        // QvShareInviteInfo.
        core().shareDeviceGetInvitationCode(qvDevice.getUmid(), qvDevice.getDeviceCloudTypeInfo(), deviceTo(result -> {
            if (!result.retSuccess()) {
                shareCreateInviteCode.onResult(new QvResult<>(result.getCode()));
                return;
            }
            QvDevice device = result.getResult();
            shareCreateInviteCode.onResult(new QvResult<>(new QvShareInviteInfo(device.getInviteCode(),
                    device.getAccountId(), device.getExpireMinutes(), device.getInvitePage())));
        }));
    }

    @Override
    public void shareDeviceAcceptInvitationCode(QvDevice qvDevice, String inviteCode, String inviteKey, String remark, SimpleLoadListener receiveAuthCode) {
        // Note the order: inviteKey goes to the core before inviteCode.
        core().shareDeviceAcceptInvitationCode(qvDevice.getUmid(), qvDevice.getDeviceCloudTypeInfo(), inviteKey, inviteCode, remark,
                dealWithCommonResult2(receiveAuthCode));
    }

    @Override
    public void subDevicesGenerateShareInvite(QvDevice qvDevice, List<? extends QvDeviceAttachmentInfo.SubDevice> items, LoadListener<QvShareInviteInfo> loadListener) {
        // Answers on the caller's thread without any request.
        loadListener.onResult(new QvResult<>(-10));
    }

    @Override
    public void subDevicesAcceptShareInvite(String deviceId, String subId, String inviteCode, String remark, SimpleLoadListener callback) {
        // Answers on the caller's thread without any request.
        callback.onResult(-10);
    }

    @Override
    public void getAllDeviceShareToV2(int pageNum, int pageSize, LoadListener<AllDeviceShareToV2Resp> onResult) {
        // The core's paged response is passed on without conversion.
        doRxJavaFunction(onResult, core().getAllDeviceShareToV2(pageNum, pageSize));
    }
}
