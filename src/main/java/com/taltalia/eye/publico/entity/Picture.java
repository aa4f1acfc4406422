/*
 * Holds one playback search: its time range and record type, the result list, and a cursor over
 * that list. Results arrive in one of two forms. A list of TVideoFile comes through setHsData and
 * is walked with hasNext, next and getCurrentFile via dataIndex. A QvSearchMedia comes through
 * setQvData and is read by index with getQvMediaFile. Both setters rebuild the same timeShaftData
 * list of time-axis items, so whichever ran last decides what getTimeShaftData returns.
 */
package com.taltalia.eye.publico.entity;

import com.Player.Source.Date_Time;
import com.Player.Source.TDownFrame;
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

public class Picture {
    public final int LOCAL_VIDEO = 1;
    public final int REMOTE_VIDEO = 2;
    private long id;
    private int type;
    public String name;
    private String path;
    /**
     * Cursor into hsData; starts at 0, is moved forward by next and can be set directly by
     * setDataIndex. getCurrentFile reads the element at it.
     */
    private int dataIndex;
    private List<TVideoFile> hsData;
    /**
     * The same list instance is cleared and refilled on each setHsData or setQvData, so a
     * reference obtained earlier from getTimeShaftData changes along with it.
     */
    private List<TimeShaftRegionItem> timeShaftData;
    private QvSearchMedia qvData;
    private TDownFrame tDownFrame;
    private int recordType;
    private Date starttime, endtime;
    private String deviceid;
    public int fileSize;
    private long currentPos = 0;
    private long seek = 0;
    private boolean isNeedSeekToStart = false;//控制去找文件
    private boolean isTimeNeedSeekToStart = false; //控制时间轴

    private TVideoFile currentFile;

    public boolean isTimeNeedSeekToStart() {
        return isTimeNeedSeekToStart;
    }

    public void setTimeNeedSeekToStart(boolean timeNeedSeekToStart) {
        isTimeNeedSeekToStart = timeNeedSeekToStart;
    }

    public boolean isNeedSeekToStart() {
        return isNeedSeekToStart;
    }

    public void setNeedSeekToStart(boolean needSeekToStart) {
        isNeedSeekToStart = needSeekToStart;
    }

    public Picture(){
        hsData = new ArrayList<>();
    }

    /**
     * Copies the record type and both times from the search parameters. A null param leaves the
     * times null, so getStarttime and getEndtime then return null.
     */
    public Picture(SearchParam param) {
        this();
        if(param == null) return;
        recordType = param.getRecordType();
        starttime = QvTimeUtils.string2Date(param.getStartTime());
        endtime = QvTimeUtils.string2Date(param.getEndTime());
    }

    /**
     * True while the cursor is not on the last element: with 3 files, dataIndex 0 or 1 gives true
     * and 2 gives false. An empty list also gives true, yet next then returns null, so callers
     * must check what next returns.
     */
    public boolean hasNext() {
        if (hsData.size() > 0) {
            int index = dataIndex;
            if (index == hsData.size() - 1) {
                return false;
            } else {
                return true;
            }
        } else
            return true;
    }

    /**
     * Moves the cursor before reading, so from dataIndex 1 in a 3-element list it returns element
     * 2 and leaves dataIndex at 2. At the end, or on an empty list, it returns null and leaves the
     * cursor unchanged.
     */
    public TVideoFile next() {
        if (hsData.size() > 0) {
            if (hasNext()) {
                return hsData.get(++dataIndex);
            } else {
                return null;
            }
        } else {
            return null;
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
        return name;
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

    public List<TVideoFile> getHsData() {
        return hsData;
    }

    /**
     * Stores the given list itself and rebuilds timeShaftData from it; a null list leaves an empty
     * time axis.
     */
    public void setHsData(List<TVideoFile> hsData) {
        this.hsData = hsData;
        convertData2TimeShaftData(hsData);
    }

    public int getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
    }

    /**
     * Builds a new Date_Time from starttime using Calendar.getInstance(), so the default time zone
     * applies. Calendar months are 0-based, hence the +1: a March date gives MONTH 2 and month 3.
     */
    public Date_Time getStarttime() {
        Date_Time tempTime = new Date_Time();
        if (starttime != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(starttime);

            tempTime.year = (short) c.get(Calendar.YEAR);
            tempTime.month = (short) (c.get(Calendar.MONTH) + 1);
            tempTime.day = (byte) c.get(Calendar.DATE);
            tempTime.hour = (byte) c.get(Calendar.HOUR_OF_DAY);
            tempTime.minute = (byte) c.get(Calendar.MINUTE);
            tempTime.second = (byte) c.get(Calendar.SECOND);
            return tempTime;
        } else {
            return null;
        }
    }

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

    public Date getStartDateTime() {
        return starttime;
    }


    public long getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(long currentPos) {
        this.currentPos = currentPos;
    }

    public long getSeek() {
        return seek;
    }

    public void setSeek(long seek) {
        this.seek = seek;
    }

    /**
     * Same conversion as getStarttime, applied to endtime; null when no end time is set.
     */
    public Date_Time getEndtime() {
        Date_Time tempTime = new Date_Time();
        if (endtime != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(endtime);

            tempTime.year = (short) c.get(Calendar.YEAR);
            tempTime.month = (short) (c.get(Calendar.MONTH) + 1);
            tempTime.day = (byte) c.get(Calendar.DATE);
            tempTime.hour = (byte) c.get(Calendar.HOUR_OF_DAY);
            tempTime.minute = (byte) c.get(Calendar.MINUTE);
            tempTime.second = (byte) c.get(Calendar.SECOND);
            return tempTime;
        } else {
            return null;
        }
    }

    public TVideoFile getCurrentFile() {
        // Returns null for a null or empty list or a cursor at or past the end; otherwise it also
        // stores the element in currentFile.
        if ((hsData != null && hsData.size() > 0) && dataIndex < hsData.size()) {
            currentFile = hsData.get(dataIndex);
            return currentFile;
        } else {
            return null;
        }
    }

    public void setCurrentFile(TVideoFile currentFile) {
        this.currentFile = currentFile;
    }

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }

