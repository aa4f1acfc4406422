/*
 * Backs the alarm screens' device list and push switches. queryDeviceList forwards to
 * SdkDeviceCoreHelper. queryAlarmSwitchStatus asks the alarm server and writes each answer into
 * the Device that DeviceManager holds, so other screens reading those objects see the new
 * switches. updateAlarmSwitchStatus sends one device's switch. content builds the per-device entry
 * for both calls, and all results are delivered on the main thread.
 */
package com.taltalia.eye.alarm.ui.model;

import com.taltalia.eye.alarm.ui.contract.SelectChannelContract;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.device.bean.respond.DeviceAlarmQueryResp;
import com.velvelix.mvpart.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SelectChannelModel extends BaseModel implements SelectChannelContract.Model {

    @Override
    public Observable<AppComResult<List<Device>>> queryDeviceList(boolean refresh) {
        return SdkDeviceCoreHelper.getInstance().queryDeviceList(refresh).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Devices added by IP and devices of the HS cloud have no push switch on the alarm server and
     * are not asked. A device counts as pushing when it or any of its channels pushes.
     */
    @Override
    public Observable<Integer> queryAlarmSwitchStatus(List<Device> deviceList) {
        // Skips null devices, devices with an empty cid, devices added by IP and HS-cloud devices.
        // getCid must be non-null for the remaining devices.
        List<AlarmQueryDeviceContent.Device> devices = new ArrayList<>();
        for (Device device : deviceList) {
            if (device == null || device.getCid().isEmpty() || device.isIpAdd() || device.isHsCloudDevice()) continue;
            devices.add(content(device, null));
        }
        // When no device is left to ask, 0 is emitted without a request and no switch changes.
        if (devices.isEmpty()) {
            return Observable.just(0);
        }
        return Observable.<Integer>create(emitter -> QvOpenSDK.getInstance().queryAlarmDeviceOpenStatus(new AlarmQueryDeviceContent(devices), result -> {
            if (result.retSuccess() && result.getResult() != null && result.getResult().getDeviceList() != null) {
                for (DeviceAlarmQueryResp.AlarmDevice alarmDevice : result.getResult().getDeviceList()) {
                    // Answers are matched by device id through DeviceManager.getDevice, and ids it
                    // does not return are skipped.
                    Device device = DeviceManager.getDevice(alarmDevice.getDevid());
                    if (device == null) continue;
                    // Device ifpush 0 with channels [0, 1] gives on. Device 1 gives on whatever
                    // its channels are. Channels with a null ifpush are ignored.
                    boolean on = alarmDevice.getIfpush() == 1;
                    if (alarmDevice.getChannel() != null) {
                        for (DeviceAlarmQueryResp.Channel channel : alarmDevice.getChannel()) {
                            if (channel.getIfpush() != null && channel.getIfpush() == 1) on = true;
                        }
                    }
                    device.setAlarmOpenSwitch(on);
                }
            }
            // The code is emitted even on failure, and in that case no device's switch is touched.
            emitter.onNext(result.getCode());
            emitter.onComplete();
        })).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The device and every channel of it get the device's switch.
     */
    @Override
    public Observable<Integer> updateAlarmSwitchStatus(Device device) {
        List<AlarmQueryDeviceContent.Device> devices = new ArrayList<>();
        // The device's current switch becomes an explicit value, so content copies it to every
        // channel.
        devices.add(content(device, device.isAlarmOpenSwitch() ? 1 : 0));
        return Observable.<Integer>create(emitter -> QvOpenSDK.getInstance().settingAlarmDeviceOpenStatus(new AlarmQueryDeviceContent(devices), result -> {
            emitter.onNext(result.getCode());
            emitter.onComplete();
        })).observeOn(AndroidSchedulers.mainThread());
    }

    /** The device's entry of a query (ifpush null) or of a change. */
    private static AlarmQueryDeviceContent.Device content(Device device, Integer ifpush) {
        // ifhsdev is always 0 and ifdetail always 1; ifshare is 1 for a shared device and 0
        // otherwise.
        AlarmQueryDeviceContent.Device info = new AlarmQueryDeviceContent.Device();
        info.setDevid(device.getCid());
        info.setIfshare(device.isShareDevice() ? 1 : 0);
        info.setIfhsdev(0);
        info.setIfdetail(1);
        info.setIfpush(ifpush == null ? (device.isAlarmOpenSwitch() ? 1 : 0) : ifpush);
        List<AlarmQueryDeviceContent.Channel> channels = new ArrayList<>();
        for (SubChannel channel : device.getSubChannelList()) {
            // A query lists the channels by id only. A change gives every channel the same ifpush,
            // so single channels cannot differ after an update.
            channels.add(ifpush == null ? new AlarmQueryDeviceContent.Channel(channel.getId())
                    : new AlarmQueryDeviceContent.Channel(channel.getId(), ifpush));
        }
        info.setChannel(channels);
        return info;
    }
}
