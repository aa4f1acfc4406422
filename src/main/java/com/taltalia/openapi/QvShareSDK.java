package com.taltalia.openapi;

import android.text.TextUtils;

import com.taltalia.openapi.api.QvShareInterface;
import com.taltalia.openapi.base.QvBaseSDK;
import com.taltalia.openapi.impl.QvShareApi;
import com.taltalia.openapi.impl.QvShareApi2;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceShareInfo;
import com.taltalia.publico.entity.QvFriendsInfo;
import com.taltalia.publico.entity.QvShareInviteInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvTaskRevertManager;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.json.response.AllDeviceShareToV2Resp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Facade over the share and friend calls. Each public method wraps the request in checkUser or
 * checkUserAndDevice from QvBaseSDK and forwards it to qvApi. Results reach the caller only
 * through the listener it passes in.
 */
public class QvShareSDK extends QvBaseSDK {
    //全周(获取到的权限周期为全周时,调接口修改传入这个参数)
    public static final String ALL_DAY = "0,1,2,3,4,5,6";
    //全天/全时(获取到的权限时间段为全天时,调接口修改传入这个参数)
    public static final String ALL_TIME = "00:00:00-23:59:59";
    //全权限(获取到的权限为所有项权限时,调接口修改传入这个参数)
    public static final String ALL_POWERS = "0,1,2,3,4,5";
    // 分享邀请方式：消息邀请
    public static final String INVITE_WAY_MSG = "MsgInvite";
    // 分享邀请方式：二维码邀请
    public static final String INVITE_WAY_QR = "QRCodeInvite";

    /**
     * 分享邀请同意接受
     */
    public static final int SHARE_AUDIT_ACCEPT = 1;

    /**
     * 分享邀请同意忽略
     */
    public static final int SHARE_AUDIT_IGNORE = 2;
    /**
     * Set once in the constructor and never reassigned here. Every call on the singleton therefore
     * uses the same implementation.
     */
    private QvShareInterface qvApi;

    /**
     * Holder idiom. The instance is created on the first call, and the JVM's class initialisation
     * makes that creation happen once even with concurrent callers.
     */
    public static QvShareSDK getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 保存默认分享权限
     *
     * @param devId       设备id
     * @param powers      权限字符串，用逗号隔开，ALL_POWERS为最大权限字符串
     * @param loadListener 回调
     */
    public void defaultSharePermissionModify(final String devId, final String powers, final SimpleLoadListener loadListener) {
        checkUserAndDevice(devId, loadListener, (qvDevice, qvUser) -> {
            qvApi.defaultSharePermissionModify(qvDevice, powers, loadListener);
        }, new int[]{0});
    }

    /**
     * 设置默认分享权限的权限期限
     *
     * @param devId       设备id
     * @param weekdays    周期字符串，用逗号隔开，ALL_DAY为全周
     * @param periods     权限时间段字符串，如 "06:00:00-08:59:59"，ALL_TIME为全天
     * @param loadListener 回调
     */
    public void defaultShareTimeModify(final String devId, final String weekdays, final String periods, final SimpleLoadListener loadListener) {
        checkUserAndDevice(devId, loadListener, (qvDevice, qvUser) -> {
            qvApi.defaultShareTimeModify(qvDevice, weekdays, periods, loadListener);
        }, new int[]{0});
    }


    /**
     * 设备添加分享
     *
     * @param umid    设备的umid
     * @param devUser 被分享的用户
     * @param loadListener 回调
     */
    public void deviceAddShare(final String umid, final List<QvUser> devUser, final SimpleLoadListener loadListener) {
        checkUserAndDevice(umid, loadListener, (qvDevice, qvUser) -> {
            qvApi.deviceAddShare(qvDevice, devUser, loadListener);
        }, new int[]{0});
    }

    /**
     * 设备取消分享
     *
     * @param umid    设备的umid
     * @param qvUsers 取消分享的用户
     * @param loadListener 回调
     */
    public void deviceCancelShare(final String umid, final List<QvUser> qvUsers, final SimpleLoadListener loadListener) {
        // Cancelling and querying shares pass {0, 2}, while most account share calls pass {0}.
        // Keep the same set when adding a sibling call.
        checkUserAndDevice(umid, loadListener, (qvDevice, qvUser) -> {
            qvApi.deviceCancelShare(qvDevice, qvUsers, loadListener);
        }, new int[]{0, 2});
    }


