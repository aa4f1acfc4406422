/*
 * Declares the SDK's device-sharing and friend operations. These cover sharing devices or
 * sub-devices with users, friend and memo-name management, default share permission and time
 * windows, invitation codes, and share groups that need no login. Every method returns void and
 * reports back asynchronously. It uses SimpleLoadListener when only a status comes back and
 * LoadListener<T> when data does.
 */
package com.taltalia.openapi.api;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceShareInfo;
import com.taltalia.publico.entity.QvFriendsInfo;
import com.taltalia.publico.entity.QvShareInviteInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.json.response.AllDeviceShareToV2Resp;

import java.util.List;
import java.util.Map;

public interface QvShareInterface {

    /**
     * 开发者模式添加视频分享
     *
     * @param device     设备
     * @param qvUserList 用户列表
     * @param callback   添加回调
     */
    public void deviceAddShare(QvDevice device, List<QvUser> qvUserList, SimpleLoadListener callback);

    /**
     * 设备取消分享
     *
     * @param device                设备
     * @param cancelShareUserList   要取消的用户列表
     * @param cancelShareCallback
     */
    public void deviceCancelShare(QvDevice device, List<QvUser> cancelShareUserList, SimpleLoadListener cancelShareCallback);

    /**
     * 设备审核分享
     *
     * @param device   设备
     * @param account  审核用户账号
     * @param isAudit  是否审核
     */
    public void deviceAuditShare(QvDevice device, String account, int isAudit, SimpleLoadListener callback);

    /**
     * 新朋友列表
     *
     * @param callback 回调新朋友列表
     */
    public void getNewFriendsList(LoadListener<List<QvUser>> callback);

    /**
     * 好友管理获取好友列表
     *
     * @param loadListener 回调好友列表
     */
    public void getFriendsList(LoadListener<QvFriendsInfo> loadListener);

    /**
     * 添加好友
     *
     * @param account  账户ID
     * @param nickname
     * @param memoName
     * @param remark
     * @param callback 回调
     */
    public void friendsAdd(String account, String nickname, String memoName, String remark, SimpleLoadListener callback);

    /**
     * 好友分享管理，开发者模式
     * 设备审核共享
     *
     * @param accountAccepted
     * @param trackerAuth
     * @param callback
     */
    public void friendsAuth(String accountAccepted, int trackerAuth, SimpleLoadListener callback);

    /**
     * Devices are passed as full QvDevice objects here. friendsCancelSharedDevices below takes
     * cloud ID strings and a memo name instead.
     */
    public void friendsCancelSharedDeviceList(String account, String nickName, List<QvDevice> qvDeviceList, SimpleLoadListener callback);

    /**
     * memoId travels as an int next to the memo name, and the devices as full QvDevice objects.
     */
    public void friendsAddSharedDevices(String account, String memoName, List<QvDevice> qvDevices, int memoId, SimpleLoadListener callback);

    /**
     * 删除好友
     *
     * @param account  账户ID
     * @param nickname
     * @param callback 回调
     */
    public void friendsDelete(String account, String nickname, SimpleLoadListener callback);

    /**
     * friendsMemoNameEditAndAdd below has exactly the same parameters, so only the method name
     * tells the two apart.
     */
    public void friendsMemoNameEdit(String account, String oldMemoName, String newMemoName, SimpleLoadListener callback);

    public void friendsMemoNameEditAndAdd(String account, String oldMemoName, String newMemoName, SimpleLoadListener callback);

    /**
     * 搜索账号id
     *
     * @param account    精确搜索的ID, 模糊搜索的user name
     * @param getUserRet 回调
     */
    public void friendsSearch(String account, LoadListener<QvUser> getUserRet);

    /**
     * cliId is a String here, while friendsSharePermissionModify takes a QvDevice under the same
     * parameter name.
     */
    public void friendsGetSharedDevices(String account, String cliId, LoadListener<List<QvDevice>> listLoadListener);

    /**
     * Devices are identified by cloud ID strings, not QvDevice objects.
     */
    public void friendsCancelSharedDevices(String account, String memoName, List<String> cloudIds, SimpleLoadListener callbackInfo);

    /**
     * The restriction is passed as a single string, so this interface sets no format for it.
     */
    public void friendsSharePermissionModify(String account, String nickName, QvDevice cliId, String restriction, SimpleLoadListener callbackInfo);

