/*
 * Sends face-recognition and alarm-event commands to a device through QvNetDeviceCoreHelper.send,
 * each as a JSON request naming a command. Every public method builds its request at once on the
 * caller's thread, then uses send() or code() to defer the exchange and maps the Answer's code and
 * resp into the emitted item. addFaceDatabase is the only chained call: it runs faceDbAdd and then
 * modifyFaceDatabase, writing the new index into the caller's object in between. The lists are
 * parsed field by field from resp, so a missing field throws inside map and arrives as onError.
 */
package com.taltalia.core;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper.Answer;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;
import com.taltalia.qvnet.device.entity.QvFaceDatabaseParam;
import com.taltalia.qvnet.device.entity.QvFaceInfo;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureInfoEx;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Device commands that answer as RxJava observables: the face databases and faces of a
 * face-recognition recorder, its face captures, and the alarm-event switches of a channel. Each
 * observable runs the command on an io thread when subscribed and emits one item: a code (0 =
 * done) or a QvResult with the code and the data.
 */
public class QvDeviceCore {
    /**
     * One Gson serves every call: it turns QvFaceInfo and QvAlarmEvent objects into request trees
     * and parses the face entries of faceList.
     */
    private static final Gson GSON = new Gson();

    /**
     * The holder class is initialized on the first getInstance() call, so the single instance is
     * created lazily and exactly once by the class loader.
     */
    private static class SingletonHolder {
        private static final QvDeviceCore instance = new QvDeviceCore();
    }

    public static QvDeviceCore getInstance() {
        return SingletonHolder.instance;
    }

    private QvDeviceCore() {
    }

    /**
     * fromCallable runs the blocking helper call only when subscribed, and once per subscriber;
     * subscribeOn(io) moves it off the subscriber's thread. An exception thrown by the helper
     * reaches the subscriber as onError.
     */
    private static Observable<Answer> send(QvDevice device, String cmd, JsonObject req) {
        return Observable.fromCallable(() -> QvNetDeviceCoreHelper.send(device, cmd, req)).subscribeOn(Schedulers.io());
    }

    /**
     * For commands whose answer body is not read: only the code is emitted.
     */
    private static Observable<Integer> code(QvDevice device, String cmd, JsonObject req) {
        return send(device, cmd, req).map(a -> a.code);
    }

    // ---------------------------------------------------------------- face databases

    public Observable<Integer> addFaceDatabase(QvDevice device, QvFaceDatabase database) {
        JsonObject req = new JsonObject();
        req.addProperty("name", database.getDatabaseName());
        // flatMap sends the modify request only after the add succeeded; on a failed add its code
        // is emitted and no second request goes out. On success the emitted code is the modify's,
        // and database keeps the index either way.
        return send(device, "faceDbAdd", req).flatMap(a -> {
            if (a.code != 0) return Observable.just(a.code);
            database.setIndex(a.resp.get("index").getAsInt());
            // The threshold is a setting of the database; a new one starts at the device default.
            return modifyFaceDatabase(device, database);
        });
    }

    public Observable<Integer> modifyFaceDatabase(QvDevice device, QvFaceDatabase database) {
        JsonObject req = new JsonObject();
        req.addProperty("index", database.getIndex());
        req.addProperty("name", database.getDatabaseName());
        // A threshold of 0 or below is left out of the request.
        if (database.getThreshold() > 0) req.addProperty("threshold", database.getThreshold());
        return code(device, "faceDbModify", req);
    }

    public Observable<Integer> deleteFaceDatabase(QvDevice device, int index) {
        JsonObject req = new JsonObject();
        req.addProperty("index", index);
        return code(device, "faceDbDelete", req);
    }

    /** The face databases of the device (used through QvDeviceCoreApi). */
    public Observable<QvResult<List<QvFaceDatabase>>> queryFaceDatabaseList(QvDevice device) {
        // A non-zero code yields a QvResult with only that code; otherwise resp must carry a
        // "list" array whose entries each hold index, name and threshold.
        return send(device, "faceDbList", new JsonObject()).map(a -> {
            if (a.code != 0) return new QvResult<>(a.code);
            List<QvFaceDatabase> list = new ArrayList<>();
            for (JsonElement e : a.resp.getAsJsonArray("list")) {
                JsonObject o = e.getAsJsonObject();
                QvFaceDatabase db = new QvFaceDatabase();
                db.setIndex(o.get("index").getAsInt());
                db.setDatabaseName(o.get("name").getAsString());
                db.setThreshold(o.get("threshold").getAsInt());
                list.add(db);
            }
            return new QvResult<>(list);
        });
    }

    // ---------------------------------------------------------------- faces

    public Observable<QvResult<List<QvFaceInfo>>> queryFaceInfoList(QvDevice device, int databaseIndex) {
        return queryFaceInfoList(device, databaseIndex, null);
    }

    /** The faces of a database whose name contains the filter's name (all with no filter). */
    public Observable<QvResult<List<QvFaceInfo>>> queryFaceInfoList(QvDevice device, int databaseIndex, QvFaceDatabaseParam param) {
        JsonObject req = new JsonObject();
        req.addProperty("index", databaseIndex);
        // Filtering happens here, not on the device: faceList returns every face of the database.
        // contains is case-sensitive, so keyword "an" keeps "Joan" but not "Anna", and a face
        // without a name is dropped whenever the keyword is non-empty.
        String keyword = param == null || param.getName() == null ? "" : param.getName();
        return send(device, "faceList", req).map(a -> {
            if (a.code != 0) return new QvResult<>(a.code);
            List<QvFaceInfo> list = new ArrayList<>();
            for (JsonElement e : a.resp.getAsJsonArray("list")) {
                QvFaceInfo info = GSON.fromJson(e, QvFaceInfo.class);
                if (keyword.isEmpty() || (info.getName() != null && info.getName().contains(keyword))) {
                    list.add(info);
                }
            }
            return new QvResult<>(list);
        });
    }

