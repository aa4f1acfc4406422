package com.taltalia.eye.publico.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.taltalia.eye.R;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.manage.common.DeviceManageVariate;
import com.taltalia.eye.device.manage.ui.view.DeviceShareManageActivity;
import com.taltalia.eye.device.manage.ui.view.fragment.DeviceManageFragment;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.base.BaseActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.dbHelper.DBManager;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.SortDevIdResult;
import com.taltalia.eye.publico.entity.SortDevIdResult_Table;
import com.taltalia.eye.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.QvBiometricUtil;
import com.taltalia.eye.publico.util.SystemUtil;
import com.taltalia.eye.publico.util.ToastUtils;
import com.taltalia.eye.publico.util.Utils;
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.eye.share.entity.DeviceShareInfo;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.openapi.impl.QvApi2;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.velvelix.mvpart.mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * What the device screens share about devices: binding and adding, online state, time sync,
 * list order and filtering, QR codes of devices and shares, file names of saved media, and the
 * icons and colours a device is shown with.
 */
public class DeviceHelper {

    /** QR type bits of dealQrCodeInfo: a device's own code (bind), a share invitation. */
    private static final int QR_TYPE_BIND = 1;
    private static final int QR_TYPE_SHARE = 1 << 1;

    /** Error codes of dealQrCodeInfo (see QrCodeInfoCallBack.onFail). */
    private static final int QR_ERR_INVALID = -1;
    private static final int QR_ERR_NOT_SUPPORT = -2;
    private static final int QR_ERR_SHARE_EXIST = -3;
    private static final int QR_ERR_VISITOR = -5;

    /** Default stream port of a device on the LAN. */
    private static final int LAN_STREAM_PORT = 34567;

    /** Permission code a shared device needs for playback. */
    private static final String PERMISSION_PLAYBACK = "3";
    /** Permission code a shared door station needs for the panel (F1) unlock. */
    private static final String PERMISSION_F1 = "1002";

    private static final Pattern DEVICE_ID_PATTERN = Pattern.compile("^[A-Za-z0-9]{6,40}$");
    private static final String FILE_TIME_PATTERN = "yyyyMMddHHmmssSSS";

    /** The running device filter (a screen stops it when it closes). */
    public static QvObservable mDeviceFilterObservable;

    private static volatile DeviceHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Last online state reported per uid. */
    private final Map<String, QvDeviceOnlineStatus> statusCache = new ConcurrentHashMap<>();
    private boolean statusListenerAdded;
    private AlertDialog dialog;

    public interface OnAuthBindCallBack {
        /** The device is bound (at once, or after the user bound it). */
        void onDeviceBind();
    }

    public interface FilterCallback<T> {
        /** The device an item stands for. */
        Device getDevice(T item);

        /** The items whose device matches, on the main thread. */
        void onFilterComplete(List<T> filterList);
    }

    public interface QrCodeInfoCallBack {
        void findDeviceBindInfo(DeviceAddInfo deviceAddInfo);

        void findDeviceShareInfo(DeviceShareInfo deviceShareInfo);

        /**
         * -1 not a device or share code, -2 a kind of code the screen does not take, -3 the shared
         * device is already in the list, -5 shares cannot be taken without an account.
         */
        void onFail(int errorCode);
    }

    private DeviceHelper() {
    }

