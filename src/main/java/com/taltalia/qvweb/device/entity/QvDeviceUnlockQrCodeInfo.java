package com.taltalia.qvweb.device.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The unlock QR codes of a door device.
 */
public class QvDeviceUnlockQrCodeInfo {
    private List<QrCode> qrCodeList = new ArrayList<>();

    public List<QrCode> getQrCodeList() {
        return qrCodeList;
    }

    /**
     * One code: its name, the text the QR code carries (qrCodeInfo, which also identifies it),
     * how many times it opens (-1 = any number within its validity) and from when, for how long
     * (seconds) it is valid.
     */
    public static class QrCode implements Serializable {
        private String qrCodeName;
        private String qrCodeInfo;
        private int times;
        private String startTime;
        private long validTime;
        private List<String> lockCodes = new ArrayList<>();

        public String getQrCodeName() {
            return qrCodeName;
        }

        public String getQrCodeInfo() {
            return qrCodeInfo;
        }

        public int getTimes() {
            return times;
        }

        public String getStartTime() {
            return startTime;
        }

        public long getValidTime() {
            return validTime;
        }

        public void setQrCodeName(String qrCodeName) {
            this.qrCodeName = qrCodeName;
        }

        public void setQrCodeInfo(String qrCodeInfo) {
            this.qrCodeInfo = qrCodeInfo;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setValidTime(long validTime) {
            this.validTime = validTime;
        }

        /**
         * The locks the code opens ("channel_lock").
         */
        public List<String> getLockCodes() {
            return lockCodes;
        }

        public void setLockCodes(List<String> lockCodes) {
            this.lockCodes = lockCodes;
        }
    }
}
