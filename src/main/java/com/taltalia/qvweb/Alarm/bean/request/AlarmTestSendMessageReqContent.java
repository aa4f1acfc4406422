/*
 * Builds the content of a test message request: a <content> element holding one message element
 * whose fields describe an alarm on a device channel. The outer class only wraps the Message. With
 * message null, the content element is written with no children.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AlarmTestSendMessageReqContent {
    @Element(name = "message", required = false)
    private Message message;

    public AlarmTestSendMessageReqContent() {
    }

    public AlarmTestSendMessageReqContent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * Every int field here is a primitive and so is always written, as 0 when unset; only devid,
     * recordid and alarminfo can be left out, by being null.
     */
    @Root(name = "message", strict = false)
    public static class Message {
        @Element(name = "devid", required = false)
        private String devid;
        @Element(name = "chno", required = false)
        private int chno;
        @Element(name = "alarmstate", required = false)
        private int alarmstate;
        @Element(name = "recordid", required = false)
        private String recordid;
        @Element(name = "event", required = false)
        private int event;
        @Element(name = "msgsavetype", required = false)
        private int msgsavetype;
        /**
         * A free-form string written as given; nothing here checks or formats it.
         */
        @Element(name = "alarminfo", required = false)
        private String alarminfo;
        @Element(name = "devtype", required = false)
        private int devtype;

        public Message() {
        }

        /**
         * Parameters mix Strings and ints in declaration order; adjacent ints such as chno and
         * alarmstate, or event and msgsavetype, can be swapped without a compile error.
         */
        public Message(String devid, int chno, int alarmstate, String recordid, int event, int msgsavetype, String alarminfo, int devtype) {
            this.devid = devid;
            this.chno = chno;
            this.alarmstate = alarmstate;
            this.recordid = recordid;
            this.event = event;
            this.msgsavetype = msgsavetype;
            this.alarminfo = alarminfo;
            this.devtype = devtype;
        }

        public String getDevid() {
            return devid;
        }

        public void setDevid(String devid) {
            this.devid = devid;
        }

        public int getChno() {
            return chno;
        }

        public void setChno(int chno) {
            this.chno = chno;
        }

        public int getAlarmstate() {
            return alarmstate;
        }

        public void setAlarmstate(int alarmstate) {
            this.alarmstate = alarmstate;
        }

        public String getRecordid() {
            return recordid;
        }

        public void setRecordid(String recordid) {
            this.recordid = recordid;
        }

        public int getEvent() {
            return event;
        }

        public void setEvent(int event) {
            this.event = event;
        }

        public int getMsgsavetype() {
            return msgsavetype;
        }

        public void setMsgsavetype(int msgsavetype) {
            this.msgsavetype = msgsavetype;
        }

        public String getAlarminfo() {
            return alarminfo;
        }

        public void setAlarminfo(String alarminfo) {
            this.alarminfo = alarminfo;
        }

        public int getDevtype() {
            return devtype;
        }

        public void setDevtype(int devtype) {
            this.devtype = devtype;
        }

    }
}
