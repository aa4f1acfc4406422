/*
 * Maps an XML envelope listing devices and, for each device, the friends it is shared to, down to
 * per-sub-device share settings. Simple XML reads the nested envelope, content, devices, friends
 * and share-subs elements into Content, Device, Friend and ShareSubDev. Every element is optional
 * and every Root uses strict = false, so missing or unknown elements do not fail the parse. Lists
 * start out empty, and several getters replace null with an empty value and store it, so reading
 * can change an object's state.
 */
package com.taltalia.qvweb.userauth.bean.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class AllDeviceShareToResp extends UserAuthComResp {
    /**
     * content stays null when the reply has no content element, so check getContent before walking
     * devices.
     */
    @Element(name = "content", required = false)
    private Content content;

    /**
     * The no-argument constructor lets Simple XML create an empty instance before filling its
     * fields.
     */
    public AllDeviceShareToResp() {
    }

    /**
     * Builds a reply in code; header is the field inherited from UserAuthComResp and is assigned
     * directly.
     */
    public AllDeviceShareToResp(RespHeader header, Content content) {
        this.header = header;
        this.content = content;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Root(name = "device", strict = false)
    public static class Device {
        @Element(name = "device-id", required = false)
        private String deviceId;

        /**
         * friends starts as an empty list, so a new Device never returns null here. The
         * three-argument constructor and setFriends store whatever they get, null included.
         */
        @ElementList(name = "friends", required = false)
        private List<Friend> friends = new ArrayList<>();

        /**
         * isHsDevice is boxed, so an absent is-hs-device element stays null instead of reading as
         * 0.
         */
        @Element(name = "is-hs-device", required = false)
        private Integer isHsDevice;

        public Device() {
        }

        /**
         * The parameter order is id, flag, list rather than the field order, so positional calls
         * must follow this signature.
         */
        public Device(String deviceId, Integer isHsDevice, List<Friend> friends) {
            this.deviceId = deviceId;
            this.isHsDevice = isHsDevice;
            this.friends = friends;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public List<Friend> getFriends() {
            return friends;
        }

        public Integer getIsHsDevice() {
            return isHsDevice;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setFriends(List<Friend> friends) {
            this.friends = friends;
        }

        public void setIsHsDevice(Integer isHsDevice) {
            this.isHsDevice = isHsDevice;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * devices starts empty like friends: a Content created without arguments returns an empty
         * list, whereas the one-argument constructor keeps the list it is given.
         */
        @ElementList(name = "devices", required = false)
        private List<Device> devices = new ArrayList<>();

        public Content() {
        }

        public Content(List<Device> devices) {
            this.devices = devices;
        }

        public List<Device> getDevices() {
            return devices;
        }

        public void setDevices(List<Device> devices) {
            this.devices = devices;
        }
    }

    @Root(name = "friend", strict = false)
    public static class Friend {
        @Element(name = "account", required = false)
        private String account;

        @Element(name = "account-id", required = false)
        private String accountId;

        @Element(name = "memo-name", required = false)
        private String memoName;

        @Element(name = "powers", required = false)
        private String powers;

        @Element(name = "weekdays", required = false)
        private String weekdays;

        @Element(name = "periods", required = false)
        private String periods;

        /**
         * shareState is a primitive int, so a friend entry without share-state reads as 0.
         */
        @Element(name = "share-state", required = false)
        private int shareState;

        @Element(name = "share-mode", required = false)
        private String shareMode;

        @ElementList(name = "share-subs", required = false)
        private List<ShareSubDev> shareSubDevs = new ArrayList<>();

        public Friend() {
        }

        /**
         * Leaves shareMode null and keeps the empty shareSubDevs list from the field initializer.
         */
        public Friend(String account, String accountId, String memoName, String powers, String weekdays, String periods, int shareState) {
            this.account = account;
            this.accountId = accountId;
            this.memoName = memoName;
            this.powers = powers;
            this.weekdays = weekdays;
            this.periods = periods;
            this.shareState = shareState;
        }

        /**
         * This constructor may receive null for shareSubDevs; getShareSubDevs covers that case on
         * the next read.
         */
        public Friend(String account, String accountId, String memoName, String powers, String weekdays, String periods, int shareState, String shareMode, List<ShareSubDev> shareSubDevs) {
            this.account = account;
            this.accountId = accountId;
            this.memoName = memoName;
            this.powers = powers;
            this.weekdays = weekdays;
            this.periods = periods;
            this.shareState = shareState;
            this.shareMode = shareMode;
            this.shareSubDevs = shareSubDevs;
        }

        public String getAccount() {
            return account;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getMemoName() {
            return memoName;
        }

        public String getPeriods() {
            return periods;
        }

        public String getPowers() {
            return powers;
        }

        public String getShareMode() {
            return shareMode;
        }

        public int getShareState() {
            return shareState;
        }

        public List<ShareSubDev> getShareSubDevs() {
            // Replaces a null list with a new ArrayList and stores it, so items added to the
            // returned list stay on this Friend. For example, after setShareSubDevs(null),
            // getShareSubDevs().add(sub) leaves a one-element list in the field.
            if (shareSubDevs == null) shareSubDevs = new ArrayList<>();
            return shareSubDevs;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setMemoName(String memoName) {
            this.memoName = memoName;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public void setShareMode(String shareMode) {
            this.shareMode = shareMode;
        }

        public void setShareState(int shareState) {
            this.shareState = shareState;
        }

        public void setShareSubDevs(List<ShareSubDev> shareSubDevs) {
            this.shareSubDevs = shareSubDevs;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }
    }

    /**
     * One entry of the share-subs list, mapped from an item element.
     */
    @Root(name = "item", strict = false)
    public static class ShareSubDev {

        @Element(name = "subcode", required = false)
        private String subcode;

        @Element(name = "powers", required = false)
        private String powers;

        @Element(name = "weekdays", required = false)
        private String weekdays;

        @Element(name = "periods", required = false)
        private String periods;

        @Element(name = "dynamic-password", required = false)
        private String dynamicPassword;

        /**
         * channel is the only field here whose getter returns null unchanged, because it is a
         * boxed Integer with no default.
         */
        @Element(name = "channel", required = false)
        private Integer channel;

        public Integer getChannel() {
            return channel;
        }

        public String getDynamicPassword() {
            // Each string getter in this class turns null into an empty string and writes it back.
            // After one read the field is no longer null, until a setter stores null again.
            if (dynamicPassword == null) dynamicPassword = "";
            return dynamicPassword;
        }

        public String getPeriods() {
            if (periods == null) periods = "";
            return periods;
        }

        public String getPowers() {
            if (powers == null) powers = "";
            return powers;
        }

        public String getSubcode() {
            if (subcode == null) subcode = "";
            return subcode;
        }

        public String getWeekdays() {
            if (weekdays == null) weekdays = "";
            return weekdays;
        }

        public void setChannel(Integer channel) {
            this.channel = channel;
        }

        public void setDynamicPassword(String dynamicPassword) {
            this.dynamicPassword = dynamicPassword;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public void setSubcode(String subcode) {
            this.subcode = subcode;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }
    }


}