    /** Adds a face with its picture (JPEG bytes); the device gives it its picture id. */
    public Observable<Integer> addFaceInfo(QvDevice device, int databaseIndex, byte[] image, QvFaceInfo info) {
        JsonObject req = new JsonObject();
        req.addProperty("index", databaseIndex);
        req.add("info", GSON.toJsonTree(info));
        // The picture goes as single-line Base64 (NO_WRAP); a null image sends an empty string.
        req.addProperty("picture", image == null ? "" : Base64.encodeToString(image, Base64.NO_WRAP));
        return send(device, "faceAdd", req).map(a -> {
            // The device's picId is written into the caller's info only when the add succeeded.
            if (a.code == 0) info.setPicId(a.resp.get("picId").getAsInt());
            return a.code;
        });
    }

    public Observable<Integer> modifyFaceInfo(QvDevice device, int databaseIndex, QvFaceInfo info) {
        JsonObject req = new JsonObject();
        req.addProperty("index", databaseIndex);
        req.addProperty("picId", info.getPicId());
        req.add("info", GSON.toJsonTree(info));
        return code(device, "faceModify", req);
    }

    public Observable<Integer> deleteFaceInfo(QvDevice device, int picId) {
        JsonObject req = new JsonObject();
        req.addProperty("picId", picId);
        return code(device, "faceDelete", req);
    }

    /** The picture of a face in a database. */
    public Observable<QvResult<byte[]>> queryFaceDatabasePicture(QvDevice device, int picId) {
        JsonObject req = new JsonObject();
        req.addProperty("picId", picId);
        // The picture comes back as Base64 text in "data" and is decoded to raw bytes.
        return send(device, "facePicture", req).map(a -> a.code != 0 ? new QvResult<>(a.code)
                : new QvResult<>(Base64.decode(a.resp.get("data").getAsString(), Base64.NO_WRAP)));
    }

    // ---------------------------------------------------------------- face captures

    /** The captured faces resembling the sample pictures, most similar first. */
    public Observable<QvResult<List<QvFaceSearchPictureInfoEx>>> searchFaceCaptureBySample(QvDevice device, QvFaceSearchPictureParam param) {
        JsonObject req = new JsonObject();
        JsonArray channels = new JsonArray();
        // getChNoList must not be null; each channel number is added to the JSON array as given.
        for (Integer ch : param.getChNoList()) channels.add(ch);
        req.add("channels", channels);
        // Missing bounds open the range: no begin time sends 0, no end time sends Long.MAX_VALUE.
        req.addProperty("start", param.getBeginTime() == null ? 0 : param.getBeginTime().toMillis());
        req.addProperty("end", param.getEndTime() == null ? Long.MAX_VALUE : param.getEndTime().toMillis());
        req.addProperty("similarity", param.getSimilarity());
        req.addProperty("maxCount", param.getMaxCount());
        return send(device, "faceCaptureSearch", req).map(a -> {
            if (a.code != 0) return new QvResult<>(a.code);
            // A new SimpleDateFormat per answer, since that class keeps mutable state; it renders
            // the device's epoch milliseconds in UTC, so time 0 becomes "19700101T000000Z".
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            List<QvFaceSearchPictureInfoEx> list = new ArrayList<>();
            for (JsonElement e : a.resp.getAsJsonArray("list")) {
                JsonObject o = e.getAsJsonObject();
                QvFaceSearchPictureInfoEx info = new QvFaceSearchPictureInfoEx();
                info.setSzPicInfo(o.get("picInfo").getAsString());
                info.setSzTime(format.format(new Date(o.get("time").getAsLong())));
                info.setChNo(o.get("ch").getAsInt());
                info.setSimilarity(o.get("similarity").getAsFloat());
                list.add(info);
            }
            // Only sortType 1 reorders; any other value keeps the device's order. sortOrder 2
            // sorts by similarity descending, any other order ascending: similarities 0.6 and 0.9
            // come out 0.9, 0.6 with order 2 and 0.6, 0.9 otherwise.
            if (param.getSortType() == 1) {
                list.sort((x, y) -> param.getSortOrder() == 2 ? Float.compare(y.getSimilarity(), x.getSimilarity())
                        : Float.compare(x.getSimilarity(), y.getSimilarity()));
            }
            return new QvResult<>(list);
        });
    }

    /** The picture of a captured face. */
    public Observable<QvResult<byte[]>> queryFaceCapturePicture(QvDevice device, QvFaceSearchPictureInfoEx capture) {
        JsonObject req = new JsonObject();
        req.addProperty("picInfo", capture.getSzPicInfo());
        // The capture is identified by the picInfo text taken from a search result.
        return send(device, "faceCapturePicture", req).map(a -> a.code != 0 ? new QvResult<>(a.code)
                : new QvResult<>(Base64.decode(a.resp.get("data").getAsString(), Base64.NO_WRAP)));
    }

    // ---------------------------------------------------------------- alarm events

    /** Saves which alarm events of the channel are on (the whole list). */
    public Observable<Integer> setQvAlarmEventList(QvDevice device, int channel, List<QvAlarmEvent> events) {
        JsonObject req = new JsonObject();
        req.addProperty("channel", channel);
        // The events go as the channel's "alarmEvents" setting, serialized as one JSON array in
        // "value".
        req.addProperty("key", "alarmEvents");
        req.add("value", GSON.toJsonTree(events));
        return code(device, "setSetting", req);
    }
}
