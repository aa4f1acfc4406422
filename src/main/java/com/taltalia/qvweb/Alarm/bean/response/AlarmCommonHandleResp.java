/*
 * Maps a generic alarm server reply: an envelope whose header is a RespHeader and whose content
 * reports, for one device, the ifpush, ifshare and ifdetail values plus detail and detailplus.
 * Because strict is false on both levels, extra elements in the reply are skipped instead of
 * failing the read.
 */
package com.taltalia.qvweb.Alarm.bean.response;

import com.taltalia.qvweb.userauth.bean.response.RespHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class AlarmCommonHandleResp {
    /**
     * Both header and content may be absent from a reply, and the getters then return null, so
     * callers must check before use.
     */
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
        @Element(name = "devid", required = false)
        private String devid;
        /**
         * ifpush, ifshare and ifdetail read as 0 when missing, so a missing value cannot be told
         * from an explicit 0.
         */
        @Element(name = "ifpush", required = false)
        private int ifpush;
        @Element(name = "ifshare", required = false)
        private int ifshare;
        @Element(name = "ifdetail", required = false)
        private int ifdetail;
        /**
         * A Long, unlike the flags, so a missing detail stays null; unboxing it to a long without
         * a check throws NullPointerException.
         */
        @Element(name = "detail", required = false)
        private Long detail;
        @Element(name = "detailplus", required = false)
        private String detailplus;

        public String getDevid() {
            return devid;
        }

        public void setDevid(String devid) {
            this.devid = devid;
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

        public int getIfdetail() {
            return ifdetail;
        }

        public void setIfdetail(int ifdetail) {
            this.ifdetail = ifdetail;
        }

        public Long getDetail() {
            return detail;
        }

        public void setDetail(Long detail) {
            this.detail = detail;
        }

        public String getDetailplus() {
            return detailplus;
        }

        public void setDetailplus(String detailplus) {
            this.detailplus = detailplus;
        }

    }
}
