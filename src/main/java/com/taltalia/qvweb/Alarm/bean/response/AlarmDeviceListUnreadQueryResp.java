/*
 * Maps the reply to an unread-alarm query over a device list: an envelope with a RespHeader and a
 * content element holding maxid, eventmode and one record element. The record holds any number of
 * alarm entries, each giving a device's id, time and unread counts. Reading goes content, then
 * record, then its alarm list, and content or record is null when the reply omits it.
 */
package com.taltalia.qvweb.Alarm.bean.response;

import com.taltalia.qvweb.userauth.bean.response.RespHeader;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the reader skip elements that the reply has but these classes do not
 * declare.
 */
@Root(name = "envelope", strict = false)
public class AlarmDeviceListUnreadQueryResp {
    @Element(name = "header", required = false)
    private RespHeader respHeader;
    @Element(name = "content", required = false)
    private Content content;

    public RespHeader getRespHeader() {
        return respHeader;
    }

    public void setRespHeader(RespHeader respHeader) {
        this.respHeader = respHeader;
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
         * Kept as a string, so it is never parsed as a number here.
         */
        @Element(name = "maxid", required = false)
        private String maxid;
        /**
         * An int, so it reads as 0 when the reply leaves it out.
         */
        @Element(name = "eventmode", required = false)
        private int eventmode;
        /**
         * A single record element, not a list; the repeated alarm entries are nested inside it.
         */
        @Element(name = "record", required = false)
        private Record record;

        public String getMaxid() {
            return maxid;
        }

        public void setMaxid(String maxid) {
            this.maxid = maxid;
        }

        public int getEventmode() {
            return eventmode;
        }

        public void setEventmode(int eventmode) {
            this.eventmode = eventmode;
        }

        public Record getRecord() {
            return record;
        }

        public void setRecord(Record record) {
            this.record = record;
        }

    }

    @Root(name = "record", strict = false)
    public static class Record {
        /**
         * inline = true means the alarm elements sit directly under <record> with no wrapping list
         * element. The field starts as an empty list, so a record with no alarm children yields an
         * empty list rather than null.
         */
        @ElementList(entry = "alarm", inline = true, required = false)
        private List<AlarmItem> alarmList = new ArrayList<>();

        public List<AlarmItem> getAlarmList() {
            return alarmList;
        }

        public void setAlarmList(List<AlarmItem> alarmList) {
            this.alarmList = alarmList;
        }

    }

    /**
     * Each alarm carries both unreadcnt and unreadmax as ints, which read as 0 when absent; time
     * is kept as the raw string.
     */
    @Root(name = "alarm", strict = false)
    public static class AlarmItem {
        @Element(name = "id", required = false)
        private String id;
        @Element(name = "devid", required = false)
        private String devid;
        @Element(name = "time", required = false)
        private String time;
        @Element(name = "unreadcnt", required = false)
        private int unreadcnt;
        @Element(name = "unreadmax", required = false)
        private int unreadmax;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDevid() {
            return devid;
        }

        public void setDevid(String devid) {
            this.devid = devid;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getUnreadcnt() {
            return unreadcnt;
        }

        public void setUnreadcnt(int unreadcnt) {
            this.unreadcnt = unreadcnt;
        }

        public int getUnreadmax() {
            return unreadmax;
        }

        public void setUnreadmax(int unreadmax) {
            this.unreadmax = unreadmax;
        }

    }
}