    /**
     * 直接分享设备给好友（全权限、全天、全周）
     *
     * @param friendUserId 好友用户id
     * @param devices      分享的设备
     * @param loadListener 回调
     */
    public void directAddSharedDevices(final String friendUserId, final List<QvDevice> devices, final SimpleLoadListener loadListener) {
        // The caller's QvDevice objects are changed in place, so after this call they carry full
        // powers, all-day periods and all-week weekdays. The account is sent as "" and the share
        // type as 1, while the QvUser overload of friendsAddSharedDevices sends 0 by default.
        checkUser(loadListener, o -> {
            //设置全权限、全天、全周
            for (QvDevice device : devices) {
                device.setPowers(QvShareSDK.ALL_POWERS);
                device.setPeriods(ALL_TIME);
                device.setWeekdays(ALL_DAY);
            }
            qvApi.friendsAddSharedDevices(friendUserId, "", devices, 1, loadListener);
        }, new int[]{2});
    }

    /**
     * 获取设备分享给了哪些用户
     *
     * @param umid         设备的umid
     * @param friendId     该设备被分享给的这个人的userid
     * @param loadListener 回调
     */
    public void getAllDeviceShareTo(final String umid, final String friendId, final LoadListener<Map<String, List<QvUser>>> loadListener) {
        // Built before the user check runs, with only the id set. The account stays unset on this
        // placeholder user.
        QvUser user = new QvUser();
        user.setId(friendId);
        checkUserAndDevice(umid, loadListener, (qvDevice, qvUser) -> {
            qvApi.getAllDeviceShareTo(qvDevice, user, loadListener);
        }, new int[]{0});
    }

    /**
     * 获取所有设备分享给了哪些用户
     *
     * @param loadListener 回调
     */
    public void getAllDeviceShareTo(final LoadListener<Map<String, List<QvUser>>> loadListener) {
        checkUser(loadListener, qvUser -> {
            qvApi.getAllDeviceShareTo(loadListener);
        }, new int[]{0});
    }

    /**
     * 获取 device user 与 friends user 共享的设备
     *
     * @param user         好友对应的user
     * @param loadListener 回调
     */
    public void friendsGetSharedDevices(final QvUser user, final LoadListener<List<QvDevice>> loadListener) {
        // user is dereferenced inside the lambda, so a null user fails only after checkUser lets
        // the lambda run.
        checkUser(loadListener, qvUser -> {
            qvApi.friendsGetSharedDevices(user.getId(), user.getAccount(), loadListener);
        }, new int[]{0, 2});
    }

    /**
     * 好友 user 与 device user 取消共享的设备
     *
     * @param friend       好友对应的user
     * @param devUids      设备的id
     * @param loadListener 回调
     */
    public void friendsCancelSharedDevices(final QvUser friend, final List<String> devUids, final SimpleLoadListener loadListener) {
        checkUser(loadListener, qvUser -> {
            // In compat mode every uid must resolve through QvVariates.getDirectDevice before
            // anything is sent. The remote call then takes device objects instead of raw uids.
            if (SDKVariates.isCompatDevice()) {
                // Sized to the uid count, since every uid either adds one device or aborts the
                // call.
                List<QvDevice> devices = new ArrayList<>(devUids.size());
                for (String devUid : devUids) {
                    QvDevice dev = QvVariates.getDirectDevice(devUid);
                    // One unknown uid fails the whole batch. The listener gets -10004, no request
                    // is made, and devices already resolved are dropped.
                    if (dev == null) {
                        LogUtil.i("device not exist: " + devUid);
                        loadListener.onResult(-10004);
                        // Returns only from the lambda, so the else branch is not reached either.
                        return;
                    }
                    devices.add(dev);
                }
                // Compat path. The batch goes out as resolved devices through
                // friendsCancelSharedDeviceList, the same call the public
                // friendsCancelSharedDeviceList uses.
                qvApi.friendsCancelSharedDeviceList(friend.getId(), friend.getAccount(), devices, loadListener);
            } else {
                // Non-compat path. The uids are sent as given, with no local check that the
                // devices exist.
                qvApi.friendsCancelSharedDevices(friend.getId(), friend.getAccount(), devUids, loadListener);
            }
        }, new int[]{0, 2});
    }

