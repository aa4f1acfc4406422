package com.taltalia.publico.entity;

import java.util.List;

/**
 * A page of alarm messages from the alarm server: the messages, the id to continue from
 * and the unread and total counters.
 */
public class QvAlarmMsg {
    /** Sequence number of the server reply the page came in. */
    public int seq;
    private List<QvAlarmMsgItem> list;
    private String maxId;
    private int unreadCnt;
    private int totalCnt;
    private String unreadmax;
    private String filterevent;
    private int eventMode;

    public List<QvAlarmMsgItem> getList() {
        return list;
    }

    public void setList(List<QvAlarmMsgItem> list) {
        this.list = list;
    }

    public String getMaxId() {
        return maxId;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public int getUnreadCnt() {
        return unreadCnt;
    }

    public void setUnreadCnt(int unreadCnt) {
        this.unreadCnt = unreadCnt;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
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

    public int getEventMode() {
        return eventMode;
    }

    public void setEventMode(int eventMode) {
        this.eventMode = eventMode;
    }

}
