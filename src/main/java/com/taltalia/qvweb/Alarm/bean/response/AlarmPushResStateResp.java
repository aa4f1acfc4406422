/*
 * Reads an XML envelope holding a header and a content block of push settings: a status number,
 * two text values and an optional time window. A missing element leaves its field null, since no
 * field in the content is primitive. A reader goes through getContent() and then getPushTime(),
 * checking each for null.
 */
package com.taltalia.qvweb.Alarm.bean.response;

import com.taltalia.qvweb.userauth.bean.response.RespHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class AlarmPushResStateResp {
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
         * An Integer, so a reply without pushresstatus gives null rather than 0. Unboxing that
         * null into an int throws NullPointerException.
         */
        @Element(name = "pushresstatus", required = false)
        private Integer pushResStatus;
        /**
         * Kept as text exactly as sent; eventPushPlus is filled from eventpushplus the same way.
         */
        @Element(name = "sound", required = false)
        private String sound;
        @Element(name = "eventpushplus", required = false)
        private String eventPushPlus;
        /**
         * This is null when the content has no pushtime element.
         */
        @Element(name = "pushtime", required = false)
        private PushTime pushTime;

        public Integer getPushResStatus() {
            return pushResStatus;
        }

        public void setPushResStatus(Integer pushResStatus) {
            this.pushResStatus = pushResStatus;
        }

        public String getSound() {
            return sound;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }

        public String getEventPushPlus() {
            return eventPushPlus;
        }

        public void setEventPushPlus(String eventPushPlus) {
            this.eventPushPlus = eventPushPlus;
        }

        public PushTime getPushTime() {
            return pushTime;
        }

        public void setPushTime(PushTime pushTime) {
            this.pushTime = pushTime;
        }

    }

    /**
     * The window's start and end are kept as raw text. Neither their format nor the order start
     * before end is checked here.
     */
    @Root(name = "pushtime", strict = false)
    public static class PushTime {
        @Element(name = "start", required = false)
        private String start;
        @Element(name = "end", required = false)
        private String end;

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

    }
}
