/*
 * Turns a device's answer about which days of a month hold recordings into calendar data. The
 * QvResult constructor stores each listed day as a Julian day number in schemeJdnSet. The (param,
 * daysStr) constructor and parseAndSaveSchemeCalendarMap instead build a map of calendar-view
 * Calendar objects keyed by their toString. The deprecated overload reads a per-day bitmask from
 * resultData in place of a day list. retCode holds either one of the RESULT_STATE constants or the
 * code that came back with the result.
 */
package com.taltalia.eye.playback.entity;

import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.taltalia.eye.publico.util.ConvertUtils;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;

import io.github.persiancalendar.calendar.CivilDate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class SearchFileDaysResult {
    // 按月查询时，查询未结束的状态
    public static final int RESULT_STATE_NOT_YET_SEARCH        = 0;
    public static final int RESULT_STATE_SEARCH_SUCCEED        = 1;
    public static final int RESULT_STATE_SEARCH_FAILED         = 2;
    public static final int RESULT_STATE_NO_SUPPORT_FAILED     = 3;
    @Deprecated
    private int      devAbilityState;   // 设备能力集状态
    private byte[]   resultData;        // 按月查询时返回的数据(有录像的日期标志，根据日历的开始时间计算)
    private int      retCode;            // 查询返回码
    private Map<String, Calendar> schemeCalendarMap = new HashMap<>();  // 日历标志列表
    private HashSet<Long> schemeJdnSet = new HashSet<>();  // 日历标志日期列表（保存着时间格式化的JDN，无关日历系统，都能直接判断和转换）

    public SearchFileDaysResult() {
        this.retCode = RESULT_STATE_NOT_YET_SEARCH;
    }

    /**
     * Ignores its argument; retCode and devAbilityState keep Java's default 0, which equals
     * RESULT_STATE_NOT_YET_SEARCH.
     */
    public SearchFileDaysResult(int devAbilityState) {

    }

    public SearchFileDaysResult(SearchFileDaysParam searchParam, int month, QvResult<String> result) {
        // A nonzero code returns at once, and an empty day string returns just after; both leave
        // schemeJdnSet empty.
        this.retCode = result.getCode();
        if (retCode != 0) return;

        String daysStr = result.getResult();
        if (TextUtils.isEmpty(daysStr)) return;

        // The year comes from searchParam but the month from the argument, so the stored days can
        // belong to a month other than the one in searchParam.
        int year  = searchParam.getYear();
        // The result is a comma-separated list of day numbers; e.g. "3,17" adds the JDNs of days 3
        // and 17 of the given year and month. Any entry that throws while being parsed or
        // converted is logged and skipped, and the others are still added.
        String[] days = daysStr.split(",");
        getSchemeJdnSet().clear();
        for (String dayStr : days) {
            try {
                int day = Integer.parseInt(dayStr);
                CivilDate date = new CivilDate(year, month, day);  // 日历系统无关
                long jdn = date.toJdn();  // 日历系统无关
                getSchemeJdnSet().add(jdn);
            } catch (Exception e) {
                LogUtil.e("SearchFileDaysResult e = " + e.getMessage());
            }
        }

    }

    public SearchFileDaysResult(SearchFileDaysParam searchParam, String daysStr) {
        // this() sets retCode to RESULT_STATE_NOT_YET_SEARCH before parsing, and the parse does
        // not change it.
        this();
        parseAndSaveSchemeCalendarMap(searchParam, daysStr);
    }

    public int getDevAbilityState() {
        return devAbilityState;
    }

    public void setDevAbilityState(int devAbilityState) {
        this.devAbilityState = devAbilityState;
    }

    public byte[] getResultData() {
        return resultData;
    }

    public void setResultData(byte[] resultData) {
        this.resultData = resultData;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public Map<String, Calendar> getSchemeCalendarMap() {
        if (schemeCalendarMap == null) {
            schemeCalendarMap = new HashMap<>();
        }
        return schemeCalendarMap;
    }

    public void setSchemeCalendarMap(Map<String, Calendar> schemeCalendarMap) {
        this.schemeCalendarMap = schemeCalendarMap;
    }

    public HashSet<Long> getSchemeJdnSet() {
        return schemeJdnSet;
    }

    public void setSchemeJdnSet(HashSet<Long> schemeJdnSet) {
        this.schemeJdnSet = schemeJdnSet;
    }

    /** 把设备返回的录像标志数据改成日历结构数据 */
    @Deprecated
    public void parseAndSaveSchemeCalendarMap(SearchFileDaysParam searchParam) {
        // On null input the map stored earlier is kept.
        if (resultData == null || searchParam == null) {
            return;
        }
        // 每一位对应一天，从起始天数开始
        int iRetData = ConvertUtils.bytes2int(resultData);
        LogUtil.d("iRetData = " + iRetData);
        int year = searchParam.getYear();
        int month = searchParam.getMonth();
        int day = searchParam.getStartDay();
        Map<String, Calendar> schemeCalendarMap = new HashMap<>();
        for (int i = 0; i < searchParam.getDayNum(); i++) {
            boolean b = ((1 << i) & iRetData) != 0;
            if (b) {
                Calendar calendar = createSchemeCalendar(year, month, day);  // 日历相关
                schemeCalendarMap.put(calendar.toString(), calendar);
            }
            day++;
        }

        this.schemeCalendarMap = schemeCalendarMap;
    }

    /** 把设备返回的录像标志数据改成日历结构数据 */
    public void parseAndSaveSchemeCalendarMap(SearchFileDaysParam searchParam, String daysStr) {
        // Null or empty input returns early and keeps the previous map; otherwise the map is
        // replaced as a whole, not merged.
        if (searchParam == null || TextUtils.isEmpty(daysStr)) return;

        int year  = searchParam.getYear();
        int month = searchParam.getMonth();
        String[] days = daysStr.split(",");
        Map<String, Calendar> schemeCalendarMap = new HashMap<>();
        for (String dayStr : days) {
            try {
                int day = Integer.parseInt(dayStr);
                Calendar calendar = createSchemeCalendar(year, month, day);  // 日历相关
                schemeCalendarMap.put(calendar.toString(), calendar);
            } catch (Exception e) {
                LogUtil.e("e = " + e.getMessage());
            }
        }

        this.schemeCalendarMap = schemeCalendarMap;
    }

    /**
     * Sets only year, month and day on the calendar-view Calendar; month is passed through in the
     * form the caller gives.
     */
    private Calendar createSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

}
