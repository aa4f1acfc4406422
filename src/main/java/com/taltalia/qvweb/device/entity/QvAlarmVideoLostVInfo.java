/*
 * Pairs a channel number, set by the caller, with the video-loss block, whose enabled flag can be
 * read and switched.
 */
package com.taltalia.qvweb.device.entity;

/**
 * Video loss alarm of one channel: whether it is on.
 */
public class QvAlarmVideoLostVInfo {
    private int channelNo;
    /**
     * There is no setter and no default, so this stays null unless filled from outside this class;
     * check it before toggling enabled.
     */
    private VideoLost videolost;

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public VideoLost getVideolost() {
        return videolost;
    }

    public static class VideoLost {
        private boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
