/*
 * Holds what a notification shows and what it leads to. The four-argument constructor sets the
 * final fields (id, channel, title, content). The eight-argument one chains to it and adds the
 * alarm's device id, time, channel number and picture address. Neither constructor sets
 * requestType, so it stays 0 until a caller writes it.
 */
package com.taltalia.eye.push.entity;

/**
 * What a notification shows and opens: its id, channel, title and text, and the alarm (device,
 * time, channel) or request type it leads to.
 */
public class PushInfo {
    private final int notifyId;
    private final String channelId;
    private final String title;
    private final String content;
    /**
     * When the short constructor is used, this and the three fields below keep their defaults:
     * null, or 0 for channelNo.
     */
    private String cId;
    private String alarmTime;
    private int channelNo;
    private String pictureUrl;
    /** 1-10: share request types; 1000: an alarm. */
    public int requestType;

    public PushInfo(int notifyId, String channelId, String title, String content) {
        this.notifyId = notifyId;
        this.channelId = channelId;
        this.title = title;
        this.content = content;
    }

    public PushInfo(int notifyId, String channelId, String title, String content, String cId, String alarmTime,
                    int channelNo, String pictureUrl) {
        this(notifyId, channelId, title, content);
        this.cId = cId;
        this.alarmTime = alarmTime;
        this.channelNo = channelNo;
        this.pictureUrl = pictureUrl;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getcId() {
        return cId;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
