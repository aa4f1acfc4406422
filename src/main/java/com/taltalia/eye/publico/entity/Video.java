/*
 * Holds the state of one recorded-video playback: the search window (dates, record type, stream)
 * taken from a SearchParam, and the found files as either a TVideoFile list (hsData) or a
 * QvSearchMedia result (qvData). Both data setters rebuild the one shared timeShaftData list, so
 * the last setter called decides what the time-shaft shows. dataIndex is a cursor over hsData that
 * getCurrentFile, hasNext and next move or read, and getName prefers the file cached by
 * getCurrentFile. The date getters turn the Date fields into the player's Date_Time and TDateTime
 * structs, and updateQvSearchMedia rewrites the password in each qvData file URL.
 */
package com.taltalia.eye.publico.entity;

import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;
import com.Player.Source.TVideoFile;
import com.taltalia.eye.publico.widget.timescaleshaft.TimeShaftRegionItem;
import com.taltalia.eye.sdk.qv.util.QvDateTimeUtil;
import com.taltalia.eye.sdk.qv.util.QvMediaFileUtil;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvTimeUtils;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Video {
    /**
     * These are final instance fields, not static, so each Video carries its own copy; they match
     * the values the type field's comment lists.
     */
    public final int LOCAL_VIDEO = 1;
    public final int REMOTE_VIDEO = 2;
    private long id;
    private int type; 	        //视频类型（1 = 本地视频 2 = 远程视频）
    private String name;		//视频文件名
    private String path; 		//本地视频路径
    private Date startDate;
    private Date endDate;
    /**
     * Starts as an empty list rather than null, so hasNext and next can call size() on a fresh
     * object.
     */
    private List<TVideoFile> hsData = new ArrayList<>();		//远程视频文件列表
    private long seek = 0;
    private int dataIndex;      //正在播放的文件索引
    private long currentOffset; //当前播放文件偏移量
    private boolean isNeedSendSeekCmd;
    private Calendar seekCalendar;
    private Calendar currentPlayCalendar;
    private TVideoFile currentFile;
    private boolean isNeedSeekToStart;
    private String deviceId;
    private Date searchDate;
    private int recordType;//录像类型
    private QvSearchMedia qvData;
    private List<TimeShaftRegionItem> timeShaftData;
    private int stream = -1; //回放码流，-1为默认

    /**
     * A null searchParam leaves every field at its default, including stream at -1; otherwise the
     * start and end strings are parsed by QvTimeUtils.string2Date and the stream replaces the
     * default.
     */
    public Video(SearchParam searchParam) {
        if (searchParam == null) {
            return;
        }
        this.recordType = searchParam.getRecordType();
        this.startDate = QvTimeUtils.string2Date(searchParam.getStartTime());
        this.endDate = QvTimeUtils.string2Date(searchParam.getEndTime());
        this.stream = searchParam.getStream();
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Video() {
    }

    public List<TVideoFile> getHsData() {
        return hsData;
    }

    public QvSearchMedia getQvData() {
        // Lazily creates an empty result so callers never get null; unlike setQvData, this does
        // not rebuild timeShaftData.
        if (qvData == null) {
            qvData = new QvSearchMedia();
        }
        return qvData;
    }

    public void setQvData(QvSearchMedia qvData) {
        this.qvData = qvData;
        // Replaces whatever time-shaft items were built from hsData with items built from this
        // result.
        convertQvData2TimeShaftData(qvData);
    }

    public Calendar getSeekCalendar() {
        return seekCalendar;
    }

    public void setSeekCalendar(Calendar seekCalendar) {
        this.seekCalendar = seekCalendar;
    }

    public boolean isNeedSendSeekCmd() {
        return isNeedSendSeekCmd;
    }

    public void setNeedSendSeekCmd(boolean needSendSeekCmd) {
        isNeedSendSeekCmd = needSendSeekCmd;
    }

    public Calendar getCurrentPlayCalendar() {
        return currentPlayCalendar;
    }

    public void setCurrentPlayCalendar(Calendar currentPlayCalendar) {
        this.currentPlayCalendar = currentPlayCalendar;
    }

    public void setHsData(List<TVideoFile> hsData) {
        this.hsData = hsData;
        // Replaces whatever time-shaft items were built from qvData with items built from this
        // list.
        convertHsData2TimeShaftData(hsData);
    }

    public int getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
    }

    public TVideoFile getCurrentFile() {
        // A null or empty list returns null and leaves the cached currentFile as it was.
        if (hsData == null || hsData.size() <= 0) {
            return null;
        }
        if (dataIndex < hsData.size()) {
            // Caching here is what lets getName report this file's name; an index past the end
            // returns null without clearing the cache.
            currentFile = hsData.get(dataIndex);
            return currentFile;
        }
        return null;
    }

    public void setCurrentFile(TVideoFile currentFile) {
        this.currentFile = currentFile;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }

    public boolean isNeedSeekToStart() {
        return isNeedSeekToStart;
    }

    public void setNeedSeekToStart(boolean needSeekToStart) {
        isNeedSeekToStart = needSeekToStart;
    }

    public String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean hasNext(){
        // True for an empty list, or whenever the cursor is not on the last index: with 3 files,
        // dataIndex 1 gives true and dataIndex 2 gives false.
        return hsData.size() <= 0 || dataIndex != hsData.size() - 1;
    }

    public TVideoFile next(){
        // The size check comes first so an empty list returns null even though hasNext reports
        // true for it.
        if (hsData.size() <= 0 || !hasNext()) {
            return null;
        } else {
            // Pre-increment moves the cursor before reading: from dataIndex 0 with 3 files it
            // returns the file at index 1 and leaves dataIndex at 1; currentFile is not updated
            // here.
            return hsData.get(++dataIndex);
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        // Once getCurrentFile or setCurrentFile has set a file, its FileName wins over the name
        // field.
        if (currentFile != null) {
            return currentFile.FileName;
        } else {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Date_Time getStartDate_Time(){
        // The Date_Time is allocated before the null check and dropped when startDate is null, so
        // the method then returns null.
        Date_Time date_time = new Date_Time();
        if (startDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            date_time.year = (short)calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so March comes out as 3 rather than 2; all fields use
            // the default time zone and are narrowed to short or byte.
            date_time.month = (short)(calendar.get(Calendar.MONTH) + 1);
            date_time.day = (byte)calendar.get(Calendar.DAY_OF_MONTH);
            date_time.hour = (byte)calendar.get(Calendar.HOUR_OF_DAY);
            date_time.minute = (byte)calendar.get(Calendar.MINUTE);
            date_time.second = (byte)calendar.get(Calendar.SECOND);
        } else {
            date_time = null;
        }
        return date_time;
    }

    public Date_Time getEndDate_Time(){
        // Same conversion as getStartDate_Time, applied to endDate; a null endDate returns null.
        Date_Time date_time = new Date_Time();
        if (endDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(endDate);
            date_time.year = (short)calendar.get(Calendar.YEAR);
            date_time.month = (short)(calendar.get(Calendar.MONTH) + 1);
            date_time.day = (byte)calendar.get(Calendar.DAY_OF_MONTH);
            date_time.hour = (byte)calendar.get(Calendar.HOUR_OF_DAY);
            date_time.minute = (byte)calendar.get(Calendar.MINUTE);
            date_time.second = (byte)calendar.get(Calendar.SECOND);
        } else {
            date_time = null;
        }
        return date_time;
    }

    public TDateTime getStartTDateTime() {
        // Same conversion as getStartDate_Time but into TDateTime's int fields, so nothing is
        // narrowed; a null startDate returns null.
        TDateTime tdt = new TDateTime();
        if (startDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            tdt.iYear = calendar.get(Calendar.YEAR);
            tdt.iMonth = calendar.get(Calendar.MONTH) + 1;
            tdt.iDay = calendar.get(Calendar.DAY_OF_MONTH);
            tdt.iHour = calendar.get(Calendar.HOUR_OF_DAY);
            tdt.iMinute = calendar.get(Calendar.MINUTE);
            tdt.iSecond = calendar.get(Calendar.SECOND);
        } else {
            tdt = null;
        }
        return tdt;
    }

    public TDateTime getEndTDateTime() {
        // Same as getStartTDateTime for endDate, with the month again shifted by one.
        TDateTime tdt = new TDateTime();
        if (endDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(endDate);
            tdt.iYear = calendar.get(Calendar.YEAR);
            tdt.iMonth = calendar.get(Calendar.MONTH) + 1;
            tdt.iDay = calendar.get(Calendar.DAY_OF_MONTH);
            tdt.iHour = calendar.get(Calendar.HOUR_OF_DAY);
            tdt.iMinute = calendar.get(Calendar.MINUTE);
            tdt.iSecond = calendar.get(Calendar.SECOND);
        } else {
            tdt = null;
        }
        return tdt;
    }

    /**
     * 获取第一个数据文件的开始时间
     */
    public TDateTime getFirstFileBeginTime() {
        if (hsData == null || hsData.size() <= 0) {
            return null;
        }
        // Takes the first element in list order; the list is not sorted here.
        return getTVideoFileBeginTime(hsData.get(0));
    }

    public TDateTime getPlayBeginTime() {
        // For hsData playback the begin time is simply the first file's start.
        return getFirstFileBeginTime();
    }

    /**
     * 获取某个数据文件的开始时间
     */
    public TDateTime getTVideoFileBeginTime(TVideoFile tv) {
        if (tv == null) {
            return null;
        }
        // Copies the file's s-prefixed start fields one for one; iMinsecond is fixed at 0.
        TDateTime tdt = new TDateTime();
        tdt.iYear = tv.syear;
        tdt.iMonth = tv.smonth;
        tdt.iDay = tv.sday;
        tdt.iHour = tv.shour;
        tdt.iMinute = tv.sminute;
        tdt.iSecond = tv.ssecond;
        tdt.iMinsecond = 0;
        return tdt;
    }

    /**
     * 获取整个视频的结束时间
     */
    @Deprecated
    public TDateTime getPlayEndTime() {
        if (hsData == null || hsData.size() <= 0) {
            return null;
        }
        // Uses the last element in list order as the end of the whole video.
        return getTVideoFileEndTime(hsData.get(hsData.size() - 1));
    }

    /**
     * 获取某个数据文件的结束时间
     */
    private TDateTime getTVideoFileEndTime(TVideoFile tv) {
        if (tv == null) {
            return null;
        }
        // Mirrors getTVideoFileBeginTime using the e-prefixed end fields.
        TDateTime tdt = new TDateTime();
        tdt.iYear = tv.eyear;
        tdt.iMonth = tv.emonth;
        tdt.iDay = tv.eday;
        tdt.iHour = tv.ehour;
        tdt.iMinute = tv.eminute;
        tdt.iSecond = tv.esecond;
        tdt.iMinsecond = 0;
        return tdt;
    }

    public long getSeek() {
        return seek;
    }

    public void setSeek(long seek) {
        this.seek = seek;
    }

    public List<TimeShaftRegionItem> getTimeShaftData() {
        // Before either data setter has run, a new empty list is returned each call, so items
        // added to it are not kept.
        return timeShaftData == null ? new ArrayList<TimeShaftRegionItem>() : timeShaftData;
    }

    private void convertHsData2TimeShaftData(List<TVideoFile> hsData) {
        // The list is cleared in place rather than replaced, so callers still holding it from
        // getTimeShaftData see the new contents.
        if (timeShaftData == null) {
            timeShaftData = new ArrayList<>();
        } else {
            timeShaftData.clear();
        }
        // A null list leaves the time-shaft data empty.
        if (hsData == null) {
            return;
        }
        for(TVideoFile videoFile : hsData) {
            timeShaftData.add(QvDateTimeUtil.convertTimeShaftRegionItem(videoFile));
        }
    }

    private void convertQvData2TimeShaftData(QvSearchMedia qvData) {
        if (timeShaftData == null) {
            timeShaftData = new ArrayList<>();
        } else {
            timeShaftData.clear();
        }
        // A null result, a null file list or an empty file list all leave the time-shaft data
        // empty.
        if (qvData == null ||
                qvData.getFileList() == null ||
                qvData.getFileList().size() <= 0) {
            return;
        }
        for(QvMediaFile videoFile : qvData.getFileList()) {
            timeShaftData.add(QvMediaFileUtil.convertTimeShaftRegionItem(videoFile));
        }
    }

    public Calendar getPlayEndCalendar() {
        // Reads the qvData field directly rather than through getQvData, so no empty result is
        // created here.
        if (qvData == null || qvData.getFileList() == null || qvData.getFileList().size() <= 0) {
            return null;
        }
        // The end of playback is the end time of the last file in list order.
        return qvData.getFileList().get(qvData.getFileList().size() - 1).getEndTime().toCalendar();
    }

    public Calendar getPlayBeginCalendar() {
        if (qvData == null || qvData.getFileList() == null || qvData.getFileList().size() <= 0) {
            return null;
        }
        // The begin of playback is the start time of the first file in list order.
        return qvData.getFileList().get(0).getStartTime().toCalendar();
    }

    /**
     * 将每个文件地址中用户名后的密码替换为新的动态密码
     */
    public void updateQvSearchMedia(String devUserName, String dynamicPwd) {
        if (qvData == null) {
            return;
        }
        // The loop is gated on getCount rather than on the file list's size.
        if (qvData.getCount() > 0) {
            try {
                for (QvMediaFile qvMediaFile : qvData.getFileList()) {
                    String url = qvMediaFile.getUrl();
                    // Replaces from just past "user:" up to the last "@": with the user name at
                    // index 7 and a five-letter name, start is 7 + 5 + 1 = 13, and with the last
                    // "@" at 16 the characters at 13 to 15 become dynamicPwd. If the name is
                    // absent, indexOf gives -1 and the start becomes the name's length.
                    url = new StringBuilder(url).replace(
                                    url.indexOf(devUserName + ":") + devUserName.length() + 1,
                                    url.lastIndexOf("@"),
                            dynamicPwd).toString();
                    qvMediaFile.setUrl(url);
                }
            } catch (Exception e) {
                // An exception stops the loop here, so earlier files keep their new URLs and later
                // files keep their old ones; only the message is logged.
                LogUtil.e("updateQvSearchMedia e = " + e.getMessage());
            }
        }

    }

    public int getStream() {
        return stream;
    }

    public void setStream(int stream) {
        this.stream = stream;
    }
}