    /**
     * 获取默认分享权限和时间
     *
     * @param devId       设备umid   {@link QvDevice#setUmid(String)}
     * @param loadListener 回调
     */
    public void getDefaultSharePermissionAndTime(final String devId, final LoadListener<QvDevice> loadListener) {
        checkUserAndDevice(devId, loadListener, (qvDevice, qvUser) -> {
            qvApi.getDefaultSharePermissionAndTime(qvDevice, loadListener);
        }, new int[]{0});
    }

    /**
     * 获取设备被分享给了哪些人
     *
     * @param umid    设备的umid
     * @param loadListener 回调
     */
    public void getDeviceShared(final String umid, final LoadListener<List<QvUser>> loadListener) {
        checkUserAndDevice(umid, loadListener, (qvDevice, qvUser) -> {
            qvApi.getDeviceShared(qvDevice, loadListener);
        }, new int[]{0, 2});
    }


    /**
     * 设备分享ShareToV2接口，分页
     *
     * @param loadListener 回调
     */
    public void getAllDeviceShareToV2(int currentPage, int pageSize, final LoadListener<AllDeviceShareToV2Resp> loadListener) {
        checkUser(loadListener, qvUser -> {
            qvApi.getAllDeviceShareToV2(currentPage, pageSize, loadListener);
        }, new int[]{0});
    }

    /**
     * 分享设备生成分享的邀请码及超时时间
     *
     * @param idType       设备的umid {@link QvDevice#setUmid(String)}
     * @param loadListener 回调
     */
    public void shareDeviceGetInvitationCode(final String idType, final LoadListener<QvShareInviteInfo> loadListener) {
        checkUserAndDevice(idType, loadListener, (qvDevice, qvUser) -> {
                qvApi.shareDeviceGetInvitationCode(qvDevice, loadListener);
            }, new int[]{0, 2});
    }

    /**
     * 通过邀请码接受分享设备
     *
     * @param idType             设备的umid
     * @param inviteCode   邀请码
     * @param inviteKey    分享密钥
     * @param inviteRemark 备注名
     * @param loadListener 回调
     */
    public void shareDeviceAcceptInvitationCode(String idType, final String inviteCode, final String inviteKey,
                                                final String inviteRemark, final SimpleLoadListener loadListener) {
       // This overload fixes cloudType to 1 and leaves the revert task off. Use the longer
       // overload for devices of another cloud type.
       shareDeviceAcceptInvitationCode(idType,1,inviteCode,inviteKey,inviteRemark,loadListener);
    }


    /**
     * 通过邀请码接受分享设备
     *
     * @param umid             设备的umid
     * @param cloudType 设备的云类型
     * @param inviteCode   邀请码
     * @param inviteKey    分享密钥
     * @param inviteRemark 备注名
     * @param loadListener 回调
     */
    public void shareDeviceAcceptInvitationCode(final String umid,final int cloudType, final String inviteCode, final String inviteKey,
                                                final String inviteRemark, final SimpleLoadListener loadListener) {
        // Defaults isSwitchTaskReverse to false, so accepting here never adds a revert task.
        shareDeviceAcceptInvitationCode(umid, cloudType, inviteCode, inviteKey, inviteRemark, false, loadListener);
    }


    /**
     * 通过邀请码接受分享设备
     *
     * @param umid                设备的umid
     * @param cloudType           设备的云类型
     * @param inviteCode          邀请码
     * @param inviteKey           分享密钥
     * @param inviteRemark        备注名
     * @param isSwitchTaskReverse 接受成功后是否添加该设备的回转任务
     * @param loadListener        回调
     */
    public void shareDeviceAcceptInvitationCode(final String umid, final int cloudType, final String inviteCode, final String inviteKey,
                                                final String inviteRemark, final boolean isSwitchTaskReverse,
                                                final SimpleLoadListener loadListener) {
        // Uses checkUser rather than checkUserAndDevice. The device is described only by the
        // arguments, not looked up.
        checkUser(loadListener, qvUser -> {
                        // TextUtils.isEmpty is true for both null and "". A missing umid, code or
                        // key fails with -10004 before any request. inviteRemark is not checked
                        // and may be empty.
                        if (TextUtils.isEmpty(umid) ||
                                TextUtils.isEmpty(inviteCode) ||
                                TextUtils.isEmpty(inviteKey)) {
                            loadListener.onResult(-10004);
                            return;
                        }
                        // This device carries only umid and cloud type. Nothing else about it is
                        // sent with the accept request.
                        QvDevice qvDevice = new QvDevice();
                        qvDevice.setUmid(umid);
                        qvDevice.setCloudType(cloudType);
                        qvApi.shareDeviceAcceptInvitationCode(qvDevice, inviteCode, inviteKey, inviteRemark, result -> {
                            // The revert task is added only when the accept returned 0 and the
                            // caller asked for it. The listener gets the same result in every
                            // case, after the task is added.
                            if (result == 0 && isSwitchTaskReverse) {
                                QvTaskRevertManager.getInstance().addRevertTask(umid, cloudType);
                            }
                            loadListener.onResult(result);
                        });
                }, new int[]{0});
    }


