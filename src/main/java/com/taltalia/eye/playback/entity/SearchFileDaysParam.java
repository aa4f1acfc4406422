/*
 * Holds the inputs for asking a device which days of a month have recordings: device uid, stream,
 * file and record type, a channel bitmask and the selected date. setCurrentDate fills the date
 * from a formatted string and also takes hour and minute from it. updateCurrentDate sets only year
 * and month. Both recompute dayNum, the number of days in the chosen month, through CalendarUtils.
 */
package com.taltalia.eye.playback.entity;

import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.util.CalendarUtils;
import com.taltalia.qvlib.util.QvTimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SearchFileDaysParam implements Serializable {
    private String devUid;                    // 设备UID
    private int streamType;                   // 主码流/子码流
    @Deprecated
    private long[] chanMask = new long[2];    // 要查询的通道掩码位图
    /**
     * Bit n-1 stands for channel n; the mask starts at 0 and the setChannelMask overloads that
     * take channel numbers only add bits to it.
     */
    private long channelMask = 0;
    @Deprecated
    private Channel channel;
    @Deprecated
    private int lastAbilityState;             // 上次能力集的获取状态
    private int year;                         // 当前选择日期
    private int month;
    private int day;
    private int dayNum;                       // 当月天数
    /**
     * There is no setter, so it stays 1 and the day count starts from the first of the month.
     */
    private int startDay = 1;                 // 起始天数(一般是1)
    private int hour;
    private int minute;
    private List<String> yearMonthDates = new ArrayList<>();
    private int fileType;
    private int recordType;
    // 是否使用波斯历，默认false
    private boolean isUsePersianCalendar = false;

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public String getDevUid() {
        return devUid;
    }

    public void setDevUid(String devUid) {
        this.devUid = devUid;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public long[] getChanMask() {
        return chanMask;
    }

    public long getChannelMask() {
        return channelMask;
    }

    public void setChannelMask(long channelMask) {
        this.channelMask = channelMask;
    }

    /**
     * ORs each channel's bit into the current mask instead of replacing it; e.g. mask 0 with
     * channels 1 and 3 gives 1 | 4 = 5. Java takes a long shift count modulo 64, so channel 65
     * lands on bit 0 and channel 0 on bit 63.
     */
    public void setChannelMask(int...channelArray){
        long mask = this.channelMask;

        for (int chanNo : channelArray) {
            long tmpMask = 1L << (chanNo - 1);
            mask |= tmpMask;
        }

        channelMask = mask;
    }

    /**
     * Follows the same OR-into-current-mask rule as the varargs overload; a null element throws
     * NullPointerException when it is unboxed.
     */
    public void setChannelMask(List<Integer> channels){
        long mask = this.channelMask;

        for (Integer chanNo : channels) {
            long tmpMask = 1L << (chanNo - 1);
            mask |= tmpMask;
        }

        channelMask = mask;
    }

    public int getLastAbilityState() {
        return lastAbilityState;
    }

    public void setLastAbilityState(int lastAbilityState) {
        this.lastAbilityState = lastAbilityState;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getStartDay() {
        return startDay;
    }

    public int getDayNum() {
        return dayNum;
    }

    public List<String> getYearMonthDates() {
        // Recreates the list when setYearMonthDates stored null, so this getter never returns
        // null.
        if (yearMonthDates == null) yearMonthDates = new ArrayList<>();
        return yearMonthDates;
    }

    public void setYearMonthDates(List<String> dates) {
        yearMonthDates = dates;
    }

    public boolean isUsePersianCalendar() {
        return isUsePersianCalendar;
    }

    public void setUsePersianCalendar(boolean usePersianCalendar) {
        isUsePersianCalendar = usePersianCalendar;
    }

    /** 根据给定的日期、日期格式，保存日历数据 */
    public void setCurrentDate(String dateStr, String format) {
        Date date = QvTimeUtils.string2Date(dateStr, format);
        // Calendar.getInstance uses the default time zone and locale, so the fields below are read
        // in the device's local time.
        Calendar  c  = Calendar.getInstance();
        c.setTime(date);

        this.year = c.get(Calendar.YEAR);
        this.month = c.get(Calendar.MONTH) + 1;  // 月份是从0~11，因此要加以调整
        this.day = c.get(Calendar.DAY_OF_MONTH);

        // month is already 1-based here, the same form that updateCurrentDate passes to
        // CalendarUtils.
        this.dayNum = CalendarUtils.getMonthDaysCount(year, month);

        this.hour = c.get(Calendar.HOUR_OF_DAY);  // 12小时制为HOUR
        this.minute = c.get(Calendar.MINUTE);
    }

    /** 更新日历的年、月及当月天数 */
    public void updateCurrentDate(int year, int month) {
        // Leaves day, hour and minute as they were; month must be 1-based to match setCurrentDate.
        this.year = year;
        this.month = month;
        this.dayNum = CalendarUtils.getMonthDaysCount(year, month);
    }

}
