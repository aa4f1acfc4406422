/*
 * Loads the user's device list through the model, then fills in each entry with asynchronous
 * lookups (cloud network info, QR code data, device shadow, fisheye mode, share state, header
 * auth) before querying alarm push-switch state and telling the view to redraw. queryDeviceList
 * drives the main path. Its onNext stores the list in deviceList, and its onComplete starts the
 * per-device queries and ends in queryAlarmStatus, whose callbacks show the list and hide the
 * loading indicator. The other public methods serve menu actions, favorites, arming, unlocking and
 * elevator calls: each calls the model and maps result codes to view messages. The callbacks
 * change shared state in place: DeviceManager's static lists and maps, QvVariates devices and
 * database rows.
 */
package com.taltalia.eye.device.manage.ui.presenter;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.taltalia.eye.device.add.entity.DeviceQrCodeV2;
import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.device.manage.common.BaseDeviceListPresenter;
import com.taltalia.eye.device.manage.ui.contract.DeviceManageContract;
import com.taltalia.eye.publico.base.BaseActivity;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.dbHelper.DBManager;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.Favorites;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.entity.subDevices.SubAlarm;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.helper.IpAddDeviceListOnLineHelper;
import com.taltalia.eye.publico.listener.CallBackListener;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.ConvertUtils;
import com.taltalia.eye.publico.util.MapUtils;
import com.taltalia.eye.publico.util.QvBiometricUtil;
import com.taltalia.eye.publico.util.SharePermissionUtil;
import com.taltalia.eye.publico.util.SpDeviceUtil;
import com.taltalia.eye.publico.util.SystemUtil;
import com.taltalia.eye.sdk.PreviewHelper;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.db.entity.QvDeviceBean;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvGsonUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.device.bean.respond.DeviceFishEyeSettingResp;
import com.taltalia.qvweb.device.bean.respond.GetIpDeviceHeaderResp;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.shadow.QvMqttDeviceShadowMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * getM() and getV() come from the base presenter. Most asynchronous callbacks check
 * isViewAttached() or getV() first, so view calls are skipped once the view has detached.
 */
public class DeviceManagePresenter extends BaseDeviceListPresenter<DeviceManageContract.Model, DeviceManageContract.View> implements DeviceManageContract.Presenter {

    /**
     * Bound to the view's activity when the presenter is built; the biometric unlock flow and
     * setF1State both use it.
     */
    private final QvBiometricUtil biometricUtil;
    /**
     * True from the start of queryDeviceList until its observer's onComplete; while it is set,
     * moreDeviceOperationSwitch ignores requests. It is volatile, so a write made in one thread is
     * visible in another.
     */
    public volatile boolean isQueryList = false;
    /**
     * Recreated on each queryAlarmStatus call. Holds the follow-up request for devices that are
     * queried a second time; requestQueryAlarm sends it when requestAlarmInput is set.
     */
    private AlarmQueryDeviceContent nullAlarmDeviceInfo;//为了将没有获取到状态的设备来请求获取状态，做临时变量
    /**
     * Set by requestQueryNullForAlarmInput and cleared in the first requestQueryAlarm callback
     * before the follow-up is sent, so the chain stops after one extra round.
     */
    private boolean requestAlarmInput = false;//是否还需要再次请求状态为空的设备
    /**
     * Last non-null list from queryDeviceList's onNext. onComplete reads this field, so a response
     * without data makes it reuse the list from the earlier load, or null if none has arrived yet.
     */
    private List<Device> deviceList;
    /**
     * Forwards LAN online-status changes to the view by cid. queryDeviceList re-creates it if it
     * has been set to null and registers it with the helper singleton.
     */
    IpAddDeviceListOnLineHelper.DeviceOnlineStatusListener listener =
            (cid, isOnline) -> getV().updateDevice(cid, isOnline);
    /**
     * Receives a list index from queryDeviceShareState when a device's sharing flag changes, so
     * only that row is redrawn.
     */
    SimpleLoadListener isSharingListener
            = index -> getV().showUpdateDevicePosition(index);

    public DeviceManagePresenter(DeviceManageContract.Model model, DeviceManageContract.View view) {
        super(model, view);
        // The view must already return its activity at construction time, and that activity must
        // be a FragmentActivity, or the cast throws ClassCastException.
        biometricUtil = new QvBiometricUtil((FragmentActivity) getV().getActivity());
    }

    /**
     * Puts each non-null favorite into DeviceManager's favorite map, keyed by name. A later entry
     * with the same name overwrites an earlier one. The map is not cleared here, so keys not in
     * the given list stay.
     */
    private void correctCurrentFavorite(List<Favorites> favoritesList) {
        for (Favorites fr : favoritesList) {
            if (fr != null) {
                DeviceManager.getFavoriteMap().put(fr.getFavoritesName(), fr);
            }
        }
    }

    /**
     * Trims a shared device's channel list in place, keeping only channels whose number equals
     * some sub-channel id. Example: channels 1, 2 and 3 with sub-channels 1 and 3 leave channels 1
     * and 3.
     */
    private void deleteDeviceChannel(Device temp) {
        List<Channel> channelList = temp.getChannelList();
        List<SubChannel> subChannelList = temp.getSubChannelList();

        List<Channel> eliminateList = new ArrayList<>();
        for (Channel channel : channelList) {
            for (SubChannel chl : subChannelList) {
                // The break stops at the first matching sub-channel, so each channel is added to
                // eliminateList at most once.
                if (channel.getChannelNo() == chl.getId()) {
                    eliminateList.add(channel);
                    break;
                }
            }
        }
        // eliminateList holds the channels to keep; removeIf deletes every channel not in it.
        channelList.removeIf(channel -> !eliminateList.contains(channel));
        // For sub-account shares, the QvDevice password becomes the sub-device password of the
        // first sub-channel that SharePermissionUtil picks for "15", so later SDK calls for this
        // cid use that password.
        if (temp.isSubShareDevice()) {
            QvDevice device = QvVariates.getDevice(temp.getCid());
            SharePermissionUtil permissionUtil = SharePermissionUtil.INSTANCE;
            SubChannel subChannel = permissionUtil.checkFirstSubChannel(temp, "15");
            device.setPassword(device.getSubDevicePassword(subChannel.getId()));
        }
    }

    /**
     * Builds one request entry from the device's current flags, each as 1 or 0, with ifdetail
     * always 1 and no channel list. ifpush reflects the switch at call time, so callers that flip
     * the switch first send the new value.
     */
    private AlarmQueryDeviceContent.Device deviceContentInfo(Device temp) {
        AlarmQueryDeviceContent.Device device = new AlarmQueryDeviceContent.Device();
        device.setDevid(temp.getCid());
        device.setIfshare(temp.isShareDevice() ? 1 : 0);
        device.setIfhsdev(temp.isHsCloudDevice() ? 1 : 0);
        device.setIfpush(temp.isAlarmOpenSwitch() ? 1 : 0);
        device.setIfdetail(1);
        return device;
    }

