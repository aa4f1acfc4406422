/*
 * Carries one device through the add screens as a Parcelable. Its fields are filled either by
 * setters or, for LAN results, by the constructor that reads a DeviceLanSearchInfo. writeToParcel
 * and the Parcel constructor must list the fields in the same order. The kind of device comes from
 * deviceConfigInfo's category, which getCategory reads. The getLottie methods use that category to
 * choose a raw animation resource, with -1 standing for an absent deviceConfigInfo.
 */
package com.taltalia.eye.device.add.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltalia.eye.device.add.R;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceConfigInfo;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;

/**
 * The device being added, as the add screens pass it on under "device_add_info" (or
 * "deviceBindQrCodeInfo" from a scanned code): its id and verification code, the kind of device
 * (DeviceConfigInfo), how it is added (addType 5: by address on the LAN), its address and ports, and
 * for a network set-up the router it should join and the access point it opens.
 */
public class DeviceAddInfo implements Parcelable {
    private String uid;
    private String authCode;
    private String type;
    private String ip;
    private String userName;
    private int addType;
    /**
     * Defaults to CLOUD_TYPE_QV, so isHsDevice is false unless setCloudType changes it.
     */
    private int cloudType = Device.CLOUD_TYPE_QV;
    private int streamPort;
    private int httpsPort;
    private boolean iotDevice;
    private boolean configDevice;
    /** Wi-Fi the device should join, and its password. */
    private String targetName;
    private String targetPassword;
    /** The access point the device opens in AP set-up, and its password. */
    private String apName;
    private String apPassword;
    private DeviceConfigInfo deviceConfigInfo;

    public DeviceAddInfo() {
    }

