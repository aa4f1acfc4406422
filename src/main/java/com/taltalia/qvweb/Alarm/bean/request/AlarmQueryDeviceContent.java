/*
 * Maps the XML content block of an alarm device query onto Java objects through the Simple XML
 * framework. The content holds device entries, and each device holds its own channel entries; both
 * are inline lists with no wrapper element. Every element is optional, and strict=false lets
 * reading skip elements that the classes do not declare. Data that is absent leaves fields at
 * their Java defaults.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AlarmQueryDeviceContent {
    /**
     * Stays null when no device entries are present, and the no-argument constructor leaves it
     * null, so callers must check for null before iterating.
     */
    @ElementList(required = false, inline = true)
    private List<Device> device;

    public AlarmQueryDeviceContent() {
    }

    /**
     * Keeps the given list reference as is, so later changes to that list show up in this object.
     */
    public AlarmQueryDeviceContent(List<Device> device) {
        this.device = device;
    }

    public List<Device> getDevice() {
        return device;
    }

    public void setDevice(List<Device> device) {
        this.device = device;
    }

    /**
     * @desc 设备信息
     */
    @Root(name = "device", strict = false)
    public static class Device {

        /**
         * Inline list of channels written directly inside the device element; it stays null when
         * the device has no channels.
         */
        @ElementList(required = false, inline = true)
        private List<Channel> channel;
        @Element(name = "devid", required = false)
        private String devid;
        @Element(name = "record", required = false)
        private String record;
        /**
         * The int fields below default to 0, so a missing element and an explicit 0 read back the
         * same; the String fields stay null instead.
         */
        @Element(name = "ifdetail", required = false)
        private int ifdetail;
        @Element(name = "detailplus", required = false)
        private String detailplus;
        @Element(name = "ifpush", required = false)
        private int ifpush;
        @Element(name = "ifshare", required = false)
        private int ifshare;
        @Element(name = "ifhsdev", required = false)
        private int ifhsdev;


        public List<Channel> getChannel() {
            return channel;
        }

        public String getDetailplus() {
            return detailplus;
        }

        public String getDevid() {
            return devid;
        }

        public int getIfdetail() {
            return ifdetail;
        }

        public int getIfhsdev() {
            return ifhsdev;
        }

        public int getIfpush() {
            return ifpush;
        }

        public int getIfshare() {
            return ifshare;
        }

        public String getRecord() {
            return record;
        }


        public void setChannel(List<Channel> channel) {
            this.channel = channel;
        }

        public void setDetailplus(String detailplus) {
            this.detailplus = detailplus;
        }

        public void setDevid(String devid) {
            this.devid = devid;
        }

        public void setIfdetail(int ifdetail) {
            this.ifdetail = ifdetail;
        }

        public void setIfhsdev(int ifhsdev) {
            this.ifhsdev = ifhsdev;
        }

        public void setIfpush(int ifpush) {
            this.ifpush = ifpush;
        }

        public void setIfshare(int ifshare) {
            this.ifshare = ifshare;
        }

        public void setRecord(String record) {
            this.record = record;
        }

    }

    /**
     * @desc 通道信息
     */
    @Root(name = "channel", strict = false)
    public static class Channel {

        /**
         * Channel fields use Integer rather than int, so a missing chno, subcode or ifpush stays
         * null. With required=false, a null field is left out when the channel is written.
         */
        @Element(name = "chno", required = false)
        private Integer chno;

        @Element(name = "subcode", required = false)
        private Integer subcode;

        @Element(name = "detail", required = false)
        private String detail;

        @Element(name = "detailplus", required = false)
        private String detailplus;

        @Element(name = "ifpush", required = false)
        private Integer ifpush;
        @Element(name = "record", required = false)
        private String record;

        public Channel() {
        }

        public Channel(Integer chno) {
            this.chno = chno;
        }

        /**
         * These convenience constructors fill only the leading fields and leave all others null;
         * for example, new Channel(3, 1) sets chno 3 and ifpush 1, with detail, detailplus, record
         * and subcode null.
         */
        public Channel(Integer chno, Integer ifpush) {
            this.chno = chno;
            this.ifpush = ifpush;
        }

        public Channel(Integer chno, Integer ifpush, String detail) {
            this.chno = chno;
            this.ifpush = ifpush;
            this.detail = detail;
        }

        public Integer getChno() {
            return chno;
        }

        public String getDetail() {
            return detail;
        }

        public String getDetailplus() {
            return detailplus;
        }

        public Integer getIfpush() {
            return ifpush;
        }

        public String getRecord() {
            return record;
        }

        public Integer getSubcode() {
            return subcode;
        }

        public void setChno(Integer chno) {
            this.chno = chno;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setDetailplus(String detailplus) {
            this.detailplus = detailplus;
        }

        public void setIfpush(Integer ifpush) {
            this.ifpush = ifpush;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public void setSubcode(Integer subcode) {
            this.subcode = subcode;
        }
    }

}