    /**
     * Called for IP-added devices that have no cached cloud id. The SDK result is split on spaces,
     * and its first token is saved as the device's ip-add id, so the next queryDeviceList takes
     * the cached path. Example: the result "abc 123" stores "abc".
     */
    private void getDeviceNetWorkCloud(Device temp) {
        QvDeviceSDK.getInstance().getDeviceNetWorkCloud(temp.getCid(),
                ret -> {
                    if (ret.getCode() == 0) {
                        String result = ret.getResult();
                        String[] split = result.split(" ");
                        QvDevice device = QvVariates.getDirectDevice(temp.getCid());
                        if (device != null) {
                            QvDeviceBean_Table.updateIpAddId(device, split[0]);
                        }
                        // A result starting with "um" sets category 2 and makes no QR or shadow
                        // request. Any other result fetches the QR code: its model prefix picks
                        // the category, and its U value is passed as the cid for the shadow query.
                        if (ret.getResult().startsWith("um")) {
                            temp.setDeviceCategory(2);
                        } else {
                            QvDeviceSDK.getInstance().getDeviceNetWorkCloudQrcode(temp.getCid(), ret2 -> {
                                DeviceQrCodeV2 deviceQrCode = QvGsonUtil.getInstance().fromJson(ret2.getResult(), DeviceQrCodeV2.class);
                                if (deviceQrCode != null) {
                                    // Model prefix UVR gives category 5, NVR gives 11, and IPC or
                                    // IPD gives 6. Other prefixes keep the current category, but
                                    // channel state is still queried.
                                    if (deviceQrCode.getM().startsWith("UVR")) {
                                        temp.setDeviceCategory(5);
                                    } else if (deviceQrCode.getM().startsWith("NVR")) {
                                        temp.setDeviceCategory(11);
                                    } else if (deviceQrCode.getM().startsWith("IPC") || deviceQrCode.getM().startsWith("IPD")) {
                                        temp.setDeviceCategory(6);
                                    }
                                    getChannelState(temp, deviceQrCode.getU());
                                }
                            });
                        }
                        // MQ 局域网 鱼眼
                        if (temp.isFishDevice()) {
                            // This check runs in the network callback, so it sees the category
                            // held before the nested QR callback may change it.
                            queryDeviceFisheyeState(temp.getCid());
                        }
                    }
                });
    }

    /**
     * Builds the push-switch status request for the loaded list and drives the loading indicator
     * to its end. Devices with an empty cid, LAN-added devices and cloud-bound devices are
     * skipped. Every other device goes through one of four branches, which decide which channels
     * to ask about and whether the device is asked about again through emptyList. If no device
     * remains, the view is refreshed and the loader hidden at once.
     */
    private void queryAlarmStatus(List<Device> list) {
        AlarmQueryDeviceContent alarmQueryContent = new AlarmQueryDeviceContent();
        // Reset on every call, so a follow-up request never carries devices from an earlier list.
        nullAlarmDeviceInfo = new AlarmQueryDeviceContent();
        List<AlarmQueryDeviceContent.Device> emptyList = new ArrayList<>();//状态为空的通道，需要重新请求
        // proAlarm stays empty and is passed unchanged to the model, both in the first request and
        // in the follow-up.
        HashMap<String, Boolean> proAlarm = new HashMap<>();
        List<AlarmQueryDeviceContent.Device> deviceList = new ArrayList<>();

        // A null list returns before the view is refreshed or the loader hidden.
        if (list == null) {
            return;
        }
        for (Device device : list) {
            if (device.getCid().isEmpty() || device.isIpAdd() || device.isHsCloudDevice()) {//局域网添加的设备、云账号绑定过来的设备不查询推送状态
                continue;
            }
            List<SubChannel> channelList = device.getSubChannelList();
            AlarmQueryDeviceContent.Device deviceInfo = deviceContentInfo(device);

            // Fisheye devices join the query without a channel list. A shared one is left out
            // unless its permission string is empty or contains "4".
            if (device.isFishDevice()) { //鱼眼（MQ）
                List<AlarmQueryDeviceContent.Channel> channelQueue = new ArrayList<>();
                AlarmQueryDeviceContent.Channel channel = new AlarmQueryDeviceContent.Channel(1);
                channelQueue.add(channel);
                boolean isSharePermission = true;
                String permission = device.getPermission();
                if (!permission.isEmpty()) {
                    isSharePermission = permission.contains("4");
                }
                if (!isSharePermission && device.isShareDevice()) {
                    continue;
                }
                deviceList.add(deviceInfo);
                continue;
            }

            // Devices that get per-channel handling: VSU devices not typed as IPC, and IPC devices
            // reporting attachment info.
            boolean isBell = (device.isVsuDevice() && !device.isIpcForCategory())
                    || (device.isIpcDevice() && device.getDeviceAbility().isSupportAttachmentInfo()); // IPC带外设
            if (isBell) {//带门铃的设备推送状态需要单独查询
                List<AlarmQueryDeviceContent.Channel> channelQueue = new ArrayList<>();
                boolean isContBell = false;
                boolean isContChl = false;
                // Each sub-channel whose powers are empty or contain "4" is queued, and channel
                // number 1 marks the bell. Example: ids 1 and 2 with powers "4" and "2" queue only
                // channel 1 and set isContBell.
                for (int j = 0; j < channelList.size(); j++) {
                    boolean isSharePermission = true;
                    String permission = channelList.get(j).getPowers();
                    if (!permission.isEmpty()) {
                        isSharePermission = permission.contains("4");
                    }
                    if (isSharePermission) {
                        // The queued number comes from the sub-channel's bean id, while the
                        // permission check reads getPowers() on the SubChannel itself.
                        int channelNo = channelList.get(j).getBean().getId();
                        if (channelNo == 1) {//门铃为第一个通道
                            isContBell = true;
                        }
                        AlarmQueryDeviceContent.Channel channel = new AlarmQueryDeviceContent.Channel(channelNo);
                        channelQueue.add(channel);
                        isContChl = true;
                    }
                }
                // Non-IPC devices whose bell channel is permitted are also added to emptyList, to
                // be queried again after the first response.
                if (!channelQueue.isEmpty()) {
                    if (isContBell && !device.isIpcDevice()) {
                        emptyList.add(deviceContentInfo(device));
                    }
                    if (isContChl) {
                        deviceInfo.setChannel(channelQueue);//门铃设备可能也有不带门铃的通道
                    }
                }
                // A multi-channel device with no permitted channel is left out. A single-channel
                // device is still queried, without channels.
                if (channelList.size() > 1 && !isContChl) {
                    continue;//隐藏无权限通道
                }
                deviceList.add(deviceInfo);
            } else if ((device.isShareDevice() && device.getShareMode().equals("subdev"))
                    || !device.isIpcOrIotOrFishEyeNoAttachDevice()) { //子账户设备、非IPC设备
                // Sub-account shares and devices that are not plain IPC, IoT or fisheye are
                // queried on channel 1 only. They are always added to emptyList for a second
                // query, provided the first sub-channel's powers allow it. The queue holds one
                // entry, so the size check below always passes.
                List<AlarmQueryDeviceContent.Channel> channelQueue = new ArrayList<>();
                AlarmQueryDeviceContent.Channel channel = new AlarmQueryDeviceContent.Channel(Integer.parseInt("1"));
                channelQueue.add(channel);

                //判断子账号是否具有消息接收权限
                String permission = channelList.get(0).getPowers();
                // Empty powers count as allowed; otherwise "4" must be present or the device is
                // skipped entirely. channelList.get(0) assumes at least one sub-channel.
                boolean isPushPermission = "".equals(permission) || permission.contains("4");
                if (!isPushPermission) {
                    continue; //没有权限不需要获取状态
                }
                if (channelQueue.size() > 0) {
                    emptyList.add(deviceContentInfo(device));
                    deviceInfo.setChannel(channelQueue);
                }
                deviceList.add(deviceInfo);
            } else if (channelList.get(0).getPowers().isEmpty() || channelList.get(0).getPowers().contains("4")) { //子账户IPC或IOT报警设备
                // Remaining devices, owned or shared plain IPC or IoT, join without channels when
                // the first sub-channel's powers are empty or contain "4".
                deviceList.add(deviceInfo);
            }
        }
        alarmQueryContent.setDevice(deviceList);
        // Only an empty request ends here. Otherwise the view refresh and hiding the loader happen
        // in requestQueryAlarm's callback.
        if (alarmQueryContent.getDevice().isEmpty()) {
            getV().showUpdateDeviceListView(DeviceManager.getDeviceList());
            getV().hideLoading();
            return;
        }
        // The first request is issued before emptyList is registered. The follow-up round runs
        // only if requestAlarmInput is already set when that callback runs.
        requestQueryAlarm(proAlarm, alarmQueryContent);
        //重新请求状态为空的设备
        requestQueryNullForAlarmInput(emptyList);
    }

