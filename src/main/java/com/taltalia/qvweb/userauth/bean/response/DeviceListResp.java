/*
 * Maps the envelope reply to a device list request. Content carries total, page-count and a
 * wrapped list of device items. getDeviceList turns each Item into a new QvDevice through
 * toDevice, which copies every field, builds the channel list and the share-access flags, and
 * settles the cloud type. For any cloud type other than CLOUD_TYPE_QV, toDevice then hands the
 * dynamic password to QvDeviceHelper. Chan and Access only mirror the XML and are copied into
 * QvDevice.Channel and ShareAccess.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.ShareAccess;
import com.taltalia.publico.utils.QvDeviceHelper;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceListResp extends UserAuthComResp {
    /**
     * Null when the reply has no content element.
     */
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
        /**
         * total and pageCount are primitive ints, so a missing element reads as 0.
         */
        @Element(name = "total", required = false)
        private int total;
        @Element(name = "page-count", required = false)
        @SerializedName("page-count")
        private int pageCount;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        /**
         * The devices of this page as the SDK keeps them (the same reading as
         * QvAuthXmlParsing.getDeviceList): a device without share-state gets -1, one without
         * is-hs-device belongs to the Qv cloud.
         */
        public List<QvDevice> getDeviceList() {
            // Builds a fresh list and fresh QvDevice objects on each call, so changing the result
            // leaves the parsed items untouched. With no devices element the result is an empty
            // list, never null.
            List<QvDevice> list = new ArrayList<>();
            if (devices == null) {
                return list;
            }
            // One QvDevice per item, in the order the items appear in the reply.
            for (Item item : devices) {
                list.add(item.toDevice());
            }
            return list;
        }

        /**
         * Not inline: the device elements must sit inside a devices wrapper. The field stays null
         * when the wrapper is missing.
         */
        @ElementList(name = "devices", entry = "device", required = false)
        private List<Item> devices;
    }

    /**
     * One device of the list: its own (an account's device) or shared with the account
     * (from-share 1, with the owner in account-id and the share's powers and times).
     */
    @Root(name = "device", strict = false)
    public static class Item {
        @Element(name = "id", required = false)
        private String id;
        @Element(name = "name", required = false)
        private String name;
        @Element(name = "dynamic-password", required = false)
        private String dynamicPassword;
        @Element(name = "password-expired", required = false)
        private String passwordExpired;
        @Element(name = "data-encode-key", required = false)
        private String dataEncodeKey;
        @Element(name = "transparent-basedata", required = false)
        private String transparentBasedata;
        /**
         * Primitive ints such as this one, fromShare, isRead, shareNum, shareLimits and channelNum
         * read as 0 when their element is missing.
         */
        @Element(name = "is-default-out-authcode", required = false)
        private int isDefaultOutAuthcode;
        @Element(name = "default-out-auth-code", required = false)
        private String defaultOutAuthCode;
        @Element(name = "out-auth-code", required = false)
        private String outAuthCode;
        @Element(name = "from-share", required = false)
        private int fromShare;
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
        @Element(name = "is-read", required = false)
        private int isRead;
        @Element(name = "share-num", required = false)
        private int shareNum;
        @Element(name = "share-limits", required = false)
        private int shareLimits;
        @Element(name = "model", required = false)
        private String model;
        @Element(name = "type", required = false)
        private String type;
        @Element(name = "channel-num", required = false)
        private int channelNum;
        /**
         * Integer so toDevice can tell a missing element from 0. A missing share-state becomes -1,
         * and a missing is-hs-device selects the Qv cloud.
         */
        @Element(name = "share-state", required = false)
        private Integer shareState;
        @Element(name = "is-hs-device", required = false)
        private Integer isHsDevice;
        @Element(name = "share-mode", required = false)
        private String shareMode;
        /**
         * Wrapped list: each item element sits inside auth-chans. Null when the wrapper is
         * missing.
         */
        @ElementList(name = "auth-chans", entry = "item", required = false)
        private List<Chan> authChans;
        @Element(name = "share-access", required = false)
        private Access shareAccess;

        QvDevice toDevice() {
            QvDevice dev = new QvDevice();
            dev.setUmid(id);
            dev.setDevName(name);
            // The dynamic password becomes the device password. The cloud type checks at the end
            // read it back from dev.
            dev.setPassword(dynamicPassword);
            dev.setPwdExpiredTime(passwordExpired);
            dev.setDataEncodeKey(dataEncodeKey);
            dev.setTransparentBasedata(transparentBasedata);
            dev.setIsDefaultOutAuthcode(isDefaultOutAuthcode);
            dev.setDefaultOutAuthcode(defaultOutAuthCode);
            dev.setAuthCode(outAuthCode);
            dev.setFromShare(fromShare);
            dev.setAccountId(accountId);
            dev.setMemoName(memoName);
            dev.setPowers(powers);
            dev.setWeekdays(weekdays);
            dev.setPeriods(periods);
            dev.setIsRead(isRead);
            dev.setShareNum(shareNum);
            dev.setShareLimits(shareLimits);
            dev.setModel(model);
            dev.setType(type);
            dev.setChannelNum(channelNum);
            dev.setShareMode(shareMode);
            // For example, a reply without share-state gives -1, while share-state 0 stays 0.
            dev.setShareState(shareState != null ? shareState : -1);
            // Without auth-chans, setChannelList is never called, so the QvDevice keeps its own
            // channel list.
            if (authChans != null) {
                List<QvDevice.Channel> channels = new ArrayList<>();
                for (Chan chan : authChans) {
                    QvDevice.Channel channel = new QvDevice.Channel();
                    // Every channel from auth-chans gets the same fixed channel type 3, whatever
                    // the item says.
                    channel.setChannelType(3);
                    channel.setChannel(chan.channel);
                    channel.setName(chan.name);
                    channels.add(channel);
                }
                dev.setChannelList(channels);
            }
            // The share-access flags are copied one by one into the shared ShareAccess entity.
            // When the element is missing, setShareAccess is not called.
            if (shareAccess != null) {
                ShareAccess access = new ShareAccess();
                access.shareAccessEnable = shareAccess.enable;
                access.shareAccessSwitch = shareAccess._switch;
                access.shareAccessAlarm = shareAccess.alarm;
                dev.setShareAccess(access);
            }
            // The cloud type must be settled here, before the checks below read it back through
            // getCloudType.
            if (isHsDevice != null) {
                dev.setDeviceCloudTypeInfo(isHsDevice);
            } else {
                dev.setCloudType(QvDevice.CLOUD_TYPE_QV);
            }
            // CLOUD_TYPE_SHARE_ACCESS_IP goes to the IP helper. Every other type except
            // CLOUD_TYPE_QV goes to the HS helper. A Qv device calls neither, so its password is
            // left as it came.
            if (dev.getCloudType() == QvDevice.CLOUD_TYPE_SHARE_ACCESS_IP) {
                QvDeviceHelper.getInstance().setIpAddDeviceInfoFromDynamicPassword(dev, dev.getPassword());
            } else if (dev.getCloudType() != QvDevice.CLOUD_TYPE_QV) {
                QvDeviceHelper.getInstance().setHsDeviceInfoFromDynamicPassword(dev, dev.getPassword());
            }
            return dev;
        }
    }

    /**
     * One item of auth-chans. channel reads as 0 when the element is missing.
     */
    @Root(name = "item", strict = false)
    public static class Chan {
        @Element(name = "channel", required = false)
        private int channel;
        @Element(name = "name", required = false)
        private String name;
    }

    /**
     * The raw share-access element of a device item, read only by toDevice.
     */
    @Root(name = "share-access", strict = false)
    public static class Access {
        @Element(name = "enable", required = false)
        private int enable;
        /**
         * Named _switch because switch is a Java keyword; the Element name maps it to the XML key
         * switch.
         */
        @Element(name = "switch", required = false)
        private int _switch;
        @Element(name = "alarm", required = false)
        private int alarm;
    }
}
