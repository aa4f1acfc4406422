/*
 * Maps an XML envelope onto nested objects: a header, a content block of list counters and
 * markers, and under it a record holding any number of alarm entries, each of which may carry a
 * sensor block. Simple XML fills the tree top-down, and every level is optional. A reader
 * therefore walks getContent(), then getRecord(), then getAlarmList(), and must treat a null at
 * either of the first two steps as a reply with no list. Missing int elements read as 0, and
 * missing text or nested elements read as null. Any element the classes do not declare is ignored.
 */
package com.taltalia.qvweb.Alarm.bean.response;

import com.taltalia.qvweb.userauth.bean.response.RespHeader;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the parser skip elements and attributes that no field declares, so a reply
 * carrying extra tags still reads.
 */
@Root(name = "envelope", strict = false)
public class AlarmListQueryResp {
    /**
     * The same header element that the other envelope classes call header is held here as
     * respHeader, so its accessor is getRespHeader().
     */
    @Element(name = "header", required = false)
    private RespHeader respHeader;
    /**
     * This is null when the reply has no content element; check it before reading counters or
     * alarms.
     */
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
         * Kept as raw text with no number parsing. Compared as strings, "9" sorts after "10", so
         * convert to a number before any numeric comparison.
         */
        @Element(name = "maxid", required = false)
        private String maxid;
        /**
         * Because the field is primitive, an absent element leaves 0, which looks the same as a
         * sent 0. Text that is not a whole number makes the whole read fail.
         */
        @Element(name = "unreadcnt", required = false)
        private int unreadcnt;
        /**
         * The totalcnt element is read into this field. The getter and setter follow the field's
         * spelling, not the element's.
         */
        @Element(name = "totalcnt", required = false)
        private int totoalcnt;
        /**
         * Kept as text, like maxid, so the value comes back exactly as it was sent.
         */
        @Element(name = "unreadmax", required = false)
        private String unreadmax;
        @Element(name = "filterevent", required = false)
        private String filterevent;
        /**
         * Left at 0 when the element is missing.
         */
        @Element(name = "eventmode", required = false)
        private int eventmode;
        /**
         * This is null when the content has no record element. In that case there is no list
         * object at all, not even an empty one.
         */
        @Element(name = "record", required = false)
        private Record record;

        public String getMaxid() {
            return maxid;
        }

        public void setMaxid(String maxid) {
            this.maxid = maxid;
        }

        public int getUnreadcnt() {
            return unreadcnt;
        }

        public void setUnreadcnt(int unreadcnt) {
            this.unreadcnt = unreadcnt;
        }

        public int getTotoalcnt() {
            return totoalcnt;
        }

        public void setTotoalcnt(int totoalcnt) {
            this.totoalcnt = totoalcnt;
        }

        public String getUnreadmax() {
            return unreadmax;
        }

        public void setUnreadmax(String unreadmax) {
            this.unreadmax = unreadmax;
        }

        public String getFilterevent() {
            return filterevent;
        }

