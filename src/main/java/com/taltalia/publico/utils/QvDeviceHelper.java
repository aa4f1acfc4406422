package com.taltalia.publico.utils;

import android.text.TextUtils;

import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvnet.device.QvDeviceCtrlCoreHelper;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.userauth.bean.json.response.GetShareApplyDeviceListResp;
import com.taltalia.qvweb.userauth.bean.json.response.GetSubDeviceListResp;
import com.taltalia.qvweb.userauth.bean.response.DevDynamicPwdResp;
import com.taltalia.qvweb.userauth.bean.response.DeviceListResp;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Device data work of the SDK: reading dynamic passwords, channel and attachment information,
 * device model and category, and turning server replies into devices.
 * <p>
 * A dynamic password of a device that is not on the auth cloud carries the login of the device
 * as Base64 of a JSON object: {"user":..,"password":..} and, for a share-access device reached
 * by address, also {"domain":..,"port":..,"cgiPort":..}. Text that is not such an object is the
 * password itself.
 */
public class QvDeviceHelper {
    private static final QvDeviceHelper INSTANCE = new QvDeviceHelper();

    public static QvDeviceHelper getInstance() {
        return INSTANCE;
    }

    private static JSONObject decodeDynamicPassword(String dynamicPwd) {
        if (TextUtils.isEmpty(dynamicPwd)) {
            return null;
        }
        try {
            String json = new String(Base64.decode(dynamicPwd), StandardCharsets.UTF_8);
            return new JSONObject(json);
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }

    /** Fills the address, ports and login of a share-access device from its dynamic password. */
    public void setIpAddDeviceInfoFromDynamicPassword(QvDevice device, String dynamicPwd) {
        JSONObject info = decodeDynamicPassword(dynamicPwd);
        if (info == null) {
            device.setPassword(dynamicPwd);
            return;
        }
        if (info.has("domain")) {
            device.setDomain(info.optString("domain"));
            device.setIp(info.optString("domain"));
        }
        if (info.has("port")) {
            device.setPort(info.optInt("port"));
        }
        if (info.has("cgiPort")) {
            device.setCgiPort(info.optInt("cgiPort"));
        }
        device.setUsername(info.optString("user", device.getUsername()));
        device.setPassword(info.optString("password", dynamicPwd));
    }

    /** Fills the login of a device of another cloud (HS, LT) from its dynamic password. */
    public void setHsDeviceInfoFromDynamicPassword(QvDevice device, String dynamicPwd) {
        JSONObject info = decodeDynamicPassword(dynamicPwd);
        if (info == null) {
            device.setPassword(dynamicPwd);
            return;
        }
        device.setUsername(info.optString("user", device.getUsername()));
        device.setPassword(info.optString("password", dynamicPwd));
    }

    /**
     * The device's keys or password changed: its P2P link and ports are dropped so the next
     * connection logs in with the new values.
     */
    public void updateDeviceInfo(String umid) {
        if (TextUtils.isEmpty(umid)) {
            return;
        }
        NetworkPortUtil.resetPort(umid);
        if (SDKVariates.getP2PManager() != null) {
            SDKVariates.getP2PManager().delCurrentDevP2pLink(umid);
        }
    }

    /**
     * A device's P2P port was reset: the address resolved from its domain is dropped so the next
     * connection resolves it again.
     */
    public void onDevicePortReset(String uid) {
        QvDevice device = QvVariates.getDevice(uid);
        if (device != null) {
            device.setParsedIp("");
        }
        LogUtil.i("device port reset: " + uid);
    }

    /** True when the app's OEM id is one of the comma-separated ids. */
    public boolean isMainOem(String oemIds) {
        if (TextUtils.isEmpty(oemIds) || TextUtils.isEmpty(SDKVariates.OEM_ID)) {
            return false;
        }
        return Arrays.asList(oemIds.split(",")).contains(SDKVariates.OEM_ID);
    }

    /** The attachment (sub-device) lists of a sub-device list reply; null for a bad reply. */
    public List<QvDeviceAttachmentInfo> getAttachmentInfo(GetSubDeviceListResp resp) {
        if (resp == null || resp.getContent() == null) {
            return null;
        }
        List<QvDeviceAttachmentInfo> list = new ArrayList<>();
        if (resp.getContent().getDevices() == null) {
            return list;
        }
        for (GetSubDeviceListResp.Content.DeviceBean bean : resp.getContent().getDevices()) {
            List<QvDeviceAttachmentInfo.SubDevice> subDevices = new ArrayList<>();
            if (bean.getSubDevices() != null) {
                for (GetSubDeviceListResp.Content.DeviceBean.SubDevice sub : bean.getSubDevices()) {
                    QvDeviceAttachmentInfo.SubDevice subDevice = new QvDeviceAttachmentInfo.SubDevice();
                    subDevice.setCode(sub.getSubcode());
                    subDevice.setParentCode(sub.getParentsubcode());
                    subDevice.setName(sub.getName());
                    subDevice.setType(sub.getType());
                    subDevice.setVisibility(sub.getVisible() == 1);
                    subDevice.setPowers(sub.getPowers());
                    subDevice.setWeekdays(sub.getWeekdays());
                    subDevice.setPeriods(sub.getPeriods());
                    subDevices.add(subDevice);
                }
            }
            QvDeviceAttachmentInfo info = new QvDeviceAttachmentInfo();
            info.setSubDevices(subDevices);
            list.add(info);
        }
        return list;
    }

    /** The share requests of a reply; null for a bad reply. */
    public List<GetShareApplyDeviceListResp.Content.DataBean> getShareApplyList(GetShareApplyDeviceListResp resp) {
        if (resp == null || resp.getContent() == null) {
            return null;
        }
        List<GetShareApplyDeviceListResp.Content.DataBean> data = resp.getContent().getData();
        return data == null ? new ArrayList<>() : data;
    }

    /** The devices of a device list reply, with their model and category filled in. */
    public List<QvDevice> getDeviceList(DeviceListResp resp) {
        if (resp == null || resp.getContent() == null || resp.getContent().getDeviceList() == null) {
            return new ArrayList<>();
        }
        List<QvDevice> list = new ArrayList<>(resp.getContent().getDeviceList());
        for (QvDevice device : list) {
            setDeviceModelInfo(device);
        }
        return list;
    }

    /**
     * Takes the device model and category from the device's abilities when they carry them.
     */
    public void setDeviceModelInfo(QvDevice device) {
        QvDeviceAbility ability = device.getQvDeviceAbility();
        if (ability.getDeviceModel() != 0) {
            device.setDeviceModel(ability.getDeviceModel());
        }
        if (ability.getCategory() >= 0) {
            device.setDeviceCategory(ability.getCategory());
        }
    }

    /**
     * Asks the device (by its address and login) for its abilities and HTTPS support, stores them
     * on the device and delivers its channel count on the main thread (an error code when the
     * device cannot be reached).
     */
    public void getChannelNum(QvDevice device, LoadListener<Integer> listener) {
        queryDeviceParam(device).subscribe(result -> listener.onResult(result), e -> {
            LogUtil.printStackTrace(e);
            listener.onResult(new QvResult<>(-1));
        });
    }

    /**
     * Like getChannelNum, for a device that is already stored: its abilities, HTTPS scheme and
     * channel count are refreshed from the device.
     */
    public void correctDeviceParam(QvDevice device, LoadListener<Integer> listener) {
        queryDeviceParam(device).subscribe(result -> {
            if (result.retSuccess()) {
                device.setChannelNum(result.getResult());
                device.setChannelList(generateChannelInfo(device));
            }
            listener.onResult(result);
        }, e -> {
            LogUtil.printStackTrace(e);
            listener.onResult(new QvResult<>(-1));
        });
    }

    private Observable<QvResult<Integer>> queryDeviceParam(QvDevice device) {
        return QvDeviceCtrlCoreHelper.getInstance().queryTransparentAbility(device)
                .flatMap(abilityResult -> {
                    if (!abilityResult.retSuccess()) {
                        return Observable.just(new QvResult<Integer>(abilityResult.getCode()));
                    }
                    device.setTransparentBasedata(abilityResult.getResult());
                    setDeviceModelInfo(device);
                    return QvDeviceCtrlCoreHelper.getInstance().queryHttpsEnable(device).map(https -> {
                        device.setCgiType(1);
                        device.setCgiScheme(https == 1 ? 1 : 0);
                        int channelNum = device.getQvDeviceAbility().getChannelNum();
                        return new QvResult<>(0, channelNum > 0 ? channelNum : 1);
                    });
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The channels of a device with more than one channel, named "name:n"; null for a single
     * channel device.
     */
    public List<QvDevice.Channel> generateChannelInfo(QvDevice device) {
        int channelNum = device.getChannelNum();
        if (channelNum <= 1) {
            return null;
        }
        List<QvDevice.Channel> channels = new ArrayList<>(channelNum);
        for (int i = 1; i <= channelNum; i++) {
            channels.add(new QvDevice.Channel(i, device.getDevName() + ":" + i));
        }
        return channels;
    }

    /**
     * The attachment (sub-device) information of a device kept locally: devices that report
     * attachments get an empty list to be filled by the device, others none.
     */
    public QvDeviceAttachmentInfo generateDeviceAttachmentInfo(QvDevice device) {
        if (!device.getQvDeviceAbility().isSupportAttachmentInfo()) {
            return null;
        }
        return new QvDeviceAttachmentInfo();
    }

    /**
     * A dynamic-password reply of a shared device: its sub-devices take the share rights
     * (powers, days and periods) the reply carries.
     */
    public void updateAttachmentInfo(DevDynamicPwdResp resp) {
        if (resp == null || resp.getContent() == null) {
            return;
        }
        DevDynamicPwdResp.Content content = resp.getContent();
        QvDevice device = QvVariates.getDevice(content.getDeviceid());
        if (device == null || device.getQvDeviceAttachmentInfo() == null) {
            return;
        }
        for (QvDeviceAttachmentInfo.SubDevice subDevice : device.getQvDeviceAttachmentInfo().getSubDevices()) {
            subDevice.setPowers(content.getPowers());
            subDevice.setWeekdays(content.getWeekdays());
            subDevice.setPeriods(content.getPeriods());
        }
    }
}
