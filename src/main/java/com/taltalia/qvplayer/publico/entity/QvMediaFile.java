package com.taltalia.qvplayer.publico.entity;

import java.io.Serializable;

/**
 * One file found by a record search on the device: a recording (media type 1), a time-lapse
 * recording (2) or a picture (any other type). url is the device's address of the file, in the
 * form scheme://user:password@ip:port/path?query, which the player and the downloader open. port
 * is the device stream port the url was found on; the downloader sets it again before starting.
 */
public class QvMediaFile implements Serializable {
    private String fileName;
    private QvDateTime startTime;
    private QvDateTime endTime;
    private int mediaType;
    private int port;
    private String url;
    private String saveFileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public QvDateTime getStartTime() {
        return startTime;
    }

    public void setStartTime(QvDateTime startTime) {
        this.startTime = startTime;
    }

    public QvDateTime getEndTime() {
        return endTime;
    }

    public void setEndTime(QvDateTime endTime) {
        this.endTime = endTime;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Recordings and time-lapse recordings are videos; everything else is a picture.
     */
    public boolean isVideo() {
        return mediaType == 1 || mediaType == 2;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The local file name a download writes this file to: the device's file name, unless a
     * downloader names it otherwise.
     */
    public String getSaveFileName() {
        return saveFileName != null ? saveFileName : fileName;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }
}