        public void setFilterevent(String filterevent) {
            this.filterevent = filterevent;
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

    /**
     * A wrapper whose only job is to hold the repeated alarm elements.
     */
    @Root(name = "record", strict = false)
    public static class Record {
        /**
         * inline = true means the alarm elements sit directly under record with no wrapper
         * element. Each alarm element becomes one AlarmItem, in document order. When none are
         * present the field is left untouched and keeps this empty ArrayList.
         */
        @ElementList(entry = "alarm", inline = true, required = false)
        private List<AlarmItem> alarmList = new ArrayList<>();

        /**
         * Returns the list itself, not a copy, so adding to or removing from the result changes
         * this Record.
         */
        public List<AlarmItem> getAlarmList() {
            return alarmList;
        }

        /**
         * Passing null here makes getAlarmList() return null, which drops the empty-list default.
         */
        public void setAlarmList(List<AlarmItem> alarmList) {
            this.alarmList = alarmList;
        }

    }

    /**
     * One alarm entry. Its text fields stay null when missing, its int fields stay 0, and answered
     * and panelAnswered stay null, so those two can tell a missing element from a sent 0.
     */
    @Root(name = "alarm", strict = false)
    public static class AlarmItem {
        /**
         * id and alarmid are read from separate elements and are never linked by this class.
         */
        @Element(name = "id", required = false)
        private String id;
        @Element(name = "alarmid", required = false)
        private String alarmid;
        @Element(name = "devid", required = false)
        private String devid;
        @Element(name = "userhouseid", required = false)
        private String userhouseid;
        @Element(name = "entrancedeviceid", required = false)
        private String entrancedeviceid;
        @Element(name = "entrancekeyname", required = false)
        private String entrancekeyname;
        /**
         * Read as a whole number; 0 when absent. The sensor block has its own channel value, held
         * separately.
         */
        @Element(name = "chno", required = false)
        private int chno;
        @Element(name = "chname", required = false)
        private String chname;
        /**
         * Like alarmstate, msgstate, msgsavetype and devtype, this is a primitive that reads as 0
         * when absent.
         */
        @Element(name = "event", required = false)
        private int event;
        /**
         * Kept as the raw text sent; no date parsing is done.
         */
        @Element(name = "time", required = false)
        private String time;
        @Element(name = "alarmstate", required = false)
        private int alarmstate;
        @Element(name = "alarminfo", required = false)
        private String alarminfo;
        @Element(name = "msgstate", required = false)
        private int msgstate;
        @Element(name = "msgsavetype", required = false)
        private int msgsavetype;
        @Element(name = "devtype", required = false)
        private int devtype;
        /**
         * This is null when the element is absent. Unboxing it into an int, for example answered
         * == 1 in a comparison with an int, then throws NullPointerException.
         */
        @Element(name = "answered", required = false)
        private Integer answered;
        /**
         * Filled from the panelanswered element; it has the same null-when-absent behaviour as
         * answered.
         */
        @Element(name = "panelanswered", required = false)
        private Integer panelAnswered;
        /**
         * A nested sensor element with its own channel, id and name. It is null when the alarm
         * carries no sensor.
         */
        @Element(name = "sensor", required = false)
        private Sensor sensor;
        @Element(name = "source", required = false)
        private String source;
        /**
         * Filled from the sourcename element.
         */
        @Element(name = "sourcename", required = false)
        private String sourceName;
        /**
         * Filled from resurl; subResUrl comes from subresurl. Both are plain text, and nothing
         * checks their form.
         */
        @Element(name = "resurl", required = false)
        private String resUrl;
        @Element(name = "subresurl", required = false)
        private String subResUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAlarmid() {
            return alarmid;
        }

        public void setAlarmid(String alarmid) {
            this.alarmid = alarmid;
        }

        public String getDevid() {
            return devid;
        }

        public void setDevid(String devid) {
            this.devid = devid;
        }

        public String getUserhouseid() {
            return userhouseid;
        }

        public void setUserhouseid(String userhouseid) {
            this.userhouseid = userhouseid;
        }

        public String getEntrancedeviceid() {
            return entrancedeviceid;
        }

        public void setEntrancedeviceid(String entrancedeviceid) {
            this.entrancedeviceid = entrancedeviceid;
        }

        public String getEntrancekeyname() {
            return entrancekeyname;
        }

        public void setEntrancekeyname(String entrancekeyname) {
            this.entrancekeyname = entrancekeyname;
        }

        public int getChno() {
            return chno;
        }

        public void setChno(int chno) {
            this.chno = chno;
        }

        public String getChname() {
            return chname;
        }

        public void setChname(String chname) {
            this.chname = chname;
        }

        public int getEvent() {
            return event;
        }

        public void setEvent(int event) {
            this.event = event;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getAlarmstate() {
            return alarmstate;
        }

        public void setAlarmstate(int alarmstate) {
            this.alarmstate = alarmstate;
        }

        public String getAlarminfo() {
            return alarminfo;
        }

        public void setAlarminfo(String alarminfo) {
            this.alarminfo = alarminfo;
        }

        public int getMsgstate() {
            return msgstate;
        }

        public void setMsgstate(int msgstate) {
            this.msgstate = msgstate;
        }

        public int getMsgsavetype() {
            return msgsavetype;
        }

        public void setMsgsavetype(int msgsavetype) {
            this.msgsavetype = msgsavetype;
        }

        public int getDevtype() {
            return devtype;
        }

        public void setDevtype(int devtype) {
            this.devtype = devtype;
        }

        public Integer getAnswered() {
            return answered;
        }

        public void setAnswered(Integer answered) {
            this.answered = answered;
        }

        public Integer getPanelAnswered() {
            return panelAnswered;
        }

        public void setPanelAnswered(Integer panelAnswered) {
            this.panelAnswered = panelAnswered;
        }

        public Sensor getSensor() {
            return sensor;
        }

        public void setSensor(Sensor sensor) {
            this.sensor = sensor;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public String getResUrl() {
            return resUrl;
        }

        public void setResUrl(String resUrl) {
            this.resUrl = resUrl;
        }

        public String getSubResUrl() {
            return subResUrl;
        }

        public void setSubResUrl(String subResUrl) {
            this.subResUrl = subResUrl;
        }

    }

    /**
     * Sensor details attached to a single alarm entry.
     */
    @Root(name = "sensor", strict = false)
    public static class Sensor {
        /**
         * Left at 0 when the element is missing, and it is independent of the alarm's chno.
         */
        @Element(name = "channel", required = false)
        private int channel;
        @Element(name = "id", required = false)
        private String id;
        @Element(name = "name", required = false)
        private String name;

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