    /**
     * A device found on the LAN (or on its own hotspot): its id, address and ports, the account it
     * signs in with and its kind.
     */
    public DeviceAddInfo(int addType, DeviceLanSearchInfo lanSearchInfo, boolean iotDevice) {
        // addType, iotDevice and cloudType are set even when lanSearchInfo is null; in that case
        // the other fields keep their null or zero defaults.
        this.addType = addType;
        this.iotDevice = iotDevice;
        this.cloudType = Device.CLOUD_TYPE_QV;
        if (lanSearchInfo == null) {
            return;
        }
        Device device = lanSearchInfo.getDevice();
        // With no Device, only deviceConfigInfo is copied, leaving uid, ip, user name, ports and
        // type unset.
        if (device != null) {
            this.uid = device.getCid();
            this.ip = device.getIp();
            this.userName = device.getDevUserName();
            this.streamPort = device.getStreamPort();
            // A positive TLS port from the search wins over the device's HTTPS port. For example,
            // a TLS port of 8443 gives 8443, while a TLS port of 0 with a device HTTPS port of 443
            // gives 443.
            this.httpsPort = lanSearchInfo.getTlsPort() > 0 ? lanSearchInfo.getTlsPort() : device.getHttpsPort();
            this.type = device.getDeviceType();
        }
        this.deviceConfigInfo = lanSearchInfo.getDeviceConfigInfo();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to one side without
     * the other shifts every later field.
     */
    protected DeviceAddInfo(Parcel in) {
        uid = in.readString();
        authCode = in.readString();
        type = in.readString();
        ip = in.readString();
        userName = in.readString();
        addType = in.readInt();
        cloudType = in.readInt();
        streamPort = in.readInt();
        httpsPort = in.readInt();
        // Booleans travel as one byte each, and any nonzero byte reads back as true.
        iotDevice = in.readByte() != 0;
        configDevice = in.readByte() != 0;
        targetName = in.readString();
        targetPassword = in.readString();
        apName = in.readString();
        apPassword = in.readString();
        // The DeviceConfigInfo class loader is needed to recreate the nested Parcelable; a null
        // written by writeParcelable reads back as null.
        deviceConfigInfo = in.readParcelable(DeviceConfigInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(authCode);
        dest.writeString(type);
        dest.writeString(ip);
        dest.writeString(userName);
        dest.writeInt(addType);
        dest.writeInt(cloudType);
        dest.writeInt(streamPort);
        dest.writeInt(httpsPort);
        // Written as 1 or 0, which the Parcel constructor maps back to true or false.
        dest.writeByte((byte) (iotDevice ? 1 : 0));
        dest.writeByte((byte) (configDevice ? 1 : 0));
        dest.writeString(targetName);
        dest.writeString(targetPassword);
        dest.writeString(apName);
        dest.writeString(apPassword);
        dest.writeParcelable(deviceConfigInfo, flags);
    }

    @Override
    public int describeContents() {
        // 0: the parcel contains no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel, for example
     * when one is read back from an Intent extra.
     */
    public static final Creator<DeviceAddInfo> CREATOR = new Creator<DeviceAddInfo>() {
        @Override
        public DeviceAddInfo createFromParcel(Parcel in) {
            return new DeviceAddInfo(in);
        }

        @Override
        public DeviceAddInfo[] newArray(int size) {
            return new DeviceAddInfo[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * There is no setter; userName is set only by the LAN constructor or read from a Parcel.
     */
    public String getUserName() {
        return userName;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public int getCloudType() {
        return cloudType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public int getStreamPort() {
        return streamPort;
    }

    public void setStreamPort(int streamPort) {
        this.streamPort = streamPort;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public void setHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
    }

    public boolean isIotDevice() {
        return iotDevice;
    }

    public void setIotDevice(boolean iotDevice) {
        this.iotDevice = iotDevice;
    }

    public boolean isConfigDevice() {
        return configDevice;
    }

    public void setConfigDevice(boolean configDevice) {
        this.configDevice = configDevice;
    }

    /** A recorder of the compatible (HS) cloud. */
    public boolean isHsDevice() {
        return cloudType == Device.CLOUD_TYPE_HS;
    }

    /** A VSU device (added with user name and password, not by network set-up). */
    public boolean isVsuDevice() {
        // False when deviceConfigInfo is null; otherwise it compares the model to
        // Device.MODEL_VSU.
        return deviceConfigInfo != null && deviceConfigInfo.getModel() == Device.MODEL_VSU;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetPassword() {
        return targetPassword;
    }

    public void setTargetPassword(String targetPassword) {
        this.targetPassword = targetPassword;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getApPassword() {
        return apPassword;
    }

    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    public DeviceConfigInfo getDeviceConfigInfo() {
        return deviceConfigInfo;
    }

    public void setDeviceConfigInfo(DeviceConfigInfo deviceConfigInfo) {
        this.deviceConfigInfo = deviceConfigInfo;
    }

    private int getCategory() {
        // -1 when there is no config info; no case in the switches below lists -1, so it falls to
        // their default branches.
        return deviceConfigInfo == null ? -1 : deviceConfigInfo.getCategory();
    }

    /**
     * Animation shown while the device is searched for, by kind of device.
     */
    public int getLottieSearchRes() {
        // Differs from getLottieQueryRes only in the default branch: categories 0, 1, 3 and 4 give
        // the query animation, while -1 or any unlisted category, such as 14, gives
        // lottie_device_search_iot.
        switch (getCategory()) {
            case 5:
            case 11:
                return R.raw.lottie_device_query_xvr;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return R.raw.lottie_device_query_ipc;
            case 12:
                return R.raw.lottie_device_query_box;
            // -100 is treated like category 2 and shows the same animation.
            case -100:
            case 2:
                return R.raw.lottie_device_query_ids;
            case 13:
                return R.raw.lottie_device_query_ods;
            case 0:
            case 1:
            case 3:
            case 4:
                return R.raw.lottie_device_query_iot;
            default:
                return R.raw.lottie_device_search_iot;
        }
    }

    /**
     * Animation shown while the device is bound, by kind of device.
     */
    public int getLottieBindingRes() {
        // For categories 2, 12, 13 and -100 the search and query methods return the same resource.
        // For every other category it uses the query method, so -1 yields lottie_device_query_iot
        // rather than the search animation.
        switch (getCategory()) {
            case 2:
            case 12:
            case 13:
            case -100:
                return getLottieSearchRes();
            default:
                return getLottieQueryRes();
        }
    }

    /**
     * Animation shown while the state of the device is queried, by kind of device.
     */
    public int getLottieQueryRes() {
        // Same mapping as getLottieSearchRes for the listed categories; here the default, covering
        // -1 and unlisted values, is lottie_device_query_iot.
        switch (getCategory()) {
            case 5:
            case 11:
                return R.raw.lottie_device_query_xvr;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return R.raw.lottie_device_query_ipc;
            case 12:
                return R.raw.lottie_device_query_box;
            case -100:
            case 2:
                return R.raw.lottie_device_query_ids;
            case 13:
                return R.raw.lottie_device_query_ods;
            default:
                return R.raw.lottie_device_query_iot;
        }
    }
}