    /**
     * 生成子设备分享邀请
     *
     * @param deviceId 设备umid
     * @param sub      分享的子设备
     * @param loadListener 回调
     */
    public void subDevicesGenerateShareInvite(final String deviceId, final List<? extends QvDeviceAttachmentInfo.SubDevice> sub, final LoadListener<QvShareInviteInfo> loadListener) {
        checkUserAndDevice(deviceId, loadListener, (device, user) -> {
            qvApi.subDevicesGenerateShareInvite(device, sub, loadListener);
        }, new int[]{0});
    }


    /**
     * 通过邀请码接受分享子设备
     *
     * @param deviceId 输入设备umid
     * @param subId 输入子设备umid
     * @param inviteCode     邀请码,通过subDevicesGenerateShareInvite 获取到的inviteCode
     */
    public void subDevicesAcceptShareInvite(final String deviceId,final String subId, final String inviteCode, final String inviteRemark, final SimpleLoadListener simpleLoadListener) {
        // Defaults isSwitchTaskReverse to false.
        subDevicesAcceptShareInvite(deviceId, subId, inviteCode, inviteRemark, false, simpleLoadListener);
    }


    /**
     * 通过邀请码接受分享子设备
     *
     * @param deviceId            输入设备umid
     * @param subId               输入子设备umid
     * @param inviteCode          邀请码,通过subDevicesGenerateShareInvite 获取到的inviteCode
     * @param isSwitchTaskReverse 接受成功后是否添加该设备的回转任务
     */
    public void subDevicesAcceptShareInvite(final String deviceId, final String subId, final String inviteCode, final String inviteRemark,
                                            final boolean isSwitchTaskReverse, final SimpleLoadListener simpleLoadListener) {
        checkUser(simpleLoadListener, qvUser -> {
            qvApi.subDevicesAcceptShareInvite(deviceId,subId, inviteCode,inviteRemark, result -> {
                if (isSwitchTaskReverse && result == 0) {
                    // Unlike the other accept paths, this passes deviceId with no cloud type.
                    QvTaskRevertManager.getInstance().addRevertTask(deviceId);
                }
                // Called for every result, success or failure, after the optional revert task.
                simpleLoadListener.onResult(result);
            });
        }, new int[]{0});
    }


    /**
     * 子设备分享给用户
     *
     * @param deviceId 输入设备umid
     * @param shareUser 被分享的用户
     * @param subDevices 分享的子设备
     */
    public void subDevicesAddShare(final String deviceId, final QvUser shareUser, final List<? extends QvDeviceAttachmentInfo.SubDevice> subDevices, final SimpleLoadListener simpleLoadListener) {
        checkUserAndDevice(deviceId, simpleLoadListener, (device, user) -> {
            qvApi.subDevicesAddShare(device, shareUser, subDevices, simpleLoadListener);
        }, new int[]{0});
    }

    /**
     * 创建地推分享
     *
     * @param deviceId     所分享的设备
     * @param groupName    群聊名称
     * @param groupRemark  群聊备注
     * @param savePassword 绑定提示
     * @param loadListener 回调
     */
    public void noLoginShareCreateGroup(final String deviceId,
                                        final String groupName,
                                        final String groupRemark,
                                        final String savePassword,
                                        final LoadListener<QvDeviceShareInfo> loadListener) {
        // The no-login share calls pass {1} where the account share calls pass {0} or {0, 2}. Keep
        // new no-login calls consistent with these.
        checkUserAndDevice(deviceId, loadListener, (qvDevice, qvUser) -> {
                qvApi.noLoginShareCreateGroup(qvDevice, groupName, groupRemark, savePassword, loadListener);
            }, new int[]{1});
    }