    /**
     * Asks which users the device is shared to, flattens the map's user lists into User objects,
     * and only checks whether any exist. The listener gets the device's index in DeviceManager's
     * list only when the flag changes. A null result clears the flag without notifying.
     */
    private void queryDeviceShareState(Device temp, SimpleLoadListener isSharingListener) {
        QvShareSDK.getInstance().getAllDeviceShareTo(temp.getCid(), null, ret -> {
            boolean isSharing;
            if (ret.getResult() != null) {
                List<User> dest = new ArrayList<>();
                for (Map.Entry<String, List<QvUser>> pair : ret.getResult().entrySet()) {
                    List<QvUser> destination = pair.getValue();
                    for (QvUser s : destination) {
                        User u = new User(s, DeviceManager.getDevice(temp.getCid()));
                        dest.add(u);
                    }
                }
                isSharing = dest.size() > 0;
                if (temp.isSharing != isSharing) {
                    temp.isSharing = isSharing;
                    // indexOf returns -1 when temp is no longer in DeviceManager's list, and that
                    // value is passed on.
                    isSharingListener.onResult(DeviceManager.getDeviceList().indexOf(temp));
                }
            } else {
                temp.isSharing = false; //接口返回null
            }
        });
    }

    /**
     * Reads the auth value from an IP-added device's header and sets isIpDeviceSupportAuth on both
     * the list Device and the SDK's QvDevice, true only when auth is 1. A failed call, or a
     * missing body or content, leaves both flags unchanged.
     */
    private void queryHeaderAuth(Device device) {
        QvDeviceSDK.getInstance().getIpDeviceHeader(device.getCid(),
                ret -> {
                    if (ret.retSuccess()) {
                        GetIpDeviceHeaderResp deviceHeaderResp = (GetIpDeviceHeaderResp) ret.getResult();
                        if (ret.getResult() != null &&
                                deviceHeaderResp.getBody() != null &&
                                deviceHeaderResp.getBody().getContent() != null) {
                            int auth = deviceHeaderResp.getBody().getContent().getAuth();
                            device.isIpDeviceSupportAuth = auth == 1;
                            QvDevice temp = QvVariates.getDevice(device.getCid());
                            if (temp != null) {
                                temp.isIpDeviceSupportAuth = auth == 1;
                            }
                        }
                    }
                });
    }

