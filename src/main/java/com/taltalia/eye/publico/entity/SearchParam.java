/*
 * Carries the parameters of a recording search as a Serializable object, so it can be passed
 * between screens. The constructors chain: the three-string form copies startTime into searchDate,
 * and the five-argument form also sets the stream. getDefaultInstance builds a search over the
 * whole of today.
 */
package com.taltalia.eye.publico.entity;

import com.taltalia.qvlib.util.QvDateUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * What a recording search asks for: the record type (255 for all types), the time span
 * ("yyyy-MM-dd HH:mm:ss"), the day searched and the stream (1 main, 2 sub).
 */
public class SearchParam implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int RECORD_TYPE_ALL = 255;

    private int recordType;
    private String startTime;
    private String endTime;
    private String searchDate;
    /**
     * This default of 1 (main stream) holds for every constructor except the five-argument one.
     */
    private int stream = 1;

    /**
     * Sets only the record type; startTime, endTime and searchDate stay null until their setters
     * are called.
     */
    public SearchParam(int recordType) {
        this.recordType = recordType;
    }

    public SearchParam(int recordType, String startTime, String endTime) {
        // searchDate gets the whole start time string, time part included, not just the day.
        this(recordType, startTime, endTime, startTime);
    }

    public SearchParam(int recordType, String startTime, String endTime, String searchDate) {
        this.recordType = recordType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.searchDate = searchDate;
    }

    public SearchParam(int recordType, String startTime, String endTime, String searchDate, int stream) {
        this(recordType, startTime, endTime, searchDate);
        this.stream = stream;
    }

    /**
     * All recordings of today on the main stream.
     */
    public static SearchParam getDefaultInstance() {
        // Worked example: with today formatted as D, the result has start "D 00:00:00", end "D
        // 23:59:59", searchDate "D 00:00:00", record type 255 and stream 1. The day comes from the
        // phone's clock through new Date().
        String today = QvDateUtil.date2Str(new Date(), "yyyy-MM-dd");
        return new SearchParam(RECORD_TYPE_ALL, today + " 00:00:00", today + " 23:59:59", today + " 00:00:00", 1);
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(String searchDate) {
        this.searchDate = searchDate;
    }

    public int getStream() {
        return stream;
    }

    public void setStream(int stream) {
        this.stream = stream;
    }
}