    /**
     * 获取地推分享邀请链接
     *
     * @param loadListener 回调
     */
    public void noLoginShareGetLink(final LoadListener<String> loadListener) {
        // Passes an extra false to checkUser, as does noLoginShareInvitationAccept. The other
        // calls here use the shorter form.
        checkUser(loadListener, qvUser -> {
                        qvApi.noLoginShareGetLink(loadListener);
                }, false, new int[]{1}); }

    /**
     * 查询地推分享的群聊列表
     *
     * @param deviceId     指定分享的设备Id
     * @param loadListener 回调
     */
    public void noLoginShareInvitationList(final String deviceId, final LoadListener<List<QvDeviceShareInfo>> loadListener) {
        checkUserAndDevice(deviceId, loadListener, (qvDevice, qvUser) -> {
                qvApi.noLoginShareInvitationList(qvDevice, loadListener);
            }, new int[]{1});
    }

    /**
     * 删除无登录邀请
     *
     * @param groupId      邀请Id
     * @param loadListener 回调
     */
    public void noLoginShareInvitationDelete(final String groupId, final SimpleLoadListener loadListener) {
        checkUser(loadListener, qvUser -> {
                        qvApi.noLoginShareInvitationDelete(groupId, loadListener);
                }, new int[]{1});

    }

    /**
     * 更新无登录邀请的邀请信息
     *
     * @param groupId      邀请Id
     * @param groupName    群聊名称
     * @param groupRemark  群聊备注
     * @param loadListener 回调
     */
    public void noLoginShareInvitationUpdate(final String groupId, final String groupName, final String groupRemark, final SimpleLoadListener loadListener) {
        checkUser(loadListener, qvUser -> {
            qvApi.noLoginShareInvitationUpdate(groupId, groupName, groupRemark, loadListener);
        }, new int[]{1});
    }

    /**
     * 无登录分享通过邀请码获取设备基本信息
     *
     * @param inviteCode   邀请码
     * @param inviteKey    分享密钥
     * @param inviteRemark 备注名
     * @param loadListener 回调
     */
    public void noLoginShareInvitationAccept(final String inviteCode, final String inviteKey, final String inviteKey1,
                                             final String inviteRemark, final LoadListener<QvDevice> loadListener) {
        // Defaults autoAccept to false.
        noLoginShareInvitationAccept(inviteCode, false, inviteKey, inviteKey1, inviteRemark, loadListener);
    }

    /**
     * 无登录分享通过邀请码获取设备基本信息
     *
     * @param inviteCode   邀请码
     * @param autoAccept   自动添加
     * @param inviteKey    分享密钥
     * @param inviteRemark 备注名
     * @param loadListener 回调
     */
    public void noLoginShareInvitationAccept(final String inviteCode, final boolean autoAccept,
                                             final String inviteKey, String inviteKey1,
                                             final String inviteRemark, final LoadListener<QvDevice> loadListener) {
        checkUser(loadListener, qvUser -> {
            // autoAccept maps to Integer 1 when set and to null, not 0, when clear. The request
            // therefore carries no auto-accept value unless it was asked for.
            qvApi.noLoginShareInvitationAccept(inviteCode, autoAccept ? Integer.valueOf(1) : null, inviteKey, inviteKey1, inviteRemark, loadListener);
        }, false, new int[]{1});
    }

    /**
     * 分享邀请同意接受或忽略
     *
     * @param umid         设备的umid
     * @param auditResult  同意或忽略
     * @param loadListener 回调
     */
    public void deviceAuditShare(final String umid, final String shareUser, final int auditResult, final SimpleLoadListener loadListener) {
        // Defaults isSwitchTaskReverse to false.
        deviceAuditShare(umid, shareUser, auditResult, false, loadListener);
    }