    /**
     * Begin and end times are plain strings, with no format given by this interface.
     */
    public void friendsShareTimeModify(String account, String nickName, QvDevice qvDevice, String beginTime, String endTime, SimpleLoadListener callbackInfo);

    /**
     * The result is the list of users for this one device.
     */
    public void getDeviceShared(QvDevice device, LoadListener<List<QvUser>> callback);

    /**
     * The result maps a String key to a list of users. The overload below also takes a device and
     * a user.
     */
    public void getAllDeviceShareTo(LoadListener<Map<String, List<QvUser>>> callback);

    /**
     * Here the listener parameter is named device3 and the user parameter is final.
     */
    public void getAllDeviceShareTo(QvDevice device, final QvUser user, LoadListener<Map<String, List<QvUser>>> device3);

    /**
     * The device share config is a single string, like restriction above.
     */
    public void defaultSharePermissionModify(QvDevice qvDevice, String deviceShareConfig, SimpleLoadListener shareConfigResult);

    /**
     * The default period is given as two strings, begin and end.
     */
    public void defaultShareTimeModify(QvDevice qvDevice, String sharePeriodBegin, String sharePeriodEnd, SimpleLoadListener shareConfigResult);

    /**
     * The defaults arrive as a QvDevice, not as a separate settings type.
     */
    public void getDefaultSharePermissionAndTime(QvDevice qvDevice, LoadListener<QvDevice> getShareCallback);

    /**
     * The wildcard list accepts lists of any SubDevice subtype without copying them into a new
     * list type.
     */
    public void subDevicesAddShare(QvDevice mDevice, QvUser qvUser, List<? extends QvDeviceAttachmentInfo.SubDevice> items, SimpleLoadListener callback);

    /**
     * 无登录分享
     *
     * @param device 父设备
     * @param callback
     */
    public void noLoginShareInvitationList(QvDevice device, LoadListener<List<QvDeviceShareInfo>> callback);

    /**
     * The created group comes back as one QvDeviceShareInfo, the same type that
     * noLoginShareInvitationList returns in a list.
     */
    public void noLoginShareCreateGroup(QvDevice mDevice, String deviceName, String remarks, String startTime, LoadListener<QvDeviceShareInfo> callback);

    /**
     * Access and period are strings keyed by the invitation code from the create or list calls.
     */
    public void noLoginShareInvitationUpdate(String invitationCode, String accessAuth, String availablePeriod, SimpleLoadListener callback);

    /**
     * The invitation is found by its code alone.
     */
    public void noLoginShareInvitationDelete(String invitationCode, SimpleLoadListener callback);

    /**
     * The result is a single String.
     */
    public void noLoginShareGetLink(LoadListener<String> callback);

    /**
     * channelNum is an Integer, so callers may pass null.
     */
    public void noLoginShareInvitationAccept(String invitationCode, Integer channelNum, String startTime, String withChecksum, String nickName, LoadListener<QvDevice> callback);

    /**
     * 生成分享设备邀请码
     *
     * @param qvDevice              设备
     * @param shareCreateInviteCode 邀请码回调
     */
    public void shareDeviceGetInvitationCode(QvDevice qvDevice, LoadListener<QvShareInviteInfo> shareCreateInviteCode);

    /**
     * 接受分享设备邀请码
     *
     * @param qvDevice           设备
     * @param qrCodeValue        二维码内容
     * @param account            用户账号
     * @param hashedUserPassword 密码MD5(两次)
     * @param receiveAuthCode    回调
     */
    public void shareDeviceAcceptInvitationCode(QvDevice qvDevice, String qrCodeValue, String account, String hashedUserPassword, SimpleLoadListener receiveAuthCode);

    /**
     * Takes the same wildcard SubDevice list as subDevicesAddShare and returns a
     * QvShareInviteInfo.
     */
    public void subDevicesGenerateShareInvite(QvDevice qvDevice, List<? extends QvDeviceAttachmentInfo.SubDevice> items, LoadListener<QvShareInviteInfo> loadListener);

    /**
     * Takes the invitation code as a string, not the QvShareInviteInfo that generation returned.
     */
    public void subDevicesAcceptShareInvite(String invitationCode, String account, String withChecksum, String nickName, SimpleLoadListener callback);

    /**
     * 获取企业下所有设备分享情况
     *
     * @param pageNum
     * @param pageSize
     * @param onResult
     */
    void getAllDeviceShareToV2(int pageNum, int pageSize, LoadListener<AllDeviceShareToV2Resp> onResult);
}
