/*
 * Maps an XML alarm query answer with the Simple XML library. An envelope holds a header and a
 * content element, the content holds device entries, and each device holds channel entries. Every
 * element is optional and strict=false lets unknown elements pass. Missing values therefore leave
 * fields at their defaults: 0 for the int flags and null for the Integer and String ones.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.userauth.bean.response.RespHeader;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The root element must be named envelope; the header type is shared with other responses.
 */
@Root(name = "envelope", strict = false)
public class DeviceAlarmQueryResp {
    @Element(name = "header", required = false)
    private RespHeader header;
    /**
     * Null when the answer has no content element, so callers check it before reading devices.
     */
    @Element(name = "content", required = false)
    private Content content;

    public RespHeader getHeader() {
        return header;
    }

    public void setHeader(RespHeader header) {
        this.header = header;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Wraps the repeated device entries of one answer.
     */
    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * With inline=true each device element sits directly under content with no wrapping list
         * element. The list starts as an empty ArrayList, so an object built by the no-argument
         * constructor never returns null here.
         */
        @ElementList(entry = "device", inline = true, required = false)
        private List<AlarmDevice> device = new ArrayList<>();

        public List<AlarmDevice> getDevice() {
            return device;
        }

        public void setDevice(List<AlarmDevice> device) {
            this.device = device;
        }

    }

    /**
     * One device of the alarm answer with its flags and its channels.
     */
    @Root(name = "device", strict = false)
    public static class AlarmDevice {
        @Element(name = "devid", required = false)
        private String devid;
        @Element(name = "record", required = false)
        private String record;
        /**
         * The if flags are primitive ints, so an absent element reads as 0 and cannot be told
         * apart from an explicit 0.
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
        /**
         * Channel entries follow the device fields inline; the list starts empty like the device
         * list.
         */
        @ElementList(entry = "channel", inline = true, required = false)
        private List<Channel> channel = new ArrayList<>();

        public String getDevid() {
            return devid;
        }

        public void setDevid(String devid) {
            this.devid = devid;
        }

        public String getRecord() {
            return record;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public int getIfdetail() {
            return ifdetail;
        }

        public void setIfdetail(int ifdetail) {
            this.ifdetail = ifdetail;
        }

        public String getDetailplus() {
            return detailplus;
        }

        public void setDetailplus(String detailplus) {
            this.detailplus = detailplus;
        }

        public int getIfpush() {
            return ifpush;
        }

        public void setIfpush(int ifpush) {
            this.ifpush = ifpush;
        }

        public int getIfshare() {
            return ifshare;
        }

        public void setIfshare(int ifshare) {
            this.ifshare = ifshare;
        }

        public int getIfhsdev() {
            return ifhsdev;
        }

        public void setIfhsdev(int ifhsdev) {
            this.ifhsdev = ifhsdev;
        }

        public List<Channel> getChannel() {
            return channel;
        }

        public void setChannel(List<Channel> channel) {
            this.channel = channel;
        }

    }

    /**
     * Per-channel alarm values; its fields are Integer, not int, so a missing element stays null.
     */
    @Root(name = "channel", strict = false)
    public static class Channel {
        /**
         * Callers unboxing chno, subcode or ifpush into an int get a NullPointerException when the
         * element was absent.
         */
        @Element(name = "chno", required = false)
        private Integer chno;
        @Element(name = "subcode", required = false)
        private Integer subcode;
        @Element(name = "detail", required = false)
        private String detail;
        @Element(name = "detailplus", required = false)
        private String detailplus;
        /**
         * Per-channel push flag; unlike the device-level ifpush it can be null.
         */
        @Element(name = "ifpush", required = false)
        private Integer ifpush;
        @Element(name = "record", required = false)
        private String record;

        public Integer getChno() {
            return chno;
        }

        public void setChno(Integer chno) {
            this.chno = chno;
        }

        public Integer getSubcode() {
            return subcode;
        }

        public void setSubcode(Integer subcode) {
            this.subcode = subcode;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getDetailplus() {
            return detailplus;
        }

        public void setDetailplus(String detailplus) {
            this.detailplus = detailplus;
        }

        public Integer getIfpush() {
            return ifpush;
        }

        public void setIfpush(Integer ifpush) {
            this.ifpush = ifpush;
        }

        public String getRecord() {
            return record;
        }

        public void setRecord(String record) {
            this.record = record;
        }

    }
}
