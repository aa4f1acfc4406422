package com.taltalia.eye.sdk.qv.api;

import com.google.gson.JsonObject;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceConfigInfo;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.eye.publico.entity.Picture;
import com.taltalia.eye.publico.entity.Video;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.util.DeviceTypeUtil;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Device queries of the app screens as RxJava observables: record and picture searches of a
 * channel, the devices found on the LAN, face databases, channel types. Each runs on an io
 * thread when subscribed and emits one QvResult (code 0 = done).
 */
public class QvDeviceCoreApi {
    private static class SingletonHolder {
        private static final QvDeviceCoreApi instance = new QvDeviceCoreApi();
    }

    public static QvDeviceCoreApi getInstance() {
        return SingletonHolder.instance;
    }

    private QvDeviceCoreApi() {
    }

    /** The recordings of the channel between the start and end of the search (its record type and stream). */
    public Observable<QvResult<QvSearchMedia>> searchVideoFileList(SubChannel channel, Video video) {
        int stream = video.getStream() > 0 ? video.getStream() : channel.getPlaybackStream();
        return search(channel, 1, video.getRecordType(), stream, video.getStartDate(), video.getEndDate());
    }

    /** The pictures of the channel between the start and end of the search. */
    public Observable<QvResult<QvSearchMedia>> searchPictureFileList(SubChannel channel, Picture picture) {
        return search(channel, 0, picture.getRecordType(), 1, picture.getStartDateTime(), picture.getEndDateTime());
    }

    private Observable<QvResult<QvSearchMedia>> search(SubChannel channel, int mediaType, int recordType, int stream,
                                                       Date start, Date end) {
        return Observable.fromCallable(() -> {
            QvDevice device = QvVariates.getDirectDevice(channel.getUid());
            if (device == null) return new QvResult<QvSearchMedia>(-10006);
            if (start == null || end == null) return new QvResult<QvSearchMedia>(-4);
            QvSearchParam param = new QvSearchParam();
            param.setChNo(channel.getId());
            param.setMediaType(mediaType);
            param.setRecordType(recordType);
            param.setStreamType(stream);
            param.setStartTime(dateTime(start));
            param.setEndTime(dateTime(end));
            param.setSubCode(channel.getCode());
            return QvDeviceSDK.getInstance().searchRecord(device, param);
        }).subscribeOn(Schedulers.io());
    }

    private static QvDateTime dateTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new QvDateTime(c);
    }

    /** The devices the LAN search finds, as entries of the add-device list. */
    public Observable<QvResult<List<DeviceLanSearchInfo>>> getLanOnlineDeviceList() {
        return Observable.<QvResult<List<DeviceLanSearchInfo>>>create(emitter -> QvOpenSDK.getInstance().getLanOnlineDeviceInfo(result -> {
            if (!result.retSuccess()) {
                emitter.onNext(new QvResult<>(result.getCode()));
                emitter.onComplete();
                return;
            }
            List<DeviceLanSearchInfo> list = new ArrayList<>();
            if (result.getResult() != null) {
                for (QvLanSearchInfo searchInfo : result.getResult()) {
                    Device device = new Device();
                    device.setCid(searchInfo.getUid());
                    device.setDeviceName(searchInfo.getIpInfo());
                    device.setIp(searchInfo.getIpInfo());
                    device.setLanModeId(searchInfo.getUid());
                    device.setType(searchInfo.getType());
                    device.setCloudType(searchInfo.getCloudType());
                    DeviceLanSearchInfo info = new DeviceLanSearchInfo();
                    info.setDevice(device);
                    // The add configuration of its type name, else of the category the search
                    // reports, else that of a recorder or door station (vsuConfigOf).
                    DeviceConfigInfo config = DeviceTypeUtil.getInstance().getDeviceConfigInfo(searchInfo.getType());
                    if (config == null) config = DeviceTypeUtil.getInstance().getDeviceConfigInfo(configCategoryOf(searchInfo.getCategory()));
                    info.setDeviceConfigInfo(config != null ? config : vsuConfigOf(searchInfo.getType()));
                    list.add(info);
                }
            }
            emitter.onNext(new QvResult<>(list));
            emitter.onComplete();
        })).subscribeOn(Schedulers.io());
    }

    /**
     * The add category of a LAN search category (as the doorbell's device search maps it: 4 a
     * camera, 5 a recorder...); -1 (no configuration) for category 0 or one the search does not name.
     */
    private static int configCategoryOf(int lanCategory) {
        switch (lanCategory) {
            case 2: return 2;
            case 3: return 13;
            case 4: return 6;
            case 5: return 5;
            case 6: return 12;
            default: return -1;
        }
    }

    /**
     * The add configuration of a recorder (type "11", category 11) or a door station (type "8",
     * category 12), VSU devices that the table holds no row for: the search detail offers their
     * id and address adds, which go to the add page as a UID add does; null for other types.
     */
    private static DeviceConfigInfo vsuConfigOf(String type) {
        int category = "11".equals(type) ? 11 : "8".equals(type) ? 12 : -1;
        if (category < 0) return null;
        DeviceConfigInfo config = new DeviceConfigInfo();
        config.setModel(Device.MODEL_VSU);
        config.setCategory(category);
        return config;
    }

    /** The face databases of a face-recognition recorder. */
    public Observable<QvResult<List<QvFaceDatabase>>> queryFaceDatabaseList(QvDevice device) {
        return QvDeviceCore.getInstance().queryFaceDatabaseList(device);
    }

    /** Whether a channel of a device is digital (0) or analog (1); a negative code when it cannot be read. */
    public Observable<Integer> getChannelType(String uid, int channel) {
        return Observable.fromCallable(() -> {
            QvDevice device = QvVariates.getDirectDevice(uid);
            if (device == null) return -10006;
            JsonObject req = new JsonObject();
            req.addProperty("channel", channel);
            req.addProperty("key", "channelType");
            QvNetDeviceCoreHelper.Answer answer = QvNetDeviceCoreHelper.send(device, "getSetting", req);
            if (answer.code != 0) return answer.code;
            JsonObject value = answer.resp.getAsJsonObject("value");
            return value.has("type") ? value.get("type").getAsInt() : 0;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The device part of an alarm-input channel name "device:port" (the whole name when it has no
     * port part).
     */
    public String parseDeviceName(String channelName) {
        if (channelName == null) return "";
        int colon = channelName.lastIndexOf(':');
        return colon > 0 ? channelName.substring(0, colon) : channelName;
    }
}
