/*
 * Maps the auth server's shared-device reply, read as XML by Simple XML or as JSON by Gson, into a
 * tree of envelope, content, devices and one Item per device. The header comes from
 * UserAuthComResp, and this class adds only the content branch. Each level is optional. A caller
 * walking getContent().getDevices().getDeviceList() must check content and devices for null,
 * because a missing element leaves its field unset.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict=false makes the parser skip elements that have no matching field, so extra tags in a
 * reply do not stop it being read.
 */
@Root(name = "envelope", strict = false)
public class FriendsGetSharedDevicesResp extends UserAuthComResp {
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "devices", required = false)
        private Devices devices;

        public Devices getDevices() {
            return devices;
        }

        public void setDevices(Devices devices) {
            this.devices = devices;
        }

    }

    @Root(name = "devices", strict = false)
    public static class Devices {
        /**
         * inline=true means the device elements sit directly inside devices with no extra wrapper.
         * When none are present, the list keeps its initial empty ArrayList rather than becoming
         * null. In JSON the array is read from the key device.
         */
        @ElementList(entry = "device", inline = true, required = false)
        @SerializedName("device")
        private List<Item> deviceList = new ArrayList<>();

        public List<Item> getDeviceList() {
            return deviceList;
        }

        public void setDeviceList(List<Item> deviceList) {
            this.deviceList = deviceList;
        }

    }

    /**
     * One shared device. Every field is optional and stays null when its element is absent.
     */
    @Root(name = "device", strict = false)
    public static class Item {
        @Element(name = "device-id", required = false)
        @SerializedName("device-id")
        private String deviceId;
        @Element(name = "device-name", required = false)
        @SerializedName("device-name")
        private String deviceName;
        /**
         * powers, weekdays and periods are kept as the raw text the server sends, and nothing here
         * parses them.
         */
        @Element(name = "powers", required = false)
        private String powers;
        @Element(name = "weekdays", required = false)
        private String weekdays;
        @Element(name = "periods", required = false)
        private String periods;
        /**
         * Declared as Integer rather than int, so an absent element reads as null and can be told
         * apart from an explicit 0.
         */
        @Element(name = "is-hs-device", required = false)
        @SerializedName("is-hs-device")
        private Integer isHsDevice;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getPowers() {
            return powers;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }

        public String getPeriods() {
            return periods;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public Integer getIsHsDevice() {
            return isHsDevice;
        }

        public void setIsHsDevice(Integer isHsDevice) {
            this.isHsDevice = isHsDevice;
        }

    }
}
