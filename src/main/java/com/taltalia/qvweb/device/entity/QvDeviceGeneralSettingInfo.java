package com.taltalia.qvweb.device.entity;

/**
 * General settings of a device: its time zone (key of the time zone list), its clock
 * ("yyyy-MM-ddtHH:mm:ssz") and its daylight saving time.
 */
public class QvDeviceGeneralSettingInfo {
    private String timeZone;
    private String dateTime;
    private QvDeviceSummerTime dst;

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDst(QvDeviceSummerTime dst) {
        this.dst = dst;
    }

    public QvDeviceSummerTime getDst() {
        return dst;
    }
}
