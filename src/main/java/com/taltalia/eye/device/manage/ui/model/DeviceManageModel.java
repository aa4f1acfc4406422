/*
 * Data source of the device list screen. Device list and delete go through SdkDeviceCoreHelper;
 * favorites are read and written in AppDatabase on an io thread, filled with live channels from
 * DeviceManager, and delivered on the main thread. Push switches are read and set through
 * QvOpenSDK, folding each device's channels into one flag per device id. Row commands (arming,
 * alarm zone, unlock, elevator, smart light) are built as JSON and sent through the private
 * command helper, which sends on an io thread and reports the code on the main thread.
 */
package com.taltalia.eye.device.manage.ui.model;

import com.google.gson.JsonObject;
import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.device.manage.common.BaseDeviceListModel;
import com.taltalia.eye.device.manage.entity.DeviceOperationItem;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.device.manage.ui.contract.DeviceManageContract;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.database.AppDatabase;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.Favorites;
import com.taltalia.eye.publico.entity.FavoritesChannel;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.device.bean.respond.DeviceAlarmQueryResp;
import com.taltalia.qvweb.device.bean.respond.DeviceFishEyeSettingResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The device list's data: the account's devices (cloud), the favorites (local database), the
 * push switches (alarm server) and the commands sent to a device from its row (arming, unlock,
 * elevator, light).
 */
public class DeviceManageModel extends BaseDeviceListModel implements DeviceManageContract.Model {

