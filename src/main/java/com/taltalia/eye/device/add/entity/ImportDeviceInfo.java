package com.taltalia.eye.device.add.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.publico.entity.QvDevice;

/**
 * A device of another (HS) account offered for import, with its import state: 1 selected,
 * 0 not selected, -1 an address device while adding by address is off, -2 listed twice,
 * -3 already in this app, -4 a kind of device that cannot be imported.
 */
public class ImportDeviceInfo implements Parcelable {
    private String uId;
    private String devName;
    private String ip;
    private String username;
    private String password;
    private int channelNum;
    private boolean ipConnMode;
    private int importDevState;

    public ImportDeviceInfo(QvDevice device) {
        this.devName = device.getDevName();
        this.ip = device.getIp();
        this.username = device.getUsername();
        this.password = device.getPassword();
        this.channelNum = device.getChannelNum();
        // A device of the account that has no id is reached by its address.
        this.ipConnMode = TextUtils.isEmpty(device.getUmid()) && !TextUtils.isEmpty(device.getIp());
        this.uId = ipConnMode ? device.getIp() : device.getUmid();
        if (device.isIotDevice()) {
            importDevState = -4;
        } else if (ipConnMode && AppConfig.IP_ADD_VSU_MODE == 0) {
            importDevState = -1;
        }
    }

    protected ImportDeviceInfo(Parcel in) {
        uId = in.readString();
        devName = in.readString();
        ip = in.readString();
        username = in.readString();
        password = in.readString();
        channelNum = in.readInt();
        ipConnMode = in.readByte() != 0;
        importDevState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uId);
        dest.writeString(devName);
        dest.writeString(ip);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeInt(channelNum);
        dest.writeByte((byte) (ipConnMode ? 1 : 0));
        dest.writeInt(importDevState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImportDeviceInfo> CREATOR = new Creator<ImportDeviceInfo>() {
        @Override
        public ImportDeviceInfo createFromParcel(Parcel in) {
            return new ImportDeviceInfo(in);
        }

        @Override
        public ImportDeviceInfo[] newArray(int size) {
            return new ImportDeviceInfo[size];
        }
    };

    public String getuId() {
        return uId;
    }

    public String getDevName() {
        return devName;
    }

    public String getIp() {
        return ip;
    }

    public boolean isIpConnMode() {
        return ipConnMode;
    }

    public int getImportDevState() {
        return importDevState;
    }

    public void setImportDevState(int importDevState) {
        this.importDevState = importDevState;
    }

    /** Selected or selectable (states 1 and 0). */
    public boolean isAbleImport() {
        return importDevState == 0 || importDevState == 1;
    }

    /**
     * The device as a card of the compatible cloud: its id (or address), name, user name and
     * password, and its channel count.
     */
    public DeviceCard covnertDeviceCard() {
        DeviceCard card = new DeviceCard(devName, uId, username, password, 2, 1);
        card.setChannelNum(channelNum);
        return card;
    }
}