    /**
     * Sends a status query and copies each returned cid and switch value onto the matching
     * DeviceManager device. Then it either sends the single follow-up for nullAlarmDeviceInfo,
     * with this same method as its callback path, or, on the last round, refreshes the list and
     * hides the loader.
     */
    private void requestQueryAlarm(Map<String, Boolean> proAlarm, AlarmQueryDeviceContent alarmQueryContent) {
        //查询推送开关状态
        getM().queryAlarmSwitchStatus(proAlarm, alarmQueryContent,
                ret -> {
                    Map<String, Boolean> alarmSwitch = ret.getResult();
                    if (alarmSwitch != null && !alarmSwitch.isEmpty()) {
                        Iterator<Map.Entry<String, Boolean>> it = alarmSwitch.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, Boolean> entry = it.next();
                            String devId = entry.getKey();
                            boolean switchStatus = entry.getValue();
                            // A cid missing from DeviceManager has its value dropped.
                            Device device = DeviceManager.getDevice(devId);
                            if (device != null) {
                                device.setAlarmOpenSwitch(switchStatus);
                            }
                        }
                    }
                    // Clearing the flag before recursing is what stops the chain: the follow-up's
                    // callback takes the else branch.
                    if (requestAlarmInput) {
                        requestAlarmInput = false;
                        requestQueryAlarm(proAlarm, nullAlarmDeviceInfo);
                    } else if (getV() != null) {
                        getV().showUpdateDeviceListView(DeviceManager.getDeviceList());
                        getV().hideLoading();
                    }
                });
    }

    /**
     * An empty list leaves requestAlarmInput false, so the first response ends the chain.
     */
    private void requestQueryNullForAlarmInput(List<AlarmQueryDeviceContent.Device> deviceListTemp) {
        if (!deviceListTemp.isEmpty()) {
            if (nullAlarmDeviceInfo != null) {
                nullAlarmDeviceInfo.setDevice(deviceListTemp);
            }
            requestAlarmInput = true;
        }
    }

    /**
     * Unlocks with the password cached on the device by an earlier successful deviceUnlock. Called
     * after biometric success or when no-password unlock is on. Result 0 reports success. -10028
     * makes the view ask for a password for the same device, channel and tag. -10029 shows the
     * busy hint. Other codes show the no-period message for share devices where the "1001" channel
     * check is true; every other case goes to showResult.
     */
    private void startDirectUnlock(Device device, int channelNum, int tag) {
        getV().showLoading(true);
        getM().deviceUnlock(device.getCid(), channelNum, tag, device.getUnlockPassword(),
                resultCode -> {
                    LogUtil.i("unlock ret: " + resultCode);
                    // When the view has detached, the loader is left as is, along with every other
                    // view call.
                    if (!isViewAttached()) {
                        return;
                    }
                    getV().hideLoading();
                    switch (resultCode) {
                        case 0:
                            getV().showMessage(R.string.key_unlock_success);
                            break;
                        case -10028:
                            getV().showEnterUnlockPassword(device, channelNum, tag);
                            break;
                        case -10029:
                            getV().showMessage(R.string.key_device_busy_hint);
                            break;
                        default:
                            if (device.isShareDevice() && SharePermissionUtil.INSTANCE.checkHavePermissionChannel(device,
                                    DeviceManager.getSubChannel(device.getCid(), channelNum), "1001")) {
                                getV().showMessage(R.string.sdk_err_share_no_period);
                            } else {
                                getV().showResult(resultCode);
                            }
                            break;
                    }
                });
    }

    /**
     * Devices with model 1 must pass the bind check. They then close the popup and open preview
     * through PreviewHelper, with the cid under intent_device_uid. Every other model goes to the
     * view's own preview.
     */
    private void supportJumpToVdpModule(Device device) {
        if (device.getDeviceModel() == 1) {
            checkBindStatus(device, () -> {
                getV().hideDeviceOperationPopWindow();
                Intent intent = new Intent();
                intent.putExtra("intent_device_uid", device.getCid());
                PreviewHelper.INSTANCE.startPreviewClass(intent, mContext);
            });
            return;
        }
        getV().jumpToPreview(device.getCid());
    }

    /**
     * This and the next three contract callbacks take no action here.
     */
    @Override
    public void ignoreTimeout() {
    }

    @Override
    public void onAccountInfoChange() {
    }

    @Override
    public void onBatterInfoChange(String battpercent) {
    }

    @Override
    public void setLogout() {
    }

    /**
     * After the model adds the favorite, the whole favorite list is reloaded. The callback then
     * receives the stored Favorites object, looked up by name.
     */
    @Override
    public void addFavorite(final String favoriteName, final CallBackListener<Favorites> callBackListener) {
        getM().addFavorite(favoriteName).subscribe(new CustomObserver<Integer>(this, false, false) {
            @Override
            public void onCustomNext(Integer s) {
                super.onCustomNext(s);
                refreshFavoriteData(favoriteName, callBackListener);
            }
        });
    }

    /**
     * VDP devices favorite only their first sub-channel; other devices favorite all sub-channels.
     * Result 0 calls collectStatusListener with true and shows success. -17 shows the
     * already-exists message, and anything else shows failure. The listener is called only on 0.
     */
    @Override
    public void addFavoriteChannel(Device device, Favorites currentFavorite, final CallBackListener<Boolean> collectStatusListener) {
        List<SubChannel> subChannelList = device.getSubChannelList();
        List<SubChannel> returnSubChannelList = new ArrayList<>();
        if (device.isVdpDevice()) {//门口机默认收藏第一个通道
            // get(0) requires at least one sub-channel.
            returnSubChannelList.add(device.getSubChannelList().get(0));
            subChannelList = returnSubChannelList;
        }
        getM().addFavoriteChannel(currentFavorite, subChannelList).subscribe(new CustomObserver<Integer>(this, false, false) {
            @Override
            public void onCustomNext(Integer ret) {
                super.onCustomNext(ret);
                if (getV() != null) {
                    switch (ret) {
                        case 0:
                            collectStatusListener.onResult(true);
                            getV().showMessage(R.string.taltalia_key_collection_success);
                            break;
                        case -17:
                            getV().showMessage(R.string.key_share_device_exist);
                            break;
                        default:
                            getV().showMessage(R.string.key_ret_fail);
                            break;
                    }
                }
            }
        });
    }

    /**
     * A result of 0 means the call succeeded; any other value goes through showResult. If the view
     * has detached, the loader is not hidden.
     */
    @Override
    public void callElevator(Device device, int channelNum) {
        getV().showLoading();
        getM().callElevator(device.getCid(), channelNum, ret -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            if (ret != 0) {
                getV().showResult(ret);
            } else {
                getV().showMessage(R.string.key_shortcut_call_elevator_success);
            }
        });
    }

    /**
     * Runs back only after DeviceHelper reports the bind check passed, and only while the view is
     * attached. The view's activity must be a BaseActivity.
     */
    @Override
    public void checkBindStatus(Device device, DeviceHelper.OnAuthBindCallBack back) {
        DeviceHelper.getInstance().checkBindState((BaseActivity) getV().getActivity(), device,
                () -> {
                    if (isViewAttached()) {
                        back.onDeviceBind();
                    }
                });
    }

    /**
     * Maps the chosen popup item to an action. 0 is preview, 1 is share (password change for VDP),
     * 2 is configuration, 3 is detail, 4 is the delete dialog, 5 is settings, 6 is move to top and
     * 7 is message reminder. Other values do nothing. Items 1, 2, 5 and 7 need a network
     * connection and close the popup when there is none.
     */
    @Override
    public void dealDeviceOperationLogic(Device device, int deviceIndex, int currentIndex) {
        String devUid = device.getCid();

        switch (currentIndex) {
            case 0:// preview
                getV().jumpToPreview(devUid);
                break;
            case 1: {
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    getV().showMessage(R.string.key_general_network_unavailable);
                    getV().hideDeviceOperationPopWindow();
                    return;
                }
                if (device.isVdpDevice()) {//MQ
                    getV().jumpToDeviceModifyPassword(devUid);
                } else {
                    getV().jumpToDeviceShareView(devUid);
                }
                break;
            }
            case 2: {
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    getV().showMessage(R.string.key_general_network_unavailable);
                    getV().hideDeviceOperationPopWindow();
                    return;
                }
                DeviceHelper.getInstance().checkBindState(this, device,
                        () -> {
                            LogUtil.i("checkBindState");
                            if (isViewAttached()) {
                                // Configuration opens only for devices with online state 1. The
                                // boolean passed says whether the device model is 3, and the count
                                // is the size of the channel list.
                                if (device.getDevOnlineState() == 1) {
                                    getV().jumpToDeviceConfigurationView(devUid, device.getDeviceModel() == 3, device.getDeviceType(), device.getDeviceCategory(), device.getChannelList().size());
                                } else {
                                    getV().showMessage(R.string.key_device_offline);
                                    getV().hideDeviceOperationPopWindow();
                                }
                            }
                        });
                break;
            }
            case 3: {// detail
                LogUtil.i("checkBindState");
                if (isViewAttached()) {
                    getV().jumpToDeviceDetailView(devUid);
                }
                break;
            }
            case 4: {// delete
                getV().showDeleteDeviceDialog(devUid);
                break;
            }
            case 5: {// setting
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    getV().showMessage(R.string.key_general_network_unavailable);
                    getV().hideDeviceOperationPopWindow();
                    return;
                }
                // Settings open only after the bind check passes.
                checkBindStatus(device, () -> getV().showSetting(devUid));
                break;
            }
            case 6: {// top
                // Deleting the top record before adding it keeps one record per device. The
                // re-sorted list then replaces DeviceManager's contents. A null sort result leaves
                // the list as it was, but the popup still closes and the view still redraws.
                DBManager.getInstance(QvBaseApp.getInstance())
                        .deleteTopDevice(AppVariate.getUser().getId(), device.getCid());
                DBManager.getInstance(QvBaseApp.getInstance())
                        .addTopDeviceList(AppVariate.getUser().getId(), device.getCid());
                List<Device> deviceSortedList = DeviceHelper.getInstance().sortDeviceListNew();
                if (deviceSortedList != null) {
                    DeviceManager.getDeviceList().clear();
                    DeviceManager.addDeviceList(deviceSortedList);
                }
                getV().hideDeviceOperationPopWindow();
                getV().showQueryDeviceListSucceedView(DeviceManager.getDeviceList()); // 更新设备列表
                break;
            }
            case 7: // MessageReminder
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    getV().showMessage(R.string.key_general_network_unavailable);
                    getV().hideDeviceOperationPopWindow();
                    return;
                }
                getV().hideDeviceOperationPopWindow();
                // The popup is closed before the online check, so an offline device shows only a
                // message.
                if (isViewAttached()) {
                    if (device.getDevOnlineState() != 1) {
                        getV().showMessage(R.string.key_device_offline);
                    } else {
                        getV().jumpToMessageReminderDetailView(devUid);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null devices are ignored. The server message is always shown while the view is attached.
     * Only on success is the list redrawn and the device's top record removed, keyed by the
     * current user id.
     */
    @Override
    public void deleteDevice(final Device device) {
        if (device == null) {
            return;
        }
        getM().deleteDevice(device).subscribe(new CustomObserver<AppComResult>(this) {
            @Override
            public void onCustomNext(AppComResult appComResult) {
                if (isViewAttached()) {
                    getV().showMessage(appComResult.getRetMsg());
                    if (appComResult.bRetSuccess()) {
                        getV().showUpdateDeviceListView(DeviceManager.getDeviceList());
                        DBManager.getInstance(QvBaseApp.getInstance()).deleteTopDevice(AppVariate.getUser().getId(), device.getCid());
                    }
                }
            }
        });
    }

    /**
     * Toggles a device's push switch after an arming change. It works like updateAlarmSwitchStatus
     * but shows no message. A share device returns early unless its "4" type check is true and its
     * "4" channel check is false. IP-added devices are skipped. The local switch is flipped before
     * the request is built, so the request carries the new state.
     */
    public void disarmStateCloseUpdateAlarmSwitchStatus(Device device, int pos) {
        if (device != null && device.isShareDevice()) {
            boolean permissionType = SharePermissionUtil.INSTANCE.checkPermissionType(device, "4");
            boolean permissionChannel = SharePermissionUtil.INSTANCE.checkHavePermissionChannel(device, "4");
            if (!permissionType || permissionChannel) {
                return;
            }
        }
        if (device != null) {
            if (device.isIpAdd()) { //门铃局域网添加的设备不进行开关状态的操作
                return;
            }
            getV().showLoading(true);
            AlarmQueryDeviceContent alarmQueryContent = new AlarmQueryDeviceContent();
            ArrayList<AlarmQueryDeviceContent.Device> deviceQueue = new ArrayList<>();
            ArrayList<AlarmQueryDeviceContent.Channel> channelQueue = new ArrayList<>();

            // Switch on becomes off, and channels carry 0. Example: a non-IoT, non-IPC device with
            // sub-channel ids 1 and 2 sends channels (1,0) and (2,0), with ifpush 0 from
            // deviceContentInfo.
            if (device.isAlarmOpenSwitch()) {
                device.setAlarmOpenSwitch(!device.isAlarmOpenSwitch());
                AlarmQueryDeviceContent.Device deviceInfo = deviceContentInfo(device);

                // Fisheye and VDP devices send channel 1 only. In this branch and the next, the
                // queue gets a fresh entry without channels as well as deviceInfo with them.
                if (device.isFishDevice() || device.isVdpDevice()) { //鱼眼（MQ）
                    AlarmQueryDeviceContent.Channel channel = new AlarmQueryDeviceContent.Channel(1, 0);
                    channelQueue.add(channel);
                    deviceInfo.setChannel(channelQueue);
                    deviceQueue.add(deviceContentInfo(device));
                } else if ((!device.isIotDevice() && !device.isIpcDevice())
                        || (device.isIpcDevice() && device.getDeviceAbility().isSupportAttachmentInfo())) {
                    // Every sub-channel id is sent, whatever its per-channel powers.
                    for (int j = 0; j < device.getSubChannelList().size(); j++) {
                        int channelNo = device.getSubChannelList().get(j).getId();
                        AlarmQueryDeviceContent.Channel channel = new AlarmQueryDeviceContent.Channel(channelNo, 0);
                        channelQueue.add(channel);
                    }
                    deviceInfo.setChannel(channelQueue);

                    deviceQueue.add(deviceContentInfo(device));
                } else if (device.isIotDevice() || device.isIpcDevice()) {
                    // Plain IoT and IPC devices carry no channels; only ifpush is set.
                    deviceInfo.setIfpush(0);
                }
                deviceQueue.add(deviceInfo);
                alarmQueryContent.setDevice(deviceQueue);
            } else {
                // Switch off becomes on, through the same branches with channel value 1 and ifpush
                // 1.
                device.setAlarmOpenSwitch(!device.isAlarmOpenSwitch());
                AlarmQueryDeviceContent.Device deviceInfo = deviceContentInfo(device);
                if (device.isFishDevice() || device.isVdpDevice()) { //鱼眼（MQ）
                    AlarmQueryDeviceContent.Channel channel = new AlarmQueryDeviceContent.Channel(1, 1);
                    channelQueue.add(channel);
                    deviceInfo.setChannel(channelQueue);
                    deviceQueue.add(deviceContentInfo(device));
                } else if ((!device.isIotDevice() && !device.isIpcDevice())
                        || (device.getDeviceAbility().isSupportAttachmentInfo() && device.isIpcDevice())) {
                    for (int j = 0; j < device.getSubChannelList().size(); j++) {
                        int channelNo = device.getSubChannelList().get(j).getId();
                        AlarmQueryDeviceContent.Channel channel = new AlarmQueryDeviceContent.Channel(channelNo, 1);
                        channelQueue.add(channel);
                    }
                    deviceInfo.setChannel(channelQueue);
                    deviceQueue.add(deviceContentInfo(device));
                } else if (device.isIotDevice() || device.isIpcDevice()) {
                    deviceInfo.setIfpush(1);
                }
                deviceQueue.add(deviceInfo);
                alarmQueryContent.setDevice(deviceQueue);
            }
            // On success only the row at pos is redrawn; on failure the loader is hidden and
            // nothing else is shown.
            getM().updateAlarmSwitchStatus(alarmQueryContent, result -> {
                getV().hideLoading();
                if (result.retSuccess()) {
                    getV().showUpdateDevicePosition(pos);
                }
            });
        }
    }

    /**
     * Ignored while a list load is running. Otherwise shows the popup with the items the model
     * builds for this device.
     */
    @Override
    public void moreDeviceOperationSwitch(Device oprDev, int pos) {
        if (isQueryList) {
            return;
        }
        getV().showDeviceOperationPopWindow(oprDev, pos, getM().getDeviceOperationItemList(oprDev));
    }

    /**
     * Asks the model to switch the sub-device's smart light on. getSuccessSimpleLoadListener wraps
     * the view's success report.
     */
    @Override
    public void openLight(final Device device, final SubDevice subDevice) {
        getV().showLoading();
        getM().setSmartLightStatus(device, subDevice, true,
                getSuccessSimpleLoadListener(isSuccess -> getV().showSetLightSuccess(true)));
    }

    /**
     * 查询设备各个通道鱼眼的状态
     *
     * @param cid 设备ID
     */
    @Override
    public void queryDeviceFisheyeState(String cid) {
        final Device device = DeviceManager.getDevice(cid);
        final QvDevice qvDevice = QvVariates.getDevice(cid);
        if (cid.startsWith("um")) {
            return;
        }
        // The response is handled on the main thread. If the device is still in DeviceManager, the
        // mode string is stored on it, and category 6 is written to the Device, the QvDevice and
        // its database row before the Device is saved.
        getM().queryDeviceFisheyeState(cid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<DeviceFishEyeSettingResp.Body.Content.Channel>(this, false) {
                    @Override
                    public void onCustomNext(DeviceFishEyeSettingResp.Body.Content.Channel channelInfo) {
                        super.onCustomNext(channelInfo);
                        if (!isViewAttached()) {
                            return;
                        }
                        if (device == null)
                            return;
                        // fisheyeMode.value is stored as the device's fisheye model and is also
                        // parsed below.
                        device.setFisheyeDeviceModel(channelInfo.fishEye.fisheyeMode.value);
                        qvDevice.setDeviceCategory(6);
                        device.setDeviceCategory(6);
                        QvDeviceBean deviceDetail = QvDeviceBean_Table.query(qvDevice);
                        deviceDetail.setDeviceCategory(6);
                        deviceDetail.update();
                        device.save();
                        // The mode string is comma-separated, one value per channel. Token i sets
                        // channel number i+1 on both channel lists: 0 means off, any other integer
                        // means on. Example: "1,0" enables channel 1 and disables channel 2.
                        String[] fising = channelInfo.fishEye.fisheyeMode.value.split(",");
                        for (int i = 0; i < fising.length; i++) {
                            List<Channel> channels = device.getChannelList();
                            List<SubChannel> subChannelList = device.getSubChannelList();
                            Iterator<Channel> iterator = channels.iterator();
                            // A token that is not an integer throws inside the try. The rest of
                            // that index is skipped, and later tokens still apply.
                            try {
                                while (iterator.hasNext()) {
                                    Channel channel = iterator.next();
                                    if (channel.getChannelNo() == i + 1) {
                                        if (Integer.parseInt(fising[i]) == 0) {
                                            channel.isFishEyeEnable = false;
                                        } else {
                                            channel.isFishEyeEnable = true;
                                        }
                                    }
                                }
                                for (SubChannel subChannel : subChannelList) {
                                    if (subChannel.getId() == i + 1) {
                                        if (Integer.parseInt(fising[i]) == 0) {
                                            subChannel.isFishEyeEnable = false;
                                        } else {
                                            subChannel.isFishEyeEnable = true;
                                        }
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                    }
                });
    }

    /**
     * Main load path. Registers the LAN online listener when NETWORK_OPEN_DEVICE is on, marks the
     * load as running, then subscribes to the model. onCustomNext post-processes the list;
     * onComplete shows it and starts the per-device queries.
     */
    @Override
    public void queryDeviceList(final boolean isForceUpdate) {
        if (AppConfig.NETWORK_OPEN_DEVICE) {
            if (listener == null) {
                listener = (cid, isOnline) -> getV().updateDevice(cid, isOnline);
            }
            // The listener is registered on every load, before the query starts.
            IpAddDeviceListOnLineHelper.getSingleton().setOnLineListener(listener);
        }
        isQueryList = true;
        // onCustomNext returns early when the view has detached, but onComplete still runs its
        // full chain.
        getM().queryDeviceList(isForceUpdate).subscribe(new CustomObserver<AppComResult<List<Device>>>(this, false, true) {
            @Override
            public void onCustomNext(AppComResult<List<Device>> result) {
                super.onCustomNext(result);
                if (!isViewAttached()) {
                    return;
                }
                // -200011 skips all processing and messages. -100001 still processes the data and
                // then shows the network message.
                int ret = result.getLocalRet();
                if (ret != -200011) {
                    if (result.getRespData() != null) {
                        deviceList = result.getRespData();
                        // Non-fisheye devices get every sub-channel marked fisheye-enabled. Only
                        // fisheye devices then have channels switched off, by getChannelState or
                        // queryDeviceFisheyeState.
                        for (Device temp : deviceList) {
                            if (!temp.isFishDevice()) {
                                for (SubChannel subChannel : temp.getSubChannelList()) {
                                    subChannel.isFishEyeEnable = true;
                                }
                            }
                        }

                        //获取下直接添加进来的局域网的设备在云端上的是否支持配置
                        for (Device temp : deviceList) {
                            // For IP-added devices, the cloud id cached in the database decides
                            // the path. With none, it is fetched via getDeviceNetWorkCloud. One
                            // starting with "um" marks the device not fisheye. Any other id
                            // fetches the QR code to set config support and category.
                            if (temp.isIpAdd()) {
                                // getDeviceNetWorkCloud is what stores this cached id once it
                                // succeeds.
                                if (TextUtils.isEmpty(QvDeviceBean_Table.getIpAddUid(temp.getCid()))) {
                                    getDeviceNetWorkCloud(temp);
                                    continue;
                                } else {
                                    if (QvDeviceBean_Table.getIpAddUid(temp.getCid()).startsWith("um")) {
                                        temp.setNotFisheyeDevice(true);
                                        continue;
                                    }
                                    QvDeviceSDK.getInstance().getDeviceNetWorkCloudQrcode(temp.getCid(), ret2 -> {
                                        DeviceQrCodeV2 deviceQrCode = QvGsonUtil.getInstance().fromJson(ret2.getResult(), DeviceQrCodeV2.class);
                                        if (deviceQrCode != null) {
                                            // The flag is the string "false" when the QR code's U
                                            // value starts with "um", and "true" otherwise.
                                            String isSupportConfig = deviceQrCode.getU().startsWith("um") ? "false" : "true";
                                            temp.setIsSupportConfig(isSupportConfig);
                                            if (deviceQrCode.getM().startsWith("UVR")) {
                                                temp.setDeviceCategory(5);
                                            } else if (deviceQrCode.getM().startsWith("NVR")) {
                                                temp.setDeviceCategory(11);
                                            } else if (deviceQrCode.getM().startsWith("IPC") || deviceQrCode.getM().startsWith("IPD")) {
                                                temp.setDeviceCategory(6);
                                            }
                                            if (temp.isFishDevice()) {
                                                getChannelState(temp, deviceQrCode.getU());
                                            }
                                        }
                                    });
                                }
                                //鱼眼查询鱼眼模式
                                if (temp.isFishDevice()) {
                                    // Reached only for IP-added devices with a cached id not
                                    // starting with "um". It uses the category held before the QR
                                    // callback returns.
                                    queryDeviceFisheyeState(temp.getCid());
                                }
                            }
                        }
                    }
                    if (ret == -100001) {
                        getV().showMessage(R.string.key_network_unavailable);
                    }
                }
            }

            // Clears isQueryList and shows deviceList, which is null if no data has ever arrived.
            // IP-added devices get only the header query. Share devices have their channels
            // trimmed, and owned devices get their share state. Fisheye devices, and devices
            // supporting device shadow or the new alarm output, query shadow state.
            // queryAlarmStatus then ends the chain and hides the loader.
            @Override
            public void onComplete() {
                super.onComplete();
                isQueryList = false;
                getV().showQueryDeviceListSucceedView(deviceList);
                // Per-device queries start after the list is shown; their callbacks update rows
                // one by one.
                if (deviceList != null && !deviceList.isEmpty()) {
                    for (Device temp : deviceList) {
                        if (temp.isIpAdd()) {
                            queryHeaderAuth(temp);
                            continue;
                        }
                        if (temp.isShareDevice()) {
                            deleteDeviceChannel(temp);
                        } else {
                            queryDeviceShareState(temp, isSharingListener);
                        }
                        if (temp.isFishDevice()
                                || temp.getDeviceAbility().getQvDeviceAbility().isSupportDeviceShadow()
                                || temp.getDeviceAbility().getQvDeviceAbility().isSupportNewAlarmOut()
                        ) {
                            getChannelState(temp);
                        }
                    }
                }
                queryAlarmStatus(deviceList);
            }
        });
    }

    /**
     * Replaces DeviceManager's favorite list with the server list and re-indexes the map by name.
     * The callback receives the favorite named favoriteName only when that name is non-empty and
     * present. A failed result leaves both collections untouched.
     */
    @Override
    public void refreshFavoriteData(final String favoriteName, final CallBackListener<Favorites> callBackListener) {
        getM().queryFavoriteList().subscribe(new CustomObserver<QvResult<List<Favorites>>>(this, false, false) {
            @Override
            public void onCustomNext(QvResult<List<Favorites>> ret) {
                super.onCustomNext(ret);
                if (getV() != null) {
                    if (ret.retSuccess()) {
                        // The shared list is cleared and refilled in place, then the map is
                        // rebuilt from it.
                        DeviceManager.getFavoriteList().clear();
                        DeviceManager.getFavoriteList().addAll(ret.getResult());
                        correctCurrentFavorite(DeviceManager.getFavoriteList());
                        if (!TextUtils.isEmpty(favoriteName)) {
                            Favorites currentFavorite = DeviceManager.getFavoriteMap().get(favoriteName);
                            if (currentFavorite != null) {
                                callBackListener.onResult(currentFavorite);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the arming time and push recipient for the device. On success, the alarm's stored mode
     * becomes armingTime only when its current mode is not negative, and the view is told which
     * zone changed. A non-zero result goes through showResult.
     */
    @Override
    public void setAlarmStatus(Device device, SubAlarm alarm, int armingTime, String pushRecipient, int zoneId) {
        getV().showLoading(true);
        getM().setAlarmStatus(device.getCid(), armingTime, pushRecipient, resultCode -> {
            if (!isViewAttached()) {
                getV().hideLoading();
                return;
            }
            if (resultCode != 0) {
                getV().hideLoading();
                getV().showResult(resultCode);
            } else {
                if (alarm.getMode() >= 0) {
                    alarm.setMode(armingTime);
                    alarm.update();
                }
                getV().showZoneAlarmSettingChange(zoneId);
                getV().hideLoading();
            }
        });
    }

    /**
     * Delegates to DeviceHelper with the view's activity, which must be a BaseActivity, and the
     * biometric helper made in the constructor.
     */
    @Override
    public void setF1State(Device device) {
        DeviceHelper.getInstance().setF1State((BaseActivity) getV().getActivity(), device, biometricUtil);
    }

    /**
     * armedOpt is used as the row position. After success, the push switch is brought in line with
     * disarmState. A non-zero disarmState with push on, or zero with push off, calls
     * disarmStateCloseUpdateAlarmSwitchStatus, which flips the switch. Example: disarmState 1 with
     * push on turns push off.
     */
    @Override
    public void switchDeviceArmingMode(final Device device, final int armedOpt) {
        getV().showLoading(true);
        getM().switchDeviceArmingMode(device, resultCode -> {
            getV().hideLoading();
            if (resultCode == 0) {
                getV().showMessage(R.string.key_ret_success);
                getV().showUpdateDevicePosition(armedOpt);
                if (device.disarmState != 0) {
                    if (device.isAlarmOpenSwitch()) {
                        disarmStateCloseUpdateAlarmSwitchStatus(device, armedOpt);
                    }
                } else {
                    if (!device.isAlarmOpenSwitch()) {
                        disarmStateCloseUpdateAlarmSwitchStatus(device, armedOpt);
                    }

                }
            } else {
                getV().showMessage(R.string.key_ret_fail);
            }
        });
    }

    /**
     * 更新报警中心推送开关状态
     *
     * @param device 设备信息
     * @param pos    设备位置
     */
    @Override
    public void updateAlarmSwitchStatus(Device device, int pos) {
        // Flips the device's push switch locally and sends the new state; the request is built as
        // in disarmStateCloseUpdateAlarmSwitchStatus. IP-added devices hide the loader and return
        // at once.
        getV().showLoading(true);
        if (device != null) {
            if (device.isIpAdd()) { //门铃局域网添加的设备不进行开关状态的操作
                getV().hideLoading();
                return;
            }
            AlarmQueryDeviceContent alarmQueryContent = new AlarmQueryDeviceContent();
            ArrayList<AlarmQueryDeviceContent.Device> deviceQueue = new ArrayList<>();
            ArrayList<AlarmQueryDeviceContent.Channel> channelQueue = new ArrayList<>();

            if (device.isAlarmOpenSwitch()) {
                device.setAlarmOpenSwitch(!device.isAlarmOpenSwitch());
                AlarmQueryDeviceContent.Device deviceInfo = deviceContentInfo(device);
                if (device.isFishDevice() || device.isVdpDevice()) { //鱼眼（MQ）
                    AlarmQueryDeviceContent.Channel channel = new AlarmQueryDeviceContent.Channel(1, 0);
                    channelQueue.add(channel);
                    deviceInfo.setChannel(channelQueue);
                    deviceQueue.add(deviceContentInfo(device));
                } else if ((!device.isIotDevice() && !device.isIpcDevice())
                        || (device.isIpcDevice() && device.getDeviceAbility().isSupportAttachmentInfo())) {
                    for (int j = 0; j < device.getSubChannelList().size(); j++) {
                        int channelNo = device.getSubChannelList().get(j).getId();
                        AlarmQueryDeviceContent.Channel channel = new AlarmQueryDeviceContent.Channel(channelNo, 0);
                        channelQueue.add(channel);
                    }
                    deviceInfo.setChannel(channelQueue);
                    deviceQueue.add(deviceContentInfo(device));
                } else if (device.isIotDevice() || device.isIpcDevice()) {
                    deviceInfo.setIfpush(0);
                }
                deviceQueue.add(deviceInfo);
                alarmQueryContent.setDevice(deviceQueue);
            } else {
                device.setAlarmOpenSwitch(!device.isAlarmOpenSwitch());
                AlarmQueryDeviceContent.Device deviceInfo = deviceContentInfo(device);

                if (device.isFishDevice() || device.isVdpDevice()) { //鱼眼（MQ）
                    AlarmQueryDeviceContent.Channel channel = new AlarmQueryDeviceContent.Channel(1, 1);
                    channelQueue.add(channel);
                    deviceInfo.setChannel(channelQueue);
                    deviceQueue.add(deviceContentInfo(device));
                } else if ((!device.isIotDevice() && !device.isIpcDevice())
                        || (device.getDeviceAbility().isSupportAttachmentInfo() && device.isIpcDevice())) {
                    for (int j = 0; j < device.getSubChannelList().size(); j++) {
                        int channelNo = device.getSubChannelList().get(j).getId();
                        AlarmQueryDeviceContent.Channel channel = new AlarmQueryDeviceContent.Channel(channelNo, 1);
                        channelQueue.add(channel);
                    }
                    deviceInfo.setChannel(channelQueue);
                    deviceQueue.add(deviceContentInfo(device));
                } else if (device.isIotDevice() || device.isIpcDevice()) {
                    deviceInfo.setIfpush(1);
                }
                deviceQueue.add(deviceInfo);
                alarmQueryContent.setDevice(deviceQueue);
            }

            // The message follows the already flipped local flag; a failed result shows the
            // generic failure message.
            getM().updateAlarmSwitchStatus(alarmQueryContent, result -> {
                getV().hideLoading();
                if (result.retSuccess()) {
                    if (device.isAlarmOpenSwitch()) {
                        getV().showMessage(R.string.taltalia_key_home_device_push_on);
                    } else {
                        getV().showMessage(R.string.taltalia_key_home_device_push_off);
                    }
                    getV().showUpdateDevicePosition(pos);
                } else {
                    getV().showMessage(R.string.key_ret_fail);
                }
            });
        }
    }

    /**
     * Uses the device's own cid for the shadow lookup; getDeviceNetWorkCloud calls the
     * two-argument form with the QR code's U value instead.
     */
    private void getChannelState(Device device) {
        getChannelState(device, device.getCid());
    }

    /**
     * Reads the device shadow and applies two optional fields: the fisheye channel state and the
     * disarm mode. A cid starting with "um" makes no request, and a null result changes nothing.
     */
    private void getChannelState(Device device, String cid) {
        if (cid.startsWith("um")) {
            return;
        }
        QvOpenSDK.getInstance().getDeviceStatusByShadow(cid, result -> {
            if (result.getResult() == null) {
                return;
            }
            if (result.getResult() != null) {
                QvMqttDeviceShadowMessage shadowMessage = (QvMqttDeviceShadowMessage) result.getResult();
                if (shadowMessage.getFisheye_chn_state() != null) {
                    Integer channelCount = shadowMessage.getFisheye_chn_state();
                    // The cid is added to the fisheye device map kept in SpDeviceUtil, with the
                    // device name as value. Existing entries are kept, and the same cid is
                    // overwritten.
                    String list = SpDeviceUtil.getInstance().getFishEyeDeviceList();
                    Map<String, String> stringMap = new HashMap<>();
                    if (!TextUtils.isEmpty(list)) {
                        stringMap.putAll(MapUtils.getHashMapData(list));
                    }
                    stringMap.put(cid, device.getDeviceName());
                    String putString = MapUtils.gutHashMapToString(stringMap);
                    SpDeviceUtil.getInstance().setFishEyeDeviceList(putString);
                    // The channel state integer becomes a six-character binary string, merged with
                    // ConvertUtils' six-character default and stored as the fisheye model.
                    // Character i then sets channel i+1 on both lists, with '0' meaning off.
                    String channelDes = ConvertUtils.int2Binary(channelCount, 6);
                    String default2Binary = ConvertUtils.compare2Binary(channelDes, ConvertUtils.default2Binary(6));
                    device.setFisheyeDeviceModel(default2Binary);//获取当前设备状态
                    device.setDeviceCategory(6);
                    device.save();
                    for (int i = 0; i < default2Binary.length(); i++) {
                        String temp = String.valueOf(default2Binary.charAt(i));
                        List<Channel> channels = device.getChannelList();
                        List<SubChannel> subChannelList = device.getSubChannelList();
                        Iterator<Channel> iterator = channels.iterator();
                        try {
                            while (iterator.hasNext()) {
                                Channel channel = iterator.next();
                                if (channel.getChannelNo() == i + 1) {
                                    if (Integer.parseInt(temp) == 0) {
                                        channel.isFishEyeEnable = false;
                                    } else {
                                        channel.isFishEyeEnable = true;
                                    }
                                }
                            }
                            for (SubChannel subChannel : subChannelList) {
                                if (subChannel.getId() == i + 1) {
                                    if (Integer.parseInt(temp) == 0) {
                                        subChannel.isFishEyeEnable = false;
                                    } else {
                                        subChannel.isFishEyeEnable = true;
                                    }
                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
                // Only a changed disarm mode redraws the device's row, found by indexOf in
                // DeviceManager's list.
                if (shadowMessage.getDisarm_mode() != null) {
                    if (device.disarmState != shadowMessage.getDisarm_mode()) {
                        device.disarmState = shadowMessage.getDisarm_mode();
                        int indexOf = DeviceManager.getDeviceList().indexOf(device);
                        getV().showUpdateDevicePosition(indexOf);
                    }
                }
            }
        });
    }

    /**
     * Unlocks with a password typed by the user. Success caches the password on the device and
     * saves it, which lets startDirectUnlock reuse it after biometric or no-password unlock.
     * -10029 and the other codes are handled as in startDirectUnlock; there is no case that asks
     * for the password again.
     */
    @Override
    public void deviceUnlock(Device device, int channelNum, int tag, String password) {
        getV().showLoading(false);
        getM().deviceUnlock(device.getCid(), channelNum, tag, password, ret -> {
            if (!isViewAttached()) {
                return;
            }
            switch (ret) {
                case 0:
                    //设置可以用于开锁的密码，后续通过生物认证而不需要输入密码
                    device.setUnlockPassword(password);
                    device.update();
                    getV().showMessage(R.string.key_unlock_success);
                    break;
                case -10029:
                    getV().showMessage(R.string.key_device_busy_hint);
                    break;
                default:
                    if (device.isShareDevice() && SharePermissionUtil.INSTANCE.checkHavePermissionChannel(device,
                            DeviceManager.getSubChannel(device.getCid(), channelNum), "1001")) {
                        getV().showMessage(R.string.sdk_err_share_no_period);
                    } else {
                        getV().showResult(ret);
                    }
                    break;
            }
            getV().hideLoading();
        });
    }

    /**
     * Entry point for unlocking. The checks run in order: the device supports unlock, the
     * permission info allows it, and for share devices the "1001" channel check is false. The
     * first failing check shows its message and stops. Biometric unlock, when on, unlocks with the
     * cached password on success, and falls back to the password prompt on lockout or when the
     * text option is tapped. No-password mode unlocks directly; otherwise the prompt is shown.
     */
    @Override
    public void deviceUnlock(Device device, int channelNum, int tag) {
        if (!device.getDeviceAbility().isSupportUnlock()) {
            getV().showMessage(R.string.key_device_feature_not_support);
            return;
        }
        if (!device.getDevicePermissionInfo().allowUnlock()) {
            getV().showMessage(R.string.key_download_nopermission);
            return;
        }
        if (device.isShareDevice() && SharePermissionUtil.INSTANCE.checkHavePermissionChannel(device, "1001")) {
            getV().showMessage(R.string.sdk_err_share_no_period);
            return;
        }

        // Biometric unlock takes precedence when both switch states are on.
        if (device.isDeviceSwitchStateBiologicalUnlock()) {
            SystemUtil.requestBiologicalVerify(biometricUtil, true, new SystemUtil.BiometricVerifyCallBack() {
                @Override
                public void onSuccess() {
                    /** 生物认证成功 */
                    startDirectUnlock(device, channelNum, tag);
                }

                @Override
                public void onFail(String errorTips) {
                    /** 生物认证失败 */
                    getV().showMessage(errorTips);
                }

                @Override
                public void onLockout(int code) {
                    /** 多次识别失败，已锁定 */
                    getV().showEnterUnlockPassword(device, channelNum, tag);
                }

                @Override
                public void onTextClick() {
                    /** 使用密码去开锁 */
                    getV().showEnterUnlockPassword(device, channelNum, tag);
                }
            });
        } else if (device.isDeviceSwitchStateNoPasswordUnlock()) {
            // 无密码认证
            startDirectUnlock(device, channelNum, tag);
        } else {
            getV().showEnterUnlockPassword(device, channelNum, tag);
        }
    }
}