    /**
     * 分享邀请同意接受或忽略
     *
     * @param umid               设备的umid
     * @param shareUser          被分享人
     * @param auditResult        同意或忽略
     * @param isSwitchTaskReverse 接受成功后是否添加该设备的回转任务
     * @param loadListener        回调
     */
    public void deviceAuditShare(final String umid, final String shareUser, final int auditResult, final boolean isSwitchTaskReverse, final SimpleLoadListener loadListener) {
        checkUserAndDevice(umid, loadListener, (qvDevice, qvUser) -> {
                        qvApi.deviceAuditShare(qvDevice, shareUser, auditResult, result -> {
                            if (result == 0) {
                                // Three conditions must all hold for a revert task: result 0, the
                                // flag set, and auditResult equal to SHARE_AUDIT_ACCEPT. An
                                // ignored invitation never adds one, even with the flag on. The
                                // cloud type comes from the checked device, not from the caller.
                                if (isSwitchTaskReverse && auditResult == SHARE_AUDIT_ACCEPT) {
                                    QvTaskRevertManager.getInstance().addRevertTask(umid, qvDevice.getCloudType());
                                }
                            }
                            // Always reached, so the caller hears back whether or not a revert
                            // task was added.
                            loadListener.onResult(result);
                        });
                }, new int[]{0});
    }


    /**
     * 分享多个设备给好友
     *
     * @param friend       好友对应的user
     * @param devices      分享的设备
     * @param loadListener 回调
     */
    public void friendsAddSharedDevices(final QvUser friend, final List<QvDevice> devices, final SimpleLoadListener loadListener) {
        checkUser(loadListener, qvUser -> {
            // Sends share type 0. Use the overload below to choose another type.
            qvApi.friendsAddSharedDevices(friend.getId(), friend.getAccount(), devices, 0, loadListener);
        }, new int[]{0});
    }


    /**
     * 分享多个设备给好友
     *
     * @param friend       好友对应的user
     * @param devices      分享的设备
     * @param shareType    分享类型
     * @param loadListener 回调
     */
    public void friendsAddSharedDevices(final QvUser friend, final List<QvDevice> devices, final int shareType, final SimpleLoadListener loadListener) {
        checkUser(loadListener, qvUser -> {
            qvApi.friendsAddSharedDevices(friend.getId(), friend.getAccount(), devices, shareType, loadListener);
        }, new int[]{0});
    }

    /**
     * 带昵称的好友添加
     *
     * @param qvUser       添加好友的user id和account
     * @param nickName     添加好友的昵称
     * @param message      添加好友的message
     * @param loadListener 回调
     * @see QvUser
     */
    public void friendsAdd(final QvUser qvUser, final String nickName, final String message, final SimpleLoadListener loadListener) {
        checkUser(loadListener, user -> {
            qvApi.friendsAdd(qvUser.getId(), qvUser.getAccount(), nickName, message, loadListener);
        }, new int[]{0});

    }

    /**
     * 好友授权
     *
     * @param qvUser       需要进行操作的好友userId
     * @param status       授权状态
     * @param loadListener 回调
     * @see QvUser
     */
    public void friendsAuth(final QvUser qvUser, final int status, final SimpleLoadListener loadListener) {
        checkUser(loadListener, user -> {
            qvApi.friendsAuth(qvUser.getId(), status, loadListener);
        }, new int[]{0});
    }

    /**
     * 取消分享许多设备给朋友
     *
     * @param qvUser       好友对应user
     * @param devices      分享的设备集合{@link QvDevice#setUmid(String)}
     * @param loadListener 回调
     */
    public void friendsCancelSharedDeviceList(final QvUser qvUser, final List<QvDevice> devices, final SimpleLoadListener loadListener) {
        checkUser(loadListener, user -> {
            qvApi.friendsCancelSharedDeviceList(qvUser.getId(), qvUser.getAccount(), devices, loadListener);
        }, new int[]{0, 2});
    }

    /**
     * 删除好友
     *
     * @param friendUser   被删除的好友user对象
     * @param loadListener 回调
     * @see QvUser#setId(String)
     * @see QvUser#setAccount(String)
     */
    public void friendsDelete(final QvUser friendUser, final SimpleLoadListener loadListener) {
        checkUser(loadListener, qvUser -> {
            qvApi.friendsDelete(friendUser.getId(), friendUser.getAccount(), loadListener);
        }, new int[]{0, 2});
    }

