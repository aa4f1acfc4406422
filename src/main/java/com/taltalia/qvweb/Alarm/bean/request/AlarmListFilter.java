/*
 * Simple XML model of the <filter> element of alarm list requests: each field is an optional child
 * element, and a null field is left out of the XML. Device, Event and Chno each wrap a string list
 * in a named container, so new Device("A") writes <device><devid><id>A</id></devid></device>;
 * Period holds a start and an end string. The constructors cover the device, event and period
 * conditions, the rest are set through setters, and strict=false lets parsing skip unknown
 * elements.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "filter", strict = false)
public class AlarmListFilter {
    @Element(name = "device", required = false)
    private Device device;
    @Element(name = "event", required = false)
    private Event event;
    @Element(name = "period", required = false)
    private Period period;
    /**
     * Boxed so that null leaves the element out instead of sending 0.
     */
    @Element(name = "eventmode", required = false)
    private Integer eventmode;
    @Element(name = "chno", required = false)
    private Chno chno;
    /** 0: unread messages only; null: any. */
    @Element(name = "msgstate", required = false)
    private Integer msgstate;
    /** Record states of the calls wanted (0: unread); empty: any. */
    @ElementList(name = "statuslist", entry = "status", required = false)
    private List<Integer> statusList;
    /** Calls: 1 answered, 0 missed; null: any. */
    @Element(name = "answered", required = false)
    private Integer answered;
    /**
     * No constructor sets userhouseid or entrancedeviceid; they are written only after their
     * setters are called.
     */
    @Element(name = "userhouseid", required = false)
    private String userhouseid;
    @Element(name = "entrancedeviceid", required = false)
    private String entrancedeviceid;

    /**
     * All fields are null, so this writes an empty <filter/> until setters fill it.
     */
    public AlarmListFilter() {
    }

    /**
     * The three constructors set device, event and period, then add eventmode and chno in turn;
     * any argument may be null and is then left out.
     */
    public AlarmListFilter(Device device, Event event, Period period) {
        this.device = device;
        this.event = event;
        this.period = period;
    }

    public AlarmListFilter(Device device, Event event, Period period, Integer eventmode) {
        this.device = device;
        this.event = event;
        this.period = period;
        this.eventmode = eventmode;
    }

    public AlarmListFilter(Device device, Event event, Period period, Integer eventmode, Chno chno) {
        this.device = device;
        this.event = event;
        this.period = period;
        this.eventmode = eventmode;
        this.chno = chno;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public Integer getEventmode() {
        return eventmode;
    }

    public void setEventmode(Integer eventmode) {
        this.eventmode = eventmode;
    }

    public Chno getChno() {
        return chno;
    }

    public void setChno(Chno chno) {
        this.chno = chno;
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

    public Integer getMsgstate() {
        return msgstate;
    }

    public void setMsgstate(Integer msgstate) {
        this.msgstate = msgstate;
    }

    public List<Integer> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<Integer> statusList) {
        // Null and empty both store null, so getStatusList never returns an empty list and no
        // empty <statuslist/> is sent; e.g. setStatusList(new ArrayList<>()) leaves
        // getStatusList() == null. A non-empty list is kept by reference, not copied.
        this.statusList = statusList == null || statusList.isEmpty() ? null : statusList;
    }

    public Integer getAnswered() {
        return answered;
    }

    public void setAnswered(Integer answered) {
        this.answered = answered;
    }

    /**
     * Wraps device ids in <devid> with one <id> per entry; idList starts empty, so the no-arg and
     * single-id forms always have a list.
     */
    @Root(name = "device", strict = false)
    public static class Device {
        @ElementList(name = "devid", entry = "id", required = false)
        private List<String> idList = new ArrayList<>();

        public Device() {
        }

        public Device(String id) {
            idList.add(id);
        }

        /**
         * Keeps the caller's list itself, so later changes to it show in the filter; a null list
         * leaves the <devid> element out.
         */
        public Device(List<String> idList) {
            this.idList = idList;
        }

        public List<String> getIdList() {
            return idList;
        }

        public void setIdList(List<String> idList) {
            this.idList = idList;
        }

    }

    /**
     * Same pattern as Device: event types go in <eventtype> with one <type> per entry, and the
     * list constructor keeps the caller's list.
     */
    @Root(name = "event", strict = false)
    public static class Event {
        @ElementList(name = "eventtype", entry = "type", required = false)
        private List<String> typeList = new ArrayList<>();

        public Event() {
        }

        public Event(String type) {
            typeList.add(type);
        }

        public Event(List<String> typeList) {
            this.typeList = typeList;
        }

        public List<String> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<String> typeList) {
            this.typeList = typeList;
        }

    }

    /**
     * Start and end are sent as the given strings; nothing here checks their format or order.
     */
    @Root(name = "period", strict = false)
    public static class Period {
        @Element(name = "start", required = false)
        private String start;
        @Element(name = "end", required = false)
        private String end;

        public Period() {
        }

        public Period(String start, String end) {
            this.start = start;
            this.end = end;
        }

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

    /**
     * Channel numbers as strings in <chnolist> with one <no> per entry; unlike Device and Event
     * there is no single-value constructor.
     */
    @Root(name = "chno", strict = false)
    public static class Chno {
        @ElementList(name = "chnolist", entry = "no", required = false)
        private List<String> chnoList = new ArrayList<>();

        public Chno() {
        }

        public Chno(List<String> chnoList) {
            this.chnoList = chnoList;
        }

        public List<String> getChnoList() {
            return chnoList;
        }

        public void setChnoList(List<String> chnoList) {
            this.chnoList = chnoList;
        }

    }
}