    public static DeviceHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceHelper.class) {
                if (instance == null) {
                    instance = new DeviceHelper();
                }
            }
        }
        return instance;
    }

    // ================================================================== file names

    private static String fileTime(long time) {
        return new SimpleDateFormat(FILE_TIME_PATTERN, Locale.ENGLISH).format(new Date(time));
    }

    /**
     * Name of a video saved from a device channel: "uid_code_yyyyMMddHHmmssSSS.mp4" (the uid
     * first, the start time last).
     */
    public static String GetSaveVideoFileName(long time, String uid, String code) {
        return uid + "_" + code + "_" + fileTime(time) + ".mp4";
    }

    /**
     * Name of a picture taken from a device channel: "uid_code_yyyyMMddHHmmssSSS.jpg".
     */
    public static String GetSavePictureFileName(long time, String uid, String code) {
        return uid + "_" + code + "_" + fileTime(time) + ".jpg";
    }

    /**
     * Name of a picture of a device QR code (code tells which code it is), in the same form as
     * {@link #GetSavePictureFileName}.
     */
    public static String GetSavePictureFileOrCodeName(long time, String uid, String code) {
        return GetSavePictureFileName(time, uid, code);
    }

    /**
     * Name of the thumbnail kept for a channel's last picture.
     */
    public String getSnapThumbnailName(String cid, int channelNo) {
        return cid + "_" + channelNo + ".jpg";
    }

    // ================================================================== devices

    /**
     * Removes the device from the account (or, for a local device, from the phone) and from the
     * app's list.
     */
    public static Observable<AppComResult> deleteDevice(Device device) {
        return Observable.<AppComResult>create(emitter -> QvOpenSDK.getInstance().deleteDevice(device.getCid(), code -> {
            if (code == 0) {
                DeviceManager.removeDevice(device.getCid());
                DBManager.getInstance(App.getInstance()).deleteTopDevice(AppVariate.getUser().getId(), device.getCid());
                EventBus.getDefault().post(new MessageDeviceChangeEvent(device.getCid(), false, false));
            }
            emitter.onNext(new AppComResult<>(code, code == 0 ? "" : QvSdkErrorUtil.getSdkResult(code), null));
            emitter.onComplete();
        })).subscribeOn(Schedulers.io());
    }

    /**
     * Unbinds the device from the account.
     */
    public void unbindDevice(Device device, SimpleLoadListener listener) {
        QvOpenSDK.getInstance().unbindDevice(device.getCid(), code -> {
            if (code == 0) {
                DeviceManager.removeDevice(device.getCid());
                EventBus.getDefault().post(new MessageDeviceChangeEvent(device.getCid(), false, false));
            }
            mainHandler.post(() -> listener.onResult(code));
        });
    }

    /**
     * The first enabled lock among the attachments, or null.
     */
    public static SubDevice haveChannelLock(DeviceAttachmentInfo info) {
        if (info == null || info.getSubDeviceList() == null) {
            return null;
        }
        for (SubDevice subDevice : info.getSubDeviceList()) {
            if (subDevice.getType() == SubDevice.TYPE_LOCK && subDevice.isEnable()) {
                return subDevice;
            }
        }
        return null;
    }

    /**
     * Whether some channel of the device may be played back: always for own devices; for
     * shared ones a channel needs the playback permission.
     */
    public static boolean checkHasChanelAllowPlayback(Device device) {
        if (device == null) {
            return false;
        }
        if (!device.isShareDevice()) {
            return true;
        }
        if (device.getDevicePermissionInfo().allowPlayback()) {
            return true;
        }
        for (SubChannel channel : device.getSubChannelList()) {
            String powers = channel.getPowers();
            if (TextUtils.isEmpty(powers)) {
                return true;
            }
            for (String power : powers.split(",")) {
                if (PERMISSION_PLAYBACK.equals(power.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loads the device's full information (its abilities and storage) and keeps the abilities
     * in the device; the listener gets the result code on the main thread.
     */
    public void getDeviceAllInfo(Device device, SimpleLoadListener listener) {
        if (device == null) {
            listener.onResult(-10006);
            return;
        }
        QvDeviceSDK.getInstance().getDeviceAllInfo(device.getCid(), result -> {
            if (result.retSuccess() && result.getResult() != null) {
                if (!TextUtils.isEmpty(result.getResult().getDevAbility())) {
                    device.setTransparentBaseData(result.getResult().getDevAbility());
                    // The SDK's copy too, which the next device list is built from.
                    device.parseQvDevice().setTransparentBasedata(result.getResult().getDevAbility());
                }
                device.setHaveQueryConfigAbilityInfo(true);
                device.update();
            }
            listener.onResult(result.getCode());
        });
    }

    // ================================================================== binding

    private static Context contextOf(Object host) {
        if (host instanceof Context) {
            return (Context) host;
        }
        if (host instanceof BasePresenter) {
            return ((BasePresenter<?, ?>) host).getContext();
        }
        return null;
    }

    /**
     * Runs callBack when the device is bound to the account; an unbound device is first bound
     * with the password the user enters.
     */
    public void checkBindState(BaseActivity<?, ?> activity, Device device, OnAuthBindCallBack callBack) {
        checkBindStateInner(activity, device, callBack);
    }

    /**
     * Like {@link #checkBindState(BaseActivity, Device, OnAuthBindCallBack)}, from a presenter.
     */
    public void checkBindState(BasePresenter<?, ?> presenter, Device device, OnAuthBindCallBack callBack) {
        checkBindStateInner(presenter, device, callBack);
    }

    private void checkBindStateInner(Object host, Device device, OnAuthBindCallBack callBack) {
        if (device == null) {
            return;
        }
        if (device.isBindDevice() || device.isIpAdd()) {
            callBack.onDeviceBind();
            return;
        }
        Context context = contextOf(host);
        if (context == null) {
            return;
        }
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint(R.string.key_password);
        dismissDialog();
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.key_binding)
                .setView(input)
                .setNegativeButton(R.string.key_cancel, (d, w) -> d.dismiss())
                .setPositiveButton(R.string.key_confirm, (d, w) -> {
                    String password = input.getText().toString();
                    QvApi2.getInstance().bindDevice(device.getCid(), device.getDeviceName(), password, "", result -> mainHandler.post(() -> {
                        if (result.retSuccess()) {
                            device.setDevicePropertyStatus(0L);
                            device.setAuthCode(password);
                            device.update();
                            callBack.onDeviceBind();
                        } else {
                            ToastUtils.showS(QvSdkErrorUtil.getSdkResult(result.getCode()));
                        }
                    }));
                })
                .create();
        dialog.show();
    }

    /**
     * Binds the device being added to the account.
     *
     * @param retry how many times this bind was already tried (for the log)
     */
    public void bindDevice(DeviceAddInfo info, int retry, LoadListener<QvDevice> listener) {
        LogUtil.i("bind device " + info.getUid() + ", retry " + retry);
        String name = TextUtils.isEmpty(info.getTargetName()) ? info.getUid() : info.getTargetName();
        QvOpenSDK.getInstance().bindDevice(info.getUid(), name, info.getAuthCode(), "", result -> mainHandler.post(() -> {
            if (result.retSuccess() && result.getResult() != null) {
                DeviceManager.updateDeviceInfo(new Device(result.getResult()), true);
                EventBus.getDefault().post(new MessageDeviceChangeEvent(info.getUid(), false, true));
            }
            listener.onResult(result);
        }));
    }

    /**
     * Adds a device found on the LAN as a local device (no account binding).
     */
    public void bindDeviceOnLan(DeviceAddInfo info) {
        QvDeviceOnlineStatus status = getDirectDeviceStatus(info.getUid());
        String ip = !TextUtils.isEmpty(status.getLocalIp()) ? status.getLocalIp() : info.getIp();
        QvOpenSDK.getInstance().setLocalDevice(info.getUid(), ip, status.getTlsMediaPort(), info.getAuthCode());
        QvVariates.getDevice(info.getUid(), result -> {
            if (result.retSuccess() && result.getResult() != null) {
                Device device = new Device(result.getResult());
                device.setAddType(Device.ADD_TYPE_LAN);
                DeviceManager.updateDeviceInfo(device, true);
                EventBus.getDefault().post(new MessageDeviceChangeEvent(info.getUid(), false, true));
            }
        });
    }

    /**
     * Checks that a device at ip answers on the LAN and takes authCode. The listener gets 0,
     * 401 for a refused password, or the SDK error (on the main thread).
     */
    public void checkLanConnectAble(String ip, String authCode, SimpleLoadListener listener) {
        Schedulers.io().scheduleDirect(() -> {
            QvDevice device = new QvDevice();
            device.setIp(ip);
            device.setPort(LAN_STREAM_PORT);
            device.setAuthCode(authCode);
            device.setLocalMode(true);
            int code = QvNetDeviceCoreHelper.send(device, "getInfo", new JsonObject()).code;
            int ret = code == -16 ? 401 : code;
            mainHandler.post(() -> listener.onResult(ret));
        });
    }

    // ================================================================== online state

    private void ensureStatusListener() {
        synchronized (statusCache) {
            if (statusListenerAdded) {
                return;
            }
            statusListenerAdded = true;
        }
        QvOnlineDeviceHelper.getInstance().addOnlineListener(status -> statusCache.put(status.getUid(), status));
        QvOnlineDeviceHelper.getInstance().start();
    }

    /**
     * Starts watching the online state of a device being added.
     */
    public void addQuery(String uid) {
        ensureStatusListener();
        QvOnlineDeviceHelper.getInstance().addQuery(uid, Device.CLOUD_TYPE_QV);
    }

    /**
     * The last state seen for the device (a STATUS_UNKNOWN state when none yet).
     */
    public QvDeviceOnlineStatus getDirectDeviceStatus(String uid) {
        ensureStatusListener();
        QvDeviceOnlineStatus status = statusCache.get(uid);
        return status != null ? status : new QvDeviceOnlineStatus(uid, QvDeviceOnlineStatus.STATUS_UNKNOWN);
    }

    /**
     * Like {@link #getDirectDeviceStatus(String)}, also watching the device under cloudType.
     */
    public QvDeviceOnlineStatus getDirectDeviceStatus(String uid, int cloudType) {
        ensureStatusListener();
        QvOnlineDeviceHelper.getInstance().addQuery(uid, cloudType);
        return getDirectDeviceStatus(uid);
    }

    /**
     * Whether the state means the device is reachable through P2P.
     */
    public boolean checkP2POnline(int status) {
        return status == QvDeviceOnlineStatus.STATUS_ONLINE_P2P_OFFLINE_LOCAL
                || status == QvDeviceOnlineStatus.STATUS_ONLINE_ALL;
    }

    /**
     * Gives the device the reported state and tells the screens when it changed (the device list
     * tab, which takes no event of it, has the device's row redrawn).
     */
    public void setOnlineStatus(Device device, QvDeviceOnlineStatus status) {
        if (device == null || status == null) {
            return;
        }
        statusCache.put(status.getUid() == null ? device.getCid() : status.getUid(), status);
        int old = device.getDevOnlineState();
        device.setStatus(status);
        if (old != device.getDevOnlineState()) {
            EventBus.getDefault().post(new MessageDeviceChangeEvent(device.getCid(), false));
            Fragment tab = DeviceManageVariate.getDeviceManageFragment() == null ? null : DeviceManageVariate.getDeviceManageFragment().get();
            int index = DeviceManager.getDeviceList().indexOf(device);
            if (tab instanceof DeviceManageFragment && index >= 0) {
                mainHandler.post(() -> ((DeviceManageFragment) tab).showUpdateDevicePosition(index));
            }
        }
    }

    /**
     * Asks the online state of every device (blocking; call it off the main thread) and sets it.
     */
    public void getDeviceListOnlineStatus(List<Device> devices) {
        if (devices == null) {
            return;
        }
        List<QvDevice> cloudDevices = new ArrayList<>();
        List<String> ips = new ArrayList<>();
        for (Device device : new ArrayList<>(devices)) {
            if (device.isIpAdd()) {
                if (!TextUtils.isEmpty(device.getIp())) {
                    ips.add(device.getIp());
                }
                continue;
            }
            try {
                int state = QvOpenSDK.getInstance().getDeviceOnlineStatusDirect(device.getCid());
                setOnlineStatus(device, new QvDeviceOnlineStatus(device.getCid(), state));
            } catch (Exception e) {
                LogUtil.e("online state of " + device.getCid() + ": " + e);
            }
            cloudDevices.add(device.parseQvDevice());
        }
        ensureStatusListener();
        QvOnlineDeviceHelper.getInstance().addQueryList(cloudDevices);
        QvOnlineDeviceHelper.getInstance().addIpQueryList(ips);
    }

    // ================================================================== time

    /**
     * Sets the device clock to the phone's time (result ignored).
     */
    public void timeSync(Device device) {
        timeSync(device, code -> LogUtil.i("time sync " + (device == null ? "" : device.getCid()) + ": " + code));
    }

    /**
     * Sets the device clock and time zone to the phone's.
     */
    public void timeSync(Device device, SimpleLoadListener listener) {
        if (device == null) {
            listener.onResult(-10006);
            return;
        }
        syncTime(device.getCid(), code -> {
            listener.onResult(code);
        });
    }

    /**
     * Sets the clock of a device that was just added.
     */
    public void initTimeSync(String uid) {
        syncTime(uid, code -> LogUtil.i("init time sync " + uid + ": " + code));
    }

    private void syncTime(String uid, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().getDeviceGeneralSettingInfo(uid, result -> {
            if (!result.retSuccess() || result.getResult() == null) {
                listener.onResult(result.getCode());
                return;
            }
            result.getResult().setDateTime(new QvDateTime(Calendar.getInstance()).parseXml());
            result.getResult().setTimeZone(TimeZone.getDefault().getID());
            QvDeviceSDK.getInstance().setDeviceGeneralSettingInfo(uid, result.getResult(), listener);
        });
    }

    // ================================================================== order and filter

    private static String currentAccount() {
        return AppVariate.getUser() == null ? "" : AppVariate.getUser().getId();
    }

    private static SortDevIdResult loadSort() {
        return SQLite.select().from(SortDevIdResult.class)
                .where(SortDevIdResult_Table.account.eq(currentAccount()))
                .querySingle();
    }

    private static List<String> loadSortIds() {
        SortDevIdResult result = loadSort();
        if (result == null || TextUtils.isEmpty(result.getSortJsonResult())) {
            return new ArrayList<>();
        }
        List<String> ids = new Gson().fromJson(result.getSortJsonResult(), new TypeToken<List<String>>() {
        }.getType());
        return ids == null ? new ArrayList<>() : ids;
    }

    private static void saveSortIds(List<String> ids) {
        SortDevIdResult result = loadSort();
        if (result == null) {
            result = new SortDevIdResult();
            result.setAccount(currentAccount());
        }
        result.setSortJsonResult(new Gson().toJson(ids));
        result.save();
    }

    /**
     * Moves a device in the stored order of the list (type 1: the device list), as the user
     * dragged it from position from to position to.
     */
    public void updateDevIdListSort(int type, int from, int to) {
        List<String> ids = new ArrayList<>();
        for (Device device : sortDeviceList(DeviceManager.getDeviceList())) {
            ids.add(device.getCid());
        }
        if (from < 0 || from >= ids.size() || to < 0 || to >= ids.size()) {
            return;
        }
        String moved = ids.remove(from);
        ids.add(to, moved);
        LogUtil.i("device order (" + type + ") " + from + " -> " + to);
        saveSortIds(ids);
    }

    /**
     * The devices in the stored order (devices not in it keep their order at the end); the
     * stored order is updated to the given devices.
     */
    public List<Device> sortDeviceList(List<Device> devices) {
        if (devices == null) {
            return null;
        }
        List<String> ids = loadSortIds();
        Map<String, Device> byId = new LinkedHashMap<>();
        for (Device device : devices) {
            byId.put(device.getCid(), device);
        }
        List<Device> sorted = new ArrayList<>();
        for (String id : ids) {
            Device device = byId.remove(id);
            if (device != null) {
                sorted.add(device);
            }
        }
        sorted.addAll(byId.values());
        List<String> newIds = new ArrayList<>();
        for (Device device : sorted) {
            newIds.add(device.getCid());
        }
        if (!newIds.equals(ids)) {
            saveSortIds(newIds);
        }
        return sorted;
    }

    /**
     * The app's devices with the ones put on top first (latest on top first), then the stored
     * order.
     */
    public List<Device> sortDeviceListNew() {
        List<Device> sorted = sortDeviceList(new ArrayList<>(DeviceManager.getDeviceList()));
        if (sorted == null) {
            return null;
        }
        List<String> top = DBManager.getInstance(App.getInstance()).getTopDeviceList(currentAccount());
        List<Device> result = new ArrayList<>();
        for (String cid : top) {
            for (Device device : sorted) {
                if (cid.equals(device.getCid())) {
                    result.add(device);
                }
            }
        }
        for (Device device : sorted) {
            if (!result.contains(device)) {
                result.add(device);
            }
        }
        return result;
    }

    /**
     * Keeps the items whose device name or id contains the text (ignoring case), off the main
     * thread; an empty text keeps all.
     */
    public <T> void filterDevice(List<T> list, String filterString, FilterCallback<T> callback) {
        if (mDeviceFilterObservable != null) {
            mDeviceFilterObservable.stop();
        }
        final QvObservable observable = new QvObservable();
        mDeviceFilterObservable = observable;
        final List<T> source = list == null ? new ArrayList<>() : new ArrayList<>(list);
        final String key = filterString == null ? "" : filterString.trim().toLowerCase(Locale.ROOT);
        Schedulers.computation().scheduleDirect(() -> {
            List<T> result = new ArrayList<>();
            for (T item : source) {
                if (observable.isStop()) {
                    return;
                }
                Device device = callback.getDevice(item);
                if (key.isEmpty() || (device != null && (contains(device.getDeviceName(), key) || contains(device.getCid(), key)))) {
                    result.add(item);
                }
            }
            mainHandler.post(() -> {
                if (!observable.isStop()) {
                    callback.onFilterComplete(result);
                }
            });
        });
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }

    // ================================================================== share and QR codes

    /**
     * The invitation link of a share: the share's own url (if the cloud gave one) with the share
     * fields as query parameters; from says where it is used ("QrInvite", "MsgInvite").
     */
    public String generateShareUrl(DeviceShareInfo info, String from) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", info.getUid());
        params.put("ownerId", info.getOwnerId());
        params.put("shareCode", info.getShareCode());
        params.put("from", from);
        params.put("shareMode", info.getShareMode());
        params.put("type", String.valueOf(info.getType()));
        params.put("expireTime", info.getExpireTime());
        params.put("expireMinutes", info.getExpireMinutes());
        params.put("name", info.getName());
        params.put("oemId", info.getOemId());
        params.put("appVersion", info.getAppVersion());
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        String base = info.getUrl() == null ? "" : info.getUrl();
        return base + (base.contains("?") ? "&" : "?") + query;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    private static Map<String, String> parseQuery(String text) {
        Map<String, String> map = new HashMap<>();
        int start = text.indexOf('?');
        String query = start >= 0 ? text.substring(start + 1) : text;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    /**
     * Reads a scanned code: a share invitation (a link made by {@link #generateShareUrl}) or a
     * device's code (its id, or JSON with "uid"/"sn" and optionally "authCode"/"pwd").
     *
     * @param supportQrType bits of the kinds the screen takes (1 device, 2 share)
     */
    public void dealQrCodeInfo(String text, int supportQrType, QrCodeInfoCallBack callBack) {
        if (TextUtils.isEmpty(text)) {
            callBack.onFail(QR_ERR_INVALID);
            return;
        }
        String code = text.trim();
        if (code.contains("shareCode=")) {
            if ((supportQrType & QR_TYPE_SHARE) == 0) {
                callBack.onFail(QR_ERR_NOT_SUPPORT);
                return;
            }
            Map<String, String> params = parseQuery(code);
            if (TextUtils.isEmpty(params.get("uid")) || TextUtils.isEmpty(params.get("shareCode"))) {
                callBack.onFail(QR_ERR_INVALID);
                return;
            }
            if (AppVariate.isNoLoginMode()) {
                callBack.onFail(QR_ERR_VISITOR);
                return;
            }
            if (DeviceManager.isContainsDevice(params.get("uid"))) {
                callBack.onFail(QR_ERR_SHARE_EXIST);
                return;
            }
            DeviceShareInfo info = new DeviceShareInfo();
            info.setUid(params.get("uid"));
            info.setOwnerId(params.get("ownerId"));
            info.setShareCode(params.get("shareCode"));
            info.setFrom(params.get("from"));
            info.setShareMode(params.get("shareMode"));
            if (!TextUtils.isEmpty(params.get("type"))) {
                try {
                    info.setType(Integer.parseInt(params.get("type")));
                } catch (NumberFormatException ignored) {
                }
            }
            info.setExpireTime(params.get("expireTime"));
            info.setExpireMinutes(params.get("expireMinutes"));
            info.setName(params.get("name"));
            info.setOemId(params.get("oemId"));
            info.setAppVersion(params.get("appVersion"));
            callBack.findDeviceShareInfo(info);
            return;
        }
        String uid = null;
        String authCode = null;
        if (Utils.isJSON(code)) {
            try {
                JSONObject json = new JSONObject(code);
                uid = json.optString("uid", json.optString("sn", json.optString("cid", null)));
                authCode = json.optString("authCode", json.optString("pwd", null));
            } catch (Exception ignored) {
            }
        } else if (DEVICE_ID_PATTERN.matcher(code).matches()) {
            uid = code;
        }
        if (TextUtils.isEmpty(uid)) {
            callBack.onFail(QR_ERR_INVALID);
            return;
        }
        if ((supportQrType & QR_TYPE_BIND) == 0) {
            callBack.onFail(QR_ERR_NOT_SUPPORT);
            return;
        }
        DeviceAddInfo info = new DeviceAddInfo();
        info.setUid(uid);
        if (!TextUtils.isEmpty(authCode)) {
            info.setAuthCode(authCode);
        }
        callBack.findDeviceBindInfo(info);
    }

    /**
     * Opens the sharing of an own device (the share management screen), after the checks a
     * share needs.
     */
    public void shareDevice(BaseActivity<?, ?> activity, String uid) {
        shareDevice(activity, uid, null);
    }

    /**
     * Checks that the device can be shared (an account is signed in, the device is the user's
     * own); then calls callBack with 0, or without callBack opens the share management screen.
     */
    public void shareDevice(BaseActivity<?, ?> activity, String uid, com.taltalia.eye.publico.listener.CallBackListener<Integer> callBack) {
        Device device = DeviceManager.getDevice(uid);
        if (device == null) {
            return;
        }
        if (AppVariate.isNoLoginMode() || !AppVariate.isLoginSuccess()) {
            ToastUtils.showS(R.string.key_login_visitor_no_support);
            return;
        }
        if (device.isShareDevice()) {
            ToastUtils.showS(R.string.key_device_feature_not_support);
            return;
        }
        if (callBack != null) {
            callBack.onResult(0);
            return;
        }
        Intent intent = new Intent(activity, DeviceShareManageActivity.class);
        intent.putExtra("intent_device_uid", uid);
        activity.startActivity(intent);
    }

    /**
     * Closes a dialog this helper opened.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    // ================================================================== door station

    /**
     * The panel (F1) unlock of a door station: checks the share permission and, when the device
     * is set to unlock by biometrics, asks for one first.
     */
    public void setF1State(BaseActivity<?, ?> activity, Device device, QvBiometricUtil biometricUtil) {
        if (device.isShareDevice() && !hasPermission(device.getPermission(), PERMISSION_F1)) {
            ToastUtils.showS(R.string.key_download_nopermission);
            return;
        }
        if (device.isDeviceSwitchStateBiologicalUnlock() && biometricUtil != null) {
            SystemUtil.requestBiologicalVerify(biometricUtil, false, new SystemUtil.BiometricVerifyCallBack() {
                @Override
                public void onSuccess() {
                    sendF1(device);
                }

                @Override
                public void onFail(String errorTips) {
                    ToastUtils.showS(errorTips);
                }

                @Override
                public void onLockout(int msgResId) {
                    ToastUtils.showS(msgResId);
                }

                @Override
                public void onTextClick() {
                }
            });
        } else {
            sendF1(device);
        }
    }

    private static boolean hasPermission(String powers, String code) {
        if (TextUtils.isEmpty(powers)) {
            return true;
        }
        for (String power : powers.split(",")) {
            String p = power.trim();
            if (p.equals(code) || p.equals("9999")) {
                return true;
            }
        }
        return false;
    }

    private void sendF1(Device device) {
        Schedulers.io().scheduleDirect(() -> {
            QvDevice qvDevice = QvVariates.getDirectDevice(device.getCid());
            JsonObject req = new JsonObject();
            req.addProperty("channel", device.getCurrentChannelNo());
            req.addProperty("key", "f1");
            req.addProperty("value", 1);
            int code = qvDevice == null ? -10006 : QvNetDeviceCoreHelper.send(qvDevice, "setSetting", req).code;
            mainHandler.post(() -> {
                if (code == 0) {
                    ToastUtils.showS(R.string.key_unlock_success);
                } else {
                    ToastUtils.showS(QvSdkErrorUtil.getSdkResult(code));
                }
            });
        });
    }

    // ================================================================== looks

    /**
     * Icon of the device's kind (online, own device).
     */
    public int getCategoryImageRes(Device device) {
        return getCategoryImageRes(device, device == null || device.isShowOnline(), device != null && device.isShareDevice());
    }

    /**
     * Icon of the device's kind; HS devices and recorders have online/shared variants.
     */
    public int getCategoryImageRes(Device device, boolean online, boolean share) {
        if (device == null) {
            return R.drawable.device_add_type_ipc;
        }
        if (device.isHsCloudDevice()) {
            return online ? R.drawable.devicelist_icon_hs_on : R.drawable.devicelist_icon_hs;
        }
        if (device.isIotDevice()) {
            return R.drawable.device_add_type_iot;
        }
        if (device.isNvrDevice() || device.isUvrDevice() || device.getChannelNum() > 1 && !device.isMultiIpcDevice()) {
            return share ? R.drawable.devicelist_icon_devicdvr_share_on : R.drawable.devicelist_icon_devicdvr_on;
        }
        return R.drawable.device_add_type_ipc;
    }

    /**
     * Battery icon of a battery device, or null when its level is not known (the icon is then
     * hidden). The device list holds no battery level yet, so none is shown.
     */
    public Integer getBatterIconRes(Device device) {
        return null;
    }

    /**
     * Name colour of a device: normal when online, grey when offline.
     */
    public int getDeviceNameColor(Device device) {
        return App.getInstance().getResources().getColor(device != null && device.isShowOnline()
                ? R.color.public_text : R.color.public_text_gray);
    }

    /**
     * Name colour of a channel: that of its device.
     */
    public int getChannelNameColor(SubChannel channel) {
        return getDeviceNameColor(channel == null ? null : channel.getDevice());
    }

    /**
     * Wi-Fi strength (RSSI in dBm, or a 0..100 level) as the signal icon.
     */
    public void showDeviceSign(int sign, ImageView imageView) {
        int level = signLevel(sign);
        imageView.setImageLevel(level);
        imageView.setAlpha(0.4f + 0.2f * level);
    }

    /**
     * Like {@link #showDeviceSign(int, ImageView)}, also writing the strength as text.
     */
    public void showDeviceSign(int sign, ImageView imageView, TextView textView) {
        showDeviceSign(sign, imageView);
        if (textView != null) {
            textView.setText(sign < 0 ? sign + " dBm" : sign + "%");
        }
    }

    private static int signLevel(int sign) {
        int percent = sign < 0 ? Math.max(0, Math.min(100, 2 * (sign + 100))) : Math.min(100, sign);
        if (percent >= 75) {
            return 3;
        }
        if (percent >= 50) {
            return 2;
        }
        return percent >= 25 ? 1 : 0;
    }

    /**
     * "used/total" of a storage whose sizes are in MB, in GB or MB.
     */
    public String getStorageSpaceSize(long free, long total) {
        return formatMb(Math.max(0, total - free)) + "/" + formatMb(total);
    }

    private static String formatMb(long mb) {
        if (mb >= 1024) {
            return String.format(Locale.ENGLISH, "%.2fGB", mb / 1024f);
        }
        return mb + "MB";
    }

    /**
     * Whether ssid is the access point of the device uid (its name ends with the uid, or
     * contains its last six characters).
     */
    public boolean isMyDevice(String uid, String ssid) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(ssid)) {
            return false;
        }
        String u = uid.toUpperCase(Locale.ROOT);
        String s = ssid.toUpperCase(Locale.ROOT);
        if (s.endsWith(u)) {
            return true;
        }
        return u.length() >= 6 && s.contains(u.substring(u.length() - 6));
    }

    /**
     * Icon of the device's kind for the call screen of a door station.
     */
    public int getCategoryImageRes3(Device device) {
        return getCategoryImageRes(device);
    }

    /**
     * The text of an SDK result code.
     */
    public String getSdkResult(int code) {
        return QvSdkErrorUtil.getSdkResult(code);
    }
}
