package com.taltalia.qvweb.device.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The unlock QR codes of a door device.
 */
public class QvDeviceUnlockQrCodeInfo {
    private List<QrCode> qrCodeList = new ArrayList<>();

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
    }
}
