package com.taltalia.eye.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * How a kind of device is added: its type name and alias, model (1 VSU, 2 plain, 3 IoT),
 * category, the default way to put it on the network (configDefault: -1 none, 1, 2, 3, 4 the
 * network set-up ways, 20 by Wi-Fi only) and which of the four set-up ways it supports (index 1
 * to 4, 1 = supported). Passed between the add screens as a Parcelable extra.
 */
public class DeviceConfigInfo implements Parcelable {
    private String type;
    private String alias;
    private int model;
    private int category;
    private int configDefault = -1;
    private final int[] support = new int[5];

    public DeviceConfigInfo() {
    }

    protected DeviceConfigInfo(Parcel in) {
        type = in.readString();
        alias = in.readString();
        model = in.readInt();
        category = in.readInt();
        configDefault = in.readInt();
        in.readIntArray(support);
    }

    public static final Creator<DeviceConfigInfo> CREATOR = new Creator<DeviceConfigInfo>() {
        @Override
        public DeviceConfigInfo createFromParcel(Parcel in) {
            return new DeviceConfigInfo(in);
        }

        @Override
        public DeviceConfigInfo[] newArray(int size) {
            return new DeviceConfigInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(alias);
        dest.writeInt(model);
        dest.writeInt(category);
        dest.writeInt(configDefault);
        dest.writeIntArray(support);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getConfigDefault() {
        return configDefault;
    }

    public void setConfigDefault(int configDefault) {
        this.configDefault = configDefault;
    }

    /**
     * Marks set-up way index (1 to 4) as supported (1) or not (0).
     */
    public void setSupport(int index, int value) {
        if (index >= 0 && index < support.length) {
            support[index] = value;
        }
    }

    /** Whether the device supports the way of joining the network at index. */
    public void setSupport(int index, boolean value) {
        setSupport(index, value ? 1 : 0);
    }

    @Override
    public String toString() {
        return "DeviceConfigInfo{type=" + type + ", alias=" + alias + ", model=" + model + ", category=" + category
                + ", configDefault=" + configDefault + ", support=" + Arrays.toString(support) + "}";
    }
}
