/*
 * Holds a device's self-report, filled field by field through the setters and read back through
 * the getters. No setter checks or derives a value, so any agreement between channelNum and the
 * analog and digital counts is up to whoever fills it in.
 */
package com.taltalia.qvnet.device.entity;

/**
 * What a device reports about itself: model, firmware version and its release date
 * (yyyy-MM-dd), MAC address and the number of video channels and audio/alarm ports. A UVR (hybrid
 * recorder) reports analog and digital channels separately.
 */
public class QvSystemInfo {
    /**
     * Every field starts null, 0 or false until its setter is called, so a reader cannot tell an
     * unreported count from a real zero.
     */
    private String model;
    private String version;
    /**
     * Kept as the string the device sent; nothing here parses it into a date.
     */
    private String releaseDate;
    private String mac;
    /**
     * Named with the is prefix, so its accessors are isUVR() and setUVR(boolean).
     */
    private boolean isUVR;
    private int channelNum;
    private int analogNum;
    /**
     * Read together with analogNum when isUVR is true; for other devices the setters may leave
     * both at 0.
     */
    private int digitalNum;
    private int audioInPortNum;
    private int audioOutPortNum;
    private int alarmInPortNum;
    private int alarmOutPortNum;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isUVR() {
        return isUVR;
    }

    /**
     * The parameter UVR is copied straight into the field isUVR.
     */
    public void setUVR(boolean UVR) {
        isUVR = UVR;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public int getAnalogNum() {
        return analogNum;
    }

    public void setAnalogNum(int analogNum) {
        this.analogNum = analogNum;
    }

    public int getDigitalNum() {
        return digitalNum;
    }

    public void setDigitalNum(int digitalNum) {
        this.digitalNum = digitalNum;
    }

    public int getAudioInPortNum() {
        return audioInPortNum;
    }

    public void setAudioInPortNum(int audioInPortNum) {
        this.audioInPortNum = audioInPortNum;
    }

    public int getAudioOutPortNum() {
        return audioOutPortNum;
    }

    public void setAudioOutPortNum(int audioOutPortNum) {
        this.audioOutPortNum = audioOutPortNum;
    }

    public int getAlarmInPortNum() {
        return alarmInPortNum;
    }

    public void setAlarmInPortNum(int alarmInPortNum) {
        this.alarmInPortNum = alarmInPortNum;
    }

    public int getAlarmOutPortNum() {
        return alarmOutPortNum;
    }

    public void setAlarmOutPortNum(int alarmOutPortNum) {
        this.alarmOutPortNum = alarmOutPortNum;
    }
}
