/*
 * Lists the alarm records whose state is to be set, as a <content> element holding an all value
 * and a recordlist of record entries. Each record carries a device id and an alarm id. Its
 * cloudType stays on the Java side only.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AlarmSetRecordStateReqContent {
    /**
     * An int, so it is always written, as 0 when unset.
     */
    @Element(name = "all", required = false)
    private int all;
    /**
     * Starts as an empty list, so getRecordList on a no-arg instance returns an empty list rather
     * than null; the constructor and setter store whatever list they receive, null included,
     * without copying it.
     */
    @ElementList(name = "recordlist", entry = "record", required = false)
    private List<Record> recordList = new ArrayList<>();

    public AlarmSetRecordStateReqContent() {
    }

    public AlarmSetRecordStateReqContent(int all, List<Record> recordList) {
        this.all = all;
        this.recordList = recordList;
    }

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public List<Record> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<Record> recordList) {
        this.recordList = recordList;
    }

    @Root(name = "record", strict = false)
    public static class Record {
        /**
         * The Java field is named cid, but it is read and written as the devid element.
         */
        @Element(name = "devid", required = false)
        private String cid;
        @Element(name = "alarmid", required = false)
        private String alarmId;
        /** Cloud the record came from (3: the compat cloud); not sent. */
        private int cloudType;

        public Record() {
        }

        /**
         * Leaves cloudType at 0; it must be set through setCloudType.
         */
        public Record(String cid, String alarmId) {
            this.cid = cid;
            this.alarmId = alarmId;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getAlarmId() {
            return alarmId;
        }

        public void setAlarmId(String alarmId) {
            this.alarmId = alarmId;
        }

        public int getCloudType() {
            return cloudType;
        }

        public void setCloudType(int cloudType) {
            this.cloudType = cloudType;
        }

    }
}
