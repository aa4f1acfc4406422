/*
 * Carries the content of an alarm list query, which Simple XML writes as a <content> element: a
 * user id, a paging window given by index and count, an optional filter and an optional
 * deviceaddbyid value.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AlarmListQueryReqContent {
    @Element(name = "userid", required = false)
    private String userid;
    @Element(name = "index", required = false)
    private int index;
    @Element(name = "count", required = false)
    private int count;
    @Element(name = "filter", required = false)
    private AlarmListFilter alarmListFilter;
    /**
     * Boxed, so a null value drops the element; the int fields beside it can't be left out and are
     * written even at 0.
     */
    @Element(name = "deviceaddbyid", required = false)
    private Integer deviceaddbyid;
    /**
     * Public with no accessors, so callers set it directly; as a primitive it is always written,
     * as 0 when unset.
     */
    @Element(name = "seq", required = false)
    public int seq;

    public AlarmListQueryReqContent() {
    }

    /**
     * Leaves deviceaddbyid null, so that element is omitted, and leaves seq at 0.
     */
    public AlarmListQueryReqContent(String userid, int index, int count, AlarmListFilter alarmListFilter) {
        this.userid = userid;
        this.index = index;
        this.count = count;
        this.alarmListFilter = alarmListFilter;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public AlarmListFilter getAlarmListFilter() {
        return alarmListFilter;
    }

    public void setAlarmListFilter(AlarmListFilter alarmListFilter) {
        this.alarmListFilter = alarmListFilter;
    }

    public Integer getDeviceaddbyid() {
        return deviceaddbyid;
    }

    public void setDeviceaddbyid(Integer deviceaddbyid) {
        this.deviceaddbyid = deviceaddbyid;
    }

}
