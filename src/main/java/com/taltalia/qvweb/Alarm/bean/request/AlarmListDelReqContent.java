/*
 * Simple XML model of a <content> element that carries record ids, an optional filter, or both; a
 * null filter is left out of the XML.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AlarmListDelReqContent {
    /**
     * Starts as an empty list so ids can be added through getList(); it writes as
     * <idlist><id>…</id></idlist>.
     */
    @ElementList(name = "idlist", entry = "id", required = false)
    private List<String> list = new ArrayList<>();
    @Element(name = "filter", required = false)
    private AlarmListFilter alarmListFilter;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public AlarmListFilter getAlarmListFilter() {
        return alarmListFilter;
    }

    public void setAlarmListFilter(AlarmListFilter alarmListFilter) {
        this.alarmListFilter = alarmListFilter;
    }

}
