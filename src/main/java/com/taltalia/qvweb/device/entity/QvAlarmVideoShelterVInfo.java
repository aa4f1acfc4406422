/*
 * Pairs a caller-set channel number with the blind-alarm block, whose enabled flag and sensitivity
 * can both be read and changed.
 */
package com.taltalia.qvweb.device.entity;

/**
 * Video blind (tampering) alarm of one channel: on/off and its sensitivity (1..6).
 */
public class QvAlarmVideoShelterVInfo {
    private int channelNo;
    /**
     * There is no setter and no default, so this stays null unless filled from outside this class.
     */
    private VideoShelter videoshelter;

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public VideoShelter getVideoshelter() {
        return videoshelter;
    }

    public static class VideoShelter {
        private boolean enabled;
        private int sensitivity;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public int getSensitivity() {
            return sensitivity;
        }

        /**
         * Takes any int, because the 1..6 range is not checked here, so out-of-range values are
         * stored as given.
         */
        public void setSensitivity(int sensitivity) {
            this.sensitivity = sensitivity;
        }
    }
}