    /**
     * 修改好友备注名称
     *
     * @param id           输入 user 对象
     * @param memoName     输入 user 对象的备注名
     * @param loadListener 回调
     * @see QvUser#setId(String)
     * @see QvUser#setAccount(String)
     */
    public void friendsMemoNameEdit(final QvUser id, final String memoName, final SimpleLoadListener loadListener) {
        checkUser(loadListener, qvUser -> {
            qvApi.friendsMemoNameEdit(id.getId(), id.getAccount(), memoName, loadListener);
        }, new int[]{0});
    }

    /**
     * 通过userId设置好友备注名
     *
     * @param id           输入 user 对象
     * @param memoName     输入 user 对象的备注名
     * @param loadListener 回调
     * @see QvUser#setId(String)
     * @see QvUser#setAccount(String)
     */
    public void friendsMemoNameEditAndAdd(final QvUser id, final String memoName, final SimpleLoadListener loadListener) {
        checkUser(loadListener, qvUser -> {
            qvApi.friendsMemoNameEditAndAdd(id.getId(), id.getAccount(), memoName, loadListener);
        }, new int[]{0});
    }

    /**
     * 查询用户信息
     *
     * @param name         查询的关键字
     * @param loadListener 回调
     */
    public void friendsSearch(final String name, final LoadListener<QvUser> loadListener) {
        checkUser(loadListener, qvUser -> {
            qvApi.friendsSearch(name, loadListener);
        }, new int[]{0});
    }

    /**
     * 编辑某个好友共享的设备权限 users share devices permission modify
     *
     * @param user         操作的 user 对象
     * @param idType       设备umid {@link QvDevice#setUmid(String)}
     * @param devicePowers 设备的权限 {@link QvDevice#setPowers(String)}
     * @param loadListener 回调
     * @see QvUser#setId(String)
     * @see QvUser#setAccount(String)
     */
    public void friendsSharePermissionModify(final QvUser user, final String idType, final String devicePowers,
                                             final SimpleLoadListener loadListener) {
        checkUserAndDevice(idType, loadListener, (qvDevice, qvUser) -> {
            qvApi.friendsSharePermissionModify(user.getId(), user.getAccount(), qvDevice, devicePowers, loadListener);
        }, new int[]{0});
    }

    /**
     * 编辑某个好友共享的设备时间段
     *
     * @param user         操作的 user 对象
     * @param idType       设备umid
     * @param weekdays     设备的权限周期 {@link QvDevice#setWeekdays(String)}
     * @param periods      设备的权限时间段 {@link QvDevice#setPeriods(String)}
     * @param loadListener 回调
     * @see #ALL_DAY
     * @see #ALL_TIME
     */
    public void friendsShareTimeModify(final QvUser user, final String idType, final String weekdays,
                                       final String periods, final SimpleLoadListener loadListener) {
        checkUserAndDevice(idType, loadListener, (qvDevice, qvUser) -> {
            qvApi.friendsShareTimeModify(user.getId(), user.getAccount(), qvDevice, weekdays, periods, loadListener);
        }, new int[]{0});

    }

    /**
     * 获取好友列表
     *
     * @param loadListener 回调
     * @see QvFriendsInfo
     * @see QvUser
     */
    public void getFriendsList(final LoadListener<QvFriendsInfo> loadListener) {
        checkUser(loadListener, qvUser -> {
            qvApi.getFriendsList(loadListener);
        }, new int[]{0, 2});
    }

    /**
     * 获取好友申请列表
     *
     * @param loadListener 回调
     * @see QvUser
     */
    public void getNewFriendsList(final LoadListener<List<QvUser>> loadListener) {
        checkUser(loadListener, qvUser -> {
            qvApi.getNewFriendsList(loadListener);
        }, new int[]{0});
    }

    /**
     * SDKConfig.AUTH_MANAGER_V2 is read only here, when the singleton is first built. Changing the
     * flag afterwards does not switch this instance between QvShareApi2 and QvShareApi.
     */
    private QvShareSDK() {
        qvApi = SDKConfig.AUTH_MANAGER_V2 ? QvShareApi2.getInstance() : QvShareApi.getInstance();
    }

    /**
     * Loaded only when getInstance first touches it, which is what defers construction.
     */
    private static class SingletonHolder {
        private static final QvShareSDK instance = new QvShareSDK();
    }
}