    @Override
    public Observable<AppComResult<List<Device>>> queryDeviceList(boolean isForceUpdate) {
        return SdkDeviceCoreHelper.getInstance().queryLoadedDeviceList(isForceUpdate).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<AppComResult> deleteDevice(Device device) {
        return SdkDeviceCoreHelper.getInstance().deleteDevice(new DeviceCard(device)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Preview, details and delete are always there; share for own devices of a logged-in account
     * (not IP-added ones), remote configuration for own IoT devices and own cloud recorders,
     * settings for door stations, to-top always, message reminders for own cloud devices.
     */
    @Override
    public List<DeviceOperationItem> getDeviceOperationItemList(Device device) {
        // Items are added in display order: preview, share, remote configuration or settings,
        // details, to-top, message reminder, delete; the numeric first argument does not follow
        // that order (delete, 4, is last).
        List<DeviceOperationItem> list = new ArrayList<>();
        list.add(new DeviceOperationItem(0, R.drawable.device_icon_operation_preview, R.string.real_preview_menu));
        if (!AppVariate.isNoLoginMode() && !device.isShareDevice() && !device.isIpAdd()) {
            list.add(new DeviceOperationItem(1, R.drawable.device_icon_operation_share, R.string.device_share));
        }
        // The two configuration items exclude each other: a VDP device gets item 5 and never item
        // 2. For example a shared IoT device gets only items 0, 3, 6 and 4, while an own IoT
        // device of a logged-in account, not added by IP, gets 0, 1, 2, 3, 6, 7 and 4.
        if (device.isVdpDevice()) {
            list.add(new DeviceOperationItem(5, R.drawable.device_icon_operation_remote_configuration, R.string.key_setting));
        } else if (!device.isShareDevice() && (device.isIotDevice()
                || (device.isVsuDevice() && !device.isHsCloudDevice() && !device.isIpAdd()))) {
            list.add(new DeviceOperationItem(2, R.drawable.device_icon_operation_remote_configuration, R.string.device_remote_configuration));
        }
        list.add(new DeviceOperationItem(3, R.drawable.device_icon_operation_device_detail, R.string.device_info));
        list.add(new DeviceOperationItem(6, R.drawable.dm_icon_operation_top, R.string.dm_operation_top));
        if (!device.isShareDevice() && !device.isIpAdd() && !AppVariate.isNoLoginMode()) {
            list.add(new DeviceOperationItem(7, R.drawable.dm_icon_operation_reminder, R.string.dm_operation_message_reminder));
        }
        list.add(new DeviceOperationItem(4, R.drawable.device_icon_operation_delete_device, R.string.device_delete));
        return list;
    }

    /**
     * The favorites of the user, each with its stored channels (matched to the listed channels).
     */
    @Override
    public Observable<QvResult<List<Favorites>>> queryFavoriteList() {
        // Runs on an io thread, as the database is read here, and emits a single result before
        // completing.
        return Observable.<QvResult<List<Favorites>>>create(emitter -> {
            List<Favorites> allFavorites = AppDatabase.getAllFavorites();
            for (Favorites favorites : allFavorites) {
                // The in-memory channel list is cleared before refilling, so querying the same
                // favorites again does not append duplicates.
                favorites.getFavoriteChannelList().clear();
                for (FavoritesChannel channel : AppDatabase.getAllFavoritesChannelByFavoriteId(favorites.getId())) {
                    // Each stored channel is linked to the channel DeviceManager currently holds
                    // for its uid and channel number.
                    channel.setChannel(DeviceManager.getSubChannel(channel.getUid(), channel.getChannelNo()));
                    favorites.getFavoriteChannelList().add(channel);
                }
            }
            emitter.onNext(new QvResult<>(allFavorites));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Saves a favorite of this name unless the user has one already: 0 (saved or already there),
     * -1 when the save fails.
     */
    @Override
    public Observable<Integer> addFavorite(String favoriteName) {
        return Observable.<Integer>create(emitter -> {
            // ret stays 0 when no save is attempted; it is -1 only when save returns false.
            int ret = 0;
            if (AppDatabase.alreadyCollectNameExisted(favoriteName)) {
                // The new favorite takes its index from SpUtil's collect index.
                Favorites favorites = new Favorites(favoriteName, SpUtil.getInstance().getCollectIndex());
                ret = favorites.save() ? 0 : -1;
            }
            emitter.onNext(ret);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Stores the channels in the favorite (channels already in it are skipped): 0, or -17 when
     * every channel was there already.
     */
    @Override
    public Observable<Integer> addFavoriteChannel(Favorites favorites, List<SubChannel> subChannelList) {
        return Observable.<Integer>create(emitter -> {
            // The stored channels are read once before the loop and passed to alreadyExisted for
            // each candidate.
            List<FavoritesChannel> stored = AppDatabase.getAllFavoritesChannelByFavoritesId(favorites);
            int added = 0;
            for (SubChannel subChannel : subChannelList) {
                if (!AppDatabase.alreadyExisted(favorites, subChannel, stored)) {
                    new FavoritesChannel(favorites, subChannel).save();
                    added++;
                }
            }
            // After saving, the favorite's list is rebuilt from the database, as in
            // queryFavoriteList, so it holds old and new channels.
            favorites.getFavoriteChannelList().clear();
            for (FavoritesChannel channel : AppDatabase.getAllFavoritesChannelByFavoriteId(favorites.getId())) {
                channel.setChannel(DeviceManager.getSubChannel(channel.getUid(), channel.getChannelNo()));
                favorites.getFavoriteChannelList().add(channel);
            }
            // The favorite map is keyed by name, so this replaces any entry of the same name with
            // this object.
            DeviceManager.getFavoriteMap().put(favorites.getFavoritesName(), favorites);
            // For example three channels all stored already give added 0 and -17; an empty list
            // gives 0, as does adding at least one channel.
            emitter.onNext(added == 0 && !subChannelList.isEmpty() ? -17 : 0);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DeviceFishEyeSettingResp.Body.Content.Channel> queryDeviceFisheyeState(String cid) {
        // There is no subscribeOn or observeOn here, so the subscriber gets the result on the
        // thread that delivers the SDK callback.
        return Observable.create(emitter -> QvDeviceSDK.getInstance().queryDeviceFisheyeState(cid, result -> {
            if (result.retSuccess() && result.getResult() != null) {
                emitter.onNext(result.getResult());
                emitter.onComplete();
            } else {
                // A failed or empty answer ends the stream with an Exception whose message is the
                // result code as text.
                emitter.onError(new Exception(String.valueOf(result.getCode())));
            }
        }));
    }

    /**
     * A device counts as pushing when any of its channels, or the device itself, has push on;
     * entries already true in alarmSwitch stay true.
     */
    @Override
    public void queryAlarmSwitchStatus(Map<String, Boolean> alarmSwitch, AlarmQueryDeviceContent content,
                                       LoadListener<Map<String, Boolean>> listener) {
        // alarmSwitch is changed in place and the same map is delivered; on a failed or empty
        // answer it is delivered unchanged.
        QvOpenSDK.getInstance().queryAlarmDeviceOpenStatus(content, result -> {
            if (result.retSuccess() && result.getResult() != null) {
                for (DeviceAlarmQueryResp.AlarmDevice device : result.getResult().getDeviceList()) {
                    String devId = device.getDevid();
                    // Starts from any true already in the map or the device's own flag; e.g. a
                    // device with ifpush 0 and channels with ifpush 0 and 1 ends true.
                    boolean on = Boolean.TRUE.equals(alarmSwitch.get(devId)) || device.getIfpush() == 1;
                    if (device.getChannel() != null) {
                        for (DeviceAlarmQueryResp.Channel channel : device.getChannel()) {
                            // A channel whose ifpush is null is skipped, not treated as off or on.
                            if (channel.getIfpush() != null && channel.getIfpush() == 1) {
                                on = true;
                            }
                        }
                    }
                    alarmSwitch.put(devId, on);
                }
            }
            // The listener is always called, on the main thread, whether or not the query
            // succeeded.
            AndroidSchedulers.mainThread().scheduleDirect(() -> listener.onResult(new QvResult<>(alarmSwitch)));
        });
    }

    @Override
    public void updateAlarmSwitchStatus(AlarmQueryDeviceContent content, LoadListener<Integer> listener) {
        // The SDK's integer result is passed to the listener unchanged, on the main thread.
        QvOpenSDK.getInstance().settingAlarmDeviceOpenStatus(content,
                result -> AndroidSchedulers.mainThread().scheduleDirect(() -> listener.onResult(result)));
    }

    /**
     * Switches the device between armed (disarm mode 0) and disarmed (1); the device's state
     * changes when the device accepts.
     */
    @Override
    public void switchDeviceArmingMode(Device device, SimpleLoadListener listener) {
        // disarmState 0 sends mode 1; any other value, such as 1, sends mode 0.
        int mode = device.disarmState == 0 ? 1 : 0;
        JsonObject req = new JsonObject();
        req.addProperty("key", "disarm_mode");
        req.addProperty("value", mode);
        command(device.getCid(), "setSetting", req, code -> {
            if (code == 0) {
                // The in-memory state flips only when the device answers 0; any other code leaves
                // disarmState as it was.
                device.disarmState = mode;
            }
            listener.onResult(code);
        });
    }

    @Override
    public void setAlarmStatus(String cid, int armingTime, String pushRecipient, SimpleLoadListener listener) {
        // Sent as setSetting with key alarm_zone and an object value holding mode and password.
        JsonObject value = new JsonObject();
        value.addProperty("mode", armingTime);
        value.addProperty("password", pushRecipient);
        JsonObject req = new JsonObject();
        req.addProperty("key", "alarm_zone");
        req.add("value", value);
        command(cid, "setSetting", req, listener);
    }

    @Override
    public void deviceUnlock(String cid, int channelNum, int tag, String password, SimpleLoadListener listener) {
        // Sent as the unlock command with channel, lock and password fields.
        JsonObject req = new JsonObject();
        req.addProperty("channel", channelNum);
        req.addProperty("lock", tag);
        req.addProperty("password", password);
        command(cid, "unlock", req, listener);
    }

    @Override
    public void callElevator(String cid, int channelNum, SimpleLoadListener listener) {
        // The request carries only the channel number.
        JsonObject req = new JsonObject();
        req.addProperty("channel", channelNum);
        command(cid, "callElevator", req, listener);
    }

    @Override
    public void setSmartLightStatus(Device device, SubDevice subDevice, boolean on, SimpleLoadListener listener) {
        JsonObject req = new JsonObject();
        // The channel field takes the sub-device's id and value is 1 for on, 0 for off, under
        // setSetting with key smart_light.
        req.addProperty("channel", subDevice.getId());
        req.addProperty("key", "smart_light");
        req.addProperty("value", on ? 1 : 0);
        command(device.getCid(), "setSetting", req, listener);
    }

    /**
     * Sends one command to the device off the main thread and reports its code on the main
     * thread (-10006 when the device is not known to the SDK).
     */
    private void command(String cid, String cmd, JsonObject req, SimpleLoadListener listener) {
        // send returns its result in the call, so the lookup and send run on an io thread and only
        // the code is posted to the main thread.
        Schedulers.io().scheduleDirect(() -> {
            QvDevice qvDevice = QvVariates.getDirectDevice(cid);
            // A device the SDK does not know gives -10006 without sending anything.
            int code = qvDevice == null ? -10006 : QvNetDeviceCoreHelper.send(qvDevice, cmd, req).code;
            AndroidSchedulers.mainThread().scheduleDirect(() -> listener.onResult(code));
        });
    }
}
