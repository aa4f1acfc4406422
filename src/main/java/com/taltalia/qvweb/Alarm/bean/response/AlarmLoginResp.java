/*
 * Reads an XML envelope holding a header and, under content then hs, a single service entry made
 * of an address, a port and three text values. Each level is optional, so a reader calls
 * getContent() and then getHs(), and must treat a null from either as a reply with no entry.
 */
package com.taltalia.qvweb.Alarm.bean.response;

import com.taltalia.qvweb.userauth.bean.response.RespHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class AlarmLoginResp {
    @Element(name = "header", required = false)
    private RespHeader header;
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

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * This is null when the content has no hs element.
         */
        @Element(name = "hs", required = false)
        private Hs hs;

        public Hs getHs() {
            return hs;
        }

        public void setHs(Hs hs) {
            this.hs = hs;
        }

    }

    @Root(name = "hs", strict = false)
    public static class Hs {
        /**
         * Here record is read as plain text, not as the alarm list it holds in AlarmListQueryResp.
         */
        @Element(name = "record", required = false)
        private String record;
        /**
         * Filled from the serviceip element and kept as raw text; no address check is made.
         */
        @Element(name = "serviceip", required = false)
        private String serviceIp;
        @Element(name = "custom", required = false)
        private String custom;
        @Element(name = "type", required = false)
        private String type;
        /**
         * Read from serviceport as a whole number. An absent element leaves 0, and non-numeric
         * text makes the read fail.
         */
        @Element(name = "serviceport", required = false)
        private int servicePort;

        public String getRecord() {
            return record;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public String getServiceIp() {
            return serviceIp;
        }

        public void setServiceIp(String serviceIp) {
            this.serviceIp = serviceIp;
        }

        public String getCustom() {
            return custom;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getServicePort() {
            return servicePort;
        }

        public void setServicePort(int servicePort) {
            this.servicePort = servicePort;
        }

    }
}
