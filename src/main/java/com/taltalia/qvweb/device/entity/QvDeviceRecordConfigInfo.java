/*
 * Describes how one channel records: the stream, pre-recording, redundancy, file length, the mode
 * and a RecordSchedule of seven per-day lists of QvScheduleTimeInfo periods. The full constructor
 * builds a complete object in one call. At the top level only channelNo and recordControl have
 * setters; the schedule itself is changed through each period's setters.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

/**
 * Recording of one channel: which stream is recorded, pre-recording (seconds), redundancy, file
 * length (minutes), the mode (recordControl: "schedule", "manual", "stop") and the schedule of
 * each weekday.
 */
public class QvDeviceRecordConfigInfo {
    private int channelNo;
    private String recordStream;
    /**
     * prerecord, redundancy and packetLength are boxed, so an unset value stays null instead of 0;
     * unboxing a null one into an int throws NullPointerException.
     */
    private Integer prerecord;
    private Integer redundancy;
    private Integer packetLength;
    private String recordControl;
    /**
     * Null after the no-argument constructor, so getRecordSchedule can return null.
     */
    private RecordSchedule recordSchedule;

    /**
     * Leaves channelNo at 0 and every other field null.
     */
    public QvDeviceRecordConfigInfo() {
    }

    /**
     * Stores each argument as given without copying, so the new object shares the passed
     * RecordSchedule with the caller, and later changes to its periods show in both.
     */
    public QvDeviceRecordConfigInfo(int channelNo, String recordStream, Integer prerecord, Integer redundancy,
                                    Integer packetLength, String recordControl, RecordSchedule recordSchedule) {
        this.channelNo = channelNo;
        this.recordStream = recordStream;
        this.prerecord = prerecord;
        this.redundancy = redundancy;
        this.packetLength = packetLength;
        this.recordControl = recordControl;
        this.recordSchedule = recordSchedule;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public String getRecordStream() {
        return recordStream;
    }

    public Integer getPrerecord() {
        return prerecord;
    }

    public Integer getRedundancy() {
        return redundancy;
    }

    public Integer getPacketLength() {
        return packetLength;
    }

    public String getRecordControl() {
        return recordControl;
    }

    public void setRecordControl(String recordControl) {
        this.recordControl = recordControl;
    }

    public RecordSchedule getRecordSchedule() {
        return recordSchedule;
    }

    public static class RecordSchedule {
        /**
         * No list is created here, so a day that was never filled returns null, not an empty list;
         * callers must check before iterating.
         */
        private List<QvScheduleTimeInfo> sundayScheduleList;
        private List<QvScheduleTimeInfo> mondayScheduleList;
        private List<QvScheduleTimeInfo> tuesdayScheduleList;
        private List<QvScheduleTimeInfo> wednesdayScheduleList;
        private List<QvScheduleTimeInfo> thursdayScheduleList;
        private List<QvScheduleTimeInfo> fridayScheduleList;
        private List<QvScheduleTimeInfo> saturdayScheduleList;

        public List<QvScheduleTimeInfo> getSundayScheduleList() {
            return sundayScheduleList;
        }

        public List<QvScheduleTimeInfo> getMondayScheduleList() {
            return mondayScheduleList;
        }

        public List<QvScheduleTimeInfo> getTuesdayScheduleList() {
            return tuesdayScheduleList;
        }

        public List<QvScheduleTimeInfo> getWednesdayScheduleList() {
            return wednesdayScheduleList;
        }

        public List<QvScheduleTimeInfo> getThursdayScheduleList() {
            return thursdayScheduleList;
        }

        public List<QvScheduleTimeInfo> getFridayScheduleList() {
            return fridayScheduleList;
        }

        public List<QvScheduleTimeInfo> getSaturdayScheduleList() {
            return saturdayScheduleList;
        }
    }

    /**
     * One period of a day ("HH:mm:ss") and what is recorded in it: "standard", "md" and/or "alarm",
     * comma separated.
     */
    public static class QvScheduleTimeInfo {
        private String start;
        private String end;
        private String type;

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

        public String getType() {
            return type;
        }

        /**
         * The type is one string, so "md,alarm" marks a period for both motion and alarm
         * recording.
         */
        public void setType(String type) {
            this.type = type;
        }
    }
}
