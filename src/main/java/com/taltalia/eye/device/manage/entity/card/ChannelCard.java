package com.taltalia.eye.device.manage.entity.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.manager.DeviceManager;

/**
 * A chosen channel as it is passed between screens (intents, the preview map kept in
 * preferences): the device id, the channel number and name, and the channel's sub type (7 is a
 * device's alarm input, which is no listed channel and is rebuilt from the card).
 */
public class ChannelCard implements Parcelable {
    private String cid;
    private int channelNo;
    private String chanName;
    private int channelType;
    /**
     * The stream the channel is previewed with (1 main, 2 sub, 3 third).
     */
    private int previewStream;

    public ChannelCard(SubChannel channel) {
        this.cid = channel.getCid();
        this.channelNo = channel.getId();
        this.chanName = channel.getName();
        this.channelType = channel.getSubType();
        this.previewStream = channel.getPreviewStream();
    }

    protected ChannelCard(Parcel in) {
        cid = in.readString();
        channelNo = in.readInt();
        chanName = in.readString();
        channelType = in.readInt();
        previewStream = in.readInt();
    }

    public String getCid() {
        return cid;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getChanName() {
        return chanName;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getPreviewStream() {
        return previewStream;
    }

    /**
     * The channel of the card: the device's alarm input for sub type 7, else the listed channel;
     * null when the device is no longer listed.
     */
    public SubChannel convertToChannel() {
        Device device = DeviceManager.getDevice(cid);
        if (device == null) {
            return null;
        }
        if (channelType == 7) {
            return device.generateAlarmInSubChannel();
        }
        return DeviceManager.getSubChannel(cid, channelNo);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeInt(channelNo);
        dest.writeString(chanName);
        dest.writeInt(channelType);
        dest.writeInt(previewStream);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChannelCard> CREATOR = new Creator<ChannelCard>() {
        @Override
        public ChannelCard createFromParcel(Parcel in) {
            return new ChannelCard(in);
        }

        @Override
        public ChannelCard[] newArray(int size) {
            return new ChannelCard[size];
        }
    };
}