    public Date getEndDateTime() {
        return endtime;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public List<TimeShaftRegionItem> getTimeShaftData() {
        // Until a setter has built timeShaftData, each call returns a new empty list that is not
        // stored.
        return timeShaftData == null ? new ArrayList<>() : timeShaftData;
    }

    /**
     * Keeps the existing list instance by clearing it; each TVideoFile becomes one item, in list
     * order.
     */
    private void convertData2TimeShaftData(List<TVideoFile> dataList) {
        if (timeShaftData == null) {
            timeShaftData = new ArrayList<>();
        } else {
            timeShaftData.clear();
        }
        if (dataList == null) {
            return;
        }

        for (TVideoFile videoFile : dataList) {
            timeShaftData.add(QvDateTimeUtil.convertTimeShaftRegionItem(videoFile));
        }
    }

    public QvSearchMedia getQvData() {
        // Never returns null: a missing result yields a fresh empty QvSearchMedia that is not
        // stored.
        return qvData == null ? new QvSearchMedia() : qvData;
    }

    public void setQvData(QvSearchMedia qvData) {
        this.qvData = qvData;
        this.convertQvData2TimeShaftData(qvData);
    }

    private void convertQvData2TimeShaftData(QvSearchMedia qvData) {
        if (timeShaftData == null) {
            timeShaftData = new ArrayList<>();
        } else {
            timeShaftData.clear();
        }
        if (qvData == null) {
            return;
        }
        // A null or empty file list leaves the time axis empty after the clear above.
        if (qvData.getFileList() == null || qvData.getFileList().size() <= 0)
            return;
        for (QvMediaFile mediaFile : qvData.getFileList()) {
            timeShaftData.add(QvMediaFileUtil.convertTimeShaftRegionItem(mediaFile));
        }
    }


    public QvMediaFile getQvMediaFile(int index) {
        // Returns null when the file list is missing or the index is at or past its size, e.g.
        // index 3 with 3 files.
        if (getQvData() == null || getQvData().getFileList() == null
                || getQvData().getFileList().size() <= index) {
            return null;
        }

        return getQvData().getFileList().get(index);
    }


    /**
     * Replaces the password between "user:" and "@" in each file's play url.
     */
    public void  updateQvSearchMedia(String devUserName,String dynamicPwd){
        // Runs only when a result is set and reports a count above zero.
        if(qvData!=null&&qvData.getCount()>0){
            try {
                for(QvMediaFile qvMediaFile:qvData.getFileList()){
                    String playUrl =  qvMediaFile.getUrl();
                    int  startIndex = playUrl.indexOf(devUserName+":")+ devUserName.length()+1;
                    int  endIndex  = playUrl.lastIndexOf("@");
                    String oldPwd =  playUrl.substring(startIndex,endIndex);
                    // Only the password between "user:" and "@" is swapped, not other
                    // occurrences of the same text in the URL.
                    String urlNewPwd  =  playUrl.substring(0,startIndex)+dynamicPwd+playUrl.substring(endIndex);
                    qvMediaFile.setUrl(urlNewPwd);
                }
            }catch (Exception e){
                // Any exception, for example from substring when the indices cross or from a null
                // url, ends the loop, so files after the failing one keep their old url.
                LogUtil.e("updateQvSearchMedia e = "+e.getMessage());
            }
        }
    }
}
